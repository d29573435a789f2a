/*
 * Static logging entry points for the payment module, taking a tag with a message or a throwable;
 * no call has any observable effect.
 */
package app.pay;

/**
 * 支付模块日志输出，各方法当前均为空实现。
 */
public class PayLog {

    public static void logDebug(String tag, String msg) {
    }

    public static void logError(String tag, Throwable error) {
    }

    public static void logInfo(String tag, String msg) {
    }

    public static void logException(Throwable error) {
    }

    public static void logWarning(String tag, String msg) {
    }
}
