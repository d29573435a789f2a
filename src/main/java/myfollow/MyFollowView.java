package myfollow;

import mvp.BaseView;

/**
 * 我关注的人
 */
public interface MyFollowView extends BaseView {

    /**
     * @param position 要重画的一行，-1 重画整个列表
     */
    void updateList(boolean isEmpty, int position);
}
