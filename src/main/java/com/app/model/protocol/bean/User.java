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

    /**
     * “我的”页：任务引导、真人认证、昵称引导与颜色、头像审核（0 审核中）、贵族、铭牌、头像框、
     * 密友/关注/粉丝/好友数、新粉丝数、背景；家族成员的身份与所在家族；女神设置：封面视频状态
     * （0 审核中）与视频约会价格
     */
    private TaskGuide task_guide;
    private RealPersonInfo real_person_info;
    private String noble_client_url;
    private String nickname_guide;
    private String nickname_color;
    private int avatar_status;
    private String noble_icon_url;
    private String nameplate_url;
    private AvatarFrameInfo avatar_frame_info;
    private int intimacy_num;
    private int my_follow_num;
    private int follow_me_num;
    private int friend_num;
    private int new_follow_me_num;
    private String self_bg_url;
    private boolean noble;
    private boolean patriarch;
    private boolean family_manager;
    private Family family;
    private int cover_status;
    private String video_dating_price_text;

    public TaskGuide getTask_guide() {
        return task_guide;
    }

    public RealPersonInfo getReal_person_info() {
        return real_person_info;
    }

    public String getNoble_client_url() {
        return noble_client_url;
    }

    public String getNickname_guide() {
        return nickname_guide;
    }

    public String getNickname_color() {
        return nickname_color;
    }

    public int getAvatar_status() {
        return avatar_status;
    }

    public String getNoble_icon_url() {
        return noble_icon_url;
    }

    public String getNameplate_url() {
        return nameplate_url;
    }

    public AvatarFrameInfo getAvatar_frame_info() {
        return avatar_frame_info;
    }

    public int getSex() {
        return sex;
    }

    public int getIntimacy_num() {
        return intimacy_num;
    }

    public int getMy_follow_num() {
        return my_follow_num;
    }

    public int getFollow_me_num() {
        return follow_me_num;
    }

    public int getFriend_num() {
        return friend_num;
    }

    public int getNew_follow_me_num() {
        return new_follow_me_num;
    }

    public String getSelf_bg_url() {
        return self_bg_url;
    }

    public boolean isNoble() {
        return noble;
    }

    public boolean isPatriarch() {
        return patriarch;
    }

    public boolean isFamilyManager() {
        return family_manager;
    }

    public Family getFamily() {
        return family;
    }

    public int getCover_status() {
        return cover_status;
    }

    public String getVideo_dating_price_text() {
        return video_dating_price_text;
    }

    public void setFamily(Family family) {
        this.family = family;
    }
}
