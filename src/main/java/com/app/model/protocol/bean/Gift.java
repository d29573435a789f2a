/*
 * Describes a gift in two roles: an item in the gift panel (price, intimacy, selection flags) and
 * a sent-gift event (sender, receiver, count, animations, scene). The isXxxGift methods compare
 * scene by exact, case-sensitive match, and a null scene makes all of them false. isMyReceive and
 * getReceiver_id both read the receiver. isMyReceive also compares it with the current user id
 * taken from the RuntimeData singleton.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;
import com.app.model.RuntimeData;

/**
 * 礼物：scene 是送礼的场景（room、group、family、full_voice_room）
 */
public class Gift extends BaseProtocol {

    private int id;
    private String name;
    private int num;
    private String image_url;
    private String svga_url;
    private String banner_svga_url;
    private String content;
    private String type;
    private String highlight;
    private String from;
    private String scene;
    private User sender;
    private User receiver;
    private boolean show_custom_anim;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getSvga_url() {
        return svga_url;
    }

    /**
     * svga_url, banner_svga_url and receiver can be replaced after construction; the other event
     * fields have no setters.
     */
    public void setSvga_url(String svga_url) {
        this.svga_url = svga_url;
    }

    public String getBanner_svga_url() {
        return banner_svga_url;
    }

    public void setBanner_svga_url(String banner_svga_url) {
        this.banner_svga_url = banner_svga_url;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getHighlight() {
        return highlight;
    }

    public String getFrom() {
        return from;
    }

    public User getSender() {
        return sender;
    }

    public User getReceiver() {
        return receiver;
    }

    public void setReceiver(User receiver) {
        this.receiver = receiver;
    }

    /**
     * Putting the literal first means a null scene gives false instead of throwing a
     * NullPointerException; the other scene checks follow the same pattern.
     */
    public boolean isRoomGift() {
        return "room".equals(scene);
    }

    public boolean isGroupGift() {
        return "group".equals(scene);
    }

    public boolean isFamilyGift() {
        return "family".equals(scene);
    }

    public boolean isFullVoiceRoomGift() {
        return "full_voice_room".equals(scene);
    }

    public boolean isShow_custom_anim() {
        return show_custom_anim;
    }

    /**
     * 收礼的是当前用户
     */
    public boolean isMyReceive() {
        // Short-circuits on a null receiver and returns false. Otherwise it compares ids: for
        // example, receiver id 1001 against a RuntimeData user id of 1001 gives true.
        return receiver != null && receiver.getId() == RuntimeData.getInstance().getUserId();
    }

    @Override
    public String toString() {
        // Lists only id, name, num and scene, and leaves out the users, URLs and panel fields.
        return "Gift{id=" + id + ", name=" + name + ", num=" + num + ", scene=" + scene + "}";
    }

    /**
     * 收礼人的 id；没有单个收礼人（送给整个群）时为 -1
     */
    public int getReceiver_id() {
        // Receiver id 1001 returns 1001; with no receiver the result is -1, so callers must read
        // -1 as no single receiver, not as a real id.
        return receiver != null ? receiver.getId() : -1;
    }

    /**
     * 单价（钻石）、每个加的亲密度；is_selected 是服务器标出的默认礼物，select 是列表里当前选中
     */
    private int price;
    private int intimacy;
    private boolean is_selected;
    /**
     * select is the only panel flag with a setter, so the list can move the current selection
     * while is_selected keeps the server's default.
     */
    private boolean select;

    public int getPrice() {
        return price;
    }

    public int getIntimacy() {
        return intimacy;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
