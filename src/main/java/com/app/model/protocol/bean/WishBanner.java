/*
 * Read-only holder for the wish progress bar in a live room: gift id, name, image address and
 * progress text, all kept as strings.
 */
package com.app.model.protocol.bean;

/**
 * 直播间的心愿进度条：要的礼物（gift_id、图片、名字），progress_text 如 “3/10”
 */
public class WishBanner {
    private String gift_id;
    private String gift_name;
    private String gift_image_url;
    private String progress_text;

    public String getGift_id() {
        return gift_id;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_image_url() {
        return gift_image_url;
    }

    public String getProgress_text() {
        return progress_text;
    }
}
