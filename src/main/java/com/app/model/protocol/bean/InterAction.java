/*
 * Carries one interaction message: title, content, description, a sid, avatar, dialog id,
 * countdown and optional level upgrade info. Its type string drives three checks, each an exact
 * match that is false when type is null.
 */
package com.app.model.protocol.bean;

/**
 * 互动消息（升级、抢绣球、下线、免打扰、红包雨等）
 */
public class InterAction {

    private String id;
    private String title;
    private String content;
    private String describe;
    private String sid;
    private LevelUpgradeInfo upgrade_info;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDescribe() {
        return describe;
    }

    public String getSid() {
        return sid;
    }

    public LevelUpgradeInfo getUpgrade_info() {
        return upgrade_info;
    }

    private String avatar_url;
    private String dialog_id;
    /**
     * Countdown length in seconds; it reads 0 if never set, because int fields start at 0.
     */
    private int duration;

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getDialog_id() {
        return dialog_id;
    }

    /**
     * 倒计时秒数
     */
    public int getDuration() {
        return duration;
    }

    /**
     * 互动的类型：throw_ball 有人抛出绣球（可以抢），close_throw_ball 抛绣球已结束，
     * close_newbie_task_guide 新手任务已完成
     */
    private String type;

    /**
     * Only throw_ball means the ball can still be grabbed, and close_throw_ball marks the end; a
     * type holds one string, so at most one of these checks is true.
     */
    public boolean isThrowBall() {
        return "throw_ball".equals(type);
    }

    public boolean isCloseThrowBall() {
        return "close_throw_ball".equals(type);
    }

    public boolean isCloseNewbieTaskGuide() {
        return "close_newbie_task_guide".equals(type);
    }
}
