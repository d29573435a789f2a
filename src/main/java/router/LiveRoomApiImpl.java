/*
 * Every live-room operation maps onto one HTTP post through HTTPCaller, with the path formed as
 * "LiveRoomApi/" plus the method name. Each method hands post the class the reply should be read
 * into, the caller's callback, and its own arguments as name-value pairs whose names repeat the
 * parameter names. Several methods send nothing beyond the callback, so no pairs follow it. The
 * class holds no state other than one instance created at class initialization and reached through
 * getInstance, and no method relies on another having run first.
 */
package router;

import app.api.LiveRoomApi;
import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BarrageMessage;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.GiftListP;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.RoomChatListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.WishChildP;
import com.app.model.protocol.WishP;
import com.app.model.protocol.bean.Forbidden;
import com.app.model.protocol.bean.LiveFight;
import com.app.model.protocol.bean.LiveUser;
import com.app.model.protocol.bean.LiveUserListP;
import com.app.model.protocol.bean.RecommendHot;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.Wish;

/**
 * LiveRoomApi 的 HTTP 实现：每个方法把参数发到后台的 LiveRoomApi/方法名 接口。
 */
public class LiveRoomApiImpl implements LiveRoomApi {

    /**
     * This is built during class initialization, so it exists before the first getInstance call
     * and is never replaced, since the field is final.
     */
    private static final LiveRoomApiImpl instance = new LiveRoomApiImpl();

    public static LiveRoomApiImpl getInstance() {
        return instance;
    }

    @Override
    public void getLiveUsers(String userId, String code, RequestDataCallback<UserListP> callback) {
        // The name strings are the keys the endpoint receives. Renaming a Java parameter leaves
        // the request unchanged, but editing a string literal changes what is sent.
        HTTPCaller.Instance().post("LiveRoomApi/getLiveUsers", UserListP.class, callback, "userId", userId, "code", code);
    }

    @Override
    public void updateGiftList(GiftListP data, RequestDataCallback<GiftListP> callback) {
        // The GiftListP passed in is sent under "data", and the reply is read as the same class.
        // The callback therefore gets a GiftListP, not the object that was passed in.
        HTTPCaller.Instance().post("LiveRoomApi/updateGiftList", GiftListP.class, callback, "data", data);
    }

    @Override
    public void getWishChildList(RequestDataCallback<WishChildP> callback) {
        // Only the path, reply class and callback are passed, so no name-value pairs follow.
        // getLiveOnlineUsers, getLiveRoomInfo, getCurrentRoom and getLiveConfig have the same
        // shape.
        HTTPCaller.Instance().post("LiveRoomApi/getWishChildList", WishChildP.class, callback);
    }

    @Override
    public void getLiveForbiddenUsers(String roomId, UserListP data, RequestDataCallback<UserListP> callback) {
        // The roomId String comes first, then the UserListP paging object under "data";
        // updateLiveUsers and getLiveManagers send the same two-pair shape.
        HTTPCaller.Instance().post("LiveRoomApi/getLiveForbiddenUsers", UserListP.class, callback, "roomId", roomId, "data", data);
    }

    @Override
    public void searchLiveUsers(String roomId, String type, UserListP data, RequestDataCallback<UserListP> callback) {
        // Three pairs in order: roomId, type, then the paging object under "data". Here type is a
        // String, while getRecommendHot and getForbiddenByCode send an int type.
        HTTPCaller.Instance().post("LiveRoomApi/searchLiveUsers", UserListP.class, callback, "roomId", roomId, "type", type, "data", data);
    }

    @Override
    public void getLiveUserList(LiveUserListP data, RequestDataCallback<LiveUserListP> callback) {
        // The LiveUserListP goes out under "data", and the reply is requested as LiveUserListP as
        // well.
        HTTPCaller.Instance().post("LiveRoomApi/getLiveUserList", LiveUserListP.class, callback, "data", data);
    }

    @Override
    public void getLiveUserInfo(String roomId, int userId, RequestDataCallback<User> callback) {
        // roomId is a String while userId is an int, so the pairs mix a String value with an
        // Integer produced by autoboxing.
        HTTPCaller.Instance().post("LiveRoomApi/getLiveUserInfo", User.class, callback, "roomId", roomId, "userId", userId);
    }

    @Override
    public void submitLiveResult(String userId, String code, RequestDataCallback<GeneralResultP> callback) {
        HTTPCaller.Instance().post("LiveRoomApi/submitLiveResult", GeneralResultP.class, callback, "userId", userId, "code", code);
    }

    @Override
    public void getLiveOnlineUsers(RequestDataCallback<UserListP> callback) {
        HTTPCaller.Instance().post("LiveRoomApi/getLiveOnlineUsers", UserListP.class, callback);
    }

    @Override
    public void getLiveForbidden(String userId, String extra, RequestDataCallback<Forbidden> callback) {
        HTTPCaller.Instance().post("LiveRoomApi/getLiveForbidden", Forbidden.class, callback, "userId", userId, "extra", extra);
    }

