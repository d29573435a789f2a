package util;

/**
 * 数字的判断
 */
public class NumberUtils {
    public static boolean isZero(int value) {
        return value == 0;
    }
}
