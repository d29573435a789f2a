/*
 * Tests phone login under Robolectric against a seeded backend. The input-phone screen validates
 * the number and starts the SMS-code screen with the trimmed number as an extra. The code screen
 * sends a code when it opens, counts down before a resend is allowed, and on a valid code finishes
 * and starts the screen that the account's state selects. Tests type the code the server generated
 * for the number instead of a fixed one. They check outcomes through toasts, started intents, the
 * runtime session and the server's record of posted requests. The banned branch is driven by
 * calling the login callback directly, and bind-mobile is reached through the router after a
 * direct login.
 */
package com.module.phonelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import app.api.ServiceLocator;
import app.ui.dialog.AccountCancelDialog;
import backend.BackendServer;
import backend.SeededBackend;
import backend.TestBackend;
import callback.CallbackParams;

import com.app.activity.CoreActivity;
import com.app.dialog.ConfirmDialog;
import com.app.model.BaseRuntimeData;
import com.app.model.protocol.bean.TipPopup;
import com.bravatro.assemble.activity.MainActivity;
import com.google.gson.Gson;
import com.module.login.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import k.i.w.i.m.assemble.activity.FOXPerfectInformationActivity;
import k.i.w.i.m.assemble.activity.HYBindMobileActivity;
import k.i.w.i.m.assemble.activity.InputPhoneLoginActivity;
import k.i.w.i.m.assemble.activity.KiwiPhoneLoginActivity;

