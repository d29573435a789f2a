/*
 * Tests the two end-of-live screens that the host router opens for room 9. The backend is seeded
 * with anchor 803, two viewers, one gift priced 400, the ended room 9 and five live rooms numbered
 * 1 to 5. Each test gets a fresh seeded backend and stops it afterwards. open() calls
 * openFinishLive, checks which activity the router started and builds that activity from the
 * router's own intent, so routing and widget are tested together. postAs lets one test act as
 * several users in turn.
 */
package k.i.w.i.m.assemble.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ServiceLocator;
import backend.SeededBackend;
import backend.TestBackend;

import com.app.activity.CoreActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import k.i.w.i.m.live.R;
import k.i.w.i.m.live.live.finish.FinishLiveWidgetKiwi;
import k.i.w.i.m.live.seelive.finish.FinishSeeLiveWidgetKiwi;

/** The end-of-live screens the router opens with openFinishLive (anchor and viewer). */
@RunWith(RobolectricTestRunner.class)
public class KiwiFinishLiveActivityTest {

    private static final String SEED = "{'users': [{'id': 803, 'mobile': '13600000803', 'nickname': '老王'},"
            + "{'id': 1, 'mobile': '13600000001', 'nickname': '甲'}, {'id': 2, 'mobile': '13600000002', 'nickname': '乙'}],"
            + "'answers': {'GiftApi/getGiftList': {'gifts': [{'id': 5, 'name': '玫瑰', 'price': 400}]}},"
            + "'rooms': [{'id': 9, 'user_id': 803, 'nickname': '老王', 'status': 2, 'violations_description': '画面违规'},"
            + "{'id': 1, 'user_id': 901, 'nickname': '一号', 'status': 1}, {'id': 2, 'user_id': 902, 'nickname': '二号', 'status': 1},"
            + "{'id': 3, 'user_id': 903, 'nickname': '三号', 'status': 1}, {'id': 4, 'user_id': 904, 'nickname': '四号', 'status': 1},"
            + "{'id': 5, 'user_id': 905, 'nickname': '五号', 'status': 1}]}";

    private SeededBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new SeededBackend(SEED);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private <T extends CoreActivity> T open(Class<T> screen, boolean viewer) {
        // false asks for the anchor's screen and true for the viewer's. The class assertion fails
        // if the router starts the other one.
        ServiceLocator.locateHost().openFinishLive("9", viewer);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Posts as the user of this phone, with his own session. */
    private void postAs(String mobile, String endpoint, String json) throws Exception {
        // Each call logs in again with this mobile and posts under the fresh session id, so
        // consecutive posts can come from different users.
        TestBackend.postAs(backend.server(), TestBackend.login(backend.server(), mobile).getSid(), endpoint, json);
    }

    @Test
    public void anchorSeesTheSummaryOfTheEndedLive() throws Exception {
        postAs("13600000803", "LiveRoomApi/getRoomByIdAndCode", "{'roomId': 9, 'code': 'start'}");
        // Each viewer enters room 9 and sends gift 5 (price 400). Field d is the mobile's last
        // digit, so viewer 1 sends 1 and viewer 2 sends 2. That gives 400×1 + 400×2 = 1200 earned,
        // two viewers, and 乙 ahead with 800 against 400.
        for (String viewer : new String[]{"13600000001", "13600000002"}) {
            postAs(viewer, "LiveRoomApi/getRoomByIdAndCode", "{'roomId': 9, 'code': 'enter'}");
            postAs(viewer, "GiftApi/sendGiftToRoom", "{'a': '803', 'b': '5', 'c': '9', 'd': " + viewer.charAt(10) + "}");
        }
        postAs("13600000803", "LiveRoomApi/getRoomByIdAndCode", "{'roomId': 9, 'code': 'close'}");
        FinishLiveWidgetKiwi widget = (FinishLiveWidgetKiwi) open(KiwiFinishLiveActivity.class, false).widget;
        // The contributor list fills asynchronously, and waiting for its two rows also lets the
        // summary fields checked next arrive.
        TestBackend.await(() -> widget.adapter.getItemCount() == 2);
        assertEquals("老王", text(widget, R.id.tv_nickname));
        assertEquals("1200", text(widget, R.id.tv_diamond_earnings));
        assertEquals("2", text(widget, R.id.tv_live_look_num));
        // The live lasted only as long as the posts above, so only the last digit of the seconds
        // may vary.
        assertTrue(text(widget, R.id.tv_live_time).matches("00:00:0\\d"));
        assertEquals("乙", widget.presenter.getContributors().get(0).getNickname());
        // loading the room again (a refresh) lists the same two contributors, not four
        widget.presenter.room = null;
        // Clearing room first gives the await below a signal that the reload has completed.
        widget.presenter.loadRoomInfo();
        TestBackend.await(() -> widget.presenter.room != null);
        assertEquals(2, widget.adapter.getItemCount());
        // the level the room's state had: one per 1000 received
        assertEquals("Lv.2", text(widget, R.id.live_level));
        assertEquals(View.GONE, widget.fortuneLevelView.getVisibility());
        assertEquals("画面违规", text(widget, R.id.tv_violations_description));
        assertEquals(View.VISIBLE, widget.findViewById(R.id.tv_contribute_titile).getVisibility());
        // The back-home button must end the hosting activity.
        widget.findViewById(R.id.tv_backhome).performClick();
        assertTrue(widget.getActivity().isFinishing());
    }

    @Test
    public void viewerFollowsTheAnchorAndChangesTheRecommendedBatch() throws InterruptedException {
        // Logging in as 乙 before opening means the follow below is posted under that user's
        // session.
        TestBackend.login(backend.server(), "13600000002");

        FinishSeeLiveWidgetKiwi widget = (FinishSeeLiveWidgetKiwi) open(KiwiFinishSeeLiveActivity.class, true).widget;
        // Five live rooms are seeded and a batch holds four. The first batch therefore starts with
        // 一号, and after a change of batch the first item becomes 五号.
        TestBackend.await(() -> widget.presenter.getRoom() != null && widget.presenter.getRooms().size() == 4);
        assertEquals("老王", text(widget, R.id.tv_nickname));
        assertEquals("一号", widget.presenter.getItem(0).getNickname());

        widget.findViewById(R.id.tv_change_batch).performClick();
        TestBackend.await(() -> "五号".equals(widget.presenter.getItem(0).getNickname()));

        Thread.sleep(500); // the screen's buttons ignore a tap within 500 ms of the last one
        widget.findViewById(R.id.tv_follow).performClick();
        TestBackend.await(() -> widget.followView.isSelected());
        JsonObject follow = backend.server().posted("ApiService/fetchBaseByIdInt").get(0);
        // The follow request must name the anchor of room 9, user 803.
        assertEquals(803, follow.get("user_id").getAsInt());

        RecyclerView list = widget.recyclerView;
        // The RecyclerView has child views only after it is measured and laid out. A click on the
        // second row must start the live viewing screen.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(1).performClick();
        Intent watch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KiwiSeeLiveActivity.class.getName(), watch.getComponent().getClassName());
    }
}
