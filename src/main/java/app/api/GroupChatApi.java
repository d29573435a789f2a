/*
 * Declares group chat calls in callback style: results arrive through the RequestDataCallback
 * passed last, typed as the chat, member list, forbidden state, user or message list being
 * requested.
 */
package app.api;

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
 * 群聊相关接口。
 */
public interface GroupChatApi {

    /**
     * Takes a GroupChatListP and yields the same type through the callback.
     */
    void getGroupChatList(GroupChatListP data, String userId, RequestDataCallback<GroupChatListP> callback);

    void getGroupChat(String chatId, String userId, RequestDataCallback<Chat> callback);

    void getGroupForbidden(String userId, String extra, RequestDataCallback<Forbidden> callback);

    void sendGroupChat(Chat data, RequestDataCallback<Chat> callback);

    void getGroupChatInfo(String userId, String extra, RequestDataCallback<GroupChat> callback);

    /**
     * Unlike most calls here, the user id is an int; getLoveList does the same, so string ids have
     * to be converted first.
     */
    void getGroupMembers(int userId, String extra, UserListP data, RequestDataCallback<UserListP> callback);

    void removeGroupForbidden(String chatId, String userId, RequestDataCallback<Forbidden> callback);

    void getLoveList(int userId, LoveListP data, RequestDataCallback<LoveListP> callback);

    void addGroupMembers(String extra, String userId, UserListP data, RequestDataCallback<UserListP> callback);

    void leaveGroupChat(String userId, String extra, RequestDataCallback<BaseProtocol> callback);

    /**
     * The only call in this interface without a callback, so its caller gets no result or
     * completion signal from it.
     */
    void clearGroupChat(String userId);

    void getGroupUser(String userId, String extra, RequestDataCallback<User> callback);

    void getGroupMessages(String userId, String extra, RequestDataCallback<GroupChatMessageListP> callback);
}
