/*
 * One call option from a profile: read-only display fields, plus an error code that callers can
 * overwrite.
 */
package com.app.model.protocol.bean;

/**
 * 资料页“通话”弹出的一个选项：type 为 video 或 audio；is_lock 时带锁，price_text 是价格；
 * 有 tip_popup 时点它先弹出提示
 */
public class DialogButton {

    private String title;
    private String type;
    private boolean is_lock;
    private String price_text;
    private TipPopup tip_popup;
    private int error_code;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isIs_lock() {
        return is_lock;
    }

    public String getPrice_text() {
        return price_text;
    }

    public TipPopup getTip_popup() {
        return tip_popup;
    }

    public int getError_code() {
        return error_code;
    }

    /**
     * The only setter, so a caller can record a failure code on the button while the other fields
     * keep their parsed values.
     */
    public void setError_code(int error_code) {
        this.error_code = error_code;
    }
}
