/*
 * Read-only small tag; isSvga is its only logic.
 */
package com.app.model.protocol.bean;

/**
 * 带链接的小标签（直播间广告图标、热度排名、资料页的房间/超级明星/周榜标签）：icon 图标，content 文字，
 * click_url 点击打开的地址；tag_url 是标签图片，以 .svga 结尾时是动画
 */
public class TagInfo {
    private String icon;
    private String content;
    private String click_url;
    private String tag_url;

    public String getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }

    public String getClick_url() {
        return click_url;
    }

    public String getTag_url() {
        return tag_url;
    }

    public boolean isSvga() {
        // Uses contains rather than endsWith, so a.svga?x=1 also counts; a null tag_url returns
        // false before contains is reached.
        return tag_url != null && tag_url.contains(".svga");
    }
}
