package com.app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项间距（像素，null 表示不留）：horizontal 在每项右边，vertical 在每项下边，edge 在列表的第一项前
 */
public class SpaceItemDecorationK extends RecyclerView.ItemDecoration {

    private final Integer horizontal;
    private final Integer vertical;
    private final Integer edge;

    public SpaceItemDecorationK(Integer horizontal, Integer vertical, Integer edge) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.edge = edge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean first = parent.getChildAdapterPosition(view) == 0;
        outRect.set(0, first && edge != null ? edge : 0, horizontal == null ? 0 : horizontal, vertical == null ? 0 : vertical);
    }
}
