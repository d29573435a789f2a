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
}
