/*
 * Sends the captured verification photo to the server and hands a successful RealPersonAuth back
 * to LivingCameraView; server errors become toasts.
 */
package k.i.w.i.m.livingcamera;

import android.util.Base64;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.RealPersonAuth;

import app.api.ServiceLocator;
import image.BasePresenter;
import mvp.BaseView;

public class LivingCameraPresenter extends BasePresenter {

    private final LivingCameraView view;

    public LivingCameraPresenter(LivingCameraView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * 提交真人认证照片。没有接入人脸核验服务，sign、token、openid 为空，照片（JPEG 的 Base64）作为 file_id 交给后台审核。
     */
    public void submit(byte[] photo) {
        view.showProgress();
        // NO_WRAP keeps the Base64 on one line; a null photo sends an empty file_id.
        String fileId = photo == null ? "" : Base64.encodeToString(photo, Base64.NO_WRAP);
        ServiceLocator.locateApi().submitRealPersonAuth("", "", "", fileId, new RequestDataCallback<RealPersonAuth>() {
            @Override
            public void dataCallback(RealPersonAuth auth) {
                // Progress ends before any checks, so it hides on every outcome.
                view.requestDataFinish();
                if (!checkCallbackData(auth, true)) {
                    return;
                }
                if (auth.isErrorNone()) {
                    view.onAuthSubmitted(auth);
                } else {
                    view.showToast(auth.getError_reason());
                }
            }
        });
    }
}
