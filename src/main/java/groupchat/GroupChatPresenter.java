/*
 * Runs a group chat screen. It keeps the ordered message list, fills it from server pages, takes
 * in realtime pushes, sends every message type through GroupChatApi, and routes profile and
 * moderation actions, reporting everything through GroupChatView. setGroupChat must run first: it
 * sets group and subscribes to four push models. Loading, sending and moderation all read group,
 * and the send and moderation methods do not check it for null. Pushes arrive on the subscription
 * thread and are copied, then moved to the main executor, where onPushed decodes them. knownIds
 * removes duplicates across loaded pages, pushes and send results. reset undoes all of this.
 */
package groupchat;

import android.text.TextUtils;

import com.app.core.R;
import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.form.UserForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.GroupChatMessageListP;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.EmoticonImage;
import com.app.model.protocol.bean.Forbidden;
import com.app.model.protocol.bean.GroupAbilitie;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.Image;
import com.app.model.protocol.bean.InputReport;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.Televisions;
import com.app.model.protocol.bean.User;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import app.api.GroupChatApi;
import app.api.ServiceLocator;
import app.router.AppRouterActivity;
import executor.ExecutorHolder;
import image.BasePresenter2;
import morepanel.MorePanelItem;
import mvp.BaseView;
import websocket.AppStartup;
import websocket.SubscribeCallback;

/**
 * 群聊（广场）：消息列表和看不到底部时暂存的新消息、历史、发各种消息、@、用户卡片和管理、游戏、红包，
 * 以及实时推来的消息（group_chat）、成员事件（member_group）、电视墙（televisions）和别人发给我的私聊（chat，用来快捷回复）
 */
public class GroupChatPresenter extends BasePresenter2 {

    /**
     * Static, so every presenter instance shares it. The first constructor whose fetch succeeds
     * fills it. A failed or still-pending fetch leaves it null, so the next constructor tries
     * again, and until then getClientConfig can return null.
     */
    private static ClientConfigP clientConfig;

    private final GroupChatView view;
    private final GroupChatApi api = ServiceLocator.locateGroupChatApi();
    /**
     * The list the screen displays. Its order is ascending id, with unsent messages last (see
     * sortMessages).
     */
    private final List<Chat> messages = new ArrayList<>();
    private final List<Chat> pendingMessages = new ArrayList<>();
    /**
     * Chats that mention the current user, in the order they were found; getAtOwnPosition jumps to
     * the first one.
     */
    private final List<Chat> atOwnList = new ArrayList<>();
    /**
     * Ids already handed to the view. It lets the same chat arriving from a page, a push and a
     * send result be added only once.
     */
    private final java.util.Set<Integer> knownIds = new java.util.HashSet<>();
    /**
     * loadMessages holds this lock while it rewrites messages. It is exposed so the screen can
     * hold the same lock while it reads the list.
     */
    private final ReentrantLock messageLock = new ReentrantLock();
    private final DataStore dataStore = new DataStore();
    private final UserActions userActions = new UserActions();
    private GroupChat group;
    /**
     * These three flags feed only isSuspended and isEnterBlocked.
     */
    private boolean autoScrollEnabled = true;
    private boolean paused;
    private boolean audioPlaying;

    private final SubscribeCallback subscribeCallback = new SubscribeCallback() {
        @Override
        public void onStatus(int code) {
        }

        // Runs on the subscription's own thread, not the main thread.
        @Override
        public void onMessages(final String model, List subMsgs) {
            // 分发完这批消息后列表会被清空，先复制
            final List items = new ArrayList(subMsgs);
            // Moving onto the main executor keeps every list change and view call on one thread.
            ExecutorHolder.getInstance().getMainExecutor().execute(() -> onPushed(model, items));
        }
    };

