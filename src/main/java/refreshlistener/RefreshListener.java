/*
 * Lets one interface serve SmartRefreshLayout directly. The library's onRefresh(RefreshLayout)
 * default turns each pull into a new RefreshEvent and passes it to onRefresh(RefreshEvent), which
 * implementers write.
 */
package refreshlistener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import refreshlayout.RefreshEvent;

/**
 * 下拉刷新的监听：可以直接设给 SmartRefreshLayout
 */
public interface RefreshListener extends OnRefreshListener {

    void onRefresh(RefreshEvent event);

    @Override
    default void onRefresh(RefreshLayout refreshLayout) {
        onRefresh(new RefreshEvent());
    }
}
