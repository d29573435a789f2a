/*
 * One chat line in a room.
 */
package com.app.model.protocol.bean;

/**
 * 直播间的一条聊天：sender 发送者，content 内容；type "system" 为系统公告（没有发送者）
 */
public class RoomChat {
    private User sender;
    private String content;
    private String room_id;
    private String type;

    public User getSender() {
        return sender;
    }

    public String getContent() {
        return content;
    }

    public String getRoom_id() {
        return room_id;
    }

    public boolean isSystem() {
        return "system".equals(type);
    }

    /**
     * 变成一条系统公告
     */
    public void generateSystemMessage(String content) {
        this.type = "system";
        this.content = content;
        // Clearing sender keeps room_id but makes getSender return null, so readers should test
        // isSystem before using the sender.
        this.sender = null;
    }
}
