/*
 * Singleton for app-wide busy checks and the incoming-call dialog. The busy state is always read
 * from RtcManager's call type, where 0 means idle. The dialog flow keeps three fields: the info
 * from openCallDialog, the AgoraDialog state and the Dialog on screen. openCallDialog and
 * showAgoraDialog show the dialog on the current activity, and its own dismissal or release clears
 * all three fields.
 */
package controller;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.dialog.ConfirmDialog;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.util.Util;

import app.api.ServiceLocator;
import app.router.AppRouterActivity;
import app.rtc.engine.RtcManager;
import call.CallDialogInfo;

/**
 * 全应用的状态：是否正忙（通话、直播、语音房），以及来电弹窗
 */
public class AppController {

    private static final AppController instance = new AppController();

    /**
     * 来电弹窗的状态（待显示或显示中），及其内容
     */
    private AgoraDialog agoraDialog;
    /**
     * Set only by openCallDialog; showCallDialog does nothing while this is null.
     */
    private CallDialogInfo callDialogInfo;
    private Dialog callDialog;

    public static AppController getInstance() {
        return instance;
    }

    /**
     * 正在通话、直播或语音房中时提示并返回 true
     */
    public boolean checkBusy() {
        return checkBusyForType(0);
    }

    /**
     * 同 checkBusy，但同一类型（1 通话、2 直播、3 语音房）不算忙
     */
    public boolean checkBusyForType(int type) {
        int callType = RtcManager.getInstance().getCallType();
        if (callType == 0 || callType == type) {
            return false;
        }
        // Types 2 and 3 have their own texts, and any other non-zero type such as 1 gets the call
        // text. For example, checkBusyForType(2) returns false during a live stream, but during a
        // call it shows the call text and returns true.
        String tip = callType == 2 ? "正在直播中，请稍后再试" : callType == 3 ? "正在语音房中，请稍后再试" : "正在通话中，请稍后再试";
        Toast.makeText(RuntimeData.getInstance().getContext(), tip, Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * 正在通话、直播或语音房中（不提示）
     */
    public boolean isBlocked() {
        return RtcManager.getInstance().getCallType() != 0;
    }

    /**
     * 房间页面登记的礼物动画容器；没有页面登记，总为 null（动画放在当前页面的根视图上）
     */
    public ViewGroup getGiftContainer() {
        return null;
    }

    public void openCallDialog(CallDialogInfo info) {
        callDialogInfo = info;
        // Always shows at once with a fresh AgoraDialog; the info is stored first because
        // showCallDialog reads it.
        showDialog(new AgoraDialog(), true);
    }

    public AgoraDialog getAgoraDialog() {
        return agoraDialog;
    }

    public boolean isAgoraDialogShowing() {
        return callDialog != null && callDialog.isShowing();
    }

    public void showAgoraDialog(AgoraDialog dialog) {
        showDialog(dialog, true);
    }

    /**
     * 记下弹窗状态；isShowNow 为 false 时等以后再显示（见 showAgoraDialog）
     */
    public void showDialog(AgoraDialog dialog, boolean isShowNow) {
        agoraDialog = dialog;
        if (isShowNow) {
            showCallDialog();
        }
    }

    /**
     * 在当前页面上弹出来电：来电人的昵称和消息，接听把来电发给服务器，两个按钮都关掉弹窗
     */
    private void showCallDialog() {
        final CallDialogInfo info = callDialogInfo;
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        // When this returns early the stored state stays, so a later showAgoraDialog can try again
        // on another activity.
        if (info == null || !Util.isActivityUseable(activity)) {
            return;
        }
        // Closes any dialog already showing, so only one incoming-call dialog is on screen.
        dismissCallDialog();
        ConfirmDialog dialog = new ConfirmDialog(activity, info.getUser() == null ? "" : info.getUser().getNickname(), info.getMessage());
        dialog.setConfirmText("接听");
        dialog.setCancelText("拒绝");
        dialog.setListener(d -> ServiceLocator.locateRoomDialogApi().sendCallAction(info, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol result) {
                if (result != null && !result.isErrorNone()) {
                    Toast.makeText(RuntimeData.getInstance().getContext(), result.getError_reason(), Toast.LENGTH_SHORT).show();
                }
            }
        }));
        dialog.setOnDismissListener(d -> {
            // Only the dialog still on record clears the state; a late dismiss from a replaced
            // dialog does nothing.
            if (callDialog == d) {
                callDialog = null;
                agoraDialog = null;
                callDialogInfo = null;
            }
        });
        callDialog = dialog;
        dialog.show();
    }

    private void dismissCallDialog() {
        Dialog old = callDialog;
        // Cleared before dismiss so the dismiss listener's identity check fails and the stored
        // fields are left as they are.
        callDialog = null;
        if (old != null) {
            old.dismiss();
        }
    }

    /**
     * 退出登录时：关掉并忘掉来电弹窗
     */
    public void release() {
        dismissCallDialog();
        // Reset here directly because dismissCallDialog keeps the listener from doing it.
        agoraDialog = null;
        callDialogInfo = null;
    }

    // Live room: the anchor's live screen while it is open

    private Object liveWidget;

    public void setWidget(Object widget) {
        liveWidget = widget;
    }

    /**
     * 正在直播（频道里的通话类型为 2）
     */
    public boolean isLiving() {
        return RtcManager.getInstance().getCallType() == 2;
    }

    /**
     * 播放一段声音前的检查：正在通话、直播或语音房中时不播放；点击播放时提示 reasonResId（0 不提示）
     *
     * @return true 表示不能播放
     */
    public boolean tryPlayAudio(boolean isClick, int reasonResId) {
        // Uses isBlocked, so any active call type blocks playback and there is no same-type
        // exception.
        if (!isBlocked()) {
            return false;
        }
        if (isClick && reasonResId != 0) {
            Toast.makeText(RuntimeData.getInstance().getContext(), reasonResId, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    public AppRouterActivity getRouter() {
        // Read fresh on each call from the app config in RuntimeData.
        return RuntimeData.getInstance().getAppConfig().appFunctionRouter;
    }

    /**
     * 放进全应用的临时数据（打开的页面从路由的 getTempData 取）
     */
    public void putTempData(String key, Object value) {
        RuntimeData.getInstance().getTempData().put(key, value);
    }
}
