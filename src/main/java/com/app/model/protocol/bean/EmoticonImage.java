/*
 * Describes a matched sticker image by id, picture URL and text. Only the text can change
 * afterwards, through setContent; id and URL have no setters.
 */
package com.app.model.protocol.bean;

/**
 * 关键词匹配到的表情图：image_url 是图片，content 是它代表的文字
 */
public class EmoticonImage {

    private String id;
    private String image_url;
    private String content;

    public String getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
