package com.app.model.protocol;

/**
 * 用户资料选项
 */
public class UserOptionP extends BaseProtocol {

    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
