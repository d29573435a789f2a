package com.app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表条目的间距：上、左右、下（px）
 */
public class SpaceItemDecorationK extends RecyclerView.ItemDecoration {

    private final int top;
    private final int horizontal;
    private final int bottom;

    public SpaceItemDecorationK(int top, int horizontal, int bottom) {
        this.top = top;
        this.horizontal = horizontal;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(horizontal, top, horizontal, bottom);
    }
}
