package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * 家族
 */
public class Family extends BaseProtocol {

    private int id;
    private String name;
    private int status;
    private VoiceRoom voice_room;
    private String redPacketId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public VoiceRoom getVoice_room() {
        return voice_room;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }
}
