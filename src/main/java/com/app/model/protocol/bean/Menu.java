/*
 * A popup menu item whose type, title and icon resource id are final and set once by the
 * constructor.
 */
package com.app.model.protocol.bean;

/**
 * 弹窗菜单项：type 区分动作，title 文字，res_id 图标
 */
public class Menu {
    private final String type;
    private final String title;
    private final int res_id;

    /**
     * Does no checks, so a null type or title is stored as given.
     */
    public Menu(String type, String title, int res_id) {
        this.type = type;
        this.title = title;
        this.res_id = res_id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getRes_id() {
        return res_id;
    }
}
