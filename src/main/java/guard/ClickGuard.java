package guard;

/**
 * 防连点：距上次放行不到 800 毫秒的点击算太快
 */
public class ClickGuard {

    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 800) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * 与 isFastClick 相同
     */
    public static boolean isTooFrequent() {
        return isFastClick();
    }
}
