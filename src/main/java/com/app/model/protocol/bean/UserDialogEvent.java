/*
 * Immutable event with two id strings and a family code; getUserId parses userIdA and throws
 * NumberFormatException when it is null or not a number.
 */
package com.app.model.protocol.bean;

/**
 * 请求显示用户卡片的事件
 */
public class UserDialogEvent {

    public final String userIdA;
    public final String userIdB;
    public final int family;

    public UserDialogEvent(String userIdA, String userIdB, int family) {
        this.userIdA = userIdA;
        this.userIdB = userIdB;
        this.family = family;
    }

    /**
     * family 为 2 时是群聊里的用户卡片
     */
    public boolean isGroup() {
        return family == 2;
    }

    public int getUserId() {
        return Integer.parseInt(userIdA);
    }
}
