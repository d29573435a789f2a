package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * 红包：kind 是 system、user 或 send，from 是红包所在的场景（family、group、live、chat、voice_room）
 */
public class RedPacket extends BaseProtocol {

    private String id;
    private String kind;
    private String from;
    private String content;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public boolean isSystemRedPacket() {
        return "system".equals(kind);
    }

    public boolean isUserRedPacket() {
        return "user".equals(kind);
    }

    public boolean isSendRedPacket() {
        return "send".equals(kind);
    }

    public boolean isFromFamily() {
        return "family".equals(from);
    }

    public boolean isFromGroup() {
        return "group".equals(from);
    }

    public boolean isFromLive() {
        return "live".equals(from);
    }

    public boolean isFromChat() {
        return "chat".equals(from);
    }

    public boolean isFromVoiceRoom() {
        return "voice_room".equals(from);
    }

    @Override
    public String toString() {
        return "RedPacket{id=" + id + ", kind=" + kind + ", from=" + from + "}";
    }

    /**
     * 发红包的人；amount 是拆开后得到的钻石数
     */
    private User sender;
    private int amount;

    public User getSender() {
        return sender;
    }

    public int getAmount() {
        return amount;
    }
}
