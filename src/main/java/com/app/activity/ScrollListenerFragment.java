/*
 * List fragment on BaseFragment that keeps an ad switch and a scroll listener with no behaviour.
 * It ends paging by turning load-more off on the last page.
 */
package com.app.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import slider.SliderItemView;

/**
 * 列表页片段：分页加载结束时收起下拉刷新和加载更多，列表滚动监听，广告开关。
 * 没有广告服务：没有广告轮播，滚动时也没有广告要收起。
 */
public class ScrollListenerFragment extends BaseFragment {

    public boolean showAd = true;

    /**
     * 列表的滚动监听（广告服务用；这里没有广告，滚动不做事）
     */
    public RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
    };

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    /**
     * 轮播图是广告时由广告处理，返回 true；这里没有广告，总为 false
     */
    public boolean adSliderClick(SliderItemView slider) {
        return false;
    }

    /**
     * 一次请求结束：收起加载状态；isLastPage 为 true 时不再上拉加载
     */
    public void requestDataFinish(boolean isLastPage) {
        requestDataFinish();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            // Unlike BaseFragment, the last page turns load-more off entirely rather than marking
            // no more data; a later call with false turns it back on.
            smartRefreshLayout.setEnableLoadMore(!isLastPage);
        }
    }

    /**
     * The view must be non-null, since there is no null check here; the same holds for
     * setVisibility below.
     */
    public void setText(TextView view, String text) {
        view.setText(text);
    }

    public void setVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }
}
