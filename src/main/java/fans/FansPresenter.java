/*
 * Pages through the current user's fans using the shared user-page logic and lets a row follow
 * back. request fetches a fans page, onPageLoaded reports whether the list is empty, and follow
 * turns the toggle result into an update for one row.
 */
package fans;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;

import app.api.ServiceLocator;
import mvp.BaseView;

/**
 * 我的粉丝：分页取，可回关
 */
public class FansPresenter extends UserPagePresenter {

    private final FansView view;

    public FansPresenter(FansView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    @Override
    protected void request(UserListP page, RequestDataCallback<UserListP> callback) {
        ServiceLocator.locateUserListApi().getFansList(page, callback);
    }

    @Override
    protected void onPageLoaded() {
        view.showEmptyState(users.isEmpty());
    }

    public void follow(final int index) {
        toggleFollow(index, new RequestDataCallback<Boolean>() {
            @Override
            public void dataCallback(Boolean changed) {
                // The toggle result picks the view callback, and both callbacks get the row index
                // captured when follow was called.
                if (changed) {
                    view.onFollowChanged(index);
                } else {
                    view.onFollowStateChanged(index);
                }
            }
        });
    }
}
