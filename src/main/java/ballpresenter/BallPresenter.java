/*
 * Sends the user's answer to a thrown-ball dialog, by its id and action, through the room dialog
 * API.
 */
package ballpresenter;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.AgoraDialog;

import app.api.ServiceLocator;
import dialogview.DialogView;
import image.BasePresenter;
import mvp.BaseView;

/**
 * 抢绣球：把回应发给服务器；抢到时服务器给出和抛绣球的人的通话，交给路由显示。
 * 请求返回后（网络失败除外）关闭抢绣球弹窗。
 */
public class BallPresenter extends BasePresenter {

    private final DialogView view;

    public BallPresenter(DialogView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void respond(String dialogId, String action) {
        ServiceLocator.locateRoomDialogApi().getAgoraDialogByCode(dialogId, action, new RequestDataCallback<AgoraDialog>() {
            @Override
            public void dataCallback(AgoraDialog agoraDialog) {
                // A rejected answer, such as null, returns early, so the ball dialog stays open.
                if (!checkCallbackData(agoraDialog, true)) {
                    return;
                }
                if (agoraDialog.isErrorNone()) {
                    // On success the returned AgoraDialog is handed to the router, which shows the
                    // call.
                    getRouter().showAgoraDialog(agoraDialog);
                } else {
                    view.showToast(agoraDialog.getError_reason());
                }
                // Runs after both success and a server error, so the ball dialog closes in either
                // case.
                view.onDismiss();
            }
        });
    }
}
