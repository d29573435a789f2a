/*
 * A null option is treated the same as a locked one.
 */
package util;

import com.app.model.protocol.bean.WishChild;

/**
 * 心愿选项的判断
 */
public class ChildUtils {

    /**
     * 没有这一档，或这一档锁着（不能选）
     */
    public static boolean isLocked(WishChild child) {
        return child == null || child.isLocked();
    }
}
