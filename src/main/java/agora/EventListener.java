/*
 * Turns rtc.EventListener callbacks into agoraStatus calls: plain events to the three-argument
 * form, and flagged events to the four-argument form with their data packed into an
 * AgoraStatusInfo.
 */
package agora;

/**
 * 直播页面收引擎事件的形式：事件码、uid、说明（见 rtc.EventListener），带标记的事件另有附加数据
 */
public interface EventListener extends rtc.EventListener {

    void agoraStatus(int state, int uid, String msg);

    void agoraStatus(int state, int uid, String msg, AgoraStatusInfo info);

    @Override
    default void onEvent(int event, int uid, String msg) {
        agoraStatus(event, uid, msg);
    }

    @Override
    default void onEventFlagged(int event, int uid, Object data, boolean flag) {
        // The message is "" when data is null; otherwise it is String.valueOf(data). The raw data
        // and flag are passed in the info.
        agoraStatus(event, uid, data == null ? "" : String.valueOf(data), new AgoraStatusInfo(data, flag));
    }
}
