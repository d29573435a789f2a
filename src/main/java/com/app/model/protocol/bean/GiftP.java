/*
 * A named gift category holding its gifts; getGifts returns the stored list itself, not a copy.
 */
package com.app.model.protocol.bean;

import java.util.List;

/**
 * 一个礼物分类：名字和其中的礼物
 */
public class GiftP {

    private String name;
    private List<Gift> gifts;

    public String getName() {
        return name;
    }

    public List<Gift> getGifts() {
        return gifts;
    }
}
