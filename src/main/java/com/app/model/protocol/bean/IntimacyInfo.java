/*
 * Two read-only values: whether to show the intimacy icon, and the intimacy text.
 */
package com.app.model.protocol.bean;

/**
 * 与 TA 的亲密度
 */
public class IntimacyInfo {

    private boolean show_intimacy_icon;
    private String intimacy_text;

    public boolean isShow_intimacy_icon() {
        return show_intimacy_icon;
    }

    public String getIntimacy_text() {
        return intimacy_text;
    }
}
