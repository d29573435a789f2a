/*
 * Tests live-room bottom sheets against a backend seeded with anchor 1, who alone has a mobile,
 * viewers 2 to 5, and room 7 owned by user 1 with five gift records. Each test starts a fresh
 * backend and builds a plain AppCompatActivity to host the dialogs. Muting is done from the user
 * card, and its effect must show up in the banned-list dialog. The ranking dialog sums gifts per
 * user and splits the top three from the rest.
 */
package k.i.w.i.m.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.SeededBackend;
import backend.TestBackend;

import com.app.model.protocol.bean.User;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import k.i.w.i.m.live.managerandbannder.MABDialogKiwi;
import k.i.w.i.m.live.ranking.LiveRankingDialogKiwi;
import ranking.RankingPresenter;

/** Live room bottom sheets against the stand-in backend: muted users, contribution ranking. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomDialogsTest {

    static final String SEED = "{'users': [{'id': 1, 'mobile': '13800000001', 'nickname': '主播'},"
            + " {'id': 2, 'nickname': '小明'}, {'id': 3, 'nickname': '小红'}, {'id': 4, 'nickname': '小刚'}, {'id': 5, 'nickname': '小李'}],"
            + " 'rooms': [{'id': '7', 'user_id': 1, 'gifts': [{'user_id': 2, 'value': 30}, {'user_id': 3, 'value': 50},"
            + " {'user_id': 2, 'value': 40}, {'user_id': 4, 'value': 5}, {'user_id': 5, 'value': 1}]}]}";

    private SeededBackend backend;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        backend = new SeededBackend(SEED);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Logs in through the API (SMS code) and keeps the session, as the login screen does. */
    static User login(SeededBackend backend, String mobile) {
        return TestBackend.login(backend.server(), mobile);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Exact 1000×1000 measure specs give the list a real size, so its rows get laid out and
        // getChildAt returns views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    @Test
    public void anchorMutesFromTheUserCardAndUnmutesFromTheMutedList() {
        // Logging in as 13800000001 makes the session user 1, the owner of room 7, which the mute
        // request needs.
        login(backend, "13800000001");
        User viewer = new User();
        viewer.setId(2);
        userinfo.MessageTarget card = new userinfo.MessageTarget(activity, viewer);
        card.showUserInfo(2, "7", true);
        card.show();
        card.findViewById(R.id.tv_mute).performClick();
        TestBackend.await(() -> "已禁言".equals(ShadowToast.getTextOfLatestToast()));

        MABDialogKiwi dialog = new MABDialogKiwi(activity);
        dialog.setParams("7", "banned", 0);
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.recyclerview);
        // Waits for the single banned user, the viewer who was just muted.
        TestBackend.await(() -> dialog.presenter.getUsers().size() == 1);
        laidOut(list);
        assertEquals("小明", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());
        // The row's action unmutes the user. The list then empties and the empty view must become
        // visible.
        list.getChildAt(0).findViewById(R.id.tv_action).performClick();
        TestBackend.await(() -> dialog.presenter.getUsers().isEmpty());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void viewerCannotMute() {
        // This mobile belongs to no seeded user, so the session is not room 7's owner and the
        // backend answers with the no-permission toast.
        login(backend, "13800000009");
        User other = new User();
        other.setId(2);
        userinfo.MessageTarget card = new userinfo.MessageTarget(activity, other);
        card.showUserInfo(2, "7", true);
        card.findViewById(R.id.tv_mute).performClick();
        TestBackend.await(() -> "没有权限".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rankingPutsTheTopThreeInTheHeaderAndTheRestInTheList() {
        LiveRankingDialogKiwi dialog = new LiveRankingDialogKiwi(activity);
        // Per-user sums for room 7 are: user 2 30+40=70, user 3 50, user 4 5 and user 5 1. That
        // makes four users: 小明 with 70 takes gold, 小红 silver, 小刚 bronze, and only 小李 is left for
        // the list.
        dialog.showRanking("7", true);
        dialog.show();
        TestBackend.await(() -> dialog.presenter.getUsers().size() == 4);
        assertEquals("小明", dialog.goldNickname.getText().toString());
        assertEquals("贡献值 70", dialog.goldCharm.getText().toString());
        assertEquals("小红", dialog.silverNickname.getText().toString());
        assertEquals(View.VISIBLE, dialog.bronzeGroup.getVisibility());
        assertEquals(1, dialog.rankAdapter.getItemCount());
        assertTrue(dialog.dayTab.isSelected());

        // Switching to the total tab sets rank type TOTAL and reloads. The test waits for four
        // users again before checking the tab.
        dialog.totalTab.performClick();
        assertEquals(RankingPresenter.TOTAL, dialog.presenter.getRankType());
        TestBackend.await(() -> dialog.presenter.getUsers().size() == 4);
        assertTrue(dialog.totalTab.isSelected());
    }
}
