/*
 * The user list adapter for friends, with the follow button hidden.
 */
package friends;

import fans.UserPageAdapter;

/**
 * 好友列表
 */
public class FriendsAdapter extends UserPageAdapter {

    public FriendsAdapter(FriendsPresenter presenter) {
        super(presenter, false);
    }
}
