/*
 * Declares user list calls in callback style; besides follow, fan, black, visitor and recommended
 * users, it also carries dynamic feed and live room calls.
 */
package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

/**
 * 关注/粉丝/黑名单等用户列表相关接口。
 */
public interface UserListApi {

    /**
     * The UserListP argument is sent in and the result comes back as a UserListP; the fans, black
     * list, search and visitor calls share this shape.
     */
    void getUserListByPage(UserListP data, RequestDataCallback<UserListP> callback);

    void getDynamicList(RequestDataCallback<DynamicListP> callback);

    void getFollowList(RequestDataCallback<UserListP> callback);

    /**
     * Takes content text plus a DynamicListP and reports a DynamicListP.
     */
    void publishDynamic(String content, DynamicListP data, RequestDataCallback<DynamicListP> callback);

    void updateLiveRoom(String roomId, LiveRoomP data, RequestDataCallback<LiveRoomP> callback);

    void getFansList(UserListP data, RequestDataCallback<UserListP> callback);

    void getBlackList(UserListP data, RequestDataCallback<UserListP> callback);

    void getUserProfile(String userId, RequestDataCallback<User> callback);

    void searchUserList(String keyword, UserListP data, RequestDataCallback<UserListP> callback);

    void getVisitorList(UserListP data, RequestDataCallback<UserListP> callback);

    void getRecommendUsers(RequestDataCallback<UserListP> callback);

    void getLiveRoomList(RequestDataCallback<LiveRoomP> callback);

}
