/*
 * Holds one interest category's list of tag strings behind a read-only getter.
 */
package com.app.model.protocol.bean;

import java.util.List;

/**
 * 一类兴趣标签（运动、音乐、美食……）
 */
public class UserTag {

    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
