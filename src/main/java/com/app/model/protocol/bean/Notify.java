/*
 * A new-message notification: sender id, whether it shows in the chat list, title, content and
 * avatar. style has no getter and is checked only against normal_one and normal_two, so any other
 * value, or null, matches neither.
 */
package com.app.model.protocol.bean;

/**
 * 新消息通知
 */
public class Notify {

    private int sender_id;
    private boolean chat_list_show;
    private String style;
    private String title;
    private String content;
    private String avatar_url;

    public int getSender_id() {
        return sender_id;
    }

    public boolean isChat_list_show() {
        return chat_list_show;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public boolean isNormalStyleOne() {
        return "normal_one".equals(style);
    }

    public boolean isNormalStyleTwo() {
        return "normal_two".equals(style);
    }
}
