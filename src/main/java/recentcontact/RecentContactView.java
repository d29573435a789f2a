/*
 * Callbacks the share-target presenter sends to its page: list loaded, selection count changed,
 * and closing after a share.
 */
package recentcontact;

import mvp.BaseView;

public interface RecentContactView extends BaseView {

    /**
     * 列表变了（加载完一页）
     */
    void onDataChanged(boolean isEmpty);

    /**
     * 多选时选中的人数变了
     */
    void onSelectedCountChanged();

    /**
     * 分享已发出，稍后关闭页面
     */
    void finishDelayed();
}
