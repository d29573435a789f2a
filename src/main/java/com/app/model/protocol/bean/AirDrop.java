/*
 * Read-only air drop reward or drop event: id, image, name, badge colour and badge text.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * 空投的一份奖励：图片（可为 .svga）、名字、角标底色和文字；也是房间里落下的一次空投
 */
public class AirDrop extends BaseProtocol {
    private String id;
    private String image_url;
    private String name;
    private String bgcolor;
    private String reward_text;

    public String getId() {
        return id;
    }

    /**
     * The address may be a still image or an .svga file, so check the extension before choosing
     * how to load it.
     */
    public String getImage_url() {
        return image_url;
    }

    public String getName() {
        return name;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public String getReward_text() {
        return reward_text;
    }
}
