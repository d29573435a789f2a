/*
 * The friends screen, told only whether its list is empty.
 */
package friends;

import mvp.BaseView;

/**
 * 好友（互相关注）列表
 */
public interface FriendsView extends BaseView {

    void showEmptyState(boolean isEmpty);
}