    public GroupChatPresenter(GroupChatView view) {
        this.view = view;
        // Only fetches while the shared config is still null, so normally one request is made per
        // process.
        if (clientConfig == null) {
            ServiceLocator.locateConfigApi().fetchClientConfig(new RequestDataCallback<ClientConfigP>() {
                @Override
                public void dataCallback(ClientConfigP result) {
                    if (result != null && result.isErrorNone()) {
                        clientConfig = result;
                    }
                }
            });
        }
    }

    @Override
    public BaseView getBaseView() {
        return view;
    }

    /**
     * 页面之间转交的数据（路由放进的临时数据）和路由
     */
    public class DataStore {

        /**
         * remove 为 true 时取出后删掉
         */
        public Object getObject(String key, boolean remove) {
            return remove ? RuntimeData.getInstance().getTempData().remove(key) : RuntimeData.getInstance().getTempData().get(key);
        }

        public AppRouterActivity getRouter() {
            return GroupChatPresenter.this.getRouter();
        }
    }

    /**
     * 从群聊去别的页面
     */
    public class UserActions {

        public void showGroupProfile(GroupChat groupChat) {
            getRouter().openGroupChatSettings(groupChat);
        }

        /**
         * 常用语页面（选好的话以请求码 28 带回）
         */
        public void openCommonWords() {
            getRouter().openCommonWords();
        }

        public void showUserDetail(int userId) {
            getRouter().openUserProfileById(userId);
        }

        public void openUserPage(UserForm form) {
            getRouter().openUserDetail(form);
        }

        /**
         * 去另一个群聊
         */
        public void openRoomById(int groupId, String source) {
            joinRoom(String.valueOf(groupId), source);
        }
    }

    public DataStore getDataStore() {
        return dataStore;
    }

    public UserActions getUserActions() {
        return userActions;
    }

    public ClientConfigP getClientConfig() {
        return clientConfig;
    }

    public GroupChat getCurrentGroup() {
        return group;
    }

    public List<Chat> getMessages() {
        return messages;
    }

    public List<Chat> getPendingMessages() {
        return pendingMessages;
    }

    public ReentrantLock getMessageLock() {
        return messageLock;
    }

    public Chat getChat(int position) {
        // Returns null for an out-of-range position so that resendMessage and openRedPacket can
        // stop quietly. removeMessageAt, by contrast, calls List.remove directly and throws on a
        // bad position.
        return position >= 0 && position < messages.size() ? messages.get(position) : null;
    }

    public void removeMessageAt(int position) {
        // Also drops the chat from atOwnList, so that getAtOwnPosition never points at a chat that
        // has been removed.
        releaseChat(messages.remove(position));
    }

    /**
     * 消息按 id 排序（没发出去的排在最后）
     */
    public void sortMessages() {
        // Collections.sort is stable, so unsent chats keep their relative order at the end.
        // Example: ids [12, 0, 5] become [5, 12, 0].
        Collections.sort(messages, (a, b) -> Integer.compare(order(a), order(b)));
        Collections.sort(pendingMessages, (a, b) -> Integer.compare(order(a), order(b)));
    }

    private static int order(Chat chat) {
        // Any id of zero or less sorts as Integer.MAX_VALUE, which places it after every real id.
        return chat.getId() > 0 ? chat.getId() : Integer.MAX_VALUE;
    }

    /**
     * 不再留着这条消息（@我 的列表里也去掉）
     */
    public void releaseChat(Chat chat) {
        // Removes by equals; if the chat is not in atOwnList, nothing happens.
        atOwnList.remove(chat);
    }

    public void setAutoScrollEnabled(boolean enabled) {
        autoScrollEnabled = enabled;
    }

    /**
     * 页面在后台、列表在跟着自动滚动之外，或在放语音时，新消息先暂存
     */
    public boolean isSuspended() {
        return paused || audioPlaying || !autoScrollEnabled;
    }

    /**
     * Unlike isSuspended, this depends only on the page being paused; scrolling and audio do not
     * affect it.
     */
    public boolean isEnterBlocked() {
        return paused;
    }

    /**
     * 列表里的语音开始（true）或停止播放
     */
    public void onAdapterStateChanged(boolean playing) {
        audioPlaying = playing;
    }

