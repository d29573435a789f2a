/*
 * Holds the single current engine and the call type, and forwards room actions to the engine.
 * Every forwarding method first checks for a null engine, so after reset() or before joinRoom()
 * the calls do nothing. The expected order is joinRoom, then joinChannel, and later leaveChannel
 * or release.
 */
package rtc;

/**
 * 音视频引擎的管理：一个引擎，一个频道，以及当前的通话类型（0 无、1 通话、2 直播、3 语音房）
 */
public abstract class BaseManager {

    public BaseRtcEngine engine;
    /**
     * This field is volatile so that a change made on one thread is seen by callers on other
     * threads.
     */
    public volatile int callType;
    /**
     * 通话页面是否已缩成小窗
     */
    public boolean minimized;

    public abstract BaseRtcEngine createEngine(String appId, int profile, int clientRole, EventListener listener);

    /**
     * 进房间：建好引擎（已有则沿用），默认主播角色
     */
    public void joinRoom(String appId, int profile, EventListener listener) {
        engine = createEngine(appId, profile, 1, listener);
        // ensureEngine returns at once if the RtcEngine already exists. If creation fails,
        // rtcEngine stays null and joinChannel will quietly do nothing.
        engine.ensureEngine();
    }

    public void joinChannel(VideoProfile videoProfile) {
        if (engine != null) {
            engine.setVideoProfile(videoProfile);
        }
    }

    /**
     * 离开频道，通话类型回到 0
     */
    public void leaveChannel() {
        if (engine != null) {
            engine.stop();
        }
        callType = 0;
    }

    public boolean isInChannel() {
        // The engine sets channel only when the join succeeds, so this stays false while a join is
        // still in progress.
        return engine != null && engine.channel != null;
    }

    /**
     * 同 isInChannel
     */
    public boolean isJoined() {
        return isInChannel();
    }

    /**
     * 频道里的角色：1 说话（上麦）、2 只听
     */
    public void setClientRole(int role) {
        if (engine != null) {
            engine.setRole(role);
        }
    }

    /**
     * 自己的声音关掉或打开
     */
    public void muteLocalAudio(boolean mute) {
        if (engine != null) {
            engine.muteLocalAudio(mute);
        }
    }

    /**
     * 房间静音：不播放别人的声音
     */
    public void mutePlayback(boolean mute) {
        if (engine != null) {
            engine.mutePlayback(mute);
        }
    }

    /**
     * 每隔 intervalMs 报告一次说话音量（事件 40，见 BaseRtcEngine）；0 为不报告
     */
    public void reportSpeakers(int intervalMs) {
        if (engine != null) {
            engine.reportSpeakers(intervalMs);
        }
    }

    /**
     * 频道加入后由房间页面设上通话类型
     */
    public void setChannelState(int type) {
        callType = type;
    }

    public int getCallType() {
        return callType;
    }

    public boolean isLiveHost() {
        // All three parts must hold: a live call, an engine, and the host role. For example,
        // callType 2 with clientRole 2 gives false.
        return callType == 2 && engine != null && engine.clientRole == 1;
    }

    /**
     * 以观众身份在频道里
     */
    public boolean isWatching() {
        return isInChannel() && engine.clientRole == 2;
    }

    public boolean isInCall() {
        return callType == 1;
    }

    public boolean isMinimized() {
        return minimized;
    }

    /**
     * 释放引擎，下次进房间时重建
     */
    public void release() {
        if (engine != null) {
            // This runs before reset() because reset() drops the engine reference.
            engine.release();
        }
        reset();
    }

    /**
     * 丢掉引擎：已交给引擎线程的操作做完后，线程结束
     */
    public void reset() {
        if (engine != null) {
            // quitSafely lets messages already queued on the engine thread run before the thread
            // stops. Later posts to that thread are dropped.
            engine.getLooper().quitSafely();
        }
        engine = null;
        callType = 0;
        minimized = false;
    }
}
