/*
 * Callbacks a fans list screen gets: whether the list is empty, and each row's follow outcome by
 * index.
 */
package fans;

import mvp.BaseView;

/**
 * 粉丝列表
 */
public interface FansView extends BaseView {

    void showEmptyState(boolean isEmpty);

    /**
     * 第 index 个粉丝回关（或取消）成功
     */
    void onFollowChanged(int index);

    /**
     * 第 index 个粉丝的关注没能改变：按原状态重画
     */
    void onFollowStateChanged(int index);
}
