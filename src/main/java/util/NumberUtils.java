package util;

/**
 * 数字的判断
 */
public class NumberUtils {
    public static boolean isZero(int value) {
        return value == 0;
    }

    /**
     * 没有数，或数是 0
     */
    public static boolean isEmpty(String value) {
        // Values are trimmed first, so " 0 " counts as empty but "00" does not.
        return value == null || value.trim().isEmpty() || value.trim().equals("0");
    }
}
