/*
 * Keeps the list of users the adapter shows and pages it through the ApiService. refresh and
 * loadMore both send userListProtocol with the shared loadCallback, which replaces the list for a
 * page of 1 or less and appends otherwise, then stores the response as the next request's paging
 * state. loadMore sends nothing once the last page is flagged and only ends loading after a short
 * delay. deleteUser sends the user's id and removes that user on success.
 */
package app.chat.dearfox;

import app.api.ApiService;
import app.api.ServiceLocator;

import android.os.Handler;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

import image.BasePresenter2;

import mvp.BaseView;

import java.util.ArrayList;
import java.util.List;

public class DearFoxPresenter extends BasePresenter2 {

    public DearFoxView view;
    public ApiService model;
    public UserListP userListProtocol;
    public List<User> users;


    public DearFoxPresenter(DearFoxView view) {
        this.view = view;
        this.users = new ArrayList<>();
        this.userListProtocol = new UserListP();
        this.model = ServiceLocator.locateApi();
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one, normally the UI thread; the 200 ms delay lets the loading indicator show
     * briefly.
     */
    public void finishLoadDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestDataFinish();
            }
        }, 200);
    }

    public void onLongClickItem(int pos) {
        view.showDeleteDialog(pos);
    }

    public void loadMore() {
        // No request goes out once the last page is flagged, but the view's loading state still
        // has to be ended.
        if (userListProtocol.isLastPaged()) {
            finishLoadDelayed();
        } else {
            model.pageUsersByFilter(userListProtocol, loadCallback);
        }
    }


    /**
     * Returns null for a null list or any position outside 0..size-1, which the adapter's bind and
     * click paths rely on.
     */
    public User getUser(int pos) {
        if (users == null || pos < 0 || pos >= users.size()) {
            return null;
        }
        return users.get(pos);
    }


    public RequestDataCallback<UserListP> loadCallback = new RequestDataCallback<UserListP>(false, true) {
        @Override
        public void dataCallback(UserListP p) {
            // Loading is ended before the response is checked, so the indicator stops even when
            // checkResponse rejects it.
            view.requestDataFinish();
            if (!checkResponse(p, true))
                return;
            if (p.getError() == 0) {
                // The first page is a refresh (two refreshes may be in flight, so the sent page list can't tell)
                if (p.getCurrent_page() <= 1) {
                    users.clear();
                }
                // The response becomes the request object for the next page, carrying its page
                // state forward to loadMore.
                userListProtocol = p;
                // A response with no users still updates paging state but adds nothing.
                if (p.getUsers() != null) {
                    users.addAll(p.getUsers());
                }
                view.showEmptyState(users.isEmpty());
            } else {
                view.showToast(p.getError_reason());
            }
        }
    };


    public void refresh() {
        // Drops the users held on the request object before it is sent again with the same paging
        // fields.
        userListProtocol.setUsers(null);
        view.showProgress();
        model.pageUsersByFilter(userListProtocol, loadCallback);
    }

    @Override
    public BaseView getBaseView() {
        return view;
    }

    public void deleteUser(final int pos) {
        final User user = getUser(pos);
        if (user == null) return;
        // The user is captured now and removed from the list when the response arrives, wherever
        // it sits by then.
        model.fetchBaseByTextAlt("" + user.getId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol p) {
                view.requestDataFinish();
                if (!checkResponse(p, true)) return;
                if (p.getError() == 0) {
                    try {
                        // List.remove(Object) removes the first equal element, so a user already
                        // gone from the list leaves it unchanged.
                        users.remove(user);
                    } catch (Exception e) {
                    }
                    view.showEmptyState(users.isEmpty());
                }
                // The error reason is shown as a toast on success as well as on failure.
                view.showToast(p.getError_reason());
            }
        });
    }

    public List<User> getUsers() {
        return users;
    }

    public UserListP getUserListProtocol() {
        return userListProtocol;
    }
}
