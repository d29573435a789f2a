/*
 * Eager singleton with no state of its own; isCalling asks RtcManager on every call and is true
 * only when its call type equals 1.
 */
package call;

import app.rtc.engine.RtcManager;

/**
 * 是否在通话中（RTC 当前是通话，见 RtcManager 的类型 1）
 */
public class CallStateManager {

    private static final CallStateManager instance = new CallStateManager();

    public static CallStateManager getInstance() {
        return instance;
    }

    public boolean isCalling() {
        return RtcManager.getInstance().getCallType() == 1;
    }
}
