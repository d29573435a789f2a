/*
 * Asks for the camera and the microphone together and reports the outcome through a
 * PermissionCallback. request checks both against the app context. If none is missing it answers
 * at once; if there is no current activity it reports a denial; otherwise it stores the callback
 * and asks the system from that activity. The activity must later pass the system's answer to
 * onRequestPermissionsResult, which takes the stored callback and reports granted, force-denied or
 * denied.
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.model.RuntimeData;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请音视频权限（相机、麦克风）：都已授予时直接回调，否则在当前页面申请，
 * 页面把结果交回 onRequestPermissionsResult。
 */
public class PermissionDialog {

    private static final PermissionDialog instance = new PermissionDialog();

    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * Only one callback waits at a time; a second request made before the answer arrives replaces
     * the first, which then never hears back.
     */
    private PermissionCallback pending;

    public static PermissionDialog getInstance() {
        return instance;
    }

    public void requestPermissions(PermissionCallback callback) {
        // Both one-argument entry points use request code 0.
        request(0, callback);
    }

    public void request(PermissionCallback callback) {
        request(0, callback);
    }

    public void request(int requestCode, PermissionCallback callback) {
        Activity activity = RuntimeData.getInstance().getCurrentActivity();
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(RuntimeData.getInstance().getContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                // Only missing permissions are collected, so the system is never asked for one
                // that is already granted.
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionsGranted(requestCode);
        } else if (activity == null) {
            // Without an activity the system can't be asked, so the missing permissions are
            // reported as denied straight away.
            callback.onPermissionsDenied(requestCode, denied(missing));
        } else {
            pending = callback;
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = pending;
        // The field is cleared before the callback is used, so a repeated or unexpected result is
        // ignored.
        pending = null;
        if (callback == null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        boolean never = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                missing.add(permissions[i]);
                // A denied permission for which no rationale should be shown counts as
                // never-ask-again, and one such permission is enough. For example, camera denied
                // with a rationale and microphone denied without one gives onForceDenied, not
                // onPermissionsDenied.
                never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionsGranted(requestCode);
        } else if (never) {
            callback.onForceDenied(requestCode);
        } else {
            callback.onPermissionsDenied(requestCode, denied(missing));
        }
    }

    private static List<PermissionDenied> denied(List<String> permissions) {
        List<PermissionDenied> list = new ArrayList<>();
        for (String permission : permissions) {
            list.add(new PermissionDenied(permission));
        }
        return list;
    }

    /**
     * 提示去打开相机、麦克风权限；tip 为空时用默认的话
     */
    public void showPermissionTip(String tip, boolean longToast) {
        // A null tip falls back to the built-in message.
        android.widget.Toast.makeText(RuntimeData.getInstance().getContext(),
                tip != null ? tip : "请在系统设置里打开相机和麦克风权限",
                longToast ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT).show();
    }
}
