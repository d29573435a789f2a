/*
 * Formats a number of seconds as minutes and two-digit seconds.
 */
package helper;

import java.util.Locale;

/**
 * 时长的写法：秒数写成“分:秒”
 */
public class DurationFormat {

    public static String format(int seconds) {
        // Minutes are never carried into hours: 125 gives 2:05 and 3725 gives 62:05.
        return String.format(Locale.getDefault(), "%d:%02d", seconds / 60, seconds % 60);
    }
}
