package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

/**
 * 用户。sex：1 男，2 女，0 未填
 */
public class User extends BaseProtocol {

    private int id;
    private String nickname;
    private String avatar_url;
    private int sex;
    private String mobile;
    private boolean is_bind_mobile;
    private int disturb_status;
    private String special_effects_type;
    private boolean gift_special_effect_shielding_close;
    private boolean hidden_my_guard;
    private String sid;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setIs_bind_mobile(boolean is_bind_mobile) {
        this.is_bind_mobile = is_bind_mobile;
    }

    public int getDisturb_status() {
        return disturb_status;
    }

    public void setDisturb_status(int disturb_status) {
        this.disturb_status = disturb_status;
    }

    public String getSpecial_effects_type() {
        return special_effects_type;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * 与 getId 相同
     */
    public int getUser_id() {
        return id;
    }

    public boolean isMan() {
        return sex == 1;
    }

    public boolean isWomen() {
        return sex == 2;
    }

    /**
     * 礼物特效已关闭
     */
    public boolean isGiftSpecialEffectShieldingClose() {
        return gift_special_effect_shielding_close;
    }

    public boolean isHiddenMyGuard() {
        return hidden_my_guard;
    }

    /**
     * 真人认证状态：1 已认证，0 审核中，其他为未认证
     */
    private int real_person_status;
    private boolean auth_id_card;

    public int getReal_person_status() {
        return real_person_status;
    }

    public boolean isRealAuthPerson() {
        return real_person_status == 1;
    }

    /**
     * 已实名认证
     */
    public boolean isAuthIdCard() {
        return auth_id_card;
    }

    public boolean isIs_bind_mobile() {
        return is_bind_mobile;
    }

    /**
     * 这个用户（主播）的直播间
     */
    public Room toRoom() {
        Room room = new Room();
        room.setUser_id(id);
        return room;
    }

    /**
     * “我的”页的顶部、常用和其他菜单
     */
    private List<AppMenu> top_menus;
    private List<AppMenu> menus;
    private List<AppMenu> other_menus;

    public List<AppMenu> getTop_menus() {
        return top_menus;
    }

    public List<AppMenu> getMenus() {
        return menus;
    }

    public List<AppMenu> getOther_menus() {
        return other_menus;
    }

    /**
     * 贡献榜上的贡献值，点击打开的地址
     */
    private int score;
    private String click_url;

    public String getShowName() {
        return nickname;
    }

    public int getScore() {
        return score;
    }

    public String getClick_url() {
        return click_url;
    }

    /**
     * 登录后去的地方（如完善资料、注销期）
     */
    private String redirect_url;

    public String getRedirect_url() {
        return redirect_url;
    }

    // 聊天（H、I）用到的

    /**
     * 聊天的快捷话题弹窗里显示"快捷语音"页
     */
    private boolean show_quick_reply_tab;

    public boolean isShow_quick_reply_tab() {
        return show_quick_reply_tab;
    }

    /**
     * 群聊用户卡片：贵族、等级，群管能否禁言、踢人及其剩余次数说明
     */
    private int noble_level;
    private String noble_frame_url;
    private String noble_icon_url;
    private LevelInfo fortune_level_info;
    private LevelInfo charm_level_info;
    private LevelInfo live_level_info;
    private boolean can_forbidden;
    private boolean forbidden;
    private String punish_free_num_text;
    private boolean can_kick;
    private String kick_surplus_num_text;
    private String kick_tip;

    public void setId(int id) {
        this.id = id;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getSex() {
        return sex;
    }

    public int getNoble_level() {
        return noble_level;
    }

    public String getNoble_frame_url() {
        return noble_frame_url;
    }

    public String getNoble_icon_url() {
        return noble_icon_url;
    }

    public LevelInfo getFortune_level_info() {
        return fortune_level_info;
    }

    public LevelInfo getCharm_level_info() {
        return charm_level_info;
    }

    public LevelInfo getLive_level_info() {
        return live_level_info;
    }

    public boolean isCan_forbidden() {
        return can_forbidden;
    }

    public boolean isForbidden() {
        return forbidden;
    }

    public String getPunish_free_num_text() {
        return punish_free_num_text;
    }

    public boolean isCan_kick() {
        return can_kick;
    }

    public String getKick_surplus_num_text() {
        return kick_surplus_num_text;
    }

    public String getKick_tip() {
        return kick_tip;
    }
}
