/*
 * Receives events from the engine; msg or data carry the details for each event code.
 */
package rtc;

/**
 * 引擎事件的回调（在引擎线程上调用）：event 为事件码，如 2 已加入频道
 */
public interface EventListener {

    void onEvent(int event, int uid, String msg);

    /**
     * 带一个标记的事件，如 34 预览已停（flag 为是否在引擎线程上停的）
     */
    void onEventFlagged(int event, int uid, Object data, boolean flag);
}
