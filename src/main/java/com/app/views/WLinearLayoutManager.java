/*
 * A LinearLayoutManager subclass that only hands its constructor arguments to the parent and adds
 * no behaviour.
 */
package com.app.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 线性列表的布局
 */
public class WLinearLayoutManager extends LinearLayoutManager {

    public WLinearLayoutManager(Context context) {
        super(context);
    }

    public WLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
