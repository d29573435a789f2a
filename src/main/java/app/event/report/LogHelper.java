/*
 * Routes info and debug logs to the IMLog given to setLogger, or, while none is set, to
 * android.util.Log only when debugEnabled, which starts as true.
 */
package app.event.report;

import android.util.Log;

import com.app.util.IMLog;

public class LogHelper {

    public static IMLog imLogger = null;

    public static boolean debugEnabled = true;

    public static void setLogger(IMLog logger) {
        imLogger = logger;
        // logger must not be null, because isDebug() is called on it.
        debugEnabled = logger.isDebug();
    }

    public static void logInfo(String tag, String msg) {
        if(imLogger != null) {
            imLogger.logI(tag, msg);
        } else if(debugEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if(imLogger != null) {
            imLogger.logD(tag, msg);
        } else if(debugEnabled) {
            Log.d(tag, msg);
        }
    }
}
