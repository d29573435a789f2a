/*
 * Wraps the RTC engine for the host's camera preview and beauty controls, and tracks whether a
 * preview is running.
 */
package livewidget;

import android.view.SurfaceView;

import com.app.model.RuntimeData;
import com.faceunity.ui.BeautyControlView;

import app.rtc.engine.RtcManager;
import io.agora.rtc.mediaio.AgoraSurfaceView;

/**
 * 主播的美颜推流：本地画面走引擎，美颜面板的级别交给引擎的美颜（美白、磨皮随级别，红润减半）
 */
public class LiveBroadcast {

    private boolean previewing;

    public SurfaceView createLocalSurfaceview() {
        // Built with the app context from RuntimeData, not with an activity.
        return new AgoraSurfaceView(RuntimeData.getInstance().getContext());
    }

    public void setOnFUControlListener(BeautyControlView beautyView) {
        // Example: level 4 sets whitening 4, smoothing 4 and redness 2.
        beautyView.setOnLevelListener(level -> RtcManager.getInstance().setBeautyEffect(level, level, level / 2));
    }

    public void setFaceunityPreview(AgoraSurfaceView view, int uid, boolean muted, Object source, int key, int mode) {
        RtcManager.getInstance().setLocalView(view, uid, muted);
        // Stays true until stop; faceunityCameraIsReadyRelease reports its inverse.
        previewing = true;
    }

    /**
     * 摄像头被别的应用占用后重新打开（切到另一个再切回来）
     */
    public void cameraReTryPermissions(boolean retry) {
        // False does nothing; true switches cameras twice and ends on the camera that was in use
        // before.
        if (retry) {
            RtcManager.getInstance().switchCamera();
            RtcManager.getInstance().switchCamera();
        }
    }

    public boolean faceunityCameraIsReadyRelease() {
        return !previewing;
    }

    public void stop() {
        RtcManager.getInstance().stopPreview();
        previewing = false;
    }
}
