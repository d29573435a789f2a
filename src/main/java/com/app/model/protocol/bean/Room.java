package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

public class Room extends BaseProtocol {

    /**
     * 主播的用户 id
     */
    private int user_id;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    /**
     * 直播间的封面、主播资料与本场数据（结束页、列表）
     */
    private int id;
    private String nickname;
    private String avatar_url;
    private String describe;
    private int status;
    private int user_num;
    private boolean following;
    private boolean is_title;
    private String diamond_amount_text;
    private String duration_text;
    private String noble_icon_url;
    private String nameplate_url;
    private String violations_description;
    private Level fortune_level_info;
    private Level live_level_info;
    private List<User> contribute_rank;

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getDescribe() {
        return describe;
    }

    public int getUser_num() {
        return user_num;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    /**
     * 列表里的标题行（占满一行）
     */
    public boolean isTitle() {
        return is_title;
    }

    public String getDiamond_amount_text() {
        return diamond_amount_text;
    }

    public String getDuration_text() {
        return duration_text;
    }

    public String getNoble_icon_url() {
        return noble_icon_url;
    }

    public String getNameplate_url() {
        return nameplate_url;
    }

    public String getViolations_description() {
        return violations_description;
    }

    public Level getFortune_level_info() {
        return fortune_level_info;
    }

    public Level getLive_level_info() {
        return live_level_info;
    }

    /**
     * 本场贡献榜
     */
    public List<User> getContribute_rank() {
        return contribute_rank;
    }
}
