/*
 * Told after every load whether the online list is now empty.
 */
package rank;

import mvp.BaseView;

/**
 * 在线用户列表弹窗：empty 为列表是空的
 */
public interface RankView extends BaseView {
    void onDataLoaded(boolean empty);
}
