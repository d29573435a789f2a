package com.app.activity;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 带列表的页面：子类把 onScrollListener 加到自己的列表上（默认不处理滑动）
 */
public class ScrollListenerFragment extends BaseFragment {

    public RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
    };
}
