/*
 * Runs the capture step of real-person verification. The preview surface's callbacks open the
 * front camera when the surface appears and release it when it goes. takePhoto captures a JPEG and
 * passes its bytes to the presenter, and onAuthSubmitted opens the result page, sets RESULT_OK and
 * closes. The camera field is shared by these callbacks and is null whenever no camera is held.
 */
package k.i.w.i.m.livingcamera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.app.activity.BaseWidget;
import com.app.core.R;
import com.app.model.protocol.bean.RealPersonAuth;

import app.api.ServiceLocator;
import click.NormalClickListener;
import image.BasePresenter;

/**
 * 真人认证拍摄：前置相机预览，拍照后提交，提交成功打开结果页
 */
public class LivingCameraWidgetKiwi extends BaseWidget implements LivingCameraView, SurfaceHolder.Callback {

    public LivingCameraPresenter presenter;
    /**
     * Null until the surface is created and again after release; takePhoto checks it before
     * capturing.
     */
    public Camera camera;

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.tv_cancel) {
                finish();
            } else if (v.getId() == R.id.tv_take_photo) {
                takePhoto();
            }
        }
    };

    public LivingCameraWidgetKiwi(Context context) {
        super(context);
    }

    public LivingCameraWidgetKiwi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivingCameraWidgetKiwi(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new LivingCameraPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_living_camera_kiwi);
        SurfaceView preview = findViewById(R.id.sv_camera_preview);
        // Opening the camera waits for the surface, because setPreviewDisplay needs a created
        // holder.
        preview.getHolder().addCallback(this);
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_cancel, clickListener);
        setViewOnClick(R.id.tv_take_photo, clickListener);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open(frontCameraId());
            // Turns the preview by 90 degrees for portrait display.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            // Any failure while opening or starting the preview releases what was opened, shows a
            // toast and closes the page.
            releaseCamera();
            showToast(R.string.camera_open_failed);
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also released here in case the surface callback did not run; releaseCamera does nothing
        // once the field is null.
        releaseCamera();
    }

    private static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Returns the first front-facing index. With a back camera at 0 and a front one at 1 it
        // returns 1, and with no front camera it falls back to 0.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }

    public void takePhoto() {
        if (camera == null) {
            return;
        }
        // Only the JPEG callback is given; the shutter and raw callbacks are null.
        camera.takePicture(null, null, (data, c) -> {
            // 拍照后预览会停下，提交失败时可以重拍
            c.startPreview();
            presenter.submit(data);
        });
    }

    public void releaseCamera() {
        if (camera != null) {
            // Preview is stopped before release, and the field is cleared so repeated calls are
            // harmless.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onAuthSubmitted(RealPersonAuth auth) {
        ServiceLocator.locateHost().openRealPersonAuth(auth);
        // RESULT_OK tells the start page that the photo was submitted, so that page closes too.
        getActivity().setResult(Activity.RESULT_OK);
        finish();
    }
}
