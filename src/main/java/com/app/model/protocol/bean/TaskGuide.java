package com.app.model.protocol.bean;

/**
 * 任务引导：“我的”页的任务图标与它打开的地址
 */
public class TaskGuide {

    private String mine_icon_url;
    private String mine_client_url;

    public String getMine_icon_url() {
        return mine_icon_url;
    }

    public String getMine_client_url() {
        return mine_client_url;
    }
}