    @Override
    public void getWish(String userId, String roomId, RequestDataCallback<WishP> callback) {
        HTTPCaller.Instance().post("LiveRoomApi/getWish", WishP.class, callback, "userId", userId, "roomId", roomId);
    }

    @Override
    public void getRoomByCode(String code, RequestDataCallback<Room> callback) {
        // This is one of several lookups that read a Room reply. getRoomByName, getRoomByOwner,
        // getRoomByIdAndCode, getRoomByUser and getCurrentRoom differ only in path and keys; this
        // one sends just "code".
        HTTPCaller.Instance().post("LiveRoomApi/getRoomByCode", Room.class, callback, "code", code);
    }

    @Override
    public void getLiveRoomInfo(RequestDataCallback<LiveRoomP> callback) {
        HTTPCaller.Instance().post("LiveRoomApi/getLiveRoomInfo", LiveRoomP.class, callback);
    }

    @Override
    public void setLiveMute(int roomId, int userId, RequestDataCallback<BaseProtocol> callback) {
        // Both ids are ints and are boxed to Integer, sent as roomId then userId. setLiveSeatMute
        // sends the identical pairs to its own path.
        HTTPCaller.Instance().post("LiveRoomApi/setLiveMute", BaseProtocol.class, callback, "roomId", roomId, "userId", userId);
    }

    @Override
    public void getRoomByName(String name, RequestDataCallback<Room> callback) {
        HTTPCaller.Instance().post("LiveRoomApi/getRoomByName", Room.class, callback, "name", name);
    }

    @Override
    public void getLiveGiftCount(int roomId, RequestDataCallback<BaseProtocol> callback) {
        HTTPCaller.Instance().post("LiveRoomApi/getLiveGiftCount", BaseProtocol.class, callback, "roomId", roomId);
    }

    @Override
    public void submitRoomResult(String roomId, RequestDataCallback<GeneralResultP> callback) {
        HTTPCaller.Instance().post("LiveRoomApi/submitRoomResult", GeneralResultP.class, callback, "roomId", roomId);
    }

    @Override
    public void getLiveChatList(String roomId, RequestDataCallback<RoomChatListP> callback) {
        HTTPCaller.Instance().post("LiveRoomApi/getLiveChatList", RoomChatListP.class, callback, "roomId", roomId);
    }

    @Override
    public void getRoomByOwner(String userId, String code, RequestDataCallback<Room> callback) {
        HTTPCaller.Instance().post("LiveRoomApi/getRoomByOwner", Room.class, callback, "userId", userId, "code", code);
    }

    @Override
    public void updateLiveUsers(String roomId, UserListP data, RequestDataCallback<UserListP> callback) {
        HTTPCaller.Instance().post("LiveRoomApi/updateLiveUsers", UserListP.class, callback, "roomId", roomId, "data", data);
    }

    @Override
    public void getRoomByIdAndCode(int roomId, String code, RequestDataCallback<Room> callback) {
        // roomId is an int here but a String in most other methods of this class, so which type
        // reaches post depends on the method called.
        HTTPCaller.Instance().post("LiveRoomApi/getRoomByIdAndCode", Room.class, callback, "roomId", roomId, "code", code);
    }

    @Override
    public void updateLiveRoomInfo(LiveRoomP data, RequestDataCallback<LiveRoomP> callback) {
        HTTPCaller.Instance().post("LiveRoomApi/updateLiveRoomInfo", LiveRoomP.class, callback, "data", data);
    }

    @Override
    public void setLiveNotice(int roomId, int type, String content, RequestDataCallback<BaseProtocol> callback) {
        // Three pairs are sent in order: roomId, type, content. For roomId 7, type 1 and content
        // "hi", the arguments after the callback are "roomId", 7, "type", 1, "content", "hi".
        HTTPCaller.Instance().post("LiveRoomApi/setLiveNotice", BaseProtocol.class, callback, "roomId", roomId, "type", type, "content", content);
    }

    @Override
    public void getLiveFight(int roomId, int type, RequestDataCallback<LiveFight> callback) {
        // The reply is read as a LiveFight. getLiveFightByKey reads the same class with different
        // keys.
        HTTPCaller.Instance().post("LiveRoomApi/getLiveFight", LiveFight.class, callback, "roomId", roomId, "type", type);
    }

    @Override
    public void submitLiveAction(String roomId, String code, String action, RequestDataCallback<GeneralResultP> callback) {
        HTTPCaller.Instance().post("LiveRoomApi/submitLiveAction", GeneralResultP.class, callback, "roomId", roomId, "code", code, "action", action);
    }

    @Override
    public void getRecommendHot(String userId, int type, RequestDataCallback<RecommendHot> callback) {
        HTTPCaller.Instance().post("LiveRoomApi/getRecommendHot", RecommendHot.class, callback, "userId", userId, "type", type);
    }

    @Override
    public void getRoomByUser(String userId, RequestDataCallback<Room> callback) {
        HTTPCaller.Instance().post("LiveRoomApi/getRoomByUser", Room.class, callback, "userId", userId);
    }

