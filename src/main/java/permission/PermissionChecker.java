/*
 * Answers whether one permission is currently granted, checking it against the application context
 * from RuntimeData; the checker is shared as a single instance.
 */
package permission;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.app.model.RuntimeData;

/**
 * 查询权限是否已授予
 */
public class PermissionChecker {

    private static final PermissionChecker instance = new PermissionChecker();

    public static PermissionChecker getInstance() {
        return instance;
    }

    public boolean isGranted(String permission) {
        // Any result other than PERMISSION_GRANTED yields false.
        return ContextCompat.checkSelfPermission(RuntimeData.getInstance().getContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
