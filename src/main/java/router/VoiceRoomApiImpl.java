/*
 * Voice-room seat, moderation, mode and data operations are mapped onto HTTP posts through
 * HTTPCaller, each aimed at "VoiceRoomApi/" plus the method name. Most methods fix the reply class
 * in code. The getRoomData methods instead take a Class from the caller and pass it straight to
 * post, along with a callback whose generic type is dropped by a raw cast. Arguments go as
 * name-value pairs whose keys repeat the parameter names, with int ids boxed to Integer. The
 * singleton built at class load is the only shared state, and no call requires another to run
 * first.
 */
package router;

import app.api.VoiceRoomApi;
import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BarrageMessage;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.EmoticonListP;
import com.app.model.protocol.RoomChatListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.VoiceAuthListP;
import com.app.model.protocol.VoiceRoomForbiddenUserP;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.VoiceRoom;
import com.app.model.protocol.bean.VoiceRoomBaseP;
import com.app.model.protocol.bean.VoiceRoomDetail;
import com.app.model.protocol.bean.VoiceRoomModeP;
import com.app.model.protocol.bean.VoiceRoomPrepare;

/**
 * VoiceRoomApi 的 HTTP 实现：每个方法把参数发到后台的 VoiceRoomApi/方法名 接口；带 clazz 的方法按它解析返回。
 */
public class VoiceRoomApiImpl implements VoiceRoomApi {

    /**
     * This is final and set during class initialization, so it never changes after load.
     */
    private static final VoiceRoomApiImpl instance = new VoiceRoomApiImpl();

    public static VoiceRoomApiImpl getInstance() {
        return instance;
    }

    @Override
    public void closeRoomMic(int roomId, RequestDataCallback<BaseProtocol> callback) {
        // A roomId of 12 is sent as the pair "roomId", 12 after boxing, and the reply is read as
        // the base BaseProtocol type.
        HTTPCaller.Instance().post("VoiceRoomApi/closeRoomMic", BaseProtocol.class, callback, "roomId", roomId);
    }

    @Override
    public void getEmoticonList(int roomId, RequestDataCallback<EmoticonListP> callback) {
        HTTPCaller.Instance().post("VoiceRoomApi/getEmoticonList", EmoticonListP.class, callback, "roomId", roomId);
    }

    @Override
    public void kickVoiceRoomSeat(int roomId, RequestDataCallback<BaseProtocol> callback) {
        HTTPCaller.Instance().post("VoiceRoomApi/kickVoiceRoomSeat", BaseProtocol.class, callback, "roomId", roomId);
    }

    @Override
    public void setSeatLock(int roomId, int userId, RequestDataCallback<BaseProtocol> callback) {
        // The many two-id seat and user actions in this class all send "roomId" then "userId" as
        // boxed ints and read BaseProtocol; they differ only in path.
        HTTPCaller.Instance().post("VoiceRoomApi/setSeatLock", BaseProtocol.class, callback, "roomId", roomId, "userId", userId);
    }

    @Override
    public void enterVoiceRoomSeat(int roomId, int userId, RequestDataCallback<BaseProtocol> callback) {
        HTTPCaller.Instance().post("VoiceRoomApi/enterVoiceRoomSeat", BaseProtocol.class, callback, "roomId", roomId, "userId", userId);
    }

    @Override
    public void updateForbiddenUser(int roomId, VoiceRoomForbiddenUserP data, RequestDataCallback<VoiceRoomForbiddenUserP> callback) {
        // The VoiceRoomForbiddenUserP is sent under "data", and the reply is read as the same
        // class. getForbiddenUsers reads that class too but sends only roomId.
        HTTPCaller.Instance().post("VoiceRoomApi/updateForbiddenUser", VoiceRoomForbiddenUserP.class, callback, "roomId", roomId, "data", data);
    }

    @Override
    public void getVoiceAuthList(int roomId, RequestDataCallback<VoiceAuthListP> callback) {
        HTTPCaller.Instance().post("VoiceRoomApi/getVoiceAuthList", VoiceAuthListP.class, callback, "roomId", roomId);
    }

    @Override
    public void getVoiceRoomPrepare(String roomId, RequestDataCallback<VoiceRoomPrepare> callback) {
        // roomId is a String here, while most methods in this class take an int. Either way it
        // reaches post as the value under "roomId".
        HTTPCaller.Instance().post("VoiceRoomApi/getVoiceRoomPrepare", VoiceRoomPrepare.class, callback, "roomId", roomId);
    }

