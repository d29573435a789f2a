/*
 * Read-only menu entry; every field is returned as stored, and nothing here parses the html or
 * checks the icon type.
 */
package com.app.model.protocol.bean;

/**
 * 菜单项（“我的”页等）
 */
public class AppMenu {

    /**
     * 图标（.svga 为动画）、标题、副标题（html）、打开的地址、角标（1 显示）、说明、没有地址时的提示
     */
    private String icon_url;
    private String title;
    private String sub_head;
    private String url;
    /**
     * An int rather than a boolean, and 0 when the reply omits it.
     */
    private int warning_status;
    private String description;
    private String tip;

    public String getIcon_url() {
        return icon_url;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_head() {
        return sub_head;
    }

    public String getUrl() {
        return url;
    }

    public int getWarning_status() {
        return warning_status;
    }

    public String getDescription() {
        return description;
    }

    public String getTip() {
        return tip;
    }
}
