package com.app.model.protocol.bean;

/**
 * 轮播图：image_url 图片，redirect_url 点开的地址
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