    @Override
    public void getRoomUserList(int roomId, UserListP data, String extra, RequestDataCallback<UserListP> callback) {
        HTTPCaller.Instance().post("VoiceRoomApi/getRoomUserList", UserListP.class, callback, "roomId", roomId, "data", data, "extra", extra);
    }

    @Override
    public void getRoomMode(int roomId, RequestDataCallback<VoiceRoomModeP> callback) {
        HTTPCaller.Instance().post("VoiceRoomApi/getRoomMode", VoiceRoomModeP.class, callback, "roomId", roomId);
    }

    @Override
    public void setSeatMute(int roomId, int userId, RequestDataCallback<BaseProtocol> callback) {
        HTTPCaller.Instance().post("VoiceRoomApi/setSeatMute", BaseProtocol.class, callback, "roomId", roomId, "userId", userId);
    }

    @Override
    public void setSeatSpeak(int roomId, int userId, RequestDataCallback<BaseProtocol> callback) {
        HTTPCaller.Instance().post("VoiceRoomApi/setSeatSpeak", BaseProtocol.class, callback, "roomId", roomId, "userId", userId);
    }

    @Override
    public void fetchRoomMode(int roomId, RequestDataCallback<VoiceRoomModeP> callback) {
        // getRoomMode and fetchRoomMode send identical pairs and read VoiceRoomModeP; only the
        // path differs.
        HTTPCaller.Instance().post("VoiceRoomApi/fetchRoomMode", VoiceRoomModeP.class, callback, "roomId", roomId);
    }

    @Override
    public void applySeat(int roomId, int userId, int number, RequestDataCallback<BaseProtocol> callback) {
        // Three boxed ints are sent: roomId, userId and number. For example, room 5, user 9 and
        // number 2 give "roomId", 5, "userId", 9, "number", 2.
        HTTPCaller.Instance().post("VoiceRoomApi/applySeat", BaseProtocol.class, callback, "roomId", roomId, "userId", userId, "number", number);
    }

    @Override
    public void leaveSeat(int roomId, int userId, RequestDataCallback<BaseProtocol> callback) {
        HTTPCaller.Instance().post("VoiceRoomApi/leaveSeat", BaseProtocol.class, callback, "roomId", roomId, "userId", userId);
    }

    @Override
    public void lockRoomUser(int roomId, int userId, RequestDataCallback<BaseProtocol> callback) {
        HTTPCaller.Instance().post("VoiceRoomApi/lockRoomUser", BaseProtocol.class, callback, "roomId", roomId, "userId", userId);
    }

    @Override
    public void getRoomDataByType(int roomId, String extra, String userId, Class clazz, RequestDataCallback<? extends VoiceRoomBaseP> callback) {
        // clazz becomes the reply class and the callback is cast to the raw type, so nothing at
        // compile time ties the two together. The caller must pass a clazz matching the type its
        // callback expects, because the compiler cannot catch a mismatch and it can surface only
        // at run time.
        HTTPCaller.Instance().post("VoiceRoomApi/getRoomDataByType", clazz, (RequestDataCallback) callback, "roomId", roomId, "extra", extra, "userId", userId);
    }

    @Override
    public void sendBarrageMessage(String roomId, String userId, String content, RequestDataCallback<BarrageMessage> callback) {
        HTTPCaller.Instance().post("VoiceRoomApi/sendBarrageMessage", BarrageMessage.class, callback, "roomId", roomId, "userId", userId, "content", content);
    }

    @Override
    public void getVoiceRoomDetail(String roomId, RequestDataCallback<VoiceRoomDetail> callback) {
        // roomId is a String for the detail request, as it is for getRoomChatList below.
        HTTPCaller.Instance().post("VoiceRoomApi/getVoiceRoomDetail", VoiceRoomDetail.class, callback, "roomId", roomId);
    }

    @Override
    public void getRoomChatList(String roomId, RequestDataCallback<RoomChatListP> callback) {
        HTTPCaller.Instance().post("VoiceRoomApi/getRoomChatList", RoomChatListP.class, callback, "roomId", roomId);
    }

