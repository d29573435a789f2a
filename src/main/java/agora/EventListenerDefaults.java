/*
 * Shared fallback for the four-argument agoraStatus that drops the extra info and calls the
 * three-argument form.
 */
package agora;

/**
 * EventListener 的默认做法：带附加数据的事件按普通事件处理
 */
public final class EventListenerDefaults {
    public static void agoraStatus(EventListener listener, int state, int uid, String msg, AgoraStatusInfo info) {
        listener.agoraStatus(state, uid, msg);
    }
}
