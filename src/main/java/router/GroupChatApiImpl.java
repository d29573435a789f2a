/*
 * Each group-chat operation becomes one HTTP post through the shared HTTPCaller. The path is
 * "GroupChatApi/" plus the method name. The method also passes the class the reply is read into,
 * the caller's callback, and its own arguments as alternating name and value entries. Nothing is
 * kept between calls except the single instance built when the class loads, and no method depends
 * on another having run first.
 */
package router;

import app.api.GroupChatApi;
import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GroupChatListP;
import com.app.model.protocol.GroupChatMessageListP;
import com.app.model.protocol.LoveListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.Forbidden;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.User;

/**
 * GroupChatApi 的 HTTP 实现：每个方法把参数发到后台的 GroupChatApi/方法名 接口。
 */
public class GroupChatApiImpl implements GroupChatApi {

    /**
     * The JVM creates this during class initialization, under its own lock, so every getInstance
     * caller on any thread sees the same object, and the final field never changes after that.
     */
    private static final GroupChatApiImpl instance = new GroupChatApiImpl();

    public static GroupChatApiImpl getInstance() {
        return instance;
    }

    @Override
    public void getGroupChatList(GroupChatListP data, String userId, RequestDataCallback<GroupChatListP> callback) {
        // Arguments follow post's pattern of path, reply class, callback, then name-value pairs.
        // For example, data d and userId "42" go out as "data", d, "userId", "42", in that order.
        HTTPCaller.Instance().post("GroupChatApi/getGroupChatList", GroupChatListP.class, callback, "data", data, "userId", userId);
    }

    @Override
    public void getGroupChat(String chatId, String userId, RequestDataCallback<Chat> callback) {
        HTTPCaller.Instance().post("GroupChatApi/getGroupChat", Chat.class, callback, "chatId", chatId, "userId", userId);
    }

    @Override
    public void getGroupForbidden(String userId, String extra, RequestDataCallback<Forbidden> callback) {
        HTTPCaller.Instance().post("GroupChatApi/getGroupForbidden", Forbidden.class, callback, "userId", userId, "extra", extra);
    }

    @Override
    public void sendGroupChat(Chat data, RequestDataCallback<Chat> callback) {
        HTTPCaller.Instance().post("GroupChatApi/sendGroupChat", Chat.class, callback, "data", data);
    }

    @Override
    public void getGroupChatInfo(String userId, String extra, RequestDataCallback<GroupChat> callback) {
        HTTPCaller.Instance().post("GroupChatApi/getGroupChatInfo", GroupChat.class, callback, "userId", userId, "extra", extra);
    }

    @Override
    public void getGroupMembers(int userId, String extra, UserListP data, RequestDataCallback<UserListP> callback) {
        // userId is an int here, unlike the String ids elsewhere in this class, so it is boxed to
        // an Integer when placed among the pairs. It is still sent under the same "userId" key.
        HTTPCaller.Instance().post("GroupChatApi/getGroupMembers", UserListP.class, callback, "userId", userId, "extra", extra, "data", data);
    }

    @Override
    public void removeGroupForbidden(String chatId, String userId, RequestDataCallback<Forbidden> callback) {
        // removeGroupForbidden and getGroupForbidden both read a Forbidden reply. This one sends
        // chatId and userId; the getter sends userId and extra.
        HTTPCaller.Instance().post("GroupChatApi/removeGroupForbidden", Forbidden.class, callback, "chatId", chatId, "userId", userId);
    }

    @Override
    public void getLoveList(int userId, LoveListP data, RequestDataCallback<LoveListP> callback) {
        HTTPCaller.Instance().post("GroupChatApi/getLoveList", LoveListP.class, callback, "userId", userId, "data", data);
    }

    @Override
    public void addGroupMembers(String extra, String userId, UserListP data, RequestDataCallback<UserListP> callback) {
        // The pair order is extra, userId, data, which follows this method's own parameter order
        // rather than the userId-first order the other methods use.
        HTTPCaller.Instance().post("GroupChatApi/addGroupMembers", UserListP.class, callback, "extra", extra, "userId", userId, "data", data);
    }

    @Override
    public void leaveGroupChat(String userId, String extra, RequestDataCallback<BaseProtocol> callback) {
        HTTPCaller.Instance().post("GroupChatApi/leaveGroupChat", BaseProtocol.class, callback, "userId", userId, "extra", extra);
    }

    @Override
    public void clearGroupChat(String userId) {
        // The method has no callback parameter, so null fills the callback slot and the caller
        // gets no reply object from here. BaseProtocol is still given as the reply class.
        HTTPCaller.Instance().post("GroupChatApi/clearGroupChat", BaseProtocol.class, null, "userId", userId);
    }

    @Override
    public void getGroupUser(String userId, String extra, RequestDataCallback<User> callback) {
        HTTPCaller.Instance().post("GroupChatApi/getGroupUser", User.class, callback, "userId", userId, "extra", extra);
    }

    @Override
    public void getGroupMessages(String userId, String extra, RequestDataCallback<GroupChatMessageListP> callback) {
        HTTPCaller.Instance().post("GroupChatApi/getGroupMessages", GroupChatMessageListP.class, callback, "userId", userId, "extra", extra);
    }
}