    @Override
    public void removeRoomAdmin(int roomId, int userId, RequestDataCallback<BaseProtocol> callback) {
        HTTPCaller.Instance().post("VoiceRoomApi/removeRoomAdmin", BaseProtocol.class, callback, "roomId", roomId, "userId", userId);
    }

    @Override
    public void updateRoomMode(int roomId, String extra, VoiceRoomModeP data, RequestDataCallback<VoiceRoomModeP> callback) {
        // Three pairs are sent: the boxed roomId, extra, then the VoiceRoomModeP under "data". The
        // reply is read as VoiceRoomModeP.
        HTTPCaller.Instance().post("VoiceRoomApi/updateRoomMode", VoiceRoomModeP.class, callback, "roomId", roomId, "extra", extra, "data", data);
    }

    @Override
    public void getRoomDataByClass(int roomId, Class clazz, RequestDataCallback<? extends VoiceRoomBaseP> callback) {
        // This follows the same raw-cast pattern as getRoomDataByType, with only roomId sent.
        HTTPCaller.Instance().post("VoiceRoomApi/getRoomDataByClass", clazz, (RequestDataCallback) callback, "roomId", roomId);
    }

    @Override
    public void getRoomInfo(int roomId, RequestDataCallback<BaseProtocol> callback) {
        HTTPCaller.Instance().post("VoiceRoomApi/getRoomInfo", BaseProtocol.class, callback, "roomId", roomId);
    }

    @Override
    public void setRoomNotice(int roomId, String content, RequestDataCallback<BaseProtocol> callback) {
        HTTPCaller.Instance().post("VoiceRoomApi/setRoomNotice", BaseProtocol.class, callback, "roomId", roomId, "content", content);
    }

    @Override
    public void getRoomDetailById(int roomId, RequestDataCallback<BaseProtocol> callback) {
        HTTPCaller.Instance().post("VoiceRoomApi/getRoomDetailById", BaseProtocol.class, callback, "roomId", roomId);
    }

    @Override
    public void setRoomAdmin(int roomId, int userId, RequestDataCallback<BaseProtocol> callback) {
        HTTPCaller.Instance().post("VoiceRoomApi/setRoomAdmin", BaseProtocol.class, callback, "roomId", roomId, "userId", userId);
    }

    @Override
    public void searchRoomUser(int roomId, String content, RequestDataCallback<UserListP> callback) {
        HTTPCaller.Instance().post("VoiceRoomApi/searchRoomUser", UserListP.class, callback, "roomId", roomId, "content", content);
    }

    @Override
    public void muteSeat(int roomId, int userId, RequestDataCallback<BaseProtocol> callback) {
        HTTPCaller.Instance().post("VoiceRoomApi/muteSeat", BaseProtocol.class, callback, "roomId", roomId, "userId", userId);
    }

    @Override
    public void setSeatState(int roomId, int userId, int extra, RequestDataCallback<BaseProtocol> callback) {
        // extra is an int here, boxed along with roomId and userId, unlike the String extra used
        // by other methods.
        HTTPCaller.Instance().post("VoiceRoomApi/setSeatState", BaseProtocol.class, callback, "roomId", roomId, "userId", userId, "extra", extra);
    }

    @Override
    public void getRoomBase(int roomId, String userId, RequestDataCallback<VoiceRoomBaseP> callback) {
        // The reply is fixed to VoiceRoomBaseP itself, the bound that the getRoomData callbacks
        // share.
        HTTPCaller.Instance().post("VoiceRoomApi/getRoomBase", VoiceRoomBaseP.class, callback, "roomId", roomId, "userId", userId);
    }

    @Override
    public void blockRoomUser(int roomId, int userId, RequestDataCallback<BaseProtocol> callback) {
        HTTPCaller.Instance().post("VoiceRoomApi/blockRoomUser", BaseProtocol.class, callback, "roomId", roomId, "userId", userId);
    }

    @Override
    public void getRoomById(int roomId, RequestDataCallback<Room> callback) {
        HTTPCaller.Instance().post("VoiceRoomApi/getRoomById", Room.class, callback, "roomId", roomId);
    }

    @Override
    public void getRoomUserInfo(int roomId, int userId, RequestDataCallback<User> callback) {
        HTTPCaller.Instance().post("VoiceRoomApi/getRoomUserInfo", User.class, callback, "roomId", roomId, "userId", userId);
    }

