/*
 * Friends list paging on top of UserPagePresenter: each request goes to pageUsers with the kept
 * page protocol.
 */
package friends;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;

import app.api.ServiceLocator;
import fans.UserPagePresenter;
import mvp.BaseView;

/**
 * 我的好友（互相关注的人）：分页取
 */
public class FriendsPresenter extends UserPagePresenter {

    private final FriendsView view;

    public FriendsPresenter(FriendsView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    @Override
    protected void request(UserListP page, RequestDataCallback<UserListP> callback) {
        ServiceLocator.locateApi().pageUsers(page, callback);
    }

    @Override
    protected void onPageLoaded() {
        // Every page result, success or not, only tells the view whether the list is empty.
        view.showEmptyState(users.isEmpty());
    }
}
