package com.app.model.protocol.bean;

public class Wish {

    private String gift_name;
    private String gift_num;

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_num() {
        return gift_num;
    }

    /**
     * 要的礼物 id 和已收到的进度（如 “3/10”）
     */
    private String gift_id;
    private String progress_text;

    public String getGift_id() {
        return gift_id;
    }

    public String getProgress_text() {
        return progress_text;
    }
}
