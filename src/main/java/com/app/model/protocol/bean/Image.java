/*
 * An image record whose original URL and pixel size are set by the constructor and never changed,
 * since there are no setters.
 */
package com.app.model.protocol.bean;

/**
 * 消息里的图片：big_url 是原图地址，width、height 是像素
 */
public class Image {

    private String big_url;
    private int width;
    private int height;

    /**
     * Stores width and height in pixels without checking them, so a zero or negative size is kept
     * as given.
     */
    public Image(String big_url, int width, int height) {
        this.big_url = big_url;
        this.width = width;
        this.height = height;
    }

    public String getBig_url() {
        return big_url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
