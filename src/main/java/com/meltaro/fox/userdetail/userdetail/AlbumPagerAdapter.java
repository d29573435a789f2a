/*
 * Pager adapter that shows one photo per page from its own copy of the album list. Each page is a
 * fresh ImageView made in instantiateItem and tracked in pages until destroyItem, so pause can
 * stop animated drawables on every page that exists. setAlbums replaces the list, and because
 * getItemPosition always answers POSITION_NONE, every page is rebuilt on each change. Taps report
 * the page position to the listener.
 */
package com.meltaro.fox.userdetail.userdetail;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.app.model.protocol.bean.Album;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;

/**
 * 资料页顶部的相册翻页：一页一张照片，点照片回调它的位置
 */
public class AlbumPagerAdapter extends PagerAdapter {

    public interface OnAlbumClickListener {
        void onAlbumClick(int index);
    }

    private final Activity activity;
    /**
     * This is a copy of the caller's list, so later changes to that list reach the pager only
     * through setAlbums.
     */
    private final List<Album> albums = new ArrayList<>();
    /**
     * Holds only the pages the pager has currently created; pause walks this list.
     */
    private final List<ImageView> pages = new ArrayList<>();
    private final ImageLoader imageLoader = new ImageLoader();
    private OnAlbumClickListener listener;

    /**
     * @param albums 开始时显示的照片，可为 null
     */
    public AlbumPagerAdapter(Activity activity, List<Album> albums) {
        this.activity = activity;
        if (albums != null) {
            this.albums.addAll(albums);
        }
    }

    public void setListener(OnAlbumClickListener listener) {
        this.listener = listener;
    }

    public void setAlbums(List<Album> albums) {
        this.albums.clear();
        // Unlike the constructor, this needs a non-null list.
        this.albums.addAll(albums);
        notifyDataSetChanged();
    }

    /**
     * 停下各页上的动图
     */
    public void pause() {
        for (ImageView page : pages) {
            Drawable drawable = page.getDrawable();
            // Only drawables that implement Animatable are stopped; still images are skipped.
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).stop();
            }
        }
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Answering POSITION_NONE makes notifyDataSetChanged destroy and recreate every page
        // instead of keeping old ones.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView page = new ImageView(activity);
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageLoader.loadImage(albums.get(position).getFile_url(), page);
        // position is captured when the page is built; pages are rebuilt after each change, so it
        // stays in step with albums.
        page.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAlbumClick(position);
            }
        });
        container.addView(page);
        pages.add(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Dropping the page keeps the list to live views, so pause never touches removed pages.
        pages.remove(object);
    }
}
