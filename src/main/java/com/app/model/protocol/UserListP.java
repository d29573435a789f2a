package com.app.model.protocol;

import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;

import java.util.List;

public class UserListP extends BaseProtocol {

    private List<TabMenu> tabs;
    private List<User> users;
    private int current_page;
    private int total_page;

    public List<TabMenu> getTabs() {
        return tabs;
    }

    public List<User> getUsers() {
        return users;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public boolean isLastPaged() {
        return current_page >= total_page;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }
}
