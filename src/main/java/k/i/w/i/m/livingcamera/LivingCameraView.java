/*
 * Callback from the camera presenter to the capture screen after a successful submit.
 */
package k.i.w.i.m.livingcamera;

import com.app.model.protocol.bean.RealPersonAuth;

import mvp.BaseView;

public interface LivingCameraView extends BaseView {

    /**
     * 照片已提交，auth 是认证结果
     */
    void onAuthSubmitted(RealPersonAuth auth);
}
