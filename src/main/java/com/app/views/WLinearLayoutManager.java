package com.app.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 横向或纵向列表的布局
 */
public class WLinearLayoutManager extends LinearLayoutManager {

    public WLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
