package com.app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表条目之间的空白：左右各 space，上 top、下 bottom（像素）
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int top;
    private final int bottom;

    public SpaceItemDecoration(int space, int top, int bottom) {
        this.space = space;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, top, space, bottom);
    }
}
