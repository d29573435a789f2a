/*
 * Reads and drives the shared RtcManager for the voice room; the singleton itself keeps no state.
 */
package voiceroom;

import app.rtc.engine.RtcManager;

/**
 * 语音房的会话：在语音房（通话类型 3）的频道里即为在房间中
 */
public class VoiceRoomManager {

    private static final VoiceRoomManager instance = new VoiceRoomManager();

    public static VoiceRoomManager getInstance() {
        return instance;
    }

    public boolean isInRoom() {
        return RtcManager.getInstance().getCallType() == 3 && RtcManager.getInstance().isInChannel();
    }

    /**
     * 离开语音房的频道
     */
    public void leaveRoom() {
        // The guard leaves a channel of any other call type untouched.
        if (isInRoom()) {
            RtcManager.getInstance().leaveChannel();
        }
    }

    /**
     * 清掉已不在频道里的语音房状态
     */
    public void resetRoom() {
        // Sets the channel state to 0 without checking the call type.
        RtcManager.getInstance().setChannelState(0);
    }

    /**
     * 退出登录时：离开语音房
     */
    public void release() {
        leaveRoom();
    }

    /**
     * 退出登录时：释放音视频引擎
     */
    public void destroy() {
        // Releases the whole engine, not only the voice room channel.
        RtcManager.getInstance().release();
    }
}
