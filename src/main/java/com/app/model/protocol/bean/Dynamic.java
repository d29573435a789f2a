/*
 * Holds a dynamic's text and first image URL, read only through getters, on top of what
 * BaseProtocol carries.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class Dynamic extends BaseProtocol {

    /**
     * 动态的文字和第一张图片
     */
    private String content;
    private String image_url;

    public String getContent() {
        return content;
    }

    public String getImage_url() {
        return image_url;
    }
}
