/*
 * Event object passed between pages; the one-argument constructor leaves action and data null.
 */
package com.app.model.protocol.bean;

/**
 * 页面之间的事件：what 是事件码，action 与 data 随事件带上
 */
public class CustomBus {

    /**
     * Public as well as exposed through getWhat, so code can read or change it directly.
     */
    public int what;
    private String action;
    private Object data;

    public CustomBus(int what) {
        this.what = what;
    }

    public CustomBus(int what, String action, Object data) {
        this.what = what;
        this.action = action;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public String getAction() {
        return action;
    }
}
