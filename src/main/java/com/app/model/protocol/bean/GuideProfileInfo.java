/*
 * Supplies the profile-completion banner's colors and titles in two variants, day and night chat,
 * plus one button text and one link shared by both. Titles are HTML strings, and every field is
 * read only.
 */
package com.app.model.protocol.bean;

/**
 * 完善资料引导条：白天与夜聊页各自的背景色和标题（HTML），按钮文字与点击去的地址
 */
public class GuideProfileInfo {

    private String bg_color;
    private String night_bg_color;
    private String title;
    private String night_title;
    private String button_content;
    private String click_url;

    public String getBg_color() {
        return bg_color;
    }

    public String getNight_bg_color() {
        return night_bg_color;
    }

    public String getTitle() {
        return title;
    }

    public String getNight_title() {
        return night_title;
    }

    public String getButton_content() {
        return button_content;
    }

    public String getClick_url() {
        return click_url;
    }
}
