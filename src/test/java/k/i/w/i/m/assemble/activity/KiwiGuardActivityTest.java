/*
 * Tests the guard screen for current user 1 against a backend seeded with guard relations among
 * users 1, 2 and 3. The first tab lists 小被 (user 3) and the second lists 阿守 (user 2). setUp places
 * user 1 in BaseRuntimeData before any activity is built, because the lists are loaded for that
 * user. The recreate step checks that the pager takes its pages back from the FragmentManager by
 * tag, and that the second page keeps its guard type.
 */
package k.i.w.i.m.assemble.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.SeededBackend;
import backend.TestBackend;

import com.app.model.BaseRuntimeData;
import com.app.model.protocol.bean.User;
import com.google.gson.Gson;
import com.sylevik.guard.guards.HYGuardFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Guards: the two tabs list whom I guard and who guards me, from the backend's guard relations. */
@RunWith(RobolectricTestRunner.class)
public class KiwiGuardActivityTest {

    private SeededBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new SeededBackend("{'users': [{'id': 1, 'nickname': '我', 'guards': [2]},"
                + " {'id': 2, 'nickname': '阿守'}, {'id': 3, 'nickname': '小被', 'guards': [1]}]}");
        BaseRuntimeData.getInstance().setUser(new Gson().fromJson("{'id': 1}", User.class));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static String firstName(HYGuardFragment fragment) {
        RecyclerView list = fragment.getView().findViewById(com.app.core.R.id.recyclerview);
        // Waits for the asynchronous load, then lays the list out so that row 0 has a view to read
        // the name from.
        TestBackend.await(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return ((TextView) list.getChildAt(0).findViewById(com.app.core.R.id.tv_name)).getText().toString();
    }

    @Test
    public void tabsShowMyGuardsThenGuardsOfMe() {
        ActivityController<KiwiGuardActivity> controller = Robolectric.buildActivity(KiwiGuardActivity.class).setup();
        KiwiGuardActivity activity = controller.get();
        assertEquals("小被", firstName(activity.myGuardFragment));
        assertFalse(activity.myGuardFragment.isDarkTabStyle());

        activity.viewPager.setCurrentItem(1);
        // The second page's fragment has a view only after the pager moves to it, so the test
        // waits for that before reading its list.
        TestBackend.await(() -> activity.guardMeFragment.getView() != null);
        assertEquals("阿守", firstName(activity.guardMeFragment));

        // 重建后沿用 FragmentManager 找回的页面，守护类型随页面保存
        controller.recreate();
        KiwiGuardActivity recreated = controller.get();
        // Finding the same instance under the pager's tag shows the recreated activity reuses the
        // restored fragment instead of adding a second one.
        assertSame(recreated.getSupportFragmentManager().findFragmentByTag(
                recreated.pagerAdapter.getFragmentTag("守护我")), recreated.guardMeFragment);
        assertEquals(com.app.model.protocol.bean.GuardInfo.GUARD_ME, recreated.guardMeFragment.getGuardType());
    }
}
