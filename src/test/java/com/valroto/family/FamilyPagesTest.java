/*
 * Runs the family pages against a SeededBackend holding two families, logging in as different
 * seeded users to check what each role sees and may do. Family 8 has members 701 and 702, with 701
 * as patriarch and 702 as manager, a join request from 703 and an exit by 704; family 9 sits only
 * under the "new" tab. Each test gets a fresh backend in setUp, and every activity opened through
 * open is recorded so tearDown destroys it before the backend stops. Clicks that follow one
 * another inside the click guard's window are separated by nextClick.
 */
package com.valroto.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ui.dialog.FamilyInfoDialog;
import backend.SeededBackend;
import backend.TestBackend;

import com.app.activity.CoreActivity;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Family;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylevik.family.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import k.i.w.i.m.assemble.activity.KiwiCreateFamilyActivity;
import k.i.w.i.m.assemble.activity.KiwiFamilyApplyActivity;
import k.i.w.i.m.assemble.activity.KiwiFamilyDetailActivity;
import k.i.w.i.m.assemble.activity.KiwiFamilyListPageActivity;
import k.i.w.i.m.assemble.activity.KiwiFamilyUpdateActivity;

/** The family pages against a stand-in backend that keeps the seeded families. */
@RunWith(RobolectricTestRunner.class)
public class FamilyPagesTest {

    /**
     * Users with nickname only and no mobile, such as 704, cannot log in and appear only as data;
     * the answers map fixes the tab list, the banner and the two frames the pages load.
     */
    private static final String SEED = "{'users': [{'id': 701, 'mobile': '13500000001', 'nickname': '族长'},"
            + " {'id': 702, 'mobile': '13500000002', 'nickname': '长老'}, {'id': 703, 'mobile': '13500000003', 'nickname': '小新'},"
            + " {'id': 704, 'nickname': '阿远'}],"
            + " 'families': [{'id': 8, 'name': '星光家族', 'member_ids': [701, 702], 'patriarch_id': 701, 'manager_ids': [702],"
            + " 'apply_ids': [703], 'exit_ids': [704], 'frame_id': 'f1', 'tabs': ['hot']}, {'id': 9, 'name': '晨曦家族', 'tabs': ['new']}],"
            + " 'answers': {'MessageTarget/fetchFamilyList': {'tabs': [{'title': '热门', 'url': 'hot'}, {'title': '新秀', 'url': 'new'}]},"
            + " 'ConfigApi/fetchBanners': {'banners': [{'image_url': '', 'redirect_url': 'url://m/family/activity'}]},"
            + " 'MessageTarget/fetchFamilyFrames': {'frames': [{'id': 'f1', 'name': '金框'}, {'id': 'f2', 'name': '银框'}]}}}";

    private SeededBackend backend;
    /**
     * Destroyed in tearDown so that no screen keeps loading against a backend that has already
     * stopped.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new SeededBackend(SEED);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
        backend.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass fills in the component, which is why callers may pass an empty Intent that
        // carries only extras.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type));
        opened.add(controller);
        return controller.setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted() {
        // Removes the intent from the application's started queue, so each call returns the next
        // start, or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lays the view out on a phone-sized screen so that lists bind their rows. */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Lets the click guard's half second (wall clock) pass, so that the next tap counts. */
    private static void nextClick() throws InterruptedException {
        // 600 ms clears the 500 ms guard by a margin; this is real time, so idling the looper
        // would not stand in for it.
        Thread.sleep(600);
    }

