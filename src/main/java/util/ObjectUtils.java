/*
 * Wraps a plain null comparison in a static helper.
 */
package util;

/**
 * 对象的判断
 */
public class ObjectUtils {
    public static boolean isNull(Object object) {
        return object == null;
    }
}
