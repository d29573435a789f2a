/*
 * Holds the state of one conversation: the partner from loadChatInfo, the message list that
 * ChatAdapter renders, and a subscription to pushed chat messages that setChatId resets. Every
 * message entering the list, whether a send reply or a pushed one, goes through addMessage.
 * addMessage appends the message, notifies the view and, once the partner is known, saves a
 * conversation entry. Call setChatId before any load or send, because every request is keyed by
 * chatId.
 */
package chatui;

import android.text.TextUtils;

import com.app.core.R;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.Image;
import com.app.model.protocol.bean.InputReport;
import com.app.model.protocol.bean.User;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import app.api.ChatApi;
import app.api.ServiceLocator;
import controller.AppController;
import executor.ExecutorHolder;
import menu.ChatMenu;
import mvp.BasePresenter;
import websocket.AppStartup;
import websocket.SubscribeCallback;

/**
 * 一对一聊天（客服、系统消息）：聊天对象、分页的消息、发文字/语音/图片/游戏，
 * 输入状态，实时推来的新消息（model 为 chat）
 */
public class ChatPresenter extends BasePresenter {

    private final ChatView view;
    private final ChatApi api = ServiceLocator.locateChatApi();
    private final List<ChatMsgDM> messages = new ArrayList<>();
    /**
     * Zero until setChatId; it is both the receiver of sent messages and the sender filter for
     * pushed ones.
     */
    private int chatId;
    /**
     * Null until loadChatInfo succeeds; until then addMessage skips saving the conversation entry.
     */
    private User chatUser;

    /**
     * Registered under this class in setChatId; list changes are posted to the main executor
     * instead of running on the callback's own thread.
     */
    private final SubscribeCallback subscribeCallback = new SubscribeCallback() {
        @Override
        public void onStatus(int code) {
        }

        @Override
        public void onMessages(String model, List subMsgs) {
            // Each item is cast to JsonObject, so an item of any other type throws
            // ClassCastException; items without a message key are skipped.
            for (Object item : subMsgs) {
                JsonObject json = (JsonObject) item;
                if (json.has("message")) {
                    final ChatMsgDM message = new Gson().fromJson(json.get("message"), ChatMsgDM.class);
                    // Only messages from the current partner are kept; others arriving on the same
                    // chat channel are dropped.
                    if (message.getSender_id() == chatId) {
                        ExecutorHolder.getInstance().getMainExecutor().execute(() -> addMessage(message));
                    }
                }
            }
        }
    };

    public ChatPresenter(ChatView view) {
        this.view = view;
    }

    @Override
    public ChatView getView() {
        return view;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
        // Unsubscribing first leaves one subscription under this class key when the chat changes.
        AppStartup.getInstance().unsubscribe(ChatPresenter.class);
        AppStartup.getInstance().subscribe(ChatPresenter.class, "chat", false, subscribeCallback);
    }

    public List<ChatMenu> getMenus() {
        List<ChatMenu> menus = new ArrayList<>();
        menus.add(new ChatMenu("image", "相册", R.mipmap.icon_chat_menu_image));
        menus.add(new ChatMenu("camera", "拍照", R.mipmap.icon_chat_menu_camera));
        menus.add(new ChatMenu("video_call", "视频通话", R.mipmap.icon_chat_menu_video));
        menus.add(new ChatMenu("guessing_game", "猜拳", R.mipmap.icon_chat_menu_finger));
        menus.add(new ChatMenu("dice", "骰子", R.mipmap.icon_chat_menu_dice));
        return menus;
    }

    public List<ChatMsgDM> getMessages() {
        return messages;
    }

    public ChatMsgDM getMessage(int position) {
        return position >= 0 && position < messages.size() ? messages.get(position) : null;
    }

    /**
     * 会话里已加载的图片消息（预览时左右翻看）
     */
    public List<ChatMsgDM> getImageMessages(long createdAt) {
        // Images keep list order, oldest to newest, because older pages are inserted at the front
        // and new messages appended at the end.
        List<ChatMsgDM> images = new ArrayList<>();
        for (ChatMsgDM message : messages) {
            if (message.isImage()) {
                images.add(message);
            }
        }
        return images;
    }

    public void loadChatInfo() {
        api.getChatById(String.valueOf(chatId), new RequestDataCallback<Chat>() {
            @Override
            public void dataCallback(Chat chat) {
                // A reply without a user leaves chatUser null, so conversation entries are still
                // not saved.
                if (checkCallbackData(chat, true) && chat.isErrorNone() && chat.getUser() != null) {
                    chatUser = chat.getUser();
                    view.onChatUser(chatUser);
                }
            }
        });
    }

    /**
     * 最新的一页消息
     */
    public void loadMessages(boolean scrollToBottom) {
        api.getChatHistory("", String.valueOf(chatId), new RequestDataCallback<Chat>() {
            @Override
            public void dataCallback(Chat chat) {
                // Called before the checks so the view's loading state ends even when the request
                // fails.
                view.requestDataFinish();
                if (checkCallbackData(chat, true) && chat.isErrorNone() && chat.getMessages() != null) {
                    // Replaces the whole list and drops older pages already loaded, which is why
                    // the view is reset instead of told about an insert.
                    messages.clear();
                    messages.addAll(chat.getMessages());
                    view.onViewReset();
                    view.requestScrollToBottom(scrollToBottom, true);
                }
            }
        });
    }

