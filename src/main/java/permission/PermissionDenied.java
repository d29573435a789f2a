/*
 * Names one permission that was not granted, keeping the string as given.
 */
package permission;

/**
 * 被拒绝的一项权限
 */
public class PermissionDenied {

    public final String permission;

    public PermissionDenied(String permission) {
        this.permission = permission;
    }
}
