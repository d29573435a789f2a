/*
 * Describes a user as seen from many screens: account data, live-room display data, the profile
 * page, relation lists, the mine page, the fate page, chat and group-chat cards. Most fields only
 * have getters; setters exist for values edited in place, such as nickname, mobile, remark,
 * following, blacking, audio likes, free chat count, family and the guide objects. Derived values
 * are few: getShowName prefers a non-empty remark over nickname, isMan, isWomen and
 * isRealAuthPerson compare ints, and toRoom builds a Room from room_id and id.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

/**
 * 用户。sex：1 男，2 女，0 未填
 */
public class User extends BaseProtocol {

    /**
     * id is an int here while Room.id is a String; toRoom copies this id into Room.user_id, not
     * into Room.id.
     */
    private int id;
    private String nickname;
    private String avatar_url;
    private int sex;
    /**
     * mobile and is_bind_mobile have separate setters; changing one never updates the other.
     */
    private String mobile;
    private boolean is_bind_mobile;
    /**
     * disturb_status is a plain int with a setter; no value is checked here.
     */
    private int disturb_status;
    private String special_effects_type;
    /**
     * An unfilled value reads false, the boolean default, through
     * isGiftSpecialEffectShieldingClose.
     */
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
     * A sex of 0, or any value other than 1 and 2, makes both isMan and isWomen false.
     */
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

    /**
     * An unfilled status reads 0, which the status comment lists as under review, so this getter
     * alone cannot tell a missing value from a pending one; isRealAuthPerson is true only for 1.
     */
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
     * 这个用户（主播）的直播间：room_id 是它的 id
     */
    private String room_id;

    /**
     * Builds a new Room on each call with only id set to room_id and user_id set to this id; every
     * other Room field keeps its default. Example: id 7 and room_id r12 give a Room whose getId is
     * r12 and getUser_id is 7; a null room_id gives a null room id.
     */
    public Room toRoom() {
        Room room = new Room();
        room.setId(room_id);
        room.setUser_id(id);
        return room;
    }

    /**
     * “我的”页的顶部、常用和其他菜单
     */
    private List<AppMenu> top_menus;
    /**
     * The three menu lists are returned without copying and are null, not empty, when absent.
     */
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
     * 直播间里显示的贵族、等级、铭牌和榜单数值
     */
    private int noble_level;
    /**
     * noble_level alone among these display fields has a setter; the rest are read-only.
     */
    private String noble_frame_url;
    private String noble_icon_url;
    private String noble_icon_svga_url;
    private String sub_noble_icon_url;
    private String nameplate_url;
    private Level fortune_level_info;
    /**
     * rank_value_text is ready-made text, while score below is the raw int.
     */
    private String rank_value_text;
    /**
     * 贡献榜上的贡献值，点击打开的地址
     */
    private int score;
    private String click_url;
    private boolean mount_special_effect_shielding_close;

    /**
     * setId and setAvatar_url are kept here, apart from their getters near the top of the class.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getNoble_level() {
        return noble_level;
    }

    public void setNoble_level(int noble_level) {
        this.noble_level = noble_level;
    }

    public String getNoble_frame_url() {
        return noble_frame_url;
    }

    public String getNoble_icon_url() {
        return noble_icon_url;
    }

    public String getNoble_icon_svga_url() {
        return noble_icon_svga_url;
    }

    public String getSub_noble_icon_url() {
        return sub_noble_icon_url;
    }

    public String getNameplate_url() {
        return nameplate_url;
    }

    public Level getFortune_level_info() {
        return fortune_level_info;
    }

    public String getRank_value_text() {
        return rank_value_text;
    }

    public int getScore() {
        return score;
    }

    public String getClick_url() {
        return click_url;
    }

    public boolean isMountSpecialEffectShieldingClose() {
        return mount_special_effect_shielding_close;
    }

    /* ========== 用户资料页与关系列表 ========== */