    /**
     * Builds a new list on every call. The first string of each item is the key the screen acts
     * on; the second is the visible label.
     */
    public List<MorePanelItem> getMoreItems() {
        List<MorePanelItem> items = new ArrayList<>();
        items.add(new MorePanelItem("image", "相册", R.mipmap.icon_chat_menu_image));
        items.add(new MorePanelItem("camera", "拍照", R.mipmap.icon_chat_menu_camera));
        items.add(new MorePanelItem("gift", "礼物", R.mipmap.icon_gift_entrance));
        items.add(new MorePanelItem("send_redpacket", "红包", R.mipmap.icon_red_packet_sb));
        items.add(new MorePanelItem("guessing_game", "猜拳", R.mipmap.icon_chat_menu_finger));
        items.add(new MorePanelItem("dice", "骰子", R.mipmap.icon_chat_menu_dice));
        return items;
    }

    public GroupAbilitie getAbility(String key) {
        // A linear search over the current group's abilities. It returns null when there is no
        // group, no ability list or no match. Because TextUtils.equals treats two nulls as equal,
        // a null key matches an ability whose key is null.
        if (group != null && group.getAbilities() != null) {
            for (GroupAbilitie ability : group.getAbilities()) {
                if (TextUtils.equals(key, ability.getKey())) {
                    return ability;
                }
            }
        }
        return null;
    }

    /**
     * 进入群聊：收实时消息
     */
    public void setGroupChat(GroupChat groupChat) {
        group = groupChat;
        // Subscriptions are keyed by this class. Unsubscribing first means that entering a second
        // group replaces the old subscriptions instead of stacking new ones, and it also drops the
        // subscriptions of any other instance of this presenter.
        AppStartup.getInstance().unsubscribe(GroupChatPresenter.class);
        for (String model : new String[]{"group_chat", "member_group", "televisions", "chat"}) {
            AppStartup.getInstance().subscribe(GroupChatPresenter.class, model, false, subscribeCallback);
        }
    }

    /**
     * 读最新的群信息（能力、贡献榜头像）和最近的消息
     */
    public void applyChatSettings() {
        // The two requests are independent, and their callbacks can arrive in either order.
        refreshGroupState();
        loadMessages(0);
    }

    public void refreshGroupState() {
        if (group == null) {
            return;
        }
        api.getGroupChatInfo(String.valueOf(group.getId()), "", new RequestDataCallback<GroupChat>() {
            @Override
            public void dataCallback(GroupChat result) {
                // Returns early if reset ran while the request was in flight.
                if (result == null || group == null) {
                    return;
                }
                if (!result.isErrorNone()) {
                    // A failed info request is sent to the screen as a "punish" member event that
                    // carries the server's reason.
                    view.onMemberGroupEvent(new MemberGroup("punish", result.getError_reason(), null));
                    return;
                }
                // The whole group object is replaced, so getAbility sees the fresh abilities from
                // now on.
                group = result;
                view.onMemberGroupEvent(new MemberGroup("update_rank_avatar", null, result.getContribute_avatar_url()));
            }
        });
    }

    public void loadHistory() {
        // Uses the id of the first, and after sorting oldest, message as the cursor. Example: with
        // ids 40 to 60 loaded, it asks for the messages before 40.
        loadMessages(messages.isEmpty() ? 0 : messages.get(0).getId());
    }