    /**
     * 比已加载的最早一条更早的一页
     */
    public void loadMoreMessages() {
        // The earliest loaded id is the cursor; with nothing loaded, the request uses the same
        // empty cursor that loadMessages sends.
        String before = messages.isEmpty() ? "" : String.valueOf(messages.get(0).getId());
        api.getChatHistory(before, String.valueOf(chatId), new RequestDataCallback<Chat>() {
            @Override
            public void dataCallback(Chat chat) {
                view.requestDataFinish();
                if (checkCallbackData(chat, true) && chat.isErrorNone() && chat.getMessages() != null) {
                    // Inserting at 0 shifts every existing row by the page size: with 20 loaded
                    // and 10 older arriving, the view gets (0, 10) and the old first row moves to
                    // 10.
                    messages.addAll(0, chat.getMessages());
                    view.onMessagesInserted(0, chat.getMessages().size());
                }
            }
        });
    }

    public void sendText(String text) {
        // Null or empty text sends nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ChatMsgDM message = newMessage("text");
        message.setContent(text);
        // Only text sends pass true, so onTextSent fires only for them.
        send(message, true);
    }

    public void sendAudio(String path, long duration) {
        ChatMsgDM message = newMessage("audio");
        message.setAudio(path, duration);
        send(message, false);
    }

    public void sendImages(List<LocalMedia> medias) {
        // One request per selected media item, so the results are appended in whatever order the
        // replies return.
        for (LocalMedia media : medias) {
            ChatMsgDM message = newMessage("image");
            message.setImage(new Image(media.getAvailablePath(), media.getWidth(), media.getHeight()));
            send(message, false);
        }
    }

    /**
     * size 是 "宽X高"
     */
    public void sendCameraImage(String path, String size) {
        // Expects a size such as "720X1280"; a size without X throws
        // ArrayIndexOutOfBoundsException and a non-numeric part throws NumberFormatException, both
        // before any request is made.
        String[] wh = size.split("X");
        ChatMsgDM message = newMessage("image");
        message.setImage(new Image(path, Integer.parseInt(wh[0]), Integer.parseInt(wh[1])));
        send(message, false);
    }

    /**
     * 15 猜拳、16 骰子：结果由服务器给出
     */
    public void sendGameMessage(int gameType) {
        ChatMsgDM message = newMessage("game");
        message.setContent(String.valueOf(gameType));
        send(message, false);
    }

    public void startVideoCall() {
        // Nothing opens while AppController reports busy.
        if (AppController.getInstance().checkBusy()) {
            return;
        }
        getRouter().openVideoDating();
    }

    public void startInputting(String type) {
        api.reportInput(chatId, type, "start", new RequestDataCallback<InputReport>());
    }

    public void stopInputting(String type) {
        api.reportInput(chatId, type, "stop", new RequestDataCallback<InputReport>());
    }

    /**
     * Sets only receiver and type; this local object never enters the list, because send adds the
     * server's returned copy.
     */
    private ChatMsgDM newMessage(String type) {
        ChatMsgDM message = new ChatMsgDM();
        message.setReceiver_id(chatId);
        message.setType(type);
        return message;
    }

    private void send(ChatMsgDM message, final boolean text) {
        api.sendChatMessage(message, new RequestDataCallback<Chat>() {
            @Override
            public void dataCallback(Chat chat) {
                // A failed check returns silently; an error or a reply without a message shows the
                // server's reason as a toast and adds nothing.
                if (!checkCallbackData(chat, true)) {
                    return;
                }
                if (!chat.isErrorNone() || chat.getMessage() == null) {
                    view.showToast(chat.getError_reason());
                    return;
                }
                if (text) {
                    view.onTextSent();
                }
                addMessage(chat.getMessage());
            }
        });
    }

    private void addMessage(ChatMsgDM message) {
        // Appended at the end, so the inserted position is size - 1: with 5 messages, the new one
        // goes to position 4.
        messages.add(message);
        view.onMessagesInserted(messages.size() - 1, 1);
        view.onNewMessage(message);
        view.requestScrollToBottom(true, false);
        // Once the partner is known, saves an entry built from the partner's name and avatar and
        // this message's summary, stamped with the current time.
        if (chatUser != null) {
            new ChatListDM(chatId, chatUser.getNickname(), chatUser.getAvatar_url(), summary(message), 0,
                    System.currentTimeMillis(), null).save();
        }
    }

    /**
     * Audio, image and game messages get fixed labels; any other message returns its content
     * unchanged, which may be null.
     */
    public static String summary(ChatMsgDM message) {
        if (message.isAudio()) {
            return "[语音]";
        } else if (message.isImage()) {
            return "[图片]";
        } else if (message.isGame()) {
            return "[游戏]";
        }
        return message.getContent();
    }

    /**
     * 语音放过后记为已播放
     */
    public void markPlayed(int position) {
        ChatMsgDM message = getMessage(position);
        // Only unplayed messages change, so repeated calls don't refresh the row again.
        if (message != null && message.getStatus() == ChatMsgDM.STATUS_UNPLAYED) {
            message.setStatus(ChatMsgDM.STATUS_PLAYED);
            view.onMessageChanged(position);
        }
    }
}
