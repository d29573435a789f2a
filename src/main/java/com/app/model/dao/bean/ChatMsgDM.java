package com.app.model.dao.bean;

public class ChatMsgDM {

    private int receiver_id;
    /**
     * 消息类型，例如 "share"（content 是分享内容的 JSON）
     */
    private String type;
    private String content;

    public void setReceiver_id(int receiver_id) {
        this.receiver_id = receiver_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