    /**
     * 我给 TA 的备注；资料页和列表优先显示备注
     */
    private String remark;
    /**
     * praise_num is held as a string, so any count change needs parsing first.
     */
    private String monologue;
    private String city_name;
    private String location_text;
    private String praise_num;
    /**
     * 我是否关注了 TA、是否拉黑了 TA
     */
    private boolean following;
    private boolean blacking;
    private boolean living;
    private String live_level_text;
    private List<Album> albums;
    /**
     * 语音介绍：audio_status 1 已通过，0 审核中，-1 未录制，2 未通过
     */
    private String audio_url;
    /**
     * audio_duration carries no unit in this class; an unfilled audio_status reads 0, which the
     * comment above lists as under review.
     */
    private int audio_duration;
    private int audio_status;
    private String audio_status_text;
    /**
     * Both like fields have setters and are independent, so toggling is_like_audio does not adjust
     * audio_like_num.
     */
    private int audio_like_num;
    private boolean is_like_audio;
    private Family family;
    private List<Medals> medals;
    /**
     * medal_num is a separate count and is not derived from the size of the medals list.
     */
    private int medal_num;
    /**
     * 收到的礼物（礼物墙）：种类与总数
     */
    private List<Gift> user_gifts;
    /**
     * user_gift_num and gift_total_num are stored counts, not computed from user_gifts.
     */
    private int user_gift_num;
    private int gift_total_num;
    private GuardInfo guard_info;
    private Mount mount_info;
    private TaskGuide task_guide;
    private Level charm_level_info;
    private TagInfo room_tag;
    private TagInfo supper_star_tag;
    private List<TagInfo> week_rank_tags;
    private UserTag personal_tags;
    private UserTag sports;
    private UserTag musics;
    private UserTag foots;
    private UserTag movies;
    private UserTag books;
    private UserTag tours;
    /**
     * 账号已被封：资料页提示 status_text 后关闭
     */
    private boolean seal_account;
    /**
     * status_text is read whether or not seal_account is set; nothing here ties them together.
     */
    private String status_text;
    /**
     * free_chat_num has a setter, so a caller can lower it locally after a free chat is used.
     */
    private int free_chat_num;
    private boolean guide_ring;
    private Ring ring_popup_info;
    private IntimacyInfo intimacy_info;
    /**
     * 资料卡里的信息标签（年龄、身高、职业……）
     */
    private List<String> info_tags;

    /**
     * Returns the raw code; isMan and isWomen are the derived checks.
     */
    public int getSex() {
        return sex;
    }

