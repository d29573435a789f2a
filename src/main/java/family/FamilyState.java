/*
 * Static field shared across the whole process; readers see whatever value was last written.
 */
package family;

/**
 * 当前所在家族（进入家族聊天时记下，0 表示没有）
 */
public class FamilyState {
    public static int currentFamilyId;
}
