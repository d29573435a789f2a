/*
 * A recorded voice quick reply: id, remark, audio URL and duration, all read only.
 */
package com.app.model.protocol.bean;

/**
 * 语音快捷回复：录好的一段语音（audio_url，duration 毫秒）和它的备注
 */
public class QuickReply {

    private int id;
    private String remark;
    private String audio_url;
    /**
     * A long count of milliseconds, for example 15000 for a 15-second clip.
     */
    private long duration;

    public int getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public long getDuration() {
        return duration;
    }
}
