/*
 * Carousel adapter that shows one Banner per page by loading its image URL into the holder's image
 * view.
 */
package banner;

import com.app.model.protocol.bean.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

import image.ImageLoader;

/**
 * 轮播图：每页显示一张 Banner 的图片；type 是轮播所在的页面（如 "person"）
 */
public class AppBannerAdapter extends BannerImageAdapter<Banner> {

    private final String type;
    private final ImageLoader imageLoader = new ImageLoader(-1);

    public AppBannerAdapter(List<Banner> banners, String type) {
        super(banners);
        this.type = type;
    }

    /**
     * setDatas from the banner library replaces the whole list, so the old banners are dropped.
     */
    public void updateData(List<Banner> banners) {
        setDatas(banners);
    }

    @Override
    public void onBindView(BannerImageHolder holder, Banner banner, int position, int size) {
        // Only the image is bound; the banner's position and the page count are not used here.
        imageLoader.loadImage(banner.getImage_url(), holder.imageView);
    }
}
