/*
 * One read-only TV-wall entry; id, seconds and room_id are ints that read 0 when missing, while
 * content and bg_url read null.
 */
package com.app.model.protocol.bean;

/**
 * 电视墙上的一条消息：内容、背景（SVGA 地址）与锁屏秒数
 */
public class Televisions {

    private int id;
    private String content;
    private String bg_url;
    private int seconds;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getBg_url() {
        return bg_url;
    }

    public int getSeconds() {
        return seconds;
    }

    /**
     * 新闻所在的群聊（广场）id，点开去那里
     */
    private int room_id;

    public int getRoom_id() {
        return room_id;
    }
}
