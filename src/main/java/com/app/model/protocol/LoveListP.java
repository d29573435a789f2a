/*
 * Read-only contribution ranking; the list is returned as held, and nothing here sorts it.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.User;

import java.util.List;

/**
 * 贡献榜：按贡献值（score）从高到低的用户
 */
public class LoveListP extends BaseProtocol {

    private List<User> users;

    public List<User> getUsers() {
        return users;
    }
}