/** Enter the phone, log in by SMS code, the WeChat entry and the banned / pending-deletion branches, bind a mobile. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndAccountTest {

    /**
     * User 601 carries cancel_status 1, which brings up the restore dialog after login. User 602
     * carries a redirect_url that leads to profile completion. The other numbers these tests use
     * are not in the seed.
     */
    private static final String SEED = "{'users': [{'id': 601, 'mobile': '13900000002', 'nickname': '小雨', 'cancel_status': 1},"
            + "{'id': 602, 'mobile': '13900000004', 'redirect_url': 'app://users/complete_profile'}]}";

    private SeededBackend backend;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        backend = new SeededBackend(SEED);
        // The server is kept for smsCode lookups and for counting posted requests.
        server = backend.server();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static Intent nextStarted() {
        // Each call takes the next recorded intent, so it returns null once no further activity
        // was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click posted before the caller asserts. Results that depend on
        // the backend still need TestBackend.await.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The SMS-code screen for this phone, as the input-phone screen opens it, once the code it sends on open is out. */
    private KiwiPhoneLoginActivity openCodeScreen(String mobile) {
        // The intent is built the way the input screen builds it, with the phone number in
        // EXTRA_PARAM.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KiwiPhoneLoginActivity.class)
                .putExtra(CoreActivity.EXTRA_PARAM, mobile);
        KiwiPhoneLoginActivity activity = Robolectric.buildActivity(KiwiPhoneLoginActivity.class, intent).setup().get();
        // Waiting for the sent toast means the first code exists on the server and the resend
        // countdown has started.
        TestBackend.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return activity;
    }

    @Test
    public void phoneNumberMustBeGivenWithElevenDigitsBeforeTheCodeScreenOpens() {
        InputPhoneLoginActivity activity = Robolectric.setupActivity(InputPhoneLoginActivity.class);
        // An empty field and a 7-digit number each get their own toast. nextStarted() returning
        // null shows that no code screen was started.
        click(activity, R.id.iv_login_next);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_phone, "1390000");
        click(activity, R.id.iv_login_next);
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted());

        // The surrounding spaces are dropped: the extra carries exactly the 11 digits.
        type(activity, R.id.et_phone, " 13900000001 ");
        click(activity, R.id.iv_login_next);
        Intent next = nextStarted();
        assertEquals(KiwiPhoneLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000001", next.getStringExtra(CoreActivity.EXTRA_PARAM));
    }

    @Test
    public void codeIsSentOnOpenResentAfterSixtySecondsAndLogsInToTheHomeWithTheRealtimeChannel() {
        String mobile = "13900000001";
        KiwiPhoneLoginActivity activity = openCodeScreen(mobile);
        TextView send = activity.findViewById(R.id.tv_send_verifycode);
        // The resend button is still disabled after 59 s of main-looper time and enabled after 61
        // s. This pins a countdown of about 60 s that runs on the main looper, after which the
        // label switches to the resend text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(send.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(send.isEnabled());
        assertEquals("重新获取", send.getText().toString());
        click(activity, R.id.tv_send_verifycode);
        assertFalse(send.isEnabled());
        // Two sendVerifyCode posts are expected: the automatic one when the screen opens and the
        // manual resend.
        TestBackend.await(() -> server.posted("ApiService/sendVerifyCode").size() == 2);

        // The code is read from the server for this number, so the test never relies on what the
        // code is.
        type(activity, R.id.et_verifiycode, server.smsCode(mobile));
        click(activity, R.id.iv_login_next);
        TestBackend.await(() -> activity.isFinishing());
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The mask isolates NEW_TASK and CLEAR_TASK from any other flags, showing that home
        // replaces the login screens' task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                home.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        int userId = BaseRuntimeData.getInstance().getUserId();
        assertEquals(mobile, BaseRuntimeData.getInstance().getUser().getMobile());
        // The realtime channel comes online by itself after login; the test never calls
        // onUserLogin here.
        TestBackend.await(() -> server.realtime().isOnline(userId));
    }

    @Test
    public void accountWithoutProfileGoesToCompleteItAfterLogin() {
        KiwiPhoneLoginActivity activity = openCodeScreen("13900000004");
        type(activity, R.id.et_verifiycode, server.smsCode("13900000004"));
        click(activity, R.id.iv_login_next);
        TestBackend.await(() -> activity.isFinishing());
        // 602's seeded redirect_url sends the login to the profile-completion screen instead of
        // home.
        assertEquals(FOXPerfectInformationActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void weChatIsNotInstalledBannedShowsTheTipAndPendingDeletionOffersRestore() {
        String mobile = "13900000002";
        KiwiPhoneLoginActivity activity = openCodeScreen(mobile);
        click(activity, R.id.iv_weixin_login);
        // No WeChat app is installed in the Robolectric environment, so the WeChat button only
        // shows a toast.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());

        CallbackParams banned = new CallbackParams();
        banned.put("tip", new Gson().fromJson("{\"title\": \"账号已封禁\", \"content\": \"违规发言\"}", TipPopup.class));
        // The widget's login callback is called directly with the banned route and a tip parsed
        // from JSON, skipping the network. The route must produce a showing ConfirmDialog.
        activity.phoneLoginWidget.loginCallback.onResult("app://users/banned", banned);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof ConfirmDialog);
        assertTrue(tip.isShowing());

        type(activity, R.id.et_verifiycode, server.smsCode(mobile));
        click(activity, R.id.iv_login_next);
        // Because 601 is pending deletion, a valid code brings up AccountCancelDialog and the
        // screen stays open until the user decides.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AccountCancelDialog);
        assertFalse(activity.isFinishing());
        // Confirming restores the account, then the flow finishes like a normal login: home opens
        // with 601 in the session.
        ShadowDialog.getLatestDialog().findViewById(com.bravatro.kiwi.R.id.tv_confirm).performClick();
        TestBackend.await(() -> activity.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(601, BaseRuntimeData.getInstance().getUserId());
    }

    @Test
    public void mobileIsBoundWithTheSmsCode() {
        // Binding needs a session, so the user is logged in straight through the backend helper
        // and the screens are skipped.
        TestBackend.login(server, "13900000003");
        ServiceLocator.locateHost().openBindMobile();
        HYBindMobileActivity activity = Robolectric.buildActivity(HYBindMobileActivity.class, nextStarted()).setup().get();
        type(activity, R.id.et_mobile, "13900000009");
        click(activity, R.id.tv_bind);
        // Binding before asking for a code is refused on the client side.
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.tv_send_code);
        // The test waits until the server holds a code for the new number and the send button
        // reports enabled.
        TestBackend.await(() -> server.smsCode("13900000009") != null && activity.findViewById(R.id.tv_send_code).isEnabled());
        type(activity, R.id.et_code, server.smsCode("13900000009"));
        click(activity, R.id.tv_bind);
        // A successful bind finishes the screen, shows the success toast and updates the session
        // user's mobile and bind flag.
        TestBackend.await(() -> activity.isFinishing());
        assertEquals("手机号绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000009", BaseRuntimeData.getInstance().getUser().getMobile());
        assertTrue(BaseRuntimeData.getInstance().getUser().isIs_bind_mobile());
    }
}
