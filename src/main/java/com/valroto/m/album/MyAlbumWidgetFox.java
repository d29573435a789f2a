/*
 * Shows the current user's album as a grid of images. onCreateContent inflates the layout and
 * attaches the adapter, and onAfterCreate asks the presenter to load. onAlbumLoaded then refills
 * the shared photos list and refreshes both the grid and the empty text.
 */
package com.valroto.m.album;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.app.activity.BaseWidget;
import com.app.core.R;

import java.util.ArrayList;
import java.util.List;

import image.BasePresenter;
import image.ImageLoader;

/**
 * 我的相册：照片九宫格
 */
public class MyAlbumWidgetFox extends BaseWidget implements MyAlbumViewFox {

    public MyAlbumPresenterFox presenter;
    public GridView albumGrid;
    public final List<String> photos = new ArrayList<>();
    public final ImageLoader imageLoader = new ImageLoader();

    /**
     * Reads photos directly, so every change to photos must be followed by notifyDataSetChanged.
     */
    public final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            // A recycled view is reused as it is; only a new view gets its size, crop mode and
            // background.
            if (imageView == null) {
                imageView = new ImageView(parent.getContext());
                // Cell height is 110 dp in pixels: 220 px at density 2.0, and at 2.75 the cast
                // truncates 302.5 to 302 px.
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (110 * parent.getResources().getDisplayMetrics().density)));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setBackgroundColor(0xFFEEEEEE);
            }
            // Loads on every bind, so a reused view gets the image for its new position.
            imageLoader.loadImage(photos.get(position), imageView);
            return imageView;
        }
    };

    public MyAlbumWidgetFox(Context context) {
        super(context);
    }

    public MyAlbumWidgetFox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyAlbumWidgetFox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BasePresenter getPresenter() {
        // Created on first call and kept, so every later call returns the same presenter.
        if (presenter == null) {
            presenter = new MyAlbumPresenterFox(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_my_album_fox);
        albumGrid = findViewById(R.id.gv_album);
        albumGrid.setAdapter(adapter);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // Reads the field directly, so getPresenter must already have run by this point.
        presenter.loadAlbum();
    }

    @Override
    public void onAlbumLoaded(List<String> result) {
        photos.clear();
        // result must not be null; the presenter always passes a list.
        photos.addAll(result);
        adapter.notifyDataSetChanged();
        // The empty text shows only when no photos came back.
        setVisibility(R.id.tv_empty, photos.isEmpty() ? VISIBLE : GONE);
    }
}
