/*
 * Runs the home screen's live tab under Robolectric against a seeded backend. Setup logs in,
 * starts the main activity and switches to the live tab. It then waits for the tab list from the
 * seeded answer. Each tab owns a list fragment whose presenter loads its rooms; tests wait on that
 * load before reading adapters or rows. Opening a room or starting a live goes through recorded
 * intents, and each test checks the data handed to the next screen.
 */
package k.i.w.i.m.live.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiFactory;
import backend.SeededBackend;
import backend.TestBackend;

import com.app.activity.CoreActivity;
import com.app.model.RuntimeData;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import k.i.w.i.m.assemble.activity.KiwiSeeLiveActivity;
import k.i.w.i.m.assemble.activity.KiwiStartLiveActivity;
import k.i.w.i.m.live.R;
import k.i.w.i.m.live.dialog.LivePrepareDialogKiwi;
import k.i.w.i.m.live.livelist.LiveListFragmentKiwi;

/** The live tab of the home screen, its room lists by tab, and the start-live entry. */
@RunWith(RobolectricTestRunner.class)
public class LiveTabsFragmentKiwiTest {

    /**
     * Rooms 7 and 8 have status 1 and room 9 has status 2, and the hot tab shows two rooms. The
     * follow tab has a code of its own; the banner answer feeds the list's slider.
     */
    private static final String SEED = "{'rooms': [{'id': 7, 'user_id': 801, 'nickname': '小鹿', 'status': 1, 'user_num': 12},"
            + "{'id': 8, 'user_id': 802, 'nickname': '阿星', 'status': 1}, {'id': 9, 'user_id': 803, 'status': 2}],"
            + "'answers': {'UserListApi/getLiveRoomList': {'tabs': [{'title': '热门', 'url': 'live/hot', 'is_select': true},"
            + "{'title': '关注', 'url': 'live/follow', 'code': 'live_follow'}]},"
            + "'UserListApi/updateLiveRoom': {'banners': [{'image_url': 'b.png', 'redirect_url': 'url://m/tasks'}]}}}";

    private SeededBackend backend;
    private MainActivity main;
    private LiveTabsFragmentKiwi tabs;

    @Before
    public void setUp() throws Exception {
        backend = new SeededBackend(SEED);
        // 主页只在登录后打开；缘分页是第一页
        TestBackend.login(backend.server(), "13600000001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.app.core.R.id.tab_live).performClick();
        // Fragment 1 is the live tab, because the home screen's first page comes before it.
        tabs = (LiveTabsFragmentKiwi) main.getSupportFragmentManager().getFragments().get(1);
        TestBackend.await(() -> tabs.tabMenus != null);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * A tab's fragment exists before its data does, so reads wait for the presenter to report that
     * its data is loaded.
     */
    private LiveListFragmentKiwi page(int index) {
        LiveListFragmentKiwi page = (LiveListFragmentKiwi) tabs.tabMenus.get(index).getFragment();
        TestBackend.await(() -> page.presenter != null && page.presenter.isDataLoaded());
        return page;
    }

    @Test
    public void showsTheLiveRoomsOfTheSelectedTabAndOpensOne() {
        LiveListFragmentKiwi hot = page(0);
        assertEquals(2, hot.liveAdapter.getItemCount());
        assertEquals(View.VISIBLE, hot.bannerSlider.getVisibility());
        assertEquals(View.GONE, hot.emptyText.getVisibility());

        RecyclerView grid = hot.listView;
        // More than two children means both room rows are bound. The first room, room 7, sits at
        // index 1 rather than 0.
        TestBackend.await(() -> grid.getChildCount() > 2);
        View first = grid.getChildAt(1);
        assertEquals("小鹿", ((TextView) first.findViewById(R.id.tv_nickname)).getText().toString());
        first.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KiwiSeeLiveActivity.class.getName(), opened.getComponent().getClassName());
        // Opening a room stores the clicked room list under live_rooms, and the viewer screen
        // reads it from there.
        LiveRoomP watched = (LiveRoomP) ApiFactory.getDialogApi().getValue("live_rooms", false);
        assertEquals("7", watched.getRooms().get(0).getId());
    }

    @Test
    public void followTabWithoutLiveAnchorsShowsTheTipAndRecommendations() {
        tabs.viewPager.setCurrentItem(1);
        LiveListFragmentKiwi follow = page(1);
        assertEquals(0, follow.liveAdapter.getItemCount());
        assertEquals(View.VISIBLE, follow.emptyText.getVisibility());
        assertEquals("你关注的主播还未开播，看看推荐吧！", follow.emptyText.getText().toString());
        // With no followed anchor live, the follow tab shows the tip and fills its recommendations
        // with the two rooms.
        assertEquals(2, follow.recommendAdapter.getItemCount());
    }

    @Test
    public void startLiveOpensTheAnchorsOwnRoom() {
        // Logs the same number in again to get its User, whose id the started room must carry.
        User me = TestBackend.login(backend.server(), "13600000001");

        tabs.getView().findViewById(R.id.start_live).performClick();
        LivePrepareDialogKiwi dialog = (LivePrepareDialogKiwi) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_start_live).performClick();
        // The room is fetched before the screen starts, so the test waits for the intent to be
        // recorded.
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KiwiStartLiveActivity.class.getName(), opened.getComponent().getClassName());
        // The room travels through RuntimeData's temp data under the key named by the intent
        // extra, not in the intent itself.
        Room room = (Room) RuntimeData.getInstance().getTempData().get(opened.getStringExtra(CoreActivity.EXTRA_DATA_KEY));
        assertEquals(me.getId(), room.getUser_id());
        assertFalse(dialog.isShowing());
    }
}
