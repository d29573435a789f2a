/*
 * Read-only response for the first-level air drop view: the rule page, the progress value, the
 * rewards and the users who won.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.AirDrop;
import com.app.model.protocol.bean.User;

import java.util.List;

/**
 * 一级空投：规则页、进度（0–100，100 为已引爆）、奖励和中奖的人
 */
public class AirDropListP extends BaseProtocol {
    private String rule_url;
    private int progress_bar;
    /**
     * Both lists stay null unless the response filled them, so check before iterating.
     */
    private List<User> users;
    private List<AirDrop> rewards;

    public String getRule_url() {
        return rule_url;
    }

    public int getProgress_bar() {
        return progress_bar;
    }

    public List<User> getUsers() {
        return users;
    }

    public List<AirDrop> getRewards() {
        return rewards;
    }
}
