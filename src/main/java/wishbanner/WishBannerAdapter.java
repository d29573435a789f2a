/*
 * Fills a banner carousel with WishBanner items. Each page inflates one item layout and gets its
 * item's gift image, gift name and progress text. The holder keeps no view references, so every
 * bind looks up the three views again by id on the item view.
 */
package wishbanner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.WishBanner;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import image.ImageLoader;
import k.i.w.i.m.live.R;

/**
 * 直播间轮播的心愿：礼物图、名字和进度
 */
public class WishBannerAdapter extends BannerAdapter<WishBanner, WishBannerAdapter.Holder> {

    /**
     * One loader is created with the adapter and serves every page the banner binds.
     */
    private final ImageLoader imageLoader = new ImageLoader(-1);

    public WishBannerAdapter(List<WishBanner> wishBanners) {
        super(wishBanners);
    }

    @Override
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wish_banner_kiwi, parent, false));
    }

    @Override
    public void onBindView(Holder holder, WishBanner data, int position, int size) {
        // Each bind hands the loader the URL of the item now at this position, so a reused page
        // shows its new item's image.
        imageLoader.displayImage(data.getGift_image_url(), (ImageView) holder.itemView.findViewById(R.id.iv_gift));
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(data.getGift_name());
        ((TextView) holder.itemView.findViewById(R.id.tv_progress)).setText(data.getProgress_text());
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
