/*
 * Countdown state of a chat red packet: start and end times in seconds, the tips shown during and
 * after, the button text, and whether a voice reply is required.
 */
package com.app.model.protocol.bean;

/**
 * 聊天里红包的倒计时进度：begin_at、end_at 为秒；audio_reply 为 1 时要用语音回复
 */
public class RedPacketProgress {

    private long begin_at;
    /**
     * Both ends are in seconds, so the length is end_at minus begin_at; for example, 1000 to 1060
     * is 60 seconds. This class does not compare the two values.
     */
    private long end_at;
    private String tip;
    private String end_tip;
    private String button_content;
    private int audio_reply;

    public long getBegin_at() {
        return begin_at;
    }

    public long getEnd_at() {
        return end_at;
    }

    public String getTip() {
        return tip;
    }

    public String getEnd_tip() {
        return end_tip;
    }

    public String getButton_content() {
        return button_content;
    }

    public boolean isAudioReply() {
        // Only exactly 1 gives true; 0, 2 or any other value gives false.
        return audio_reply == 1;
    }
}
