/*
 * Response holding a list of banners; the list is null unless filled.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Banner;

import java.util.List;

public class BannerListP extends BaseProtocol {

    private List<Banner> banners;

    public List<Banner> getBanners() {
        return banners;
    }
}
