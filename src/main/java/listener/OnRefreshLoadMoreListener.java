/*
 * Adapts the refresh layout's callbacks to RefreshEvent ones. Implementers write only the
 * RefreshEvent overloads, and each default method passes a fresh RefreshEvent and drops the
 * layout.
 */
package listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import refresh.RefreshEvent;

/**
 * 下拉刷新和上拉加载：把刷新控件的两个回调转成 onRefresh / onLoadMore(RefreshEvent)
 */
public interface OnRefreshLoadMoreListener extends com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {

    void onRefresh(RefreshEvent refreshEvent);

    void onLoadMore(RefreshEvent refreshEvent);

    @Override
    default void onRefresh(RefreshLayout refreshLayout) {
        onRefresh(new RefreshEvent());
    }

    @Override
    default void onLoadMore(RefreshLayout refreshLayout) {
        onLoadMore(new RefreshEvent());
    }
}
