/*
 * Chat model used in two ways: as a private chat reply it holds the partner, a page of messages
 * and the message just sent, and as a group message it holds the sender, type, content and media.
 * The no-argument constructor leaves every field at its default, while the three-argument one
 * starts an outgoing group message. Only the pin state, mentions, image, audio and send status can
 * change afterwards.
 */
package com.app.model.protocol.bean;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.BaseProtocol;

import java.util.List;

public class Chat extends BaseProtocol {

    /**
     * 私聊接口的结果：聊天对象、一页消息（早的在前）、刚发出的消息
     */
    private User user;
    private List<ChatMsgDM> messages;
    private ChatMsgDM message;

    /**
     * 对这个聊天开了免打扰
     */
    private boolean mute;

    public boolean isMute() {
        return mute;
    }

    public User getUser() {
        return user;
    }

    public List<ChatMsgDM> getMessages() {
        return messages;
    }

    public ChatMsgDM getMessage() {
        return message;
    }

    /**
     * 群聊消息：type 为 text、image、audio、emoticon、game、red_packet；top 为 1 是置顶消息；
     * extra 是 @ 到的用户 id（JSON 数组）；status -1 是没发出去
     */
    private int id;
    private int group_id;
    private User sender;
    private String type;
    private String content;
    private int top;
    private String extra;
    private Image image;
    private String audio_url;
    private long duration;
    private String result;
    private RedPacket red_packet;
    private int status;

    public Chat() {
    }

    /**
     * Fields not passed here keep their defaults (id 0, sender null, status 0); sender has no
     * setter, so isSelfSend is false for a message built this way.
     */
    public Chat(int group_id, String type, String content) {
        this.group_id = group_id;
        this.type = type;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public User getSender() {
        return sender;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Expects the JSON array text of the mentioned user ids and stores it as given, without
     * parsing.
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Sets the address and the length in one call; neither has a setter of its own.
     */
    public void setAudio(String audio_url, long duration) {
        this.audio_url = audio_url;
        this.duration = duration;
    }

    public String getResult() {
        return result;
    }

    public RedPacket getRedPacket() {
        return red_packet;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Exact, case-sensitive match, and a null type makes every is* check false; emoticon and game
     * have no check here, so compare getType for those.
     */
    public boolean isText() {
        return "text".equals(type);
    }

    public boolean isImage() {
        return "image".equals(type);
    }

    public boolean isAudio() {
        return "audio".equals(type);
    }

    public boolean isRedPacket() {
        return "red_packet".equals(type);
    }

    public boolean isSelfSend() {
        // False when sender is null; otherwise the sender's id must equal the current user id held
        // by RuntimeData.
        return sender != null && sender.getId() == com.app.model.RuntimeData.getInstance().getUserId();
    }
}
