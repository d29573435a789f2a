package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class Room extends BaseProtocol {

    /**
     * 主播的用户 id
     */
    private int user_id;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
