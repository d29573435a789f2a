/*
 * View contract for the join-request list screen, driven by ApplyListPresenter.
 */
package applylist;

import mvp.BaseView;

/**
 * 入族申请列表页
 */
public interface ApplyListView extends BaseView {

    /**
     * 处理完申请：清掉全选并重新加载
     */
    void resetSelection();

    void showList(boolean isEmpty);
}
