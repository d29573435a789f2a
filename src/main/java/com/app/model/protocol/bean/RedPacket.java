/*
 * Describes a red packet in two uses: a received packet (id, kind, source, content, sender,
 * amount) and a group-chat packet action built from action, scene and scene_id. kind and from are
 * tested by exact string matches, so null or unexpected values make every isXxx check false. The
 * group-chat part also stores sender display data through setters that have no matching getters:
 * nickname, avatar, noble frame and icon, three Level entries, real-person status and sex.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * 红包：kind 是 system、user 或 send，from 是红包所在的场景（family、group、live、chat、voice_room）
 */
public class RedPacket extends BaseProtocol {

    private String id;
    private String kind;
    /**
     * from and scene are separate fields: the isFromXxx methods read only from, while getScene and
     * setScene handle scene.
     */
    private String from;
    private String content;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    /**
     * kind holds a single string, so at most one of the three kind checks can be true for a
     * packet.
     */
    public boolean isSystemRedPacket() {
        return "system".equals(kind);
    }

    public boolean isUserRedPacket() {
        return "user".equals(kind);
    }

    public boolean isSendRedPacket() {
        return "send".equals(kind);
    }

    public boolean isFromFamily() {
        return "family".equals(from);
    }

    public boolean isFromGroup() {
        return "group".equals(from);
    }

    public boolean isFromLive() {
        return "live".equals(from);
    }

    public boolean isFromChat() {
        return "chat".equals(from);
    }

    public boolean isFromVoiceRoom() {
        return "voice_room".equals(from);
    }

    @Override
    public String toString() {
        // Prints only id, kind and from; the group-chat fields and sender data are left out.
        return "RedPacket{id=" + id + ", kind=" + kind + ", from=" + from + "}";
    }

    /**
     * 发红包的人；amount 是拆开后得到的钻石数
     */
    private User sender;
    /**
     * An int number of diamonds that reads 0 if never set.
     */
    private int amount;

    public User getSender() {
        return sender;
    }

    public int getAmount() {
        return amount;
    }

    // 群聊红包

    /**
     * action：send_redpacket 发红包、user 看别人的红包；scene 是所在场景（group 等），scene_id 是场景 id；
     * status 0 可以抢，2、3 已抢过或抢完，client_url 是红包详情页
     */
    private String action;
    private String scene;
    private String scene_id;
    /**
     * 0 means the packet can still be grabbed, and 0 is also the int default, so a packet never
     * given a status looks grabbable.
     */
    private int status;
    private String client_url;
    private String nickname;
    private String avatar_url;
    private String noble_frame_url;
    private String noble_icon_url;
    private Level fortune_level_info;
    private Level charm_level_info;
    private Level live_level_info;
    private int real_person_status;
    private int sex;

    /**
     * Leaves every field at its default: action, scene and scene_id are null, and status and
     * amount are 0.
     */
    public RedPacket() {
    }

    /**
     * Stores the three strings as given. For example, new RedPacket("send_redpacket", "group",
     * "12") sets action send_redpacket, scene group and scene_id "12", and every other field stays
     * null or 0.
     */
    public RedPacket(String action, String scene, String scene_id) {
        this.action = action;
        this.scene = scene;
        this.scene_id = scene_id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getScene_id() {
        return scene_id;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getClient_url() {
        return client_url;
    }

    /**
     * The setters from here to the end only write the sender's display fields, and this class has
     * no getters for any of them.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setNoble_frame_url(String noble_frame_url) {
        this.noble_frame_url = noble_frame_url;
    }

    public void setNoble_icon_url(String noble_icon_url) {
        this.noble_icon_url = noble_icon_url;
    }

    public void setFortune_level_info(Level fortune_level_info) {
        this.fortune_level_info = fortune_level_info;
    }

    public void setCharm_level_info(Level charm_level_info) {
        this.charm_level_info = charm_level_info;
    }

    public void setLive_level_info(Level live_level_info) {
        this.live_level_info = live_level_info;
    }

    public void setReal_person_status(int real_person_status) {
        this.real_person_status = real_person_status;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
