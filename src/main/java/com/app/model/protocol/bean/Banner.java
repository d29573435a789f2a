/*
 * Read-only banner; both addresses are null unless the reply filled them.
 */
package com.app.model.protocol.bean;

/**
 * 轮播图：图片地址与点击跳转的地址
 */
public class Banner {

    private String image_url;
    private String redirect_url;

    public String getImage_url() {
        return image_url;
    }

    public String getRedirect_url() {
        return redirect_url;
    }
}
