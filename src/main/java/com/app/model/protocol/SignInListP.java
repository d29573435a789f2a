/*
 * Read-only check-in state: the seven-day entries, whether today is done, and the length of the
 * streak.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.SignIn;

import java.util.List;

public class SignInListP extends BaseProtocol {

    /**
     * 七天的签到；is_complete 为 true 表示今天已签
     */
    private List<SignIn> daily_bonus;
    /**
     * Defaults to false, so a reply without it shows today as not yet signed.
     */
    private boolean is_complete;

    public List<SignIn> getDaily_bonus() {
        return daily_bonus;
    }

    public boolean isIs_complete() {
        return is_complete;
    }

    /**
     * 连续签到的天数
     */
    private int num;

    public int getNum() {
        return num;
    }
}
