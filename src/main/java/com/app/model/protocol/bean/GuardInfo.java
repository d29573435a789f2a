/*
 * Describes one guard relationship: the user on the other side, plus the card fields a profile
 * page shows, such as avatar, tag, animation, frame and click URL. MY_GUARD (1) and GUARD_ME (2)
 * name the two directions, but no field in the object stores either one. anonymous_status is a raw
 * int that this class does not interpret.
 */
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

    /* 用户资料页的守护卡片：守护者头像、标签、匿名、动画和头像框，点击打开的页面 */
    private String click_url;
    private String avatar_url;
    private String describe_tag_url;
    private int anonymous_status;
    private String svga_url;
    private String frame_url;

    public String getClick_url() {
        return click_url;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getDescribe_tag_url() {
        return describe_tag_url;
    }

    public int getAnonymous_status() {
        return anonymous_status;
    }

    public String getSvga_url() {
        return svga_url;
    }

    public String getFrame_url() {
        return frame_url;
    }
}
