/*
 * Runs the host search request for LiveRoomSearchView. It also opens a live room for a chosen user
 * by wrapping that user in a one-room LiveRoomP, the form the watching screen reads its first
 * entry from.
 */
package k.i.w.i.m.liveroomsearch;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import app.api.ServiceLocator;
import image.BasePresenter;
import mvp.BaseView;

public class LiveRoomSearchPresenter extends BasePresenter {

    private final LiveRoomSearchView view;

    public LiveRoomSearchPresenter(LiveRoomSearchView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * 按昵称或 ID 搜索主播
     */
    public void search(String keyword) {
        // Progress shows before the request, and requestDataFinish runs first in the callback, so
        // it hides on every outcome.
        view.showProgress();
        ServiceLocator.locateUserListApi().searchUserList(keyword, new UserListP(), new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP data) {
                view.requestDataFinish();
                // When checkCallbackData returns false, nothing more is shown here.
                if (!checkCallbackData(data, true)) {
                    return;
                }
                if (data.isErrorNone()) {
                    // A null user list becomes an empty one, so the view never receives null.
                    view.onSearchResult(data.getUsers() != null ? data.getUsers() : new ArrayList<User>());
                } else {
                    view.showToast(data.getError_reason());
                }
            }
        });
    }

    /**
     * 进入主播的直播间
     */
    public void openRoom(User user) {
        List<Room> rooms = new ArrayList<>();
        // As the only entry, this room is the one the watching screen enters.
        rooms.add(user.toRoom());
        LiveRoomP liveRoomP = new LiveRoomP();
        liveRoomP.setRooms(rooms);
        getRouter().openLiveRoom(liveRoomP);
    }
}
