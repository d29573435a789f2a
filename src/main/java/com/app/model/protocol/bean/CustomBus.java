package com.app.model.protocol.bean;

/**
 * 页面之间转交的事件：what 是事件编号
 */
public class CustomBus {

    public int what;

    public CustomBus(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