    @Override
    public void getRoomDataByName(int roomId, String tag, Class clazz, RequestDataCallback<? extends VoiceRoomBaseP> callback) {
        // The reply class again comes from clazz, and tag is sent as a String after roomId.
        HTTPCaller.Instance().post("VoiceRoomApi/getRoomDataByName", clazz, (RequestDataCallback) callback, "roomId", roomId, "tag", tag);
    }

    @Override
    public void unlockRoomUser(int roomId, int userId, RequestDataCallback<BaseProtocol> callback) {
        HTTPCaller.Instance().post("VoiceRoomApi/unlockRoomUser", BaseProtocol.class, callback, "roomId", roomId, "userId", userId);
    }

    @Override
    public void getRoomDataByKeys(String a, String b, String c, String d, String e, String f, Class clazz, RequestDataCallback<? extends VoiceRoomBaseP> callback) {
        // The six Strings go out under "a" through "f" in order, and the reply type is whatever
        // clazz names.
        HTTPCaller.Instance().post("VoiceRoomApi/getRoomDataByKeys", clazz, (RequestDataCallback) callback, "a", a, "b", b, "c", c, "d", d, "e", e, "f", f);
    }

    @Override
    public void kickRoomUser(int roomId, int userId, RequestDataCallback<BaseProtocol> callback) {
        HTTPCaller.Instance().post("VoiceRoomApi/kickRoomUser", BaseProtocol.class, callback, "roomId", roomId, "userId", userId);
    }

    @Override
    public void getForbiddenUsers(int roomId, RequestDataCallback<VoiceRoomForbiddenUserP> callback) {
        HTTPCaller.Instance().post("VoiceRoomApi/getForbiddenUsers", VoiceRoomForbiddenUserP.class, callback, "roomId", roomId);
    }

    @Override
    public void setRoomPassword(int roomId, int userId, RequestDataCallback<BaseProtocol> callback) {
        HTTPCaller.Instance().post("VoiceRoomApi/setRoomPassword", BaseProtocol.class, callback, "roomId", roomId, "userId", userId);
    }

    @Override
    public void setRoomTitle(int roomId, int type, String content, RequestDataCallback<BaseProtocol> callback) {
        // type is an int and content a String, sent in the order roomId, type, content.
        HTTPCaller.Instance().post("VoiceRoomApi/setRoomTitle", BaseProtocol.class, callback, "roomId", roomId, "type", type, "content", content);
    }

    @Override
    public void saveRoomMode(VoiceRoomModeP data, String userId, RequestDataCallback<VoiceRoomModeP> callback) {
        // Here data comes before userId in the pairs. updateRoomMode, by contrast, sends roomId
        // and extra before data.
        HTTPCaller.Instance().post("VoiceRoomApi/saveRoomMode", VoiceRoomModeP.class, callback, "data", data, "userId", userId);
    }

    @Override
    public void getBarrageMessages(int roomId, String userId, RequestDataCallback<BarrageMessage> callback) {
        // The reply is read as one BarrageMessage, the same class sendBarrageMessage uses.
        HTTPCaller.Instance().post("VoiceRoomApi/getBarrageMessages", BarrageMessage.class, callback, "roomId", roomId, "userId", userId);
    }

    @Override
    public void searchUsers(int roomId, String tag, String userId, RequestDataCallback<UserListP> callback) {
        HTTPCaller.Instance().post("VoiceRoomApi/searchUsers", UserListP.class, callback, "roomId", roomId, "tag", tag, "userId", userId);
    }

    @Override
    public void getVoiceRoom(int roomId, String userId, RequestDataCallback<VoiceRoom> callback) {
        HTTPCaller.Instance().post("VoiceRoomApi/getVoiceRoom", VoiceRoom.class, callback, "roomId", roomId, "userId", userId);
    }

    @Override
    public void getRoomDataByTypeSimple(int roomId, Class clazz, RequestDataCallback<? extends VoiceRoomBaseP> callback) {
        // Sends only roomId and reads the reply as clazz, like getRoomDataByClass but to its own
        // path.
        HTTPCaller.Instance().post("VoiceRoomApi/getRoomDataByTypeSimple", clazz, (RequestDataCallback) callback, "roomId", roomId);
    }
}
