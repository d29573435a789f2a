package tR616;

/**
 * 字符串比较
 */
public class ay13_2 {

    /**
     * a 与 b 相同（ignoreCase 时不分大小写）；两个都是 null 也算相同
     */
    public static boolean PV14(String a, String b, boolean ignoreCase) {
        if (a == null || b == null) {
            return a == b;
        }
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }
}
