/*
 * Loads the online user list of one live room page by page into users, which RankAdapter reads
 * directly. refresh starts from a fresh paging object. loadMore sends back the paging object from
 * the last good reply. Every reply, good or not, ends with view.onDataLoaded.
 */
package rank;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import app.api.ServiceLocator;
import image.BasePresenter;
import mvp.BaseView;

/**
 * 直播间在线用户（key_title 为房间 id），分页加载
 */
public class RankPresenter extends BasePresenter {
    private final RankView view;
    private final List<User> users = new ArrayList<>();
    private UserListP paging = new UserListP();
    private String keyTitle;

    public RankPresenter(RankView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setKeyTitle(String keyTitle) {
        this.keyTitle = keyTitle;
    }

    public List<User> getUsers() {
        return users;
    }

    public UserListP getPaging() {
        return paging;
    }

    public void refresh() {
        load(new UserListP());
    }

    public void loadMore() {
        load(paging);
    }

    private void load(UserListP page) {
        // Captured before the request is sent. A reply replaces the list only when the page it
        // asked for reported current page 0; otherwise it is appended.
        final boolean first = page.getCurrent_page() == 0;
        ServiceLocator.locateLiveRoomApi().searchLiveUsers(keyTitle, "online", page, new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP result) {
                if (checkCallbackData(result, true) && result.isErrorNone()) {
                    // Kept only on success, so after a failed reply loadMore asks for the same
                    // page again.
                    paging = result;
                    if (first) {
                        users.clear();
                    }
                    if (result.getUsers() != null) {
                        users.addAll(result.getUsers());
                    }
                }
                view.onDataLoaded(users.isEmpty());
            }
        });
    }
}
