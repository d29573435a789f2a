/*
 * Describes one live room: its host, status codes, levels, advertising, entry effects and
 * end-of-show figures. Most fields have only getters. Setters exist just for id, user_id,
 * nickname, avatar_url, fight_status and following, so code can build a minimal Room or update
 * follow and PK state in place; User.toRoom sets only id and user_id. The two nested types hold
 * the timed chat notice and the mount effect.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

/**
 * 直播间。status：1 直播中、2 已关闭、4 整改中；fight_status 1 为开着 PK 入口；
 * watch_status（观众）：1 被主播拉黑、2 被踢出
 */
public class Room extends BaseProtocol {
    /**
     * The room id is a String while the host's user_id below is an int; User.toRoom fills them
     * from a User's room_id and id respectively.
     */
    private String id;
    /**
     * 主播的用户 id
     */
    private int user_id;
    private String nickname;
    private String avatar_url;
    private int sex;
    private int status;
    private String describe;
    private String channel_no;
    private String token;
    /**
     * fight_status can be changed after the object is built; only 1 means the PK entry is open, so
     * the int default 0 reads as closed.
     */
    private int fight_status;
    /**
     * An unset watch_status reads 0, which is neither of the listed blocked or kicked codes.
     */
    private int watch_status;
    private boolean following;
    /**
     * diamond_amount and online_user_num are strings, so they are shown as given and need parsing
     * before any arithmetic.
     */
    private String diamond_amount;
    private String online_user_num;
    private int noble_level;
    private String noble_icon_url;
    private String nameplate_url;
    /**
     * Both Level fields, like every object field here, stay null when never filled.
     */
    private Level live_level_info;
    private Level fortune_level_info;
    private TagInfo hot_rank_info;
    private int gift_version_code;
    /**
     * All list getters return the held list without copying, so changing a returned list changes
     * this Room; an unfilled list is null, not empty.
     */
    private List<String> fast_messages;
    private List<TagInfo> top_advertising_info;
    private List<TagInfo> side_advertising_info;
    private SystemNotice system_notice;
    /**
     * 进场消息：action 为 open_noble 时是开通贵族的通知，content 是通知文字
     */
    private String action;
    private String content;
    private Mount mount_info;
    /**
     * enter_svga_url is independent of mount_info, so either can be present without the other.
     */
    private String enter_svga_url;
    /**
     * 结束页、列表用的本场数据
     */
    private int user_num;
    /**
     * user_num is an int while online_user_num is a string; is_title is read through isTitle
     * rather than a getter named after the field.
     */
    private boolean is_title;
    /**
     * The *_text fields are ready-made display strings; no formatting happens in this class.
     */
    private String diamond_amount_text;
    private String duration_text;
    private String violations_description;
    private List<User> contribute_rank;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Returns nickname unchanged; unlike User.getShowName there is no remark to prefer.
     */
    public String getShowName() {
        return nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
    }

    public String getDescribe() {
        return describe;
    }

    public String getChannel_no() {
        return channel_no;
    }

    public String getToken() {
        return token;
    }

    public int getFight_status() {
        return fight_status;
    }

    public void setFight_status(int fight_status) {
        this.fight_status = fight_status;
    }

    public int getWatch_status() {
        return watch_status;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public String getDiamond_amount() {
        return diamond_amount;
    }

    public String getOnline_user_num() {
        return online_user_num;
    }

    public int getNoble_level() {
        return noble_level;
    }

    public String getNoble_icon_url() {
        return noble_icon_url;
    }

    public String getNameplate_url() {
        return nameplate_url;
    }

    public Level getLive_level_info() {
        return live_level_info;
    }

    public Level getFortune_level_info() {
        return fortune_level_info;
    }

    public TagInfo getHot_rank_info() {
        return hot_rank_info;
    }

    public int getGift_version_code() {
        return gift_version_code;
    }

    public List<String> getFast_messages() {
        return fast_messages;
    }

    public List<TagInfo> getTop_advertising_info() {
        return top_advertising_info;
    }

    public List<TagInfo> getSide_advertising_info() {
        return side_advertising_info;
    }

    public SystemNotice getSystem_notice() {
        return system_notice;
    }

    public String getAction() {
        return action;
    }

    public String getContent() {
        return content;
    }

    public Mount getMount_info() {
        return mount_info;
    }

    public String getEnter_svga_url() {
        return enter_svga_url;
    }

    public int getUser_num() {
        return user_num;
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

    public String getViolations_description() {
        return violations_description;
    }

    /**
     * 本场贡献榜
     */
    public List<User> getContribute_rank() {
        return contribute_rank;
    }

    /**
     * 聊天区定时插入的系统公告：content 文字，interval_time 间隔秒数
     */
    public static class SystemNotice {
        /**
         * interval_time reads 0 when never filled; nothing here rejects zero or negative values.
         */
        private String content;
        private int interval_time;

        public String getContent() {
            return content;
        }

        public int getInterval_time() {
            return interval_time;
        }
    }

    /**
     * 座驾：image_url 图片，full_svga_url 全屏进场动画
     */
    public static class Mount {
        /**
         * Either URL can be null independently of the other.
         */
        private String image_url;
        private String full_svga_url;

        public String getImage_url() {
            return image_url;
        }

        public String getFull_svga_url() {
            return full_svga_url;
        }
    }
}
