/*
 * A level entry shared by several level kinds. level and level_icon_url can be changed through
 * setters, while describe and click_url are read only.
 */
package com.app.model.protocol.bean;

/**
 * 等级（财富、魅力、直播、家族等级）：level 级别，describe 说明文字，level_icon_url 等级图标，
 * click_url 点击打开的说明页
 */
public class Level {
    /**
     * Defaults to 0 if never set.
     */
    private int level;
    private String describe;
    private String level_icon_url;
    private String click_url;

    public int getLevel() {
        return level;
    }

    public String getDescribe() {
        return describe;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevel_icon_url() {
        return level_icon_url;
    }

    public void setLevel_icon_url(String level_icon_url) {
        this.level_icon_url = level_icon_url;
    }

    public String getClick_url() {
        return click_url;
    }
}
