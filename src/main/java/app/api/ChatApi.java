/*
 * Declares chat operations in callback style: every method returns void and reports its typed
 * result through the RequestDataCallback passed last. Many calls are keyed by a session id string,
 * and results come back as BaseProtocol, GeneralResultP, Chat or one of the list wrappers for
 * quick replies, menus, emoticons and topics.
 */
package app.api;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.EmoticonListP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.MenuListP;
import com.app.model.protocol.QuickReplyListP;
import com.app.model.protocol.TopicListP;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.InputReport;

/**
 * 聊天相关接口。
 */
public interface ChatApi {

    void reportInput(int a, String b, String c, RequestDataCallback<InputReport> cb);

    void getChatResult(String sessionId, RequestDataCallback<GeneralResultP> cb);

    void setChatMute(String sessionId, boolean mute, RequestDataCallback<GeneralResultP> cb);

    void deleteChat(String sessionId, String extra, RequestDataCallback<BaseProtocol> cb);

    void reportChat(String userId, String sessionId, RequestDataCallback<BaseProtocol> cb);

    /**
     * Takes the message as a ChatMsgDM bean from the dao package and hands back a Chat through the
     * callback.
     */
    void sendChatMessage(ChatMsgDM msg, RequestDataCallback<Chat> cb);

    void getQuickReplies(String tag, RequestDataCallback<QuickReplyListP> cb);

    void getChatMenu(RequestDataCallback<MenuListP> cb);

    void getQuickReplyByType(String type, RequestDataCallback<QuickReplyListP> cb);

    void markChatRead(String sessionId, RequestDataCallback<BaseProtocol> cb);

    void getAllQuickReplies(RequestDataCallback<QuickReplyListP> cb);

    void getChatHistory(String tag, String chatId, RequestDataCallback<Chat> cb);

    void sendChatReport(String a, String b, String c, String d, RequestDataCallback<BaseProtocol> cb);

    /**
     * Yields a QuickReplyListP, the same type as the three quick reply fetch calls, so one handler
     * type can serve all of them.
     */
    void addQuickReply(String tag, String content, RequestDataCallback<QuickReplyListP> cb);

    void getChatById(String sessionId, RequestDataCallback<Chat> cb);

    void getChatEmoticons(String a, String b, RequestDataCallback<EmoticonListP> cb);

    void getChatTopics(String a, String b, int c, RequestDataCallback<TopicListP> cb);

    void getChatByUser(String tag, RequestDataCallback<Chat> cb);

}
