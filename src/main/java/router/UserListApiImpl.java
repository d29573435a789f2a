/*
 * User-list, dynamic-feed and live-room list requests are posted through HTTPCaller to paths under
 * "UserListApi/". Each method passes the reply class, the caller's callback and any arguments as
 * name-value pairs. The singleton created at class load is the only state.
 */
package router;

import app.api.UserListApi;
import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

/**
 * UserListApi 的 HTTP 实现：每个方法把参数发到后台的 UserListApi/方法名 接口。
 */
public class UserListApiImpl implements UserListApi {

    /**
     * This is created during class initialization, which the JVM finishes before any access, so
     * getInstance returns it without locking.
     */
    private static final UserListApiImpl instance = new UserListApiImpl();

    public static UserListApiImpl getInstance() {
        return instance;
    }

    @Override
    public void getUserListByPage(UserListP data, RequestDataCallback<UserListP> callback) {
        // The paging object goes out under "data", and the reply is read as UserListP again.
        // getFansList, getBlackList and getVisitorList follow the same shape with other paths.
        HTTPCaller.Instance().post("UserListApi/getUserListByPage", UserListP.class, callback, "data", data);
    }

    @Override
    public void getDynamicList(RequestDataCallback<DynamicListP> callback) {
        // Takes only a callback, so nothing follows it in the call to post. getFollowList,
        // getRecommendUsers and getLiveRoomList do the same.
        HTTPCaller.Instance().post("UserListApi/getDynamicList", DynamicListP.class, callback);
    }

    @Override
    public void getFollowList(RequestDataCallback<UserListP> callback) {
        HTTPCaller.Instance().post("UserListApi/getFollowList", UserListP.class, callback);
    }

    @Override
    public void publishDynamic(String content, DynamicListP data, RequestDataCallback<DynamicListP> callback) {
        // content is sent before data. For example, content "hello" with a DynamicListP d yields
        // the pairs "content", "hello", "data", d.
        HTTPCaller.Instance().post("UserListApi/publishDynamic", DynamicListP.class, callback, "content", content, "data", data);
    }

    @Override
    public void updateLiveRoom(String roomId, LiveRoomP data, RequestDataCallback<LiveRoomP> callback) {
        // This also posts a LiveRoomP, but to the UserListApi path, so it reaches a different
        // endpoint from LiveRoomApiImpl.updateLiveRoomInfo.
        HTTPCaller.Instance().post("UserListApi/updateLiveRoom", LiveRoomP.class, callback, "roomId", roomId, "data", data);
    }

    @Override
    public void getFansList(UserListP data, RequestDataCallback<UserListP> callback) {
        HTTPCaller.Instance().post("UserListApi/getFansList", UserListP.class, callback, "data", data);
    }

    @Override
    public void getBlackList(UserListP data, RequestDataCallback<UserListP> callback) {
        HTTPCaller.Instance().post("UserListApi/getBlackList", UserListP.class, callback, "data", data);
    }

    @Override
    public void getUserProfile(String userId, RequestDataCallback<User> callback) {
        // A single userId String is sent, and the reply is read as one User rather than a list.
        HTTPCaller.Instance().post("UserListApi/getUserProfile", User.class, callback, "userId", userId);
    }

    @Override
    public void searchUserList(String keyword, UserListP data, RequestDataCallback<UserListP> callback) {
        // keyword is a plain String sent under "keyword", with no trimming or check here.
        HTTPCaller.Instance().post("UserListApi/searchUserList", UserListP.class, callback, "keyword", keyword, "data", data);
    }

    @Override
    public void getVisitorList(UserListP data, RequestDataCallback<UserListP> callback) {
        HTTPCaller.Instance().post("UserListApi/getVisitorList", UserListP.class, callback, "data", data);
    }

    @Override
    public void getRecommendUsers(RequestDataCallback<UserListP> callback) {
        HTTPCaller.Instance().post("UserListApi/getRecommendUsers", UserListP.class, callback);
    }

    @Override
    public void getLiveRoomList(RequestDataCallback<LiveRoomP> callback) {
        HTTPCaller.Instance().post("UserListApi/getLiveRoomList", LiveRoomP.class, callback);
    }
}
