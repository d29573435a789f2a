/*
 * Declares voice room calls in callback style: each returns void and delivers its result to the
 * RequestDataCallback passed last. Room ids are int in most calls and String in a few, such as the
 * prepare, detail, chat list and barrage calls. A family of getRoomData calls takes a raw Class
 * plus a wildcard callback, so one method can report different VoiceRoomBaseP subtypes.
 */
package app.api;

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
 * 语音房相关接口。
 */
public interface VoiceRoomApi {

    void closeRoomMic(int roomId, RequestDataCallback<BaseProtocol> callback);

    void getEmoticonList(int roomId, RequestDataCallback<EmoticonListP> callback);

    /**
     * Takes only a room id, while the other seat calls also take an int user id; all of them
     * report a BaseProtocol.
     */
    void kickVoiceRoomSeat(int roomId, RequestDataCallback<BaseProtocol> callback);

    void setSeatLock(int roomId, int userId, RequestDataCallback<BaseProtocol> callback);

    void enterVoiceRoomSeat(int roomId, int userId, RequestDataCallback<BaseProtocol> callback);

    /**
     * Takes a VoiceRoomForbiddenUserP and reports the same type; getForbiddenUsers fetches it by
     * room id alone.
     */
    void updateForbiddenUser(int roomId, VoiceRoomForbiddenUserP data,
                             RequestDataCallback<VoiceRoomForbiddenUserP> callback);

    void getVoiceAuthList(int roomId, RequestDataCallback<VoiceAuthListP> callback);

    void getVoiceRoomPrepare(String roomId, RequestDataCallback<VoiceRoomPrepare> callback);

    void getRoomUserList(int roomId, UserListP data, String extra,
                         RequestDataCallback<UserListP> callback);

    /**
     * getRoomMode and fetchRoomMode share the same signature and result type, so only the name
     * tells them apart.
     */
    void getRoomMode(int roomId, RequestDataCallback<VoiceRoomModeP> callback);

    void setSeatMute(int roomId, int userId, RequestDataCallback<BaseProtocol> callback);

    void setSeatSpeak(int roomId, int userId, RequestDataCallback<BaseProtocol> callback);

    void fetchRoomMode(int roomId, RequestDataCallback<VoiceRoomModeP> callback);

    /**
     * Besides room and user ids, takes a third int named number ahead of the callback.
     */
    void applySeat(int roomId, int userId, int number, RequestDataCallback<BaseProtocol> callback);

    void leaveSeat(int roomId, int userId, RequestDataCallback<BaseProtocol> callback);

    void lockRoomUser(int roomId, int userId, RequestDataCallback<BaseProtocol> callback);

    /**
     * The callback is typed ? extends VoiceRoomBaseP and clazz is a raw Class, so nothing at
     * compile time ties the Class passed to the subtype the callback expects.
     */
    void getRoomDataByType(int roomId, String extra, String userId,
                           Class clazz,
                           RequestDataCallback<? extends VoiceRoomBaseP> callback);

    void sendBarrageMessage(String roomId, String userId, String content,
                            RequestDataCallback<BarrageMessage> callback);

    void getVoiceRoomDetail(String roomId, RequestDataCallback<VoiceRoomDetail> callback);

    void getRoomChatList(String roomId, RequestDataCallback<RoomChatListP> callback);

    /**
     * removeRoomAdmin and setRoomAdmin share the int room id and user id signature.
     */
    void removeRoomAdmin(int roomId, int userId, RequestDataCallback<BaseProtocol> callback);

    /**
     * updateRoomMode takes an int room id, a string and a VoiceRoomModeP; saveRoomMode takes the
     * mode first and then a user id string, and both report a VoiceRoomModeP.
     */
    void updateRoomMode(int roomId, String extra, VoiceRoomModeP data,
                        RequestDataCallback<VoiceRoomModeP> callback);

    void getRoomDataByClass(int roomId,
                            Class clazz,
                            RequestDataCallback<? extends VoiceRoomBaseP> callback);

    void getRoomInfo(int roomId, RequestDataCallback<BaseProtocol> callback);

    void setRoomNotice(int roomId, String content, RequestDataCallback<BaseProtocol> callback);

    void getRoomDetailById(int roomId, RequestDataCallback<BaseProtocol> callback);

    void setRoomAdmin(int roomId, int userId, RequestDataCallback<BaseProtocol> callback);

    void searchRoomUser(int roomId, String content, RequestDataCallback<UserListP> callback);

    void muteSeat(int roomId, int userId, RequestDataCallback<BaseProtocol> callback);

    void setSeatState(int roomId, int userId, int extra, RequestDataCallback<BaseProtocol> callback);

    /**
     * Reports VoiceRoomBaseP itself rather than a chosen subtype, unlike the getRoomData calls.
     */
    void getRoomBase(int roomId, String userId, RequestDataCallback<VoiceRoomBaseP> callback);

    void blockRoomUser(int roomId, int userId, RequestDataCallback<BaseProtocol> callback);

    void getRoomById(int roomId, RequestDataCallback<Room> callback);

    void getRoomUserInfo(int roomId, int userId, RequestDataCallback<User> callback);

    void getRoomDataByName(int roomId,
                           String tag,
                           Class clazz,
                           RequestDataCallback<? extends VoiceRoomBaseP> callback);

    void unlockRoomUser(int roomId, int userId, RequestDataCallback<BaseProtocol> callback);

    /**
     * The only getRoomData variant with no room id; it takes six strings before the Class.
     */
    void getRoomDataByKeys(String a, String b, String c, String d, String e,
                           String f,
                           Class clazz,
                           RequestDataCallback<? extends VoiceRoomBaseP> callback);

    void kickRoomUser(int roomId, int userId, RequestDataCallback<BaseProtocol> callback);

    void getForbiddenUsers(int roomId, RequestDataCallback<VoiceRoomForbiddenUserP> callback);

    void setRoomPassword(int roomId, int userId, RequestDataCallback<BaseProtocol> callback);

    /**
     * Takes an int type and content text besides the room id.
     */
    void setRoomTitle(int roomId, int type, String content,
                      RequestDataCallback<BaseProtocol> callback);

    void saveRoomMode(VoiceRoomModeP data, String userId,
                      RequestDataCallback<VoiceRoomModeP> callback);

    void getBarrageMessages(int roomId, String userId,
                            RequestDataCallback<BarrageMessage> callback);

    void searchUsers(int roomId, String tag, String userId,
                     RequestDataCallback<UserListP> callback);

    void getVoiceRoom(int roomId, String userId,
                      RequestDataCallback<VoiceRoom> callback);

    void getRoomDataByTypeSimple(int roomId,
                                 Class clazz,
                                 RequestDataCallback<? extends VoiceRoomBaseP> callback);

}
