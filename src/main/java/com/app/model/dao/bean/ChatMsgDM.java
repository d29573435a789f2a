/*
 * Data model for one chat message. It holds the sender and receiver, a type string and content, a
 * time and a play status, plus type-specific extras: an audio url and duration, an image or a game
 * result. The is* checks compare the type string, and isSelfSend compares the sender with the
 * logged-in user.
 */
package com.app.model.dao.bean;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Image;

public class ChatMsgDM {

    /** 对方收到、还没播放过的语音 */
    public static final int STATUS_UNPLAYED = 2;
    public static final int STATUS_PLAYED = 3;

    private int receiver_id;
    /**
     * 消息类型，例如 "share"（content 是分享内容的 JSON）
     */
    private String type;
    private String content;

    public void setReceiver_id(int receiver_id) {
        this.receiver_id = receiver_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * text、audio（audio_url、duration 毫秒）、image、game（content 是游戏类型，result 是结果）；
     * created_at 为毫秒，status 见 STATUS_*
     */
    private int id;
    private int sender_id;
    private long created_at;
    private int status;
    private String audio_url;
    private long duration;
    private Image image;
    private String result;

    public int getId() {
        return id;
    }

    public int getSender_id() {
        return sender_id;
    }

    public int getReceiver_id() {
        return receiver_id;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public long getCreated_at() {
        return created_at;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public long getDuration() {
        return duration;
    }

    public void setAudio(String audio_url, long duration) {
        // Sets both audio fields in one call.
        this.audio_url = audio_url;
        this.duration = duration;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public String getResult() {
        return result;
    }

    public boolean isText() {
        // Putting the literal first keeps these checks false, rather than throwing, when type is
        // null.
        return "text".equals(type);
    }

    public boolean isAudio() {
        return "audio".equals(type);
    }

    public boolean isImage() {
        return "image".equals(type);
    }

    public boolean isGame() {
        return "game".equals(type);
    }

    public boolean isSelfSend() {
        // The user id is 0 when no one is logged in, so a message with sender_id 0 would then also
        // count as self-sent.
        return sender_id == RuntimeData.getInstance().getUserId();
    }
}
