/*
 * Writes input-bar events to the debug log under the "analytics" tag.
 */
package analytics;

import com.app.util.MLog;

/**
 * 使用统计：输入栏的事件记到日志里
 */
public class AnalyticsInstance {

    /**
     * Created when the class loads; every caller shares this one instance.
     */
    private static final AnalyticsInstance analytics = new AnalyticsInstance();

    public static AnalyticsInstance getAnalytics() {
        return analytics;
    }

    public void trackInit() {
        MLog.d("analytics", "chat_input_init");
    }

    public void trackTextChanged() {
        MLog.d("analytics", "chat_input_text_changed");
    }
}
