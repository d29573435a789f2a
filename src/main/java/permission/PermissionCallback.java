/*
 * Reports the outcome of a permission request. Every method receives the request code the caller
 * used, and a denial arrives either as force-denied or with the list of denied items.
 */
package permission;

import java.util.List;

/**
 * 权限申请结果
 */
public interface PermissionCallback {

    void onPermissionsGranted(int requestCode);

    /**
     * 用户选择了不再询问
     */
    void onForceDenied(int requestCode);

    void onPermissionsDenied(int requestCode, List<PermissionDenied> deniedPermissions);
}
