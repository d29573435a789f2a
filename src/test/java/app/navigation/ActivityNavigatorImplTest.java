/*
 * Exercises the app's router, reached through the host service locator, against a seeded backend
 * with one user and one family. Each test starts with that user set as current, a main screen
 * built and the dialog record cleared. It then calls router methods and checks what they produce:
 * the next activity intent, the latest shown dialog, toasts, views added to the screen and the
 * requests the backend received. Asynchronous paths are awaited with TestBackend.await;
 * synchronous ones are read right after the call, sometimes after the main looper has been
 * drained.
 */
package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.ServiceLocator;
import app.router.AppRouterActivity;
import app.ui.dialog.AccountCancelDialog;
import app.ui.dialog.FirstRechargeDialog;
import app.ui.dialog.JoinFamilyLimitDialog;
import app.ui.dialog.LoveTreeDialog;
import app.ui.dialog.SystemRedPacketDialog;
import app.ui.dialog.TipDialog;
import app.ui.dialog.TipPopupDialog;
import backend.BackendServer;
import backend.SeededBackend;
import backend.TestBackend;

import com.app.activity.CoreActivity;
import com.app.activity.WebActivity;
import com.app.dialog.ChoiceDialog;
import com.app.dialog.ConfirmDialog;
import com.app.dialog.ThrowBallDialog;
import com.app.model.BaseRuntimeData;
import com.app.model.form.UserForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.MedalWS;
import com.app.model.protocol.bean.Notify;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.ThrowBallDialogInfo;
import com.app.model.protocol.bean.TipPopup;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.LauncherActivity;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.kiwi.dialog.LikeDynamicRemindDialog;
import com.bravatro.kiwi.dialog.RechargeDialog;
import com.bravatro.kiwi.dialog.SignInDialog;
import com.bravatro.kiwi.dialog.WebRechargeDialog;
import com.google.gson.Gson;
import com.meltaro.fox.chatlist.ChatListDialogFox;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import k.i.w.i.m.assemble.activity.KiwiChatActivity;
import k.i.w.i.m.assemble.activity.KiwiCreateVoiceRoomActivity;
import k.i.w.i.m.assemble.activity.KiwiFamilyChatActivity;
import k.i.w.i.m.assemble.activity.KiwiGuardActivity;
import k.i.w.i.m.assemble.activity.KiwiLoginActivity;
import k.i.w.i.m.assemble.activity.KiwiPhoneLoginActivity;
import k.i.w.i.m.assemble.activity.KiwiSystemChatActivity;
import k.i.w.i.m.assemble.activity.KiwiVoiceRoomActivity;
import k.i.w.i.m.upgrade_remind.FortuneOrCharmUpgradeDialog;
import websocket.AppStartup;
import k.i.w.i.m.upgrade_remind.MedalLightUpRemindDialog;
import k.i.w.i.m.upgrade_remind.MedalNobleLightUpRemindDialog;
import share.ShareDialog;
import share.ShareLinkDialog;
import teenagers.TeenagersModeDialog;

