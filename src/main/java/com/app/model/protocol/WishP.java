/*
 * Read-only wishes and the in-room banner form of the same progress, each list null unless filled.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Wish;
import com.app.model.protocol.bean.WishBanner;

import java.util.List;

public class WishP extends BaseProtocol {

    private List<Wish> wishes;

    public List<Wish> getWishes() {
        return wishes;
    }

    /**
     * 直播间轮播的心愿进度（同 wishes）
     */
    private List<WishBanner> wish_banners;

    public List<WishBanner> getWish_banners() {
        return wish_banners;
    }
}
