package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class User extends BaseProtocol {

    private int id;
    private String nickname;
    private String mobile;
    /**
     * 登录后服务器给的会话标识
     */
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

    public String getMobile() {
        return mobile;
    }

    public String getSid() {
        return sid;
    }
}
