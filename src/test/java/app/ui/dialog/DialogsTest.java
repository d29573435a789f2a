/*
 * Shows the app's dialogs inside a Robolectric AppCompatActivity and presses their buttons by view
 * id. Each test starts its own BackendServer seeded from SEED through a temp file.
 * AppSettings.urls is pointed at that server in setUp and restored in tearDown, so later tests
 * keep their endpoint. Network answers arrive through the main looper, so every assertion that
 * depends on one goes through TestBackend.await. Requests a dialog sent are read back with
 * server.posted.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.TestBackend;
import callback.ActivityCallback;

import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.TipPopup;
import com.app.model.protocol.bean.User;
import com.bravatro.kiwi.R;
import com.bravatro.kiwi.dialog.RechargeDialog;
import com.bravatro.kiwi.dialog.SignInDialog;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import settings.AppSettings;
import share.ShareLinkDialog;

/** The dialogs the router shows: their buttons, and the ones that talk to the backend against a seeded stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Canned answers keyed by "Api/method", one set per test: a single product for recharge,
     * amount 88 for the red packet, two days plus a success title for sign-in, and error -1 with a
     * reason for the ball grab.
     */
    private static final String SEED = "{\"answers\": {"
            + "\"ConfigApi/fetchProductChannels\": {\"products\": [{\"id\": \"p60\", \"title\": \"60钻石\", \"price\": \"6元\"}]},"
            + "\"ConfigApi/fetchRedPacketById\": {\"amount\": 88},"
            + "\"ApiService/fetchSignInList\": {\"daily_bonus\": [{\"name\": \"第1天\"}, {\"name\": \"第2天\"}]},"
            + "\"ApiService/fetchSignIn\": {\"title\": \"签到成功\", \"tip_text\": \"明天再来\"},"
            + "\"RoomDialogApi/getAgoraDialogByCode\": {\"error\": -1, \"error_reason\": \"绣球已被抢走\"}}}";

    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;
    private BackendServer server;
    private String urls;

    @Before
    public void setUp() throws Exception {
        // setup() takes the activity through create, start and resume, so dialogs have a window to
        // attach to.
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
        File seed = File.createTempFile("seed", ".json");
        Files.writeString(seed.toPath(), SEED);
        server = BackendServer.start(0, seed.getPath());
        // The previous value is saved before it is overwritten, so tearDown can put it back.
        urls = AppSettings.urls;
        AppSettings.urls = server.getUrl();
    }

    @After
    public void tearDown() {
        AppSettings.urls = urls;
        server.stop();
        // The activity is wound down in lifecycle order only after the server has stopped.
        controller.pause().stop().destroy();
    }

    /**
     * Builds model beans straight from JSON, so the tests need no setters.
     */
    private static <T> T bean(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    private static void click(android.app.Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void tipLinkGoesToTheListenerAndClosingReportsThePopup() {
        // The button text and url come from the popup; the url is what onIntercept should receive.
        TipPopup popup = bean("{\"title\": \"次数用完\", \"content\": \"今日次数已用完\", \"button_text\": \"去充值\", \"url\": \"url://m/recharge\"}", TipPopup.class);
        List<Object> intercepted = new ArrayList<>();
        List<Object> results = new ArrayList<>();
        TipDialog dialog = new TipDialog(activity, popup);
        // onIntercept returns true for the url, and the test then expects onResult to receive the
        // popup object itself, with the dialog closed.
        dialog.setListener(new ActivityCallback() {
            @Override
            public void onResult(Object result) {
                results.add(result);
            }

            @Override
            public boolean onIntercept(Object result) {
                intercepted.add(result);
                return true;
            }
        });
        dialog.show();
        assertEquals("去充值", ((TextView) dialog.findViewById(R.id.tv_confirm)).getText().toString());
        click(dialog, R.id.tv_confirm);
        // The result is waited for instead of being read right after the click.
        TestBackend.await(() -> !results.isEmpty());
        assertEquals(List.of("url://m/recharge"), intercepted);
        assertSame(popup, results.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void accountCancelButtonsReachTheListener() {
        List<String> calls = new ArrayList<>();
        AccountCancelDialog dialog = new AccountCancelDialog(activity, bean("{\"nickname\": \"小明\"}", User.class));
        dialog.setListener(new AccountCancelDialog.Listener() {
            @Override
            public void onCancel() {
                calls.add("cancel");
            }

            @Override
            public void onConfirm() {
                calls.add("confirm");
            }
        });
        dialog.show();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("小明"));
        // Confirm reports to the listener but leaves the dialog open; only cancel closes it.
        click(dialog, R.id.tv_confirm);
        assertTrue(dialog.isShowing());
        click(dialog, R.id.tv_cancel);
        assertEquals(List.of("confirm", "cancel"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void redPacketShowsItsBlessingAndOpensThroughTheServer() {
        SystemRedPacketDialog dialog = new SystemRedPacketDialog(activity,
                bean("{\"id\": \"7\", \"kind\": \"system\", \"content\": \"恭喜发财\"}", RedPacket.class));
        dialog.show();
        assertEquals("恭喜发财", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Opening posts the packet id 7 as "from" to fetchRedPacketById. The seeded amount 88 then
        // appears in tv_result once that view becomes visible.
        click(dialog, R.id.tv_open);
        TextView result = dialog.findViewById(R.id.tv_result);
        TestBackend.await(() -> result.getVisibility() == View.VISIBLE);
        assertEquals("获得 88 钻石", result.getText().toString());
        assertEquals("7", server.posted("ConfigApi/fetchRedPacketById").get(0).get("from").getAsString());
    }

    @Test
    public void grabbingTheBallSendsTheAnswerAndAFailedGrabClosesWithTheReason() {
        // Camera and record-audio are granted before the dialog is built, so the grab runs with
        // both permissions in place.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        BrabBallDialog dialog = new BrabBallDialog(activity,
                bean("{\"title\": \"小红抛出了绣球\", \"content\": \"10钻石/分钟\", \"dialog_id\": \"d1\", \"duration\": 15}", InterAction.class));
        dialog.show();
        assertEquals("小红抛出了绣球", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // a throw that came with no action shows nothing
        BrabBallDialog empty = new BrabBallDialog(activity, null);
        empty.show();
        assertFalse(empty.isShowing());
        // The seeded error -1 makes the grab fail, so the dialog closes and error_reason appears
        // as a toast. The dialog_id d1 is what was posted as userId.
        click(dialog, R.id.ll_response);
        TestBackend.await(() -> !dialog.isShowing());
        assertEquals("绣球已被抢走", ShadowToast.getTextOfLatestToast());
        assertEquals("d1", server.posted("RoomDialogApi/getAgoraDialogByCode").get(0).get("userId").getAsString());
    }

    @Test
    public void diamondRechargeOrdersTheProductAndThePaymentAnswersUnpaid() {
        RechargeDialog dialog = new RechargeDialog(activity);
        // The type android_diamond makes the dialog load products from fetchProductChannels; the
        // one seeded product gives one child row.
        dialog.setRecharge(bean("{\"type\": \"android_diamond\"}", com.app.model.protocol.bean.Recharge.class));
        dialog.show();
        LinearLayout products = dialog.findViewById(R.id.ll_products);
        TestBackend.await(() -> products.getChildCount() == 1);
        // Clicking the row posts the product id as file_id to fetchPayments. With no payment
        // completed, the toast 支付未完成 appears and the dialog stays open.
        products.getChildAt(0).performClick();
        TestBackend.await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("p60", server.posted("ConfigApi/fetchPayments").get(0).get("file_id").getAsString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void shareLinkIsCopiedToTheClipboard() {
        // A logged-in user is needed because the copied link ends in inviter=<user id>. The link
        // text loads asynchronously, hence the wait before copying.
        int userId = TestBackend.login(server, "13500000077").getId();
        ShareLinkDialog dialog = new ShareLinkDialog(activity, "link");
        dialog.show();
        TextView link = dialog.findViewById(R.id.tv_link);
        TestBackend.await(() -> link.getText().length() > 0);
        click(dialog, R.id.tv_copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.getUrl() + "share/link?inviter=" + userId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void dailySignInShowsTheDaysAndSigningInShowsTheSuccessDialog() {
        TestBackend.login(server, "13600000031");
        SignInDialog dialog = new SignInDialog(activity);
        dialog.show();
        RecyclerView days = dialog.findViewById(R.id.rv_sign_in);
        // A RecyclerView has no children until it is measured and laid out, so each poll forces a
        // 600 by 600 layout before counting the two seeded days.
        TestBackend.await(() -> {
            days.measure(0, 0);
            days.layout(0, 0, 600, 600);
            return days.getChildCount() == 2;
        });
        days.getChildAt(0).performClick();
        // Tapping a day signs in; the success dialog is the latest one shown, and its top tip
        // carries the seeded title.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof SignInSucceedDialog);
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.tv_top_tip);
        assertEquals("签到成功", tip.getText().toString());
    }
}
