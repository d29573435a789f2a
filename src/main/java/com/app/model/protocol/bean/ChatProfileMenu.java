/*
 * Settings row built locally; only status can change after construction, so a switch row is
 * toggled through setStatus while key, type, title and avatar stay fixed.
 */
package com.app.model.protocol.bean;

/**
 * 聊天设置的一行：item_type 0 是头像行（iv_avatar、title 为昵称），1 是开关行（status 0 为开），其余是普通行；key 是它的动作
 */
public class ChatProfileMenu {

    private final String key;
    private final int item_type;
    private final String title;
    private final String iv_avatar;
    private int status;

    /**
     * Rows that are not the avatar row may pass null for iv_avatar; nothing here checks it.
     */
    public ChatProfileMenu(String key, int item_type, String title, String iv_avatar, int status) {
        this.key = key;
        this.item_type = item_type;
        this.title = title;
        this.iv_avatar = iv_avatar;
        this.status = status;
    }

    public String getKey() {
        return key;
    }

    public int getItemType() {
        return item_type;
    }

    public String getTitle() {
        return title;
    }

    public String getIv_avatar() {
        return iv_avatar;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
