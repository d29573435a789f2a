package com.app.model.protocol.bean;

/**
 * 标签图：图片或 SVGA 动画的地址
 */
public class TagInfo {

    private String tag_url;

    public String getTag_url() {
        return tag_url;
    }

    public boolean isSvga() {
        return tag_url != null && tag_url.contains(".svga");
    }
}
