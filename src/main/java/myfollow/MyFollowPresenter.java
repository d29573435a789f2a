/*
 * Follow-list presenter. request ignores the page argument and fetches the whole list in one call,
 * and onPageLoaded then asks the view to redraw everything. changeFollow toggles one row through
 * the base class and redraws only that row.
 */
package myfollow;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;

import app.api.ServiceLocator;
import fans.UserPagePresenter;
import mvp.BaseView;

/**
 * 我关注的人：服务器一次给全；每行可取消关注、再关注
 */
public class MyFollowPresenter extends UserPagePresenter {

    private final MyFollowView view;

    public MyFollowPresenter(MyFollowView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    @Override
    protected void request(UserListP page, RequestDataCallback<UserListP> callback) {
        ServiceLocator.locateUserListApi().getFollowList(callback);
    }

    @Override
    protected void onPageLoaded() {
        // -1 tells the view to redraw the whole list.
        view.updateList(users.isEmpty(), -1);
    }

    public void changeFollow(final int index) {
        toggleFollow(index, new RequestDataCallback<Boolean>() {
            @Override
            public void dataCallback(Boolean changed) {
                // The Boolean result is not checked, so the row is redrawn whether or not it
                // changed.
                view.updateList(users.isEmpty(), index);
            }
        });
    }
}
