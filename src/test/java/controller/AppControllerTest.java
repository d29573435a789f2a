/*
 * Tests the app-wide controller singleton together with RtcManager's channel state and the
 * backend. It covers the busy check, which lets a call of the current channel's type through and
 * refuses any other type with a toast. It also covers the incoming-call dialog: cancel drops the
 * call locally, while confirm posts it to the backend. Both singletons are shared by every test,
 * so clear() puts the channel state back to 0 and releases the controller after each test.
 */
package controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.rtc.engine.RtcManager;
import backend.BackendServer;
import backend.TestBackend;
import call.CallDialogInfo;

import com.app.core.R;
import com.app.model.protocol.bean.User;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The busy rule and the incoming call dialog. */
@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {

    @After
    public void clear() {
        // State 0 is the value under which the busy test's first check expects no busy result.
        RtcManager.getInstance().setChannelState(0);
        AppController.getInstance().release();
    }

    @Test
    public void busyLetsOnlyTheSameCallTypeThrough() {
        AppController controller = AppController.getInstance();
        assertFalse(controller.checkBusy());
        // With state 3, a call of type 3 matches the channel and passes with no toast. Type 2 is
        // refused with the voice-room toast, and after that the plain check also reports busy.
        RtcManager.getInstance().setChannelState(3);
        assertFalse(controller.checkBusyForType(3));
        assertNull(ShadowToast.getLatestToast());
        assertTrue(controller.checkBusyForType(2));
        assertEquals("正在语音房中，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.checkBusy());
    }

    private static CallDialogInfo call(String nickname, String message) {
        User user = new User();
        user.setNickname(nickname);
        CallDialogInfo info = new CallDialogInfo();
        info.setUser(user);
        info.setMessage(message);
        info.setExtra("");
        return info;
    }

    @Test
    public void rejectSendsNothingAndAcceptSendsTheCallAction() {
        BackendServer server = TestBackend.get();
        // TestBackend.get() returns a server that other tests also post to, so this count is the
        // baseline and later checks compare against it rather than assuming an empty log.
        int before = server.posted("RoomDialogApi/sendCallAction").size();
        ActivityController<AppCompatActivity> activity = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup so that views built during setup, and the dialog's themed
        // layout, can use it.
        activity.get().setTheme(R.style.AppTheme);
        activity.setup();
        AppController controller = AppController.getInstance();

        controller.openCallDialog(call("Ann", "邀请你视频通话"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Ann", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("邀请你视频通话", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_cancel).performClick();
        // Idling the main looper runs any work the cancel click posted before the test checks that
        // the controller holds no dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("a rejected call is not shown again", controller.getAgoraDialog());

        controller.openCallDialog(call("Bob", "hi"));
        assertTrue(controller.isAgoraDialogShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertFalse(controller.isAgoraDialogShowing());
        // The confirm click hides the dialog at once, but the post arrives asynchronously, so the
        // test waits for the log to grow. The new entry sits at index before and carries the
        // nickname and message given to call().
        TestBackend.await(() -> server.posted("RoomDialogApi/sendCallAction").size() > before);
        List<JsonObject> posted = server.posted("RoomDialogApi/sendCallAction");
        assertEquals(before + 1, posted.size());
        JsonObject info = posted.get(before).getAsJsonObject("callDialogInfo");
        assertEquals("hi", info.get("message").getAsString());
        assertEquals("Bob", info.getAsJsonObject("user").get("nickname").getAsString());
    }
}
