package com.app.model.protocol.bean;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

/**
 * 页面上的一个标签：标题、数据地址，以及为它建的页面片段
 */
public class TabMenu implements Serializable {

    private String title;
    private String url;
    private boolean is_select;
    private int index;
    private transient Fragment fragment;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isIs_select() {
        return is_select;
    }

    public int getIndex() {
        return index;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 标签的样式（recommend、near、night_chat、arthury）或菜单的功能（fast_video、fast_audio、group_chat）
     */
    private String style;
    private String sub_head;
    private String icon_url;
    private String bg_url;
    private String tag_url;
    private String title_color;

    public String getStyle() {
        return style;
    }

    public boolean isFastVideo() {
        return "fast_video".equals(style);
    }

    public boolean isFastAudio() {
        return "fast_audio".equals(style);
    }

    /**
     * 群聊派对：点了加入一个群聊（url 指明哪个派对）
     */
    public boolean isGroupChat() {
        return "group_chat".equals(style);
    }

    public String getSub_head() {
        return sub_head;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getBg_url() {
        return bg_url;
    }

    public String getTag_url() {
        return tag_url;
    }

    public String getTitle_color() {
        return title_color;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
