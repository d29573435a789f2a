/*
 * A GridLayoutManager subclass that only hands its constructor arguments (span count, and
 * optionally orientation and reverse layout) to the parent and adds no behaviour.
 */
package com.app.views;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 网格列表的布局
 */
public class WGridLayoutManager extends GridLayoutManager {

    public WGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public WGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
