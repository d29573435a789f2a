/*
 * One group-chat ability found by its key, with an availability flag and the Recharge route to use
 * when the ability is unavailable.
 */
package com.app.model.protocol.bean;

/**
 * 群聊里的一项能力（如 mention）：不可用时 recharge 是去充值开通的方式
 */
public class GroupAbilitie {

    private String key;
    private boolean is_available;
    private Recharge recharge;

    public String getKey() {
        return key;
    }

    public boolean isIs_available() {
        return is_available;
    }

    public Recharge getRecharge() {
        return recharge;
    }
}
