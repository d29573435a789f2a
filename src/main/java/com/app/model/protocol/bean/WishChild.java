/*
 * One wish option with id, num, title and a locked flag; the class offers getters only, with no
 * setters.
 */
package com.app.model.protocol.bean;

/**
 * 心愿的一个选项：数量档（num、title），或回礼方式（id、title）；locked 的档不能选
 */
public class WishChild {

    private int id;
    private int num;
    private String title;
    private boolean locked;

    public int getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public String getTitle() {
        return title;
    }

    public boolean isLocked() {
        return locked;
    }
}
