/*
 * Formats a number of seconds as zero-padded hours, minutes and seconds joined by colons.
 */
package controller;

import java.util.Locale;

/**
 * 开播时长：时:分:秒
 */
public class TimeUtil {
    public static String formatDuration(int seconds) {
        // For example, 3725 gives 3725/3600 = 1, 3725/60 % 60 = 2 and 3725 % 60 = 5, so
        // "01:02:05". Hours are not wrapped, so 90000 gives "25:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
