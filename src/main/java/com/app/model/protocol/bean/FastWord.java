/*
 * A saved quick phrase; only its text is exposed, and id has no getter.
 */
package com.app.model.protocol.bean;

/**
 * 常用语
 */
public class FastWord {

    private int id;
    private String content;

    public String getContent() {
        return content;
    }
}
