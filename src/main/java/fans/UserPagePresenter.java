/*
 * Shared paging for user lists: subclasses give the request and the screen update, and this class
 * keeps the gathered users and the last page response. refresh clears the users of the kept
 * UserListP and sends it; loadMore sends it unchanged unless it is the last page; both answers go
 * to loadCallback. A successful answer replaces the kept protocol so the next loadMore continues
 * from it, and a page number of 1 or less empties the list first. toggleFollow flips one user's
 * flag after the server agrees.
 */
package fans;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import app.api.ServiceLocator;
import image.BasePresenter2;

/**
 * 一页一页取用户列表（粉丝、好友、关注）：refresh 从第一页取，loadMore 取下一页；
 * 发出去的 UserListP 不带 users 时服务器从第一页给，取到第一页时换掉整个列表
 */
public abstract class UserPagePresenter extends BasePresenter2 {

    /**
     * Gathered rows across pages; adapters read this same instance, so it is changed in place and
     * never reassigned.
     */
    protected final List<User> users = new ArrayList<>();
    /**
     * The last page response, empty before any; it is sent back as the next request, so it carries
     * the paging position.
     */
    protected UserListP userListProtocol = new UserListP();
    /**
     * Set true on the first successful answer and never reset.
     */
    private boolean ready;

    /**
     * 向服务器要 page 的下一页
     */
    protected abstract void request(UserListP page, RequestDataCallback<UserListP> callback);

    /**
     * 一页取到了（或取失败了）：刷新界面
     */
    protected abstract void onPageLoaded();

    public void refresh() {
        userListProtocol.setUsers(null);
        request(userListProtocol, loadCallback);
    }

    public void loadMore() {
        // On the last page no request goes out, but onPageLoaded still runs so the screen can end
        // its loading state.
        if (userListProtocol.isLastPaged()) {
            onPageLoaded();
        } else {
            request(userListProtocol, loadCallback);
        }
    }

    private final RequestDataCallback<UserListP> loadCallback = new RequestDataCallback<UserListP>() {
        @Override
        public void dataCallback(UserListP p) {
            if (checkResponse(p, true)) {
                if (p.isErrorNone()) {
                    // A page number of 1 or less means a fresh start: after three pages, a refresh
                    // leaves only the new page one.
                    if (p.getCurrent_page() <= 1) {
                        users.clear();
                    }
                    // Kept so the next loadMore sends this response back to get the following
                    // page.
                    userListProtocol = p;
                    if (p.getUsers() != null) {
                        users.addAll(p.getUsers());
                    }
                    ready = true;
                } else {
                    getView().showToast(p.getError_reason());
                }
            }
            // Runs on every outcome, failed check and error answer included, so the view always
            // hears back.
            onPageLoaded();
        }
    };

    /**
     * 关注或取消关注第 index 个用户；成功后改掉他的关注状态
     */
    protected void toggleFollow(final int index, final RequestDataCallback<Boolean> done) {
        final User user = users.get(index);
        // The wanted state is the opposite of the current flag: a followed user sends 0, an
        // unfollowed one sends 1.
        final boolean follow = !user.isFollowing();
        ServiceLocator.locateApi().fetchBaseByIdInt(user.getId(), follow ? 1 : 0, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol result) {
                // When checkResponse rejects the result, neither the toast nor done runs.
                if (!checkResponse(result, true)) {
                    return;
                }
                if (result.isErrorNone()) {
                    user.setFollowing(follow);
                }
                // The server's reason is shown on success as well as on error.
                getView().showToast(result.getError_reason());
                // done gets true only when the flag above was changed.
                done.dataCallback(result.isErrorNone());
            }
        });
    }

    /**
     * 第一页取到过
     */
    public boolean isReady() {
        return ready;
    }

    public List<User> getUsers() {
        return users;
    }

    public User getUser(int position) {
        return users.get(position);
    }

    public UserListP getUserListProtocol() {
        return userListProtocol;
    }
}
