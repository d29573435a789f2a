/*
 * Write-only holder: three setters and no getters, so nothing in this class reads model, action or
 * chat_ids back.
 */
package com.app.model.protocol.bean;

/**
 * 通过长连接告诉服务器消息已收到：{"model":"chat","action":"received","chat_ids":"id1,id2"}
 */
public class ReportMsgModel {

    private String model;
    private String action;
    /**
     * One string carries every id, joined with commas.
     */
    private String chat_ids;

    public void setModel(String model) {
        this.model = model;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setChat_ids(String chat_ids) {
        this.chat_ids = chat_ids;
    }
}