    /**
     * before 为 0 时是最新的一页，否则是 id 比它小的一页
     */
    private void loadMessages(final int before) {
        if (group == null) {
            return;
        }
        api.getGroupMessages(String.valueOf(group.getId()), before == 0 ? "" : String.valueOf(before),
                new RequestDataCallback<GroupChatMessageListP>() {
                    @Override
                    public void dataCallback(GroupChatMessageListP result) {
                        // Called before any check, so the screen's loading state ends even when
                        // the request fails.
                        view.requestDataFinish();
                        if (!checkCallbackData(result, true) || !result.isErrorNone() || result.getChats() == null) {
                            return;
                        }
                        messageLock.lock();
                        if (before == 0) {
                            // The latest page replaces the list. A history page is added in front
                            // instead, and the sort that follows fixes the order whatever order
                            // the server used.
                            messages.clear();
                        }
                        messages.addAll(0, result.getChats());
                        sortMessages();
                        // Released before the view is called, so the screen can take the lock
                        // while it redraws.
                        messageLock.unlock();
                        for (Chat chat : result.getChats()) {
                            // Registering these ids makes a later push of the same chats count as
                            // known and be skipped.
                            knownIds.add(chat.getId());
                            checkAtOwn(chat);
                        }
                        if (before == 0) {
                            view.onDataChanged(false, true);
                        } else {
                            view.onDataRefreshed(true);
                        }
                    }
                });
    }

    /**
     * Runs on the main thread. It drops everything after reset, because group is then null.
     */
    private void onPushed(String model, List items) {
        if (group == null) {
            return;
        }
        Gson gson = new Gson();
        List<Chat> chats = new ArrayList<>();
        for (Object item : items) {
            JsonObject json = (JsonObject) item;
            if ("group_chat".equals(model)) {
                Chat chat = gson.fromJson(json.get("chat"), Chat.class);
                // Only chats for the current group that have not been seen are kept. isKnown also
                // records the id as a side effect.
                if (chat.getGroup_id() == group.getId() && !isKnown(chat)) {
                    chats.add(chat);
                    checkAtOwn(chat);
                    // Pinned chats from other users are shown as a banner here. The user's own
                    // pinned chats get their banner from the send callback instead.
                    if (chat.getTop() == 1 && !chat.isSelfSend()) {
                        view.showTopMessage(chat);
                    }
                }
            } else if ("member_group".equals(model)) {
                view.onMemberGroupEvent(gson.fromJson(json.get("member_group"), MemberGroup.class));
            } else if ("televisions".equals(model)) {
                view.showTvNews(gson.fromJson(json.get("televisions"), Televisions.class));
            } else if (json.has("message")) {
                view.onFastReplyMessage(gson.fromJson(json.get("message"), ChatMsgDM.class));
            }
        }
        // One onChatsLoaded call covers a whole push batch, and the tip is shown when the list is
        // not following new messages.
        if (!chats.isEmpty()) {
            view.onChatsLoaded(chats);
            if (isSuspended()) {
                view.showNewMessageTip();
            }
        }
    }

    /**
     * 服务器把每条消息也推给发送的人：已经交给页面的（按 id）不再加
     */
    private boolean isKnown(Chat chat) {
        // HashSet.add returns false when the id is already present. So the first sighting records
        // the id and returns false, and every later sighting returns true. Example: if send
        // returns chat 101 first, the push of 101 that follows is skipped; if the push comes
        // first, the send result is skipped instead.
        return !knownIds.add(chat.getId());
    }

    private void checkAtOwn(Chat chat) {
        // Matches when the current user's id, wrapped in double quotes, appears anywhere in extra.
        // User 37 therefore matches a quoted "37" but not a quoted "137". Chats the user sent are
        // ignored, and every match shows the tip again.
        if (!TextUtils.isEmpty(chat.getExtra()) && !chat.isSelfSend()
                && chat.getExtra().contains("\"" + RuntimeData.getInstance().getUserId() + "\"")) {
            atOwnList.add(chat);
            view.showAtOwnTip();
        }
    }

    public List<Chat> getAtOwnList() {
        return atOwnList;
    }

    /**
     * 最早一条 @我 的消息在列表里的位置，没有时为 -1
     */
    public int getAtOwnPosition() {
        // Looks the chat up with indexOf, so it also returns -1 when that chat is no longer in
        // messages.
        return atOwnList.isEmpty() ? -1 : messages.indexOf(atOwnList.get(0));
    }

    public void clearAtOwn() {
        atOwnList.clear();
    }

    // ---------- 发消息 ----------

