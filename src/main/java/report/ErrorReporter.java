/*
 * Logs a failure under the biz tag as the event, a colon, and the error's toString.
 */
package report;

import com.app.util.MLog;

/**
 * 出错记录：业务、事件和异常写进日志
 */
public class ErrorReporter {

    public static void report(String biz, String event, Throwable error) {
        MLog.e(biz, event + ": " + error);
    }
}
