/*
 * Shows the presenter's banners as images and routes banner clicks back to the presenter. The
 * adapter keeps no copy of the data: the count and each bound item are read live from
 * JaldeVelPresenter. One click listener is attached per view holder when it is created. That
 * listener resolves the holder's current adapter position only when a click happens.
 */
package jaldevel;

import adapter.BaseMenuAdapter;
import adapter.MenuViewHolder;

import android.view.View;

import click.NormalClickListener;

import com.app.model.protocol.bean.Banner;

import image.ImageLoader;

import k.i.w.i.m.jaldevel.R;

public class JaldeVelAdapter extends BaseMenuAdapter<MenuViewHolder> {
    public JaldeVelPresenter presenter;
    public ImageLoader imageLoader;

    public JaldeVelAdapter(JaldeVelPresenter presenter) {
        this.presenter = presenter;
        imageLoader = new ImageLoader();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_positive_energy;
    }

    @Override
    public int getItemCount() {
        return presenter.getBanners().size();
    }

    @Override
    public void onBindItem(MenuViewHolder holder, int position) {
        Banner banner = presenter.getBanner(position);
        if (banner == null) {
            return;
        }
        // The image view is looked up by id on each bind through the holder.
        imageLoader.load(banner.getImage_url(), holder.getView(R.id.iv_banner));

        holder.itemView.setTag(holder);
    }

    @Override
    public void onViewHolderCreated(MenuViewHolder holder) {
        super.onViewHolderCreated(holder);
        // The listener is attached once here rather than on every bind, so it reads the position
        // later from the holder.
        holder.itemView.setOnClickListener(new BannerClickListener(holder));
    }

    public class BannerClickListener extends NormalClickListener {
        public MenuViewHolder holder;

        public BannerClickListener(MenuViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View v) {
            // getAdapterPosition can be -1 while a row is being removed; getBanner returns null
            // for that, and the click is ignored.
            int position = holder.getAdapterPosition();
            if (presenter.getBanner(position) == null) {
                return;
            }
            presenter.onBannerClick(position);
        }

    }
}