    /**
     * 有备注时显示备注，否则显示昵称
     */
    public String getShowName() {
        // A null or empty remark falls back to nickname; a remark of spaces only is not empty and
        // is shown. Example: remark empty and nickname nick1 give nick1; remark mine gives mine.
        return remark == null || remark.isEmpty() ? nickname : remark;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * The show name is derived on each call, so setting the remark changes getShowName at once.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMonologue() {
        return monologue;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getLocation_text() {
        return location_text;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public boolean isFollowing() {
        return following;
    }

    /**
     * following and blacking have independent setters; setting one leaves the other unchanged.
     */
    public void setFollowing(boolean following) {
        this.following = following;
    }

    public boolean isBlacking() {
        return blacking;
    }

    public void setBlacking(boolean blacking) {
        this.blacking = blacking;
    }

    public boolean isLiving() {
        return living;
    }

    public String getLive_level_text() {
        return live_level_text;
    }

    public List<Album> getAlbums() {
        return albums;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public int getAudio_duration() {
        return audio_duration;
    }

    public int getAudio_status() {
        return audio_status;
    }

    public String getAudio_status_text() {
        return audio_status_text;
    }

    public int getAudio_like_num() {
        return audio_like_num;
    }

    public void setAudio_like_num(int audio_like_num) {
        this.audio_like_num = audio_like_num;
    }

    public boolean isIs_like_audio() {
        return is_like_audio;
    }

    public void setIs_like_audio(boolean is_like_audio) {
        this.is_like_audio = is_like_audio;
    }

    public Family getFamily() {
        return family;
    }

    public List<Medals> getMedals() {
        return medals;
    }

    public int getMedal_num() {
        return medal_num;
    }

    public List<Gift> getUser_gifts() {
        return user_gifts;
    }

    public int getUser_gift_num() {
        return user_gift_num;
    }

    public int getGift_total_num() {
        return gift_total_num;
    }

    public GuardInfo getGuard_info() {
        return guard_info;
    }

    public Mount getMount_info() {
        return mount_info;
    }

    public TaskGuide getTask_guide() {
        return task_guide;
    }

    public Level getCharm_level_info() {
        return charm_level_info;
    }

    public TagInfo getRoom_tag() {
        return room_tag;
    }

    public TagInfo getSupper_star_tag() {
        return supper_star_tag;
    }

    public List<TagInfo> getWeek_rank_tags() {
        return week_rank_tags;
    }

    public UserTag getPersonal_tags() {
        return personal_tags;
    }

    public UserTag getSports() {
        return sports;
    }

    public UserTag getMusics() {
        return musics;
    }

    public UserTag getFoots() {
        return foots;
    }

    public UserTag getMovies() {
        return movies;
    }

    public UserTag getBooks() {
        return books;
    }

    public UserTag getTours() {
        return tours;
    }

    public boolean isSealAccount() {
        return seal_account;
    }

    public String getStatus_text() {
        return status_text;
    }

    public int getFree_chat_num() {
        return free_chat_num;
    }

    public void setFree_chat_num(int free_chat_num) {
        this.free_chat_num = free_chat_num;
    }

    public boolean isGuide_ring() {
        return guide_ring;
    }

    public Ring getRing_popup_info() {
        return ring_popup_info;
    }

    public IntimacyInfo getIntimacy_info() {
        return intimacy_info;
    }

    public List<String> getInfo_tags() {
        return info_tags;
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
    private RealPersonInfo real_person_info;
    private String noble_client_url;
    private String nickname_guide;
    private String nickname_color;
    /**
     * avatar_status and cover_status read 0 when unfilled, which the comment above lists as under
     * review.
     */
    private int avatar_status;
    private AvatarFrameInfo avatar_frame_info;
    /**
     * The mine-page counts are ints that read 0 when missing.
     */
    private int intimacy_num;
    private int my_follow_num;
    private int follow_me_num;
    private int friend_num;
    private int new_follow_me_num;
    private String self_bg_url;
    private boolean noble;
    private boolean patriarch;
    private boolean family_manager;
    private int cover_status;
    private String video_dating_price_text;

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

    public AvatarFrameInfo getAvatar_frame_info() {
        return avatar_frame_info;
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

    public int getCover_status() {
        return cover_status;
    }

    public String getVideo_dating_price_text() {
        return video_dating_price_text;
    }

    /**
     * The getter returns the same object passed here.
     */
    public void setFamily(Family family) {
        this.family = family;
    }

    /* ========== 缘分页 ========== */

    /**
     * 新手任务入口、完善资料引导：没有时为 null
     */
    private NewbieTaskGuide newbie_task_guide;
    private GuideProfileInfo guide_complete_profile_info_v1;

    public NewbieTaskGuide getNewbie_task_guide() {
        return newbie_task_guide;
    }

    /**
     * Passing null to either guide setter clears that guide, matching the no-guide state described
     * above.
     */
    public void setNewbie_task_guide(NewbieTaskGuide newbie_task_guide) {
        this.newbie_task_guide = newbie_task_guide;
    }

    public GuideProfileInfo getGuide_complete_profile_info_v1() {
        return guide_complete_profile_info_v1;
    }

    public void setGuide_complete_profile_info_v1(GuideProfileInfo guide_complete_profile_info_v1) {
        this.guide_complete_profile_info_v1 = guide_complete_profile_info_v1;
    }

    // 聊天

    /**
     * 聊天的快捷话题弹窗里显示"快捷语音"页
     */
    private boolean show_quick_reply_tab;

    public boolean isShow_quick_reply_tab() {
        return show_quick_reply_tab;
    }

    /**
     * 群聊用户卡片：直播等级，群管能否禁言、踢人及其剩余次数说明
     */
    private Level live_level_info;
    /**
     * can_forbidden and forbidden are independent booleans: one is whether muting is allowed, the
     * other the current mute state.
     */
    private boolean can_forbidden;
    private boolean forbidden;
    private String punish_free_num_text;
    /**
     * can_kick is separate from kick_surplus_num_text; the count arrives only as display text.
     */
    private boolean can_kick;
    private String kick_surplus_num_text;
    private String kick_tip;

    public Level getLive_level_info() {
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
