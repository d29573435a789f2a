/*
 * Read-only topic category; is_select is an int, so callers compare it with 1 rather than test a
 * boolean.
 */
package com.app.model.protocol.bean;

/**
 * 聊天话题的分类标签：is_select 为 1 的默认选中
 */
public class TopicTab {

    private String name;
    private String category_id;
    private int is_select;

    public String getName() {
        return name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public int getIs_select() {
        return is_select;
    }
}
