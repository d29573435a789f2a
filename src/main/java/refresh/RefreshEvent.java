package refresh;

/**
 * 下拉刷新 / 上拉加载事件（BaseFragment 交给 onRefresh、onLoadMore）
 */
public class RefreshEvent {
}
