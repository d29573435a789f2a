/*
 * Drives the Me tab of MainActivity and the auth fragment variant against a SeededBackend built
 * from SEED, signed in as user 601. setUp seeds the backend and logs in before the activity is
 * built, and tearDown destroys the activity before stopping the backend. The first test reads the
 * profile counts, menus, banner and sign-in state, then signs in and checks the dialog and the
 * changed tags. The second test adds the auth fragment by hand and checks its nickname, id tag and
 * the settings launch. Views fill in from asynchronous replies, so each check that depends on one
 * waits with TestBackend.await.
 */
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

import java.time.LocalDate;

import k.i.w.i.m.assemble.activity.HYMySettingActivity;
import k.i.w.i.m.person_fox.R;

/** The Me tab and its auth-version variant against a seeded stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class PersonTabTest {

    // 601 关注 602、603，602 关注 601，与 602 有亲密度；昨天签过到
    private static final String SEED = "{'users': [{'id': 601, 'mobile': '13600000001', 'nickname': '小月', 'sex': 2,"
            + " 'follows': [602, 603], 'intimacy': {'602': 3}, 'new_follow_me_num': 1,"
            + " 'sign_days': ['" + LocalDate.now().minusDays(1) + "']}, {'id': 602, 'follows': [601]}, {'id': 603}],"
            + " 'answers': {'ApiService/fetchUserByIdText': {'top_menus': [{'title': '钱包', 'icon_url': '', 'sub_head': '',"
            + " 'url': 'url://m/products/bills'}], 'menus': [], 'task_guide': {'mine_icon_url': 'rp.png'}},"
            + " 'ApiService/fetchSignInList': {'daily_bonus': [{'name': '第1天', 'day_text': '1天'},"
            + " {'name': '第2天', 'day_text': '2天'}, {'name': '第3天', 'day_text': '3天'}]},"
            + " 'ApiService/fetchSignIn': {'title': '签到成功'},"
            + " 'ConfigApi/fetchBanners': {'banners': [{'image_url': '', 'redirect_url': 'url://m/tasks'}]}}}";

    private SeededBackend backend;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = new SeededBackend(SEED);
        // The login has to come before buildActivity, so that MainActivity starts with 601's
        // session and loads that user's data.
        TestBackend.login(backend.server(), "13600000001");
        // setup() runs the activity through create, start and resume, so its views exist as soon
        // as it returns.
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
        // The tab's views only appear after the click, so the wait checks for null before it reads
        // the nickname.
        TestBackend.await(() -> main.findViewById(R.id.tv_nickname) != null && "小月".equals(text(R.id.tv_nickname)));
        // Each count view holds the number, a newline and a label, and the four are joined with
        // spaces. Traced from the seed: 601 follows 602 and 603 (2), 602 follows 601 back (1 fan,
        // and 1 mutual friend), and 601 has an intimacy entry for 602 only (1).
        assertEquals("2\n关注 1\n粉丝 1\n好友 1\n密友",
                text(R.id.tv_follow) + " " + text(R.id.tv_fans) + " " + text(R.id.tv_friends) + " " + text(R.id.tv_likes));
        // The seed gives new_follow_me_num 1, so the new-fans tip is shown.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_fans_tip).getVisibility());
        // The tag holds the mine_icon_url that the fetchUserByIdText answer gives as task_guide.
        assertEquals("rp.png", main.findViewById(R.id.iv_redpacket).getTag()); // 任务红包的图标
        // The answer has one top_menus entry and an empty menus list, so one top menu is shown and
        // the common-menu block is hidden.
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rv_top_menus)).getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.rl_common_menus).getVisibility());
        // The banner and the sign-in list arrive in separate replies. The only sign-in is
        // yesterday's, so today is still open: the button reads 签到 and the tip ends with "1天".
        TestBackend.await(() -> main.findViewById(R.id.ll_banner).getVisibility() == View.VISIBLE
                && "签到".equals(text(R.id.tv_sign_in)) && text(R.id.tv_top_tip).endsWith("1天"));
        assertEquals("今日可领", text(R.id.tv_sign_tomorrow_tag));

        // The click posts fetchSignIn, whose answer opens SignInSucceedDialog. The button then
        // turns to 已签到 and the tag moves from today to tomorrow.
        main.findViewById(R.id.tv_sign_in).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof SignInSucceedDialog && "已签到".equals(text(R.id.tv_sign_in)));
        assertEquals("明日可领", text(R.id.tv_sign_tomorrow_tag));
    }

    @Test
    public void authVariantShowsTheUserAndOpensSettings() {
        // commitNow attaches the fragment's view at once, so the await below reads real views.
        main.getSupportFragmentManager().beginTransaction()
                .add(com.app.core.R.id.fl_content, new HYPersonFragmentViewAuth()).commitNow();
        TestBackend.await(() -> "小月".equals(text(k.i.w.i.m.person_auth.R.id.tv_nickname)));
        // The id tag is "ID:" followed by the user's id, here 601.
        assertEquals("ID:601", text(k.i.w.i.m.person_auth.R.id.uid_tag_view));
        main.findViewById(k.i.w.i.m.person_auth.R.id.rl_my_setting_auth).performClick();
        // Robolectric only records the started activity without launching it, so the intent is
        // read back from the application shadow.
        assertEquals(HYMySettingActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
