/*
 * Routes each chat call of ChatApi to a POST through the shared HTTPCaller instance, at the path
 * ChatApi/ plus the method name. Every method passes the expected response class and the caller's
 * callback, then its arguments as alternating name and value pairs, each name matching the
 * parameter's own name. No method waits for a reply: each returns right after handing the request
 * to HTTPCaller. The class keeps no state, so the one object from getInstance can be shared by
 * every caller.
 */
package router;

import app.api.ChatApi;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.net.HTTPCaller;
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
 * ChatApi 的 HTTP 实现：每个方法把参数发到后台的 ChatApi/方法名 接口。
 */
public class ChatApiImpl implements ChatApi {

    /**
     * Created once when the class loads; getInstance always returns this same object.
     */
    private static final ChatApiImpl instance = new ChatApiImpl();

    public static ChatApiImpl getInstance() {
        return instance;
    }

    /**
     * Sends a, b and c under keys of the same names; the int a is boxed to an Integer by the
     * varargs call.
     */
    @Override
    public void reportInput(int a, String b, String c, RequestDataCallback<InputReport> cb) {
        HTTPCaller.Instance().post("ChatApi/reportInput", InputReport.class, cb, "a", a, "b", b, "c", c);
    }

    @Override
    public void getChatResult(String sessionId, RequestDataCallback<GeneralResultP> cb) {
        HTTPCaller.Instance().post("ChatApi/getChatResult", GeneralResultP.class, cb, "sessionId", sessionId);
    }

    /**
     * The boolean mute is boxed the same way, and the pairs keep the parameter order: sessionId,
     * then mute.
     */
    @Override
    public void setChatMute(String sessionId, boolean mute, RequestDataCallback<GeneralResultP> cb) {
        HTTPCaller.Instance().post("ChatApi/setChatMute", GeneralResultP.class, cb, "sessionId", sessionId, "mute", mute);
    }

    @Override
    public void deleteChat(String sessionId, String extra, RequestDataCallback<BaseProtocol> cb) {
        HTTPCaller.Instance().post("ChatApi/deleteChat", BaseProtocol.class, cb, "sessionId", sessionId, "extra", extra);
    }

    @Override
    public void reportChat(String userId, String sessionId, RequestDataCallback<BaseProtocol> cb) {
        HTTPCaller.Instance().post("ChatApi/reportChat", BaseProtocol.class, cb, "userId", userId, "sessionId", sessionId);
    }

    /**
     * The whole ChatMsgDM is passed as one value under key msg; turning it into request data is
     * left to HTTPCaller.
     */
    @Override
    public void sendChatMessage(ChatMsgDM msg, RequestDataCallback<Chat> cb) {
        HTTPCaller.Instance().post("ChatApi/sendChatMessage", Chat.class, cb, "msg", msg);
    }

    @Override
    public void getQuickReplies(String tag, RequestDataCallback<QuickReplyListP> cb) {
        HTTPCaller.Instance().post("ChatApi/getQuickReplies", QuickReplyListP.class, cb, "tag", tag);
    }

    /**
     * No name and value pairs follow the callback, so the varargs array is empty and only the path
     * marks the request.
     */
    @Override
    public void getChatMenu(RequestDataCallback<MenuListP> cb) {
        HTTPCaller.Instance().post("ChatApi/getChatMenu", MenuListP.class, cb);
    }

    @Override
    public void getQuickReplyByType(String type, RequestDataCallback<QuickReplyListP> cb) {
        HTTPCaller.Instance().post("ChatApi/getQuickReplyByType", QuickReplyListP.class, cb, "type", type);
    }

    @Override
    public void markChatRead(String sessionId, RequestDataCallback<BaseProtocol> cb) {
        HTTPCaller.Instance().post("ChatApi/markChatRead", BaseProtocol.class, cb, "sessionId", sessionId);
    }

    @Override
    public void getAllQuickReplies(RequestDataCallback<QuickReplyListP> cb) {
        HTTPCaller.Instance().post("ChatApi/getAllQuickReplies", QuickReplyListP.class, cb);
    }

    @Override
    public void getChatHistory(String tag, String chatId, RequestDataCallback<Chat> cb) {
        HTTPCaller.Instance().post("ChatApi/getChatHistory", Chat.class, cb, "tag", tag, "chatId", chatId);
    }

    /**
     * Keys a to d follow the parameters one for one. All four are strings, so two swapped
     * arguments at a call site still compile and go out under each other's keys.
     */
    @Override
    public void sendChatReport(String a, String b, String c, String d, RequestDataCallback<BaseProtocol> cb) {
        HTTPCaller.Instance().post("ChatApi/sendChatReport", BaseProtocol.class, cb, "a", a, "b", b, "c", c, "d", d);
    }

    /**
     * Answers with a QuickReplyListP, the same type the reply list requests return, not with a
     * single entry.
     */
    @Override
    public void addQuickReply(String tag, String content, RequestDataCallback<QuickReplyListP> cb) {
        HTTPCaller.Instance().post("ChatApi/addQuickReply", QuickReplyListP.class, cb, "tag", tag, "content", content);
    }

    @Override
    public void getChatById(String sessionId, RequestDataCallback<Chat> cb) {
        HTTPCaller.Instance().post("ChatApi/getChatById", Chat.class, cb, "sessionId", sessionId);
    }

    @Override
    public void getChatEmoticons(String a, String b, RequestDataCallback<EmoticonListP> cb) {
        HTTPCaller.Instance().post("ChatApi/getChatEmoticons", EmoticonListP.class, cb, "a", a, "b", b);
    }

    /**
     * c is the only int here and is boxed like the other ints in this class.
     */
    @Override
    public void getChatTopics(String a, String b, int c, RequestDataCallback<TopicListP> cb) {
        HTTPCaller.Instance().post("ChatApi/getChatTopics", TopicListP.class, cb, "a", a, "b", b, "c", c);
    }

    @Override
    public void getChatByUser(String tag, RequestDataCallback<Chat> cb) {
        HTTPCaller.Instance().post("ChatApi/getChatByUser", Chat.class, cb, "tag", tag);
    }
}
