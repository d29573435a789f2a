/*
 * Adds a single read-only image_url to BaseProtocol; nothing here sets it.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * 铃声动画
 */
public class Ring extends BaseProtocol {

    private String image_url;

    public String getImage_url() {
        return image_url;
    }
}
