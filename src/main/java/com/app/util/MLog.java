/*
 * Static logger over android.util.Log. The public debug flag gates d, and String.valueOf turns a
 * null message into the text null.
 */
package com.app.util;

import android.util.Log;

/**
 * 日志：i/e/r 总是输出，d 只在 debug 时输出
 */
public class MLog {

    public static boolean debug = false;

    private static final String TAG = "app";

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    /**
     * 音视频过程的记录
     */
    public static void r(String msg) {
        // Logs at info level under the tag rtc, while the two-argument r logs at warn level.
        i("rtc", msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    /**
     * 需要留意的运行情况，总是输出
     */
    public static void r(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
