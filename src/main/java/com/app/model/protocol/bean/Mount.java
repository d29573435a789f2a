/*
 * A mount's image URL and the link opened on click, both read only.
 */
package com.app.model.protocol.bean;

/**
 * 座驾：图片和点击打开的说明页
 */
public class Mount {

    private String image_url;
    private String click_url;

    public String getImage_url() {
        return image_url;
    }

    public String getClick_url() {
        return click_url;
    }
}
