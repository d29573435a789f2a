/*
 * User-page adapter for followed users, whose follow button calls the presenter's changeFollow
 * with the row index.
 */
package myfollow;

import fans.UserPageAdapter;

/**
 * 我关注的人：每行带关注按钮
 */
public class MyFollowAdapter extends UserPageAdapter {

    public MyFollowAdapter(MyFollowPresenter presenter) {
        super(presenter, true);
        setOnFollowClickListener(presenter::changeFollow);
    }
}
