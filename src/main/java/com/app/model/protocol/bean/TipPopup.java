/*
 * Read-only popup description of five strings: style, title, content, button_text and url, each
 * null when never filled.
 */
package com.app.model.protocol.bean;

/**
 * 服务器下发的提示弹窗：style 决定用哪种弹窗
 */
public class TipPopup {

    private String style;
    private String title;
    private String content;

    public String getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * 按钮文字与按钮带的地址（没有地址时按钮只关闭弹窗）
     */
    private String button_text;
    private String url;

    public String getButton_text() {
        return button_text;
    }

    public String getUrl() {
        return url;
    }
}
