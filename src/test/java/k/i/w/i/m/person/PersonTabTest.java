package k.i.w.i.m.person;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.dialog.SignInSucceedDialog;
import backend.SeededBackend;
import backend.TestBackend;

import com.bravatro.assemble.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import k.i.w.i.m.assemble.activity.HYMySettingActivity;
import k.i.w.i.m.person_fox.R;

/** The Me tab (L1) and its auth-version variant (L2) against a seeded stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class PersonTabTest {

    private static final String SEED = "{'users': [{'id': 601, 'mobile': '13600000001', 'nickname': '小月', 'sex': 2,"
            + " 'follow_me_num': 5, 'new_follow_me_num': 1}],"
            + " 'answers': {'ApiService/fetchUserByIdText': {'top_menus': [{'title': '钱包', 'icon_url': '', 'sub_head': '',"
            + " 'url': 'url://m/products/bills'}], 'menus': []},"
            + " 'ApiService/fetchSignInList': {'num': 1, 'daily_bonus': [{'name': '第1天', 'day_text': '1天', 'status': 1},"
            + " {'name': '第2天', 'day_text': '2天', 'status': 2}]},"
            + " 'ApiService/fetchSignIn': {'num': 2, 'title': '签到成功'},"
            + " 'ConfigApi/fetchBanners': {'banners': [{'image_url': '', 'redirect_url': 'url://m/tasks'}]}}}";

    private SeededBackend backend;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = new SeededBackend(SEED);
        TestBackend.login(backend.server(), "13600000001");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
        backend.stop();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void meTabShowsProfileCountsMenusBannersAndSignsIn() {
        main.findViewById(com.app.core.R.id.tab_me).performClick();
        TestBackend.await(() -> main.findViewById(R.id.tv_nickname) != null && "小月".equals(text(R.id.tv_nickname)));
        assertEquals("5\n粉丝", text(R.id.tv_fans));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_fans_tip).getVisibility());
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rv_top_menus)).getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.rl_common_menus).getVisibility());
        TestBackend.await(() -> main.findViewById(R.id.ll_banner).getVisibility() == View.VISIBLE
                && "签到".equals(text(R.id.tv_sign_in)));
        assertEquals("今日可领", text(R.id.tv_sign_tomorrow_tag));

        main.findViewById(R.id.tv_sign_in).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof SignInSucceedDialog);
    }

    @Test
    public void authVariantShowsTheUserAndOpensSettings() {
        main.getSupportFragmentManager().beginTransaction()
                .add(com.app.core.R.id.fl_content, new HYPersonFragmentViewAuth()).commitNow();
        TestBackend.await(() -> "小月".equals(text(k.i.w.i.m.person_auth.R.id.tv_nickname)));
        assertEquals("ID:601", text(k.i.w.i.m.person_auth.R.id.uid_tag_view));
        main.findViewById(k.i.w.i.m.person_auth.R.id.rl_my_setting_auth).performClick();
        assertEquals(HYMySettingActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
