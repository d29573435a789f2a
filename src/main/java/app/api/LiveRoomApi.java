/*
 * Declares live room calls in callback style: each returns void and delivers its typed result
 * through the RequestDataCallback passed last. Room ids appear both as String and as int depending
 * on the call, and several calls take a list or room wrapper and hand back the same wrapper type.
 */
package app.api;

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
 * 直播间相关接口。
 */
public interface LiveRoomApi {

    void getLiveUsers(String userId, String code, RequestDataCallback<UserListP> callback);

    /**
     * Takes a GiftListP and yields a GiftListP; getLiveUserList, updateLiveRoomInfo and the
     * UserListP calls follow the same in-and-out pattern.
     */
    void updateGiftList(GiftListP data, RequestDataCallback<GiftListP> callback);

    void getWishChildList(RequestDataCallback<WishChildP> callback);

    void getLiveForbiddenUsers(String roomId, UserListP data, RequestDataCallback<UserListP> callback);

    void searchLiveUsers(String roomId, String type, UserListP data, RequestDataCallback<UserListP> callback);

    void getLiveUserList(LiveUserListP data, RequestDataCallback<LiveUserListP> callback);

    /**
     * Mixes a String room id with an int user id, so both forms are needed at the call site.
     */
    void getLiveUserInfo(String roomId, int userId, RequestDataCallback<User> callback);

    /**
     * One of several calls reporting a GeneralResultP; they differ only in the keys they send,
     * such as a user id with a code, a room id alone, or a name.
     */
    void submitLiveResult(String userId, String code, RequestDataCallback<GeneralResultP> callback);

    void getLiveOnlineUsers(RequestDataCallback<UserListP> callback);

    void getLiveForbidden(String userId, String extra, RequestDataCallback<Forbidden> callback);

    /**
     * Reports a WishP; createWish takes a Wish bean and reports the same WishP type.
     */
    void getWish(String userId, String roomId, RequestDataCallback<WishP> callback);

    /**
     * One of six lookups that report a Room, keyed by code, name, owner with code, int id with
     * code, user, or nothing at all for the current room.
     */
    void getRoomByCode(String code, RequestDataCallback<Room> callback);

    void getLiveRoomInfo(RequestDataCallback<LiveRoomP> callback);

    /**
     * setLiveSeatMute has the identical int room id and int user id signature, so only the method
     * name tells the two apart.
     */
    void setLiveMute(int roomId, int userId, RequestDataCallback<BaseProtocol> callback);

    void getRoomByName(String name, RequestDataCallback<Room> callback);

    void getLiveGiftCount(int roomId, RequestDataCallback<BaseProtocol> callback);

    void submitRoomResult(String roomId, RequestDataCallback<GeneralResultP> callback);

    void getLiveChatList(String roomId, RequestDataCallback<RoomChatListP> callback);

    void getRoomByOwner(String userId, String code, RequestDataCallback<Room> callback);

    void updateLiveUsers(String roomId, UserListP data, RequestDataCallback<UserListP> callback);

    void getRoomByIdAndCode(int roomId, String code, RequestDataCallback<Room> callback);

    void updateLiveRoomInfo(LiveRoomP data, RequestDataCallback<LiveRoomP> callback);

    void setLiveNotice(int roomId, int type, String content, RequestDataCallback<BaseProtocol> callback);

    /**
     * Reports a LiveFight by int room id and type; getLiveFightByKey reaches the same type through
     * a string, int and string key.
     */
    void getLiveFight(int roomId, int type, RequestDataCallback<LiveFight> callback);

    void submitLiveAction(String roomId, String code, String action, RequestDataCallback<GeneralResultP> callback);

    void getRecommendHot(String userId, int type, RequestDataCallback<RecommendHot> callback);

    void getRoomByUser(String userId, RequestDataCallback<Room> callback);

    void createWish(Wish data, RequestDataCallback<WishP> callback);

    void submitLiveTask(String roomId, String code, RequestDataCallback<GeneralResultP> callback);

    void getLiveResultByName(String name, RequestDataCallback<GeneralResultP> callback);

    /**
     * The only call here reporting a BarrageMessage; it takes four strings ahead of the callback.
     */
    void sendLiveBarrage(String roomId, String userId, String content, String extra,
                         RequestDataCallback<BarrageMessage> callback);

    void sendLiveNotice(String userId, String code, String content, RequestDataCallback<BaseProtocol> callback);

    void getForbiddenByCode(String userId, int type, RequestDataCallback<Forbidden> callback);

    void getCurrentRoom(RequestDataCallback<Room> callback);

    void submitLiveSetting(String userId, String code, RequestDataCallback<GeneralResultP> callback);

    void getLiveUserById(int userId, RequestDataCallback<LiveUser> callback);

    void getLiveManagers(String userId, UserListP data, RequestDataCallback<UserListP> callback);

    void setLiveRole(String userId, int role, RequestDataCallback<BaseProtocol> callback);

    void getLiveFightByKey(String a, int b, String c, RequestDataCallback<LiveFight> callback);

    void getLiveConfig(RequestDataCallback<BaseProtocol> callback);

    void updateLiveRoomByCode(String userId, LiveRoomP data, RequestDataCallback<LiveRoomP> callback);

    void getLiveStatus(int roomId, RequestDataCallback<BaseProtocol> callback);

    void setLiveSeatMute(int roomId, int userId, RequestDataCallback<BaseProtocol> callback);

}