    /**
     * type 1 是置顶消息
     */
    public void sendText(String text, int type) {
        sendQuoteMessage(text, type, "");
    }

    /**
     * extra 是 @ 到的用户
     */
    public void sendQuoteMessage(String text, int type, String extra) {
        // Requires setGroupChat to have run first, because group is read without a null check.
        Chat chat = new Chat(group.getId(), "text", text);
        // Any type other than 1 is sent as a normal, unpinned message.
        chat.setTop(type == 1 ? 1 : 0);
        chat.setExtra(extra);
        send(chat);
    }

    public void sendEmoticon(EmoticonImage emoticon) {
        Chat chat = new Chat(group.getId(), "emoticon", emoticon.getContent());
        chat.setImage(new Image(emoticon.getImage_url(), 0, 0));
        send(chat);
    }

    public void sendImages(List<LocalMedia> medias) {
        // Sends one request per picture. The requests are independent, so their results can come
        // back in any order.
        for (LocalMedia media : medias) {
            Chat chat = new Chat(group.getId(), "image", "");
            chat.setImage(new Image(media.getAvailablePath(), media.getWidth(), media.getHeight()));
            send(chat);
        }
    }

    /**
     * size 是 "宽X高"
     */
    public void sendCapturedImage(String path, String size) {
        // Expects an uppercase X. For example, "720X1280" gives a width of 720 and a height of
        // 1280. A lowercase x or a missing part makes parseInt or the array index throw.
        String[] wh = size.split("X");
        Chat chat = new Chat(group.getId(), "image", "");
        chat.setImage(new Image(path, Integer.parseInt(wh[0]), Integer.parseInt(wh[1])));
        send(chat);
    }

    public void sendAudio(String path, long duration) {
        Chat chat = new Chat(group.getId(), "audio", "");
        chat.setAudio(path, duration);
        send(chat);
    }

    /**
     * game/dice 骰子、game/finger 猜拳：结果由服务器给出
     */
    public void openGame(String path) {
        // The game path travels as the message content, and the server's reply carries the
        // outcome.
        send(new Chat(group.getId(), "game", path));
    }

    /**
     * The outgoing chat is not added to messages beforehand. Only the chat the server returns
     * reaches the screen, through onChatsLoaded.
     */
    private void send(final Chat chat) {
        api.sendGroupChat(chat, new RequestDataCallback<Chat>() {
            @Override
            public void dataCallback(Chat result) {
                if (!checkCallbackData(result, true)) {
                    return;
                }
                if (!result.isErrorNone()) {
                    view.showToast(result.getError_reason());
                    return;
                }
                // Skipped if the push for this chat has already arrived.
                if (!isKnown(result)) {
                    view.onChatsLoaded(Collections.singletonList(result));
                }
                if (result.getTop() == 1) {
                    view.showTopMessage(result);
                    view.onTopMessageSent(result);
                } else {
                    view.onChatSent(result);
                }
            }
        });
    }

    /**
     * 正在输入（或录音、选图）告诉服务器
     */
    public void sendTypingState(String type) {
        reportTyping(type, "start");
    }

    public void cancelTypingState(String type) {
        reportTyping(type, "stop");
    }

    private void reportTyping(String type, String state) {
        if (group != null) {
            // The callback does nothing with the result; the report is fire-and-forget.
            ServiceLocator.locateChatApi().reportInput(group.getId(), type, state, new RequestDataCallback<InputReport>());
        }
    }

    /**
     * 红包消息：取红包现在的状态后交给页面（可以抢时弹出抢红包）；其他没发出去的消息重发
     */
    public void resendMessage(final int position) {
        final Chat chat = getChat(position);
        if (chat == null) {
            return;
        }
        // A red packet takes priority over the status check, so a red packet message is never
        // resent.
        if (chat.isRedPacket()) {
            ServiceLocator.locateConfigApi().fetchRedPacketByKey(chat.getRedPacket().getId(), new RequestDataCallback<RedPacket>() {
                @Override
                public void dataCallback(RedPacket packet) {
                    if (checkCallbackData(packet, true) && packet.isErrorNone()) {
                        view.showRedPacket(packet, position);
                    }
                }
            });
        } else if (chat.getStatus() == -1) {
            // The failed copy is removed before resending, so the server's returned chat takes its
            // place instead of appearing next to it.
            messages.remove(position);
            view.onDataChanged(true, false);
            send(chat);
        }
    }

