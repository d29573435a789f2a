/*
 * Loads and edits a room's manager list (type "manger") or muted list (any other type), holding it
 * in users, which MabAdapter reads directly. loadUsers stores roomId and type and calls the
 * matching API. On reply it replaces the list and tells MabView whether the list is empty. remove
 * relies on those stored values, so loadUsers must run first, and after a reply remove reloads the
 * same list.
 */
package mab;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import app.api.LiveRoomApi;
import app.api.ServiceLocator;
import image.BasePresenter;
import mvp.BaseView;

/**
 * 直播间的场控（type "manger"）或禁言（"banned"）用户：加载和移除
 */
public class MabPresenter extends BasePresenter {
    private final MabView view;
    private final LiveRoomApi api = ServiceLocator.locateLiveRoomApi();
    /**
     * Shared with the adapter by reference and only changed in place (clear, then addAll), so the
     * adapter always reads this same object.
     */
    private final List<User> users = new ArrayList<>();
    private String roomId;
    private String type;

    public MabPresenter(MabView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public List<User> getUsers() {
        return users;
    }

    public void loadUsers(String roomId, String type) {
        this.roomId = roomId;
        this.type = type;
        RequestDataCallback<UserListP> callback = new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP result) {
                if (view == null) {
                    return;
                }
                // On failure the old list is kept and only the error reason is shown. onDataLoaded
                // still fires, so the empty state matches whatever remains.
                if (checkCallbackData(result, true) && result.isErrorNone()) {
                    users.clear();
                    if (result.getUsers() != null) {
                        users.addAll(result.getUsers());
                    }
                } else if (result != null) {
                    view.showToast(result.getError_reason());
                }
                view.onDataLoaded(users.isEmpty());
            }
        };
        if ("manger".equals(type)) {
            api.getLiveManagers(roomId, new UserListP(), callback);
        } else {
            api.getLiveForbiddenUsers(roomId, new UserListP(), callback);
        }
    }

    /**
     * 撤掉场控或解除禁言，成功后重新加载
     */
    public void remove(User user) {
        RequestDataCallback<BaseProtocol> callback = new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol result) {
                if (checkCallbackData(result, true)) {
                    view.showToast(result.getError_reason());
                    loadUsers(roomId, type);
                }
            }
        };
        if ("manger".equals(type)) {
            api.setLiveRole(String.valueOf(user.getId()), 0, callback);
        } else {
            // roomId is parsed as an int here, so a non-numeric or null roomId throws before the
            // request is sent.
            api.setLiveMute(Integer.parseInt(roomId), user.getId(), callback);
        }
    }

    /**
     * Only empties the list; roomId and type stay set.
     */
    public void destroy() {
        users.clear();
    }
}
