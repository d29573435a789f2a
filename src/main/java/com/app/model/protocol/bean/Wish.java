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
}
