package com.app.model.protocol.bean;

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
