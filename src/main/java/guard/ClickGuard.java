/*
 * Debounces taps with one timestamp shared by the whole process. A call counts as fast when it
 * comes less than 500 ms after the previous call, and every call, fast or not, moves the timestamp
 * forward. Example: calls at 0, 300 and 900 ms return false, true and false, because the first
 * compares against the starting value of 0.
 */
package guard;

/**
 * 防连点：距上次不到 500 毫秒的操作算连点
 */
public class ClickGuard {
    private static long lastTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastTime < 500;
        lastTime = now;
        return fast;
    }

    /**
     * 与 isFastClick 相同
     */
    public static boolean isTooFrequent() {
        // Shares the same timestamp, so calling either method affects the result of the other.
        return isFastClick();
    }
}
