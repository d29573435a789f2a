/*
 * Avatar frame whose type string is matched exactly; any other type, or null, makes both isImage
 * and isSvga false.
 */
package com.app.model.protocol.bean;

/**
 * 头像框：type 为 "image"（图片）或 "svga"（动画）
 */
public class AvatarFrameInfo {

    private String square_tag_url;
    private String type;

    public String getSquare_tag_url() {
        return square_tag_url;
    }

    public boolean isImage() {
        return "image".equals(type);
    }

    public boolean isSvga() {
        return "svga".equals(type);
    }
}
