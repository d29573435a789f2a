/*
 * One tab or top menu entry: display fields, a code and a style that the is-methods test, plus the
 * Fragment built for the tab. It is Serializable, but fragment is transient, so after Java
 * deserialization getFragment returns null until setFragment is called again. Each is-method calls
 * equals on a constant with style as argument, so a null style gives false rather than throwing.
 */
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

    /**
     * is_select is held per tab; nothing here keeps only one tab selected.
     */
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
     * 标签的代码（如 live_follow）、样式（recommend 为推荐类目）、是否提醒
     */
    private String code;
    private String style;
    private boolean is_remind;

    public String getCode() {
        return code;
    }

    public String getStyle() {
        return style;
    }

    public boolean isIs_remind() {
        return is_remind;
    }

    /**
     * Besides setFragment this is the only setter, so a tab can be renamed in place.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /* ========== 缘分页：顶部功能菜单 ========== */

    private String sub_head;
    private String icon_url;
    private String bg_url;
    private String tag_url;
    private String title_color;

    /**
     * 菜单的功能由 style 给出：fast_video 视频速配，fast_audio 语音速配
     */
    public boolean isFastVideo() {
        // Exact match only: no trimming or case folding, so FAST_VIDEO gives false.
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
}
