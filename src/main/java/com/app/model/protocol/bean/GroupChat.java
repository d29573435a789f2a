/*
 * Carries one group chat's display data and the list of its abilities; every field is read only
 * through its getter.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class GroupChat extends BaseProtocol {

    /**
     * 群聊（广场）：名称、图标、轮播、礼物列表版本、置顶消息价格说明、@ 的颜色、贡献榜第一的头像，
     * 以及各项能力（mention 等）
     */
    private int id;
    private String name;
    private String icon_url;
    private java.util.List<Banner> banners;
    /**
     * Stored as a long, not an int like id, so the gift list version has the wider range.
     */
    private long gift_version_code;
    private String top_price_text;
    private String mention_color;
    private String contribute_avatar_url;
    /**
     * A separate flag from contribute_avatar_url; this class does not derive either one from the
     * other.
     */
    private boolean is_contribute;
    /**
     * May hold abilities that are not available, each with its own Recharge; callers pick one by
     * matching GroupAbilitie's key.
     */
    private java.util.List<GroupAbilitie> abilities;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public java.util.List<Banner> getBanners() {
        return banners;
    }

    public long getGift_version_code() {
        return gift_version_code;
    }

    public String getTop_price_text() {
        return top_price_text;
    }

    public String getMention_color() {
        return mention_color;
    }

    public String getContribute_avatar_url() {
        return contribute_avatar_url;
    }

    public boolean isIs_contribute() {
        return is_contribute;
    }

    public java.util.List<GroupAbilitie> getAbilities() {
        return abilities;
    }
}
