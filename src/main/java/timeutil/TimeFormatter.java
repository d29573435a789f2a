package timeutil;

import java.util.Locale;

/**
 * 倒计时文字：秒数显示为 “分:秒”，如 90 为 01:30
 */
public class TimeFormatter {
    /**
     * Minutes are not wrapped into hours, so 3600 gives "60:00".
     */
    public static String format(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
