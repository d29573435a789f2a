/*
 * Describes one wish: the wanted gift's id, name and count, the progress text, the chosen return
 * way, the Gift itself and its WishChild options. The gift id and count are stored as strings even
 * though their setters take ints.
 */
package com.app.model.protocol.bean;

import java.util.List;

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

    /**
     * 许愿时选的回礼方式（id 和文字）
     */
    private int return_way_id;
    private String select_way_text;

    /**
     * Stores the int as its decimal string, so setGift_id(25) makes getGift_id return "25";
     * setGift_num works the same way.
     */
    public void setGift_id(int gift_id) {
        this.gift_id = String.valueOf(gift_id);
    }

    public void setGift_num(int gift_num) {
        this.gift_num = String.valueOf(gift_num);
    }

    public void setReturn_way_id(int return_way_id) {
        this.return_way_id = return_way_id;
    }

    public void setSelect_way_text(String select_way_text) {
        this.select_way_text = select_way_text;
    }

    /**
     * 回礼方式的 id
     */
    public int getReturn_way() {
        return return_way_id;
    }

    /**
     * 要的礼物，和帮他实现时能送的数量档（超过还差的数量的档 locked）
     */
    private Gift gift;
    private List<WishChild> children;

    public Gift getGift() {
        return gift;
    }

    public List<WishChild> getChildren() {
        return children;
    }
}
