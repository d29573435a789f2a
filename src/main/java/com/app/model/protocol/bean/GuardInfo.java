package com.app.model.protocol.bean;

/**
 * 一条守护关系
 */
public class GuardInfo {

    /**
     * 我守护的人
     */
    public static final int MY_GUARD = 1;
    /**
     * 守护我的人
     */
    public static final int GUARD_ME = 2;

    private User user;

    public User getUser() {
        return user;
    }
}