/** The router (ActivityNavigatorImpl over RoomOverlayBase) as KiwiApplication joins it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityNavigatorImplTest {

    /**
     * The seed is single-quoted JSON. Its user id 501 matches the user setUp makes current, and
     * family 9 is the one the family test enters successfully.
     */
    private static final String SEED = "{'users': [{'id': 501, 'mobile': '13700000001', 'nickname': '阿杰', 'sex': 1}],"
            + "'families': [{'id': 9, 'name': '星河家族'}]}";

    private SeededBackend backend;
    private AppRouterActivity router;
    private Activity screen;
    /**
     * Integer events received through EventBus. Only the do-not-disturb test registers this object
     * to collect them.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new SeededBackend(SEED);
        router = ServiceLocator.locateHost();
        // 主页只在登录后打开
        BaseRuntimeData.getInstance().setUser(json("{'id': 501}", User.class));
        screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 缘分页加载时的进度框
        ShadowDialog.reset();
    }

    @After
    public void tearDown() {
        backend.stop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Integer event) {
        events.add(event);
    }

    /**
     * Lets test data use single quotes inside Java strings. Every quote is swapped for a double
     * quote before Gson parses it, so no value here may contain an apostrophe.
     */
    private static <T> T json(String json, Class<T> type) {
        return new Gson().fromJson(json.replace('\'', '"'), type);
    }

    /**
     * Logs the given number in through the backend and returns the user it logged in as.
     */
    private User login(String mobile) {
        return TestBackend.login(backend.server(), mobile);
    }

    /**
     * Pops the next started activity intent, so each call consumes one; it returns null when
     * nothing was started.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private Dialog latestDialog() {
        // Idling the main looper first lets posted show calls run before the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private void awaitDialog(Class<?> type) {
        // Polls until the latest dialog is of the given type, for dialogs that appear only after a
        // network reply or a posted step.
        TestBackend.await(() -> type.isInstance(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void opensScreensAndRoutesChatsBySenderId() {
        login("13700000002");
        router.openGuards();
        assertEquals(KiwiGuardActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Sender id 2 routes to the system chat screen with the id passed as a string extra. The
        // user's own id starts nothing, and any other id, such as 777, opens a normal chat.
        router.openChat(new UserForm(2, "", ""));
        Intent system = nextStarted();
        assertEquals(KiwiSystemChatActivity.class.getName(), system.getComponent().getClassName());
        assertEquals("2", system.getStringExtra(CoreActivity.EXTRA_PARAM));
        router.openChat(new UserForm(BaseRuntimeData.getInstance().getUserId(), "", ""));
        assertNull(nextStarted());
        router.openChat(new UserForm(777, "", ""));
        assertEquals(KiwiChatActivity.class.getName(), nextStarted().getComponent().getClassName());
        // the code screen with no number simply closes
        router.openPhoneLogin();
        Intent phoneLogin = nextStarted();
        assertEquals(KiwiPhoneLoginActivity.class.getName(), phoneLogin.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(KiwiPhoneLoginActivity.class, phoneLogin).setup().get().isFinishing());
    }

    @Test
    public void accountInCancellationIsRestoredOrCancelled() {
        User user = login("13700000003");
        AtomicReference<Object> cancelled = new AtomicReference<>();
        // Requesting cancellation first puts the account into the state the cancel dialog deals
        // with. The test waits for the reply before it builds the login screen.
        ServiceLocator.locateApi().logoutAccount(String.valueOf(user.getId()), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol obj) {
                cancelled.set(obj);
            }
        });
        TestBackend.await(() -> cancelled.get() != null);
        screen = Robolectric.buildActivity(KiwiLoginActivity.class).setup().get();

        router.showAccountCancelDialog(user);
        awaitDialog(AccountCancelDialog.class);
        Dialog accountCancel = ShadowDialog.getLatestDialog();
        // Confirm in the cancel dialog restores the account and opens the main screen once the
        // reply arrives, hence the wait for a started activity.
        accountCancel.findViewById(com.bravatro.kiwi.R.id.tv_confirm).performClick();
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The same dialog object is used again: cancel asks for confirmation, and confirming posts
        // the cancellation a second time, with the user's id in the from field.
        accountCancel.findViewById(com.bravatro.kiwi.R.id.tv_cancel).performClick();
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(com.app.core.R.id.tv_confirm).performClick();
        TestBackend.await(() -> backend.server().posted("ApiService/logoutAccount").size() == 2);
        assertEquals(String.valueOf(user.getId()),
                backend.server().posted("ApiService/logoutAccount").get(1).get("from").getAsString());
    }

    @Test
    public void tipPopupsPickTheirDialogByStyle() {
        // Each style name is paired with the dialog class it must produce. An unrecognised style
        // falls back to the plain tip dialog.
        String[][] styles = {{"first_recharge", FirstRechargeDialog.class.getName()},
                {"join_family_limit", JoinFamilyLimitDialog.class.getName()},
                {"fast_dialog_limit", TipPopupDialog.class.getName()},
                {"love_tree", LoveTreeDialog.class.getName()},
                {"block_login", ConfirmDialog.class.getName()},
                {"other", TipDialog.class.getName()}};
        for (String[] style : styles) {
            router.showTipPopup(json("{'style': '" + style[0] + "', 'title': '提示', 'content': '内容'}", TipPopup.class));
            // The latest dialog is read without idling, so each of these dialogs must be shown
            // synchronously by the call.
            assertEquals(style[1], ShadowDialog.getLatestDialog().getClass().getName());
        }
    }

    @Test
    public void notifyShowsTopTipAndGiftsAndRingsPlayOverTheScreen() {
        // After the looper drains, the notice's content must appear somewhere in the main screen's
        // text views.
        router.onNotify(json("{'sender_id': 3, 'title': '小美', 'content': '你好呀'}", Notify.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(screen).contains("你好呀"));

        User me = login("13700000004");
        // The receiver is the logged-in user's own id. The gift container must be added to the
        // screen and show the sender's nickname.
        Gift gift = json("{'id': 1, 'name': '玫瑰', 'num': 3, 'scene': 'room', 'sender': {'id': 8, 'nickname': '阿强'},"
                + "'receiver': {'id': " + me.getId() + ", 'nickname': '我'}}", Gift.class);
        router.onGiftEvent(gift);
        TestBackend.await(() -> screen.findViewById(com.bravatro.kiwi.R.id.rl_gift_container) != null);
        TestBackend.await(() -> texts(screen).contains("阿强"));

        // A ring with an image adds its own container over the screen.
        router.playRing(json("{'image_url': 'ring.png'}", com.app.model.protocol.bean.Ring.class), true);
        TestBackend.await(() -> screen.findViewById(com.bravatro.kiwi.R.id.fl_ring_gift) != null);
    }

    @Test
    public void redPacketsShowOnlyInTheirScene() {
        // A user packet from a chat shows no dialog at all, while a system packet leads to the
        // system red packet dialog.
        router.sendRedPacket(json("{'id': 'r1', 'kind': 'user', 'from': 'chat'}", RedPacket.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        router.sendRedPacket(json("{'id': 'r2', 'kind': 'system', 'content': '新年快乐'}", RedPacket.class));
        awaitDialog(SystemRedPacketDialog.class);
    }

    @Test
    public void callDialogOpensDirectlyForMenAndAfterThePluginCheckOtherwise() {
        login("13700000001");
        User caller = json("{'id': 8, 'nickname': '小美'}", User.class);
        // As the seeded account (sex 1), the call dialog shows at once with the given text, and no
        // plugin-update check is posted.
        router.openCallDialog(caller, "邀请你视频通话");
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("邀请你视频通话"));
        assertTrue(backend.server().posted("ApiService/checkPluginUpdate").isEmpty());

        // With a different account, one plugin-update check is posted first and the dialog only
        // follows, so the test waits for it.
        login("13700000005");
        ShadowDialog.reset();
        router.openCallDialog(caller, "再次邀请");
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(1, backend.server().posted("ApiService/checkPluginUpdate").size());
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("再次邀请"));
    }

    @Test
    public void rewardAndReminderDialogs() {
        MedalWS medal = json("{'upgrade_info': {'level': 3, 'title': '勋章点亮', 'content': '恭喜'}}", MedalWS.class);
        // The same medal data yields different remind dialogs from the update and change entry
        // points.
        router.onMedalUpdated(medal);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MedalLightUpRemindDialog);
        router.onMedalChanged(medal);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MedalNobleLightUpRemindDialog);
        router.showFortuneOrCharmUpgrade(json("{'upgrade_info': {'level': 5, 'title': '魅力升级'}}", InterAction.class));
        assertTrue(ShadowDialog.getLatestDialog() instanceof FortuneOrCharmUpgradeDialog);
        router.showDailyBonus(new InterAction());
        awaitDialog(SignInDialog.class);
        router.showThrowBallDialog(json("{'describe': '抛绣球', 'dialog_id': 'd1'}", ThrowBallDialogInfo.class));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ThrowBallDialog);
        // The chat list is requested twice and both calls return true. The fragment count below
        // shows that the second call adds no second fragment.
        assertTrue(router.showChatListDialog());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(router.showChatListDialog());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((MainActivity) screen).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChatListDialogFox).count());

        login("13700000006");
        router.showLikeDynamicRemind();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LikeDynamicRemindDialog);
        ShadowDialog.reset();
        // After the dialog record is cleared, a second request shows no dialog.
        router.showLikeDynamicRemind();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void doNotDisturbIsTurnedOffFromItsPrompt() {
        login("13700000007");
        // Registering here collects the Integer events the router posts. Confirming the prompt
        // must change the stored user's disturb status and send rs as false in the fetch request.
        EventBus.getDefault().register(this);
        router.showDisturbOffDialog(json("{'content': '是否关闭免打扰？'}", InterAction.class));
        ChoiceDialog dialog = (ChoiceDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(com.app.core.R.id.tv_confirm).performClick();
        TestBackend.await(() -> events.contains(26));
        assertEquals(0, BaseRuntimeData.getInstance().getUser().getDisturb_status());
        assertFalse(backend.server().posted("ApiService/fetchUserByFlag").get(0).get("rs").getAsBoolean());
    }

    @Test
    public void logoutClearsTheTaskAndForcedLogoutClearsTheSession() {
        User me = login("13700000008");
        // Starting the realtime link puts the user online on the backend, so the test can check
        // that logout takes the user offline.
        AppStartup.getInstance().onUserLogin();
        TestBackend.await(() -> backend.server().realtime().isOnline(me.getId()));
        router.logout();
        Intent login = nextStarted();
        assertEquals(KiwiLoginActivity.class.getName(), login.getComponent().getClassName());
        // Logout opens the login screen as a new, cleared task, so no earlier screen remains
        // behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                login.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // the stored login and the realtime channel are gone: the next start shows the login screen
        TestBackend.await(() -> !backend.server().realtime().isOnline(me.getId()));
        // A fresh launcher start with nothing stored must route to the login screen.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(KiwiLoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        login("13700000008");
        // After a second login, confirming the forced-logout notice must end the session, as the
        // runtime login flag shows.
        router.showForcedLogoutDialog(json("{'title': '下线通知', 'content': '账号在别处登录', 'sid': 's1'}", InterAction.class));
        ShadowDialog.getLatestDialog().findViewById(com.app.core.R.id.tv_confirm).performClick();
        assertFalse(BaseRuntimeData.getInstance().isLogin());
    }

    @Test
    public void rechargeEntriesByType() {
        // The recharge type picks the entry: normal_web an in-app web dialog, android_diamond the
        // native recharge dialog, and web a full web screen.
        router.showRechargeDialog(json("{'type': 'normal_web', 'recharge_url': 'url://m/recharge'}", com.app.model.protocol.bean.Recharge.class));
        assertTrue(ShadowDialog.getLatestDialog() instanceof WebRechargeDialog);
        router.showRechargeDialog(json("{'type': 'android_diamond'}", com.app.model.protocol.bean.Recharge.class));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RechargeDialog);
        router.showRechargeDialog(json("{'type': 'web', 'recharge_url': 'http://127.0.0.1/pay'}", com.app.model.protocol.bean.Recharge.class));
        assertEquals(WebActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void shareAndTeenagerPrompts() {
        login("13700000009");
        // The share dialogs appear only after a delay or a reply, so they are awaited; the
        // teenager prompt is shown synchronously.
        router.shareToApp(new com.app.model.protocol.bean.ShareParam());
        awaitDialog(ShareDialog.class);
        router.showShareDialogByType("link");
        awaitDialog(ShareLinkDialog.class);
        router.showTeenagersModeDialog("7");
        assertTrue(ShadowDialog.getLatestDialog() instanceof TeenagersModeDialog);
    }

    @Test
    public void familyChatAndVoiceRoomAreEnteredAfterTheirChecks() {
        login("13700000010");
        Family family = new Family();
        family.setId(9);
        // Family 9 is in the seed, so its check passes and the family chat opens once the reply
        // arrives. Id 404 is not in the seed and ends in the not-found toast.
        router.openFamilyEvent(family);
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(KiwiFamilyChatActivity.class.getName(), nextStarted().getComponent().getClassName());

        family.setId(404);
        router.openFamilyEvent(family);
        TestBackend.await(() -> "家族不存在".equals(ShadowToast.getTextOfLatestToast()));

        // Camera and microphone permissions are granted first, so entering the room starts the
        // voice room screen straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        router.openFamilyChatRoom(9, "");
        assertEquals(KiwiVoiceRoomActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void voiceRoomIsCreatedOnlyWithATitle() {
        login("13700000011");
        // A title leads to the create screen after the backend replies, while a blank title only
        // shows the prompt to enter a room name.
        router.createVoiceRoom("夜聊");
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(KiwiCreateVoiceRoomActivity.class.getName(), nextStarted().getComponent().getClassName());
        router.createVoiceRoom(" ");
        TestBackend.await(() -> "请输入房间名称".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Collects the text of every TextView under the window's decor view, depth first, for content
     * checks.
     */
    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect((ViewGroup) activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        collect((ViewGroup) dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Walks the tree recursively. A TextView's text is taken, groups are searched further and any
     * other view is skipped.
     */
    private static void collect(ViewGroup group, List<String> texts) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
                texts.add(((TextView) group.getChildAt(i)).getText().toString());
            } else if (group.getChildAt(i) instanceof ViewGroup) {
                collect((ViewGroup) group.getChildAt(i), texts);
            }
        }
    }
}
