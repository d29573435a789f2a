/*
 * Turns millisecond timestamps into yyyyMMdd day strings and compares them to tell whether two
 * moments fall on different calendar days.
 */
package datetime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * 今天的日期，如 20240501
     */
    public static String today() {
        return day(System.currentTimeMillis());
    }

    /**
     * now 与 last 不在同一天（毫秒时间）
     */
    public static boolean isNewDay(long now, long last) {
        // The formatted day strings are compared, so 23:59 and 00:01 of the next day count as a
        // new day, while two times hours apart on the same day do not.
        return !day(now).equals(day(last));
    }

    private static String day(long time) {
        // A new formatter is made on every call, so no SimpleDateFormat instance is shared between
        // threads. It formats in the device's default time zone.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(time));
    }
}
