package com.app.model.protocol.bean;

/**
 * 带链接的小标签（直播间广告图标、热度排名）：icon 图标，content 文字，click_url 点击打开的地址
 */
public class TagInfo {
    private String icon;
    private String content;
    private String click_url;

    public String getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }

    public String getClick_url() {
        return click_url;
    }
}
