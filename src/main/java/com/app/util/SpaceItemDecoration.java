/*
 * Sets only the left and top offsets of each item, from its adapter position and the grid span
 * count; right and bottom stay 0.
 */
package com.app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表（或网格）条目之间的空隙：rowSpace 行与行之间，columnSpace 网格的列与列之间；
 * 第一行上方留 edgeSpace，includeEdge 时留 rowSpace
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int rowSpace;
    private final int columnSpace;
    private final boolean includeEdge;
    private final int edgeSpace;

    public SpaceItemDecoration(int rowSpace, int columnSpace, int edgeSpace) {
        this(rowSpace, columnSpace, false, edgeSpace);
    }

    public SpaceItemDecoration(int rowSpace, int columnSpace, boolean includeEdge, int edgeSpace) {
        this.rowSpace = rowSpace;
        this.columnSpace = columnSpace;
        this.includeEdge = includeEdge;
        this.edgeSpace = edgeSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Any layout manager other than GridLayoutManager counts as one column, so left is always
        // 0 there.
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        // The column comes from the position alone, which holds when every item takes one span.
        // With 3 spans, position 4 gives column 1, so left is columnSpace and top is rowSpace.
        int column = position % spanCount;
        outRect.left = column == 0 ? 0 : columnSpace;
        outRect.top = position < spanCount ? (includeEdge ? rowSpace : edgeSpace) : rowSpace;
    }
}
