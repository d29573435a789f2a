/*
 * Instance logger whose debug flag is fixed at construction; the flag gates logD, while logI
 * always writes to the info log.
 */
package com.app.util;

import android.util.Log;

/**
 * 应用日志：info 总是输出，debug 只在调试模式输出
 */
public class IMLog {

    private final boolean debug;

    public IMLog(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public void logI(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void logD(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }
}
