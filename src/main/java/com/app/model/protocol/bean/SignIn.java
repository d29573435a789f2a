/*
 * One day of the daily sign-in row, also reused for the sign-in result; every field is read-only
 * except active_icon, which a caller can replace.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class SignIn extends BaseProtocol {

    /**
     * 每日签到的一天；status：1 已签，2 今天可签，其他未到。num 从 1 开始是第几天。
     * 签到结果也用它：title、tip_text 是成功提示，url 是邀请页面
     */
    private String name;
    private String day_text;
    /**
     * Only 2 marks today's signable day; the int default 0 falls into the not-yet-reached group.
     */
    private int status;
    private String icon;
    private String active_icon;
    /**
     * num counts from 1, so the third day of a list has num 3 and sits at index 2.
     */
    private int num;
    private String title;
    private String tip_text;
    private String url;

    public String getName() {
        return name;
    }

    public String getDay_text() {
        return day_text;
    }

    public int getStatus() {
        return status;
    }

    public String getIcon() {
        return icon;
    }

    public String getActive_icon() {
        return active_icon;
    }

    public void setActive_icon(String active_icon) {
        this.active_icon = active_icon;
    }

    public int getNum() {
        return num;
    }

    public String getTitle() {
        return title;
    }

    public String getTip_text() {
        return tip_text;
    }

    public String getUrl() {
        return url;
    }
}