    @Test
    public void myFamilyCardShowsTheFamilyItsMembersAndOpensIt() {
        // The first seeded mobile belongs to 701, the patriarch of family 8.
        TestBackend.login(backend.server(), "13500000001");
        KiwiFamilyListPageActivity page = open(KiwiFamilyListPageActivity.class, new Intent());
        // The card fills in only after the backend answers, so the name is awaited before the
        // other fields are read.
        TestBackend.await(() -> "星光家族".equals(text(page, R.id.tv_family_name)));
        // "2" matches the two member_ids of family 8, and the avatar list below holds one row for
        // each of them.
        assertEquals("2", text(page, R.id.tv_person_number));
        assertEquals(View.GONE, page.findViewById(R.id.tv_create_family).getVisibility());
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.rv_family_avatar)).getAdapter().getItemCount());
        page.findViewById(R.id.cl_family_root).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof FamilyInfoDialog);
    }

    @Test
    public void recommendTabsListTheFamiliesOfEachTab() {
        // 703 has only applied to a family, so the page shows the recommend tabs rather than a
        // family card.
        TestBackend.login(backend.server(), "13500000003");
        KiwiFamilyListPageActivity page = open(KiwiFamilyListPageActivity.class, new Intent());
        ViewPager pager = page.findViewById(R.id.viewpager);
        // Two pages come from the two seeded tabs; each lists the families whose tabs hold its
        // url, so "hot" gives family 8 and "new" gives family 9, one row each.
        TestBackend.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        layout(page.getWindow().getDecorView());
        TestBackend.await(() -> {
            RecyclerView list = pager.findViewById(com.app.core.R.id.recyclerview);
            return list != null && list.getAdapter().getItemCount() == 1;
        });
        assertEquals("热门", pager.getAdapter().getPageTitle(0));

        // Posts counted before refreshing; only a post beyond this count proves the refresh itself
        // reached the backend.
        int loaded = backend.server().posted("MessageTarget/fetchFamilyList").size();
        SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        TestBackend.await(() -> {
            refresh.autoRefresh(); // refused while the layout is still busy with the first load
            // Idling one second lets the refresh animation run through to the load; the loop
            // retries autoRefresh until a new post appears.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return backend.server().posted("MessageTarget/fetchFamilyList").size() > loaded;
        });
    }

    @Test
    public void activityBannerIsShownAndOpensItsPage() {
        TestBackend.login(backend.server(), "13500000001");
        KiwiFamilyListPageActivity page = open(KiwiFamilyListPageActivity.class, new Intent());
        // The slider becomes visible only once fetchBanners returns a banner.
        View slider = page.findViewById(R.id.slider_activity);
        TestBackend.await(() -> slider.getVisibility() == View.VISIBLE);
        layout(page.getWindow().getDecorView());
        ((ViewPager) ((android.view.ViewGroup) slider).getChildAt(0)).getChildAt(0).performClick();
        // The started screen receives the banner's redirect_url, so the parameter ends with its
        // path.
        assertTrue(nextStarted().getStringExtra(CoreActivity.EXTRA_PARAM).endsWith("m/family/activity"));
    }

    @Test
    public void searchOpensTheFamilyWithTheGivenId() {
        TestBackend.login(backend.server(), "13500000001");
        KiwiFamilyListPageActivity page = open(KiwiFamilyListPageActivity.class, new Intent());
        page.findViewById(R.id.iv_search).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(com.app.core.R.id.et_search)).setText("9");
        search.findViewById(com.app.core.R.id.tv_search).performClick();
        Intent detail = nextStarted();
        assertEquals(KiwiFamilyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9", detail.getStringExtra(CoreActivity.EXTRA_PARAM));
    }

    @Test
    public void withoutAFamilyTheCreateEntryOpensFamilyCreation() {
        // 703 is not a member of any family, so the create entry is shown.
        TestBackend.login(backend.server(), "13500000003");
        KiwiFamilyListPageActivity page = open(KiwiFamilyListPageActivity.class, new Intent());
        View create = page.findViewById(R.id.tv_create_family);
        TestBackend.await(() -> create.getVisibility() == View.VISIBLE);
        create.performClick();
        // The click first asks the backend for the user's family, and the creation screen starts
        // only after that answer, which is why both are awaited.
        TestBackend.await(() -> backend.server().posted("MessageTarget/fetchFamily").size() == 1);
        Intent[] started = new Intent[1];
        // The lambda writes into a one-slot array because it may only capture effectively final
        // locals; the loop then keeps the intent it consumed.
        TestBackend.await(() -> (started[0] = nextStarted()) != null);
        assertEquals(KiwiCreateFamilyActivity.class.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void aManagerAgreesToAllJoinRequests() throws InterruptedException {
        // 702 is the manager of family 8 and may handle the request from 703.
        TestBackend.login(backend.server(), "13500000002");
        KiwiFamilyApplyActivity page = open(KiwiFamilyApplyActivity.class, new Intent().putExtra(CoreActivity.EXTRA_PARAM, "8"));
        layout(page.getWindow().getDecorView());
        RecyclerView list = page.findViewById(R.id.recyclerview);
        // One row: the single apply_id, 703.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1);
        page.findViewById(R.id.ll_select_all).performClick();
        nextClick();
        // Without the pause before this click the click guard would swallow it.
        page.findViewById(R.id.tv_agree).performClick();
        TestBackend.await(() -> list.getAdapter().getItemCount() == 0 && "已同意".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_empty).getVisibility());
        // Logging in as 703 shows that the agreement reached the backend: the list page now shows
        // family 8 as 703's own family.
        TestBackend.login(backend.server(), "13500000003");
        KiwiFamilyListPageActivity mine = open(KiwiFamilyListPageActivity.class, new Intent());
        TestBackend.await(() -> "星光家族".equals(text(mine, R.id.tv_family_name)));
    }

    @Test
    public void anOrdinaryMemberCannotHandleJoinRequests() throws InterruptedException {
        // 703 is a plain applicant, not patriarch or manager, yet the list still shows the one
        // request.
        TestBackend.login(backend.server(), "13500000003");
        KiwiFamilyApplyActivity page = open(KiwiFamilyApplyActivity.class, new Intent().putExtra(CoreActivity.EXTRA_PARAM, "8"));
        layout(page.getWindow().getDecorView());
        RecyclerView list = page.findViewById(R.id.recyclerview);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1);
        page.findViewById(R.id.tv_ignore).performClick();
        // With nothing selected the refusal comes straight from the page, before any request is
        // sent.
        assertEquals("请先选择申请", ShadowToast.getTextOfLatestToast());
        nextClick();
        page.findViewById(R.id.ll_select_all).performClick();
        nextClick();
        page.findViewById(R.id.tv_ignore).performClick();
        // With a selection the request does go out; the refusal toast is awaited because it
        // follows the backend's answer, and the row stays.
        TestBackend.await(() -> "只有族长和长老可以处理申请".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void exitNoticesListWhoLeft() {
        TestBackend.login(backend.server(), "13500000001");
        KiwiFamilyApplyActivity page = open(KiwiFamilyApplyActivity.class, new Intent().putExtra(CoreActivity.EXTRA_PARAM, "8"));
        ViewPager pager = page.findViewById(R.id.viewpager);
        layout(page.getWindow().getDecorView());
        // Page 1 of the apply screen is the exit notices.
        pager.setCurrentItem(1);
        // instantiateItem returns the fragment the adapter has already made for page 1, so its
        // view is the one on screen.
        View notices = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        TestBackend.await(() -> {
            // Re-laying out on each poll binds the row once the notices arrive; the text joins
            // 704's nickname with the exit notice.
            layout(page.getWindow().getDecorView());
            TextView row = notices.findViewById(R.id.tv_name);
            return row != null && "阿远 退出了家族".equals(row.getText().toString());
        });
    }

    @Test
    public void thePatriarchPicksAnotherFamilyFrame() {
        TestBackend.login(backend.server(), "13500000001");
        // The page reads this Family through the key in EXTRA_DATA_KEY; frame_id f1 is why the
        // first grid cell starts selected.
        RuntimeData.getInstance().getTempData().put("family", new Gson().fromJson("{'id': 8, 'frame_id': 'f1'}", Family.class));
        KiwiFamilyUpdateActivity page = open(KiwiFamilyUpdateActivity.class, new Intent().putExtra(CoreActivity.EXTRA_DATA_KEY, "family"));
        RecyclerView grid = page.findViewById(k.i.w.i.editfamilyframe.R.id.recyclerview);
        // The two cells are the two frames from the seeded answer, f1 first.
        TestBackend.await(() -> grid.getAdapter().getItemCount() == 2);
        layout(page.getWindow().getDecorView());
        assertTrue(grid.getChildAt(0).findViewById(com.app.core.R.id.fl_frame).isSelected());
        grid.getChildAt(1).performClick();
        TestBackend.await(() -> {
            layout(page.getWindow().getDecorView());
            // The selection moves only after the backend accepts, so the loop re-lays out until
            // the second cell is marked.
            return grid.getChildAt(1).findViewById(com.app.core.R.id.fl_frame).isSelected();
        });
        // The first post to selectFamilyFrame carries the id of the frame that was clicked.
        assertEquals("f2", backend.server().posted("MessageTarget/selectFamilyFrame").get(0).get("frameId").getAsString());
    }
}
