/*
 * Starts real-person verification. The button asks for permission through PermissionDialog, a
 * grant opens the capture page, and any denial shows a toast. When the capture page comes back
 * with RESULT_OK for REQUEST_LIVING_CAMERA, this page closes as well.
 */
package k.i.w.i.m.livingcertif;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.app.activity.BaseWidget;
import com.app.core.R;

import java.util.List;

import app.api.ServiceLocator;
import click.NormalClickListener;
import image.BasePresenter;
import permission.PermissionCallback;
import permission.PermissionDenied;
import permission.PermissionDialog;

/**
 * 真人认证开始页：取得相机权限后打开拍摄页；拍摄页提交后会打开结果页，本页随之关闭
 */
public class LivingCertifWidgetKiwi extends BaseWidget {

    /**
     * 路由打开拍摄页用的请求码
     */
    public static final int REQUEST_LIVING_CAMERA = 21;

    /**
     * Forced and ordinary denial show the same toast and keep the page open, so the user can tap
     * again.
     */
    public PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onPermissionsGranted(int requestCode) {
            ServiceLocator.locateHost().openLivingCamera();
        }

        @Override
        public void onForceDenied(int requestCode) {
            showToast(R.string.living_camera_permission_denied);
        }

        @Override
        public void onPermissionsDenied(int requestCode, List<PermissionDenied> deniedPermissions) {
            showToast(R.string.living_camera_permission_denied);
        }
    };

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.tv_start_certif) {
                // request receives only the callback, and the result arrives through its methods.
                PermissionDialog.getInstance().request(permissionCallback);
            }
        }
    };

    public LivingCertifWidgetKiwi(Context context) {
        super(context);
    }

    public LivingCertifWidgetKiwi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivingCertifWidgetKiwi(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_living_certif_kiwi);
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_start_certif, clickListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results are ignored, so backing out of the capture
        // page leaves this page open.
        if (requestCode == REQUEST_LIVING_CAMERA && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
