/*
 * Singleton client for the app's live message socket. Its overrides parse raw text into a
 * JsonObject and read each message's type, status code and receipt key from it. start() asks the
 * server for the socket URL and connects when the reply is usable. In the same call, without
 * waiting for that reply, it replaces the LAN discovery controller and registers push. Chat
 * batches reach both chatCallback, which is subscribed once in the constructor, and deliver.
 */
package websocket;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.app.model.BaseRuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.form.NotificationForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.CometUrl;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.Notify;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.api.ServiceLocator;
import app.event.report.EventNames;
import app.event.report.LogHelper;
import broadcast.DiscoveryController;
import chatui.ChatPresenter;
import push.oppo.OppoPush;

/**
 * 应用的实时消息客户端：登录后向后台要长连接地址并连上。
 * <p>
 * 每条消息是一个 JSON 对象，model 是它的类型（"chat"、"interaction"、"status" ...），id 是回执用的编号，
 * status 消息的 code 是状态码。"interaction" 消息转成 InterAction 交给订阅方，其余的以 JsonObject 交出。
 * 收到的私聊消息记进会话列表（正在聊的对方除外）并告诉显示着的列表，应用在前台时顶部提示，在后台时（title、content）显示在通知栏。
 * 连上长连接时也开始局域网发现和厂商推送注册，断开时停止局域网发现。
 */
public class AppStartup extends AbstractWsClient {

    /**
     * Created lazily by the synchronized getInstance, so one client exists per process.
     */
    private static AppStartup instance;

    private final Gson gson = new Gson();
    /**
     * Replaced on every start and stopped and cleared on disconnect; it is null before the first
     * start.
     */
    private DiscoveryController discovery;

    private final SubscribeCallback chatCallback = new SubscribeCallback() {
        @Override
        public void onStatus(int code) {
        }

        @Override
        public void onMessages(String model, List msgs) {
            for (Object msg : msgs) {
                JsonObject json = (JsonObject) msg;
                ChatMsgDM message = gson.fromJson(json.get("message"), ChatMsgDM.class);
                // Messages from the user whose chat is open are skipped. For other senders the row
                // is rebuilt with an unread count one higher than the stored row's: 2 becomes 3,
                // or 1 when no row exists yet.
                if (message != null && message.getSender_id() != ChatListDM.getCurrentChatUserId()) {
                    ChatListDM row = ChatListDM.findByUserId(message.getSender_id());
                    row = new ChatListDM(message.getSender_id(), string(json, "title"), string(json, "avatar_url"),
                            ChatPresenter.summary(message), (row == null ? 0 : row.getUnreadCount()) + 1,
                            message.getCreated_at(), null);
                    row.save();
                    // The row is saved before it is posted, so a subscriber that reloads from
                    // storage sees it.
                    EventBus.getDefault().post(row);
                }
                // In the foreground the banner shows for every message, including messages from
                // the open chat.
                if (!BaseRuntimeData.getInstance().isBack()) {
                    ServiceLocator.locateHost().onNotify(gson.fromJson(json, Notify.class));
                }
            }
        }
    };

    private AppStartup() {
        MessageDispatcher.getDefault().init();
        subscribe(AppStartup.class, "chat", false, chatCallback);
    }

    public static synchronized AppStartup getInstance() {
        if (instance == null) {
            instance = new AppStartup();
        }
        return instance;
    }

    /**
     * 为当前登录的用户连上长连接
     */
    public void start() {
        ServiceLocator.locateApi().fetchCometUrl(new RequestDataCallback<CometUrl>() {
            @Override
            public void dataCallback(CometUrl cometUrl) {
                // A null reply, an error reply or an empty URL leaves the socket unconnected, and
                // nothing here retries.
                if (cometUrl != null && cometUrl.isErrorNone() && !TextUtils.isEmpty(cometUrl.getUrl())) {
                    connectTo(cometUrl.getUrl());
                }
            }
        }, BaseRuntimeData.getInstance().getUserId());
        Context context = BaseRuntimeData.getInstance().getContext();
        // Stopping the old controller first keeps repeated start calls from leaving two
        // controllers running.
        if (discovery != null) {
            discovery.stop();
        }
        discovery = new DiscoveryController((userId, deviceId) ->
                LogHelper.logInfo(EventNames.probeName, "scan:" + userId + "," + deviceId));
        discovery.updateIdentity(String.valueOf(BaseRuntimeData.getInstance().getUserId()),
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        OppoPush push = new OppoPush();
        push.loadConfig(context, null);
        push.register(context, null);
    }

    public void onUserLogin() {
        start();
    }

    /**
     * 退出登录时断开，不再重连
     */
    public void disconnect() {
        stopConnection();
        if (discovery != null) {
            discovery.stop();
            discovery = null;
        }
    }

    public void unsubscribe(Class clz) {
        unregister(clz);
    }

    @Override
    public Object parseMessage(String msg) {
        try {
            JsonElement json = JsonParser.parseString(msg);
            // The parser throws on malformed text, which gives null; valid JSON that is not an
            // object also gives null.
            return json.isJsonObject() ? json : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public String getMessageType(Object msg) {
        return string((JsonObject) msg, "model");
    }

    @Override
    public int getStatusCode(Object msg) {
        JsonElement code = ((JsonObject) msg).get("code");
        // An absent or JSON-null code counts as 0.
        return code == null || code.isJsonNull() ? 0 : code.getAsInt();
    }

    @Override
    public void postReport(String msgs, RequestDataCallback<GeneralResultP> callback) {
        ServiceLocator.locateApi().postMessages(msgs, callback);
    }

    @Override
    public void deliver(String key, Object msgs) {
        // Only chat batches that arrive while the app is in the background become system
        // notifications.
        if (!"chat".equals(key) || !BaseRuntimeData.getInstance().isBack()) {
            return;
        }
        for (Object msg : (List) msgs) {
            showNotification(gson.fromJson((JsonObject) msg, NotificationForm.class));
        }
    }

    @Override
    public String getKey(Object info) {
        return string((JsonObject) info, "id");
    }

    @Override
    public Object convert(Object msg) {
        // Only interaction messages become InterAction beans; every other type stays a JsonObject.
        if ("interaction".equals(getMessageType(msg))) {
            return gson.fromJson((JsonObject) msg, InterAction.class);
        }
        return msg;
    }

    private static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        // A missing or JSON-null field gives null instead of throwing.
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
