/*
 * Lets a view receive load-more gestures from SmartRefreshLayout directly by turning the layout's
 * callback into its own RefreshEvent call.
 */
package loadmore;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import refreshlayout.RefreshEvent;

/**
 * 上拉加载更多的监听：可以直接设给 SmartRefreshLayout
 */
public interface RefreshableView extends OnLoadMoreListener {

    void onLoadMore(RefreshEvent event);

    @Override
    default void onLoadMore(RefreshLayout refreshLayout) {
        // The layout argument is dropped, so implementations see only a new RefreshEvent.
        onLoadMore(new RefreshEvent());
    }
}