    @Override
    public void createWish(Wish data, RequestDataCallback<WishP> callback) {
        // The argument is a Wish but the reply class is WishP, so the callback receives a
        // different type from the one that was sent.
        HTTPCaller.Instance().post("LiveRoomApi/createWish", WishP.class, callback, "data", data);
    }

    @Override
    public void submitLiveTask(String roomId, String code, RequestDataCallback<GeneralResultP> callback) {
        HTTPCaller.Instance().post("LiveRoomApi/submitLiveTask", GeneralResultP.class, callback, "roomId", roomId, "code", code);
    }

    @Override
    public void getLiveResultByName(String name, RequestDataCallback<GeneralResultP> callback) {
        HTTPCaller.Instance().post("LiveRoomApi/getLiveResultByName", GeneralResultP.class, callback, "name", name);
    }

    @Override
    public void sendLiveBarrage(String roomId, String userId, String content, String extra, RequestDataCallback<BarrageMessage> callback) {
        // Four String pairs are sent: roomId, userId, content and extra. The reply is read as a
        // single BarrageMessage.
        HTTPCaller.Instance().post("LiveRoomApi/sendLiveBarrage", BarrageMessage.class, callback, "roomId", roomId, "userId", userId, "content", content, "extra", extra);
    }

    @Override
    public void sendLiveNotice(String userId, String code, String content, RequestDataCallback<BaseProtocol> callback) {
        HTTPCaller.Instance().post("LiveRoomApi/sendLiveNotice", BaseProtocol.class, callback, "userId", userId, "code", code, "content", content);
    }

    @Override
    public void getForbiddenByCode(String userId, int type, RequestDataCallback<Forbidden> callback) {
        HTTPCaller.Instance().post("LiveRoomApi/getForbiddenByCode", Forbidden.class, callback, "userId", userId, "type", type);
    }

    @Override
    public void getCurrentRoom(RequestDataCallback<Room> callback) {
        HTTPCaller.Instance().post("LiveRoomApi/getCurrentRoom", Room.class, callback);
    }

    @Override
    public void submitLiveSetting(String userId, String code, RequestDataCallback<GeneralResultP> callback) {
        HTTPCaller.Instance().post("LiveRoomApi/submitLiveSetting", GeneralResultP.class, callback, "userId", userId, "code", code);
    }

    @Override
    public void getLiveUserById(int userId, RequestDataCallback<LiveUser> callback) {
        // The reply is read as one LiveUser, whereas the list methods in this class read
        // UserListP.
        HTTPCaller.Instance().post("LiveRoomApi/getLiveUserById", LiveUser.class, callback, "userId", userId);
    }

    @Override
    public void getLiveManagers(String userId, UserListP data, RequestDataCallback<UserListP> callback) {
        HTTPCaller.Instance().post("LiveRoomApi/getLiveManagers", UserListP.class, callback, "userId", userId, "data", data);
    }

    @Override
    public void setLiveRole(String userId, int role, RequestDataCallback<BaseProtocol> callback) {
        // role is an int, boxed to Integer and sent after userId.
        HTTPCaller.Instance().post("LiveRoomApi/setLiveRole", BaseProtocol.class, callback, "userId", userId, "role", role);
    }

    @Override
    public void getLiveFightByKey(String a, int b, String c, RequestDataCallback<LiveFight> callback) {
        // The parameters a, b and c go out under the keys "a", "b" and "c" exactly as named, with
        // b boxed to Integer. Changing any of these literals changes the request.
        HTTPCaller.Instance().post("LiveRoomApi/getLiveFightByKey", LiveFight.class, callback, "a", a, "b", b, "c", c);
    }

    @Override
    public void getLiveConfig(RequestDataCallback<BaseProtocol> callback) {
        HTTPCaller.Instance().post("LiveRoomApi/getLiveConfig", BaseProtocol.class, callback);
    }

    @Override
    public void updateLiveRoomByCode(String userId, LiveRoomP data, RequestDataCallback<LiveRoomP> callback) {
        // userId is sent alongside a whole LiveRoomP under "data". Because the same class is the
        // reply class, the callback gets a LiveRoomP back.
        HTTPCaller.Instance().post("LiveRoomApi/updateLiveRoomByCode", LiveRoomP.class, callback, "userId", userId, "data", data);
    }

    @Override
    public void getLiveStatus(int roomId, RequestDataCallback<BaseProtocol> callback) {
        // The int roomId is boxed and is the only pair sent; getLiveGiftCount has the same shape
        // but uses its own path.
        HTTPCaller.Instance().post("LiveRoomApi/getLiveStatus", BaseProtocol.class, callback, "roomId", roomId);
    }

    @Override
    public void setLiveSeatMute(int roomId, int userId, RequestDataCallback<BaseProtocol> callback) {
        HTTPCaller.Instance().post("LiveRoomApi/setLiveSeatMute", BaseProtocol.class, callback, "roomId", roomId, "userId", userId);
    }
}
