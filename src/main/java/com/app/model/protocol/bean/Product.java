/*
 * A recharge product whose price is display text, not a number, so it cannot be summed or compared
 * numerically.
 */
package com.app.model.protocol.bean;

/**
 * 充值商品：title 如“60钻石”，price 是标价文字
 */
public class Product {

    private String id;
    private String title;
    private String price;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
