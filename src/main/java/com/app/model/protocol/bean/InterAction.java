package com.app.model.protocol.bean;

/**
 * 互动消息（升级、抢绣球、下线、免打扰、红包雨等）
 */
public class InterAction {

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
}