    /**
     * 抢到（或没抢到）后，列表里这条红包显示为已拆
     */
    public void openRedPacket(RedPacket packet, int position) {
        Chat chat = getChat(position);
        if (chat != null && chat.getRedPacket() != null) {
            // Status 2 is set only in the local chat object, without any server call.
            chat.getRedPacket().setStatus(2);
            view.onItemChanged(position);
        }
    }

    /**
     * 别处（红包页）发出或抢了这个群的红包：拉最新消息
     */
    public void onRedPacketEvent(RedPacket packet) {
        // The packet is not used. Reloading the latest page clears the list and refills it.
        loadMessages(0);
    }

    public void openClientUrl(String url) {
        getRouter().openUrl(url);
    }

    public void joinRoom(String groupId, String source) {
        api.getGroupChatInfo(groupId, source, new RequestDataCallback<GroupChat>() {
            @Override
            public void dataCallback(GroupChat result) {
                if (!checkCallbackData(result, true)) {
                    return;
                }
                if (result.isErrorNone()) {
                    getRouter().openGroupChat(result);
                } else {
                    view.showToast(result.getError_reason());
                }
            }
        });
    }

    /**
     * 置顶消息上的动作：at 是 @ 他，其他是看他的资料
     */
    public void onTopAction(String action, Chat chat) {
        if ("at".equals(action)) {
            mentionUser(chat.getSender());
        } else {
            view.onUserClicked(chat.getSender());
        }
    }

    // ---------- 用户卡片和管理 ----------

    public void loadUserInfo(int userId) {
        api.getGroupUser(String.valueOf(userId), String.valueOf(group.getId()), new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                if (checkCallbackData(user, true) && user.isErrorNone()) {
                    view.showUserDialog(user);
                }
            }
        });
    }

    public void mentionUser(User user) {
        view.insertMention(user);
    }

    public void forbidUser(int userId) {
        // Note the argument order: this call takes the user first and the group second, while
        // removeGroupForbidden takes the group first.
        api.getGroupForbidden(String.valueOf(userId), String.valueOf(group.getId()), manageCallback());
    }

    public void cancelForbidUser(int userId) {
        api.removeGroupForbidden(String.valueOf(group.getId()), String.valueOf(userId), manageCallback());
    }

    public void kickOut(int userId) {
        api.leaveGroupChat(String.valueOf(userId), String.valueOf(group.getId()), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol result) {
                if (checkCallbackData(result, true)) {
                    // The server's reason text is shown as the toast whether or not the call
                    // succeeded.
                    view.showToast(result.getError_reason());
                }
            }
        });
    }

    private RequestDataCallback<Forbidden> manageCallback() {
        return new RequestDataCallback<Forbidden>() {
            @Override
            public void dataCallback(Forbidden result) {
                if (checkCallbackData(result, true)) {
                    view.showToast(result.getError_reason());
                }
            }
        };
    }

    // ---------- 页面 ----------

    public void onPause() {
        // Pausing only changes isSuspended and isEnterBlocked. The push subscriptions stay active.
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    /**
     * 离开当前群：不再收它的消息，清空列表
     */
    public void reset() {
        // Unsubscribes first so that no more pushes arrive. Setting group to null then makes the
        // callbacks that check it, such as onPushed and refreshGroupState, return early.
        AppStartup.getInstance().unsubscribe(GroupChatPresenter.class);
        messages.clear();
        pendingMessages.clear();
        atOwnList.clear();
        knownIds.clear();
        group = null;
    }

    public void detachView() {
        reset();
    }
}
