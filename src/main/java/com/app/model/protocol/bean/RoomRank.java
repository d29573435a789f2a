/*
 * Read-only pair of the online count, kept as a string, and the top users list, returned without
 * copying.
 */
package com.app.model.protocol.bean;

import java.util.List;

/**
 * 直播间顶部的在线人数和贡献前几名
 */
public class RoomRank {
    private String online_user_num;
    private List<User> users;

    public String getOnline_user_num() {
        return online_user_num;
    }

    public List<User> getUsers() {
        return users;
    }
}
