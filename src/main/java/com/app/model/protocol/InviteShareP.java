/*
 * Read-only share content for an invite: link, title and poster image, each null unless filled.
 */
package com.app.model.protocol;

public class InviteShareP extends BaseProtocol {

    /**
     * 分享出去的链接、标题和海报图
     */
    private String url;
    private String title;
    private String image_url;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getImage_url() {
        return image_url;
    }
}
