/*
 * Read-only details of a level-up: the new level number, a title, content text and an image URL.
 */
package com.app.model.protocol.bean;

/**
 * 升级信息
 */
public class LevelUpgradeInfo {

    private int level;
    private String title;
    private String content;
    private String image_url;

    public int getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage_url() {
        return image_url;
    }
}
