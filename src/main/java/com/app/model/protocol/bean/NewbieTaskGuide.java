/*
 * The newbie task entry: the reward amount as display text and the task page address, both read
 * only.
 */
package com.app.model.protocol.bean;

/**
 * 新手任务入口：奖励金额文字与任务页地址
 */
public class NewbieTaskGuide {

    private String amount_text;
    private String client_url;

    public String getAmount_text() {
        return amount_text;
    }

    public String getClient_url() {
        return client_url;
    }
}
