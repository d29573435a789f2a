/*
 * Models a family: its id, name, status, voice room and red packet, plus the fields a profile card
 * shows, such as member count, level, avatar, tag, members, description and activity text. Most
 * values are read only. Only id and redPacketId have setters, so those are the two values a caller
 * can change after the object is built.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

/**
 * 家族
 */
public class Family extends BaseProtocol {

    private int id;
    private String name;
    /**
     * Kept as a plain int; this class gives its values no meaning and has no check methods for it.
     */
    private int status;
    private VoiceRoom voice_room;
    /**
     * Has both a getter and a setter, so a red packet id can be attached to the family after
     * construction and read back later.
     */
    private String redPacketId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public VoiceRoom getVoice_room() {
        return voice_room;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    /* 用户资料页的家族卡片 */
    private int user_num;
    private int level;
    private String level_icon_url;
    private String avatar_url;
    private String avatar_frame_url;
    private TagInfo tag;
    /**
     * 家族语音房状态：1 开播中
     */
    private int voice_room_status;
    /**
     * getMembers returns this list itself, not a copy, so changes a caller makes to it show up
     * here; it stays null if never set.
     */
    private List<User> members;
    private String descriptions;
    private String active_score_text;
    /**
     * Besides the plain level number and level_icon_url, this nested Level can carry level data
     * too; the two are read separately and nothing in this class keeps them in step.
     */
    private Level level_info;

    public List<User> getMembers() {
        return members;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public String getActive_score_text() {
        return active_score_text;
    }

    public int getUser_num() {
        return user_num;
    }

    public int getLevel() {
        return level;
    }

    public String getLevel_icon_url() {
        return level_icon_url;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getAvatar_frame_url() {
        return avatar_frame_url;
    }

    public TagInfo getTag() {
        return tag;
    }

    public int getVoice_room_status() {
        return voice_room_status;
    }

    public Level getLevel_info() {
        return level_info;
    }

    /**
     * 家族框的编号
     */
    private String frame_id;

    /**
     * Returned as a String, the same type as FamilyFrame's id.
     */
    public String getFrame_id() {
        return frame_id;
    }
}
