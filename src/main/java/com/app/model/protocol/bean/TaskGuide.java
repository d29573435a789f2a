/*
 * Two icon-and-link pairs, one prefixed profile_ and one mine_, all read-only; a pair never filled
 * returns null for both parts.
 */
package com.app.model.protocol.bean;

/**
 * 资料页的任务引导（红包图标）：图标与点击打开的页面
 */
public class TaskGuide {

    private String profile_icon_url;
    private String profile_client_url;

    public String getProfile_icon_url() {
        return profile_icon_url;
    }

    public String getProfile_client_url() {
        return profile_client_url;
    }

    private String mine_icon_url;
    private String mine_client_url;

    public String getMine_icon_url() {
        return mine_icon_url;
    }

    public String getMine_client_url() {
        return mine_client_url;
    }
}
