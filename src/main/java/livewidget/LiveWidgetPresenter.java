/*
 * Runs the host side of a live room. initRoom must come first, because every request uses the room
 * id. start then subscribes to the room's realtime channels, announces the start, and loads chat
 * history, the host card, banners and wishes. Incoming messages move to the main thread, are
 * filtered to this room, and are parsed into beans for the view; live_pk messages drive a PK state
 * machine that the view mirrors through setPkState. release drops the subscriptions, and the
 * remaining methods send chat, PK, air drop, wish and report requests.
 */
package livewidget;

import android.os.Handler;
import android.os.Looper;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BarrageMessage;
import com.app.model.protocol.BannerListP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.RoomChatListP;
import com.app.model.protocol.WishP;
import com.app.model.protocol.bean.AirDrop;
import com.app.model.protocol.bean.AirDropActivities;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.LevelUpgradeInfo;
import com.app.model.protocol.bean.LiveFight;
import com.app.model.protocol.bean.LiveUser;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.RoomChat;
import com.app.model.protocol.bean.RoomRank;
import com.app.model.protocol.bean.User;
import com.app.util.SPManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

import app.api.LiveRoomApi;
import app.api.ServiceLocator;
import app.router.AppRouterActivity;
import base.BasePresenter;
import livepk.LivePresenter;
import mvp.BaseView;
import pk.PkState;
import websocket.AppStartup;
import websocket.SubscribeCallback;

/**
 * 主播直播间：开播后收房间的实时消息（聊天、礼物、房间状态、排行、进场、PK、升级、空投），
 * 发聊天，关播，以及 PK 的邀请、应答和状态
 */
public class LiveWidgetPresenter extends BasePresenter implements LivePresenter {

    /**
     * Each name is subscribed in start and handled by the case of the same name in onMessage; a
     * name added here without a case is received and ignored.
     */
    static final String[] MODELS = {"live_chat", "live_gift", "live_room", "live_rank", "live_enter", "live_pk", "live_level", "live_air_drop"};

    private final LiveWidgetView view;
    private final LiveRoomApi api = ServiceLocator.locateLiveRoomApi();
    private final Gson gson = new Gson();
    /**
     * Message callbacks post through this handler, so parsing and every view call happen on the
     * main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final LiveBroadcast broadcast = new LiveBroadcast();
    private Room room;
    private String roomId;
    /**
     * Holds one of the PkState int constants; it changes only through setPkState, so the view
     * always matches it.
     */
    private int pkState = PkState.NONE;
    /**
     * The latest fight from a PK message or request; it is replaced on each update and kept after
     * the state returns to NONE.
     */
    private LiveFight currentFight;
    /**
     * Stored by switchVideoSource and read only to build the agora log task name.
     */
    private int videoSource = 1;

    private final SubscribeCallback messages = new SubscribeCallback() {
        @Override
        public void onStatus(int code) {
        }

        @Override
        public void onMessages(String model, List subMsgs) {
            // Each element is cast to JsonObject, so the list must hold only those; posting one
            // message at a time keeps them in order.
            for (Object msg : subMsgs) {
                JsonObject json = (JsonObject) msg;
                main.post(() -> onMessage(model, json));
            }
        }
    };

    public LiveWidgetPresenter(LiveWidgetView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void initRoom(Room room) {
        this.room = room;
        // roomId must be numeric text, because start, syncState and closeRoom parse it with
        // Integer.parseInt.
        this.roomId = room.getId();
    }

    /**
     * 订阅房间的实时消息，开播，取聊天记录、主播的 PK 入口状态、房间轮播图和心愿
     */
    public void start() {
        for (String model : MODELS) {
            // The presenter's class is the subscription owner, so release can remove all eight
            // channels at once.
            AppStartup.getInstance().subscribe(LiveWidgetPresenter.class, model, false, messages);
        }
        api.getLiveChatList(roomId, new RequestDataCallback<RoomChatListP>() {
            @Override
            public void dataCallback(RoomChatListP result) {
                if (result != null && result.isErrorNone() && result.getChats() != null) {
                    view.showChatHistory(result.getChats());
                }
            }
        });
        loadLiveUser();
        // The "start" code tells the server the broadcast has begun; only an error reply is shown.
        api.getRoomByIdAndCode(Integer.parseInt(roomId), "start", new RequestDataCallback<Room>() {
            @Override
            public void dataCallback(Room result) {
                if (checkCallbackData(result, true) && !result.isErrorNone()) {
                    view.showToast(result.getError_reason());
                }
            }
        });
        // Banners are requested for the fixed "live_room" position.
        ServiceLocator.locateConfigApi().fetchBanners("live_room", new RequestDataCallback<BannerListP>() {
            @Override
            public void dataCallback(BannerListP result) {
                if (result != null && result.isErrorNone()) {
                    view.showBanners(result.getBanners());
                }
            }
        });
        loadWishes();
    }

    /**
     * 取主播的心愿，显示进度条幅
     */
    private void loadWishes() {
        // Wishes are keyed by the owner's user id as text, together with this room's id.
        api.getWish(String.valueOf(room.getUser_id()), roomId, new RequestDataCallback<WishP>() {
            @Override
            public void dataCallback(WishP result) {
                if (result == null || !result.isErrorNone()) {
                    return;
                }
                // A null or empty banner list shows the tip inviting a wish instead.
                if (result.getWish_banners() == null || result.getWish_banners().isEmpty()) {
                    view.showWishTip();
                } else {
                    view.showWishBanners(result.getWish_banners());
                }
            }
        });
    }

    private void loadLiveUser() {
        api.getLiveUserById(room.getUser_id(), new RequestDataCallback<LiveUser>() {
            @Override
            public void dataCallback(LiveUser result) {
                if (result != null && result.isErrorNone()) {
                    view.showUserCard(result);
                }
            }
        });
    }

    /**
     * 只处理本房间的消息
     */
    void onMessage(String model, JsonObject message) {
        // Messages without room_id are treated as belonging to this room.
        if (message.has("room_id") && !message.get("room_id").getAsString().equals(roomId)) {
            return;
        }
        // id 是消息的回执编号，不是内容的
        JsonObject json = message.deepCopy();
        // Removing the id from a deep copy leaves the received message untouched and keeps the
        // receipt id out of the parsed bean.
        json.remove("id");
        switch (model) {
            case "live_chat":
                RoomChat chat = gson.fromJson(json, RoomChat.class);
                // A chat flagged as barrage is also appended to the chat list; every chat goes to
                // showChat.
                if (json.has("barrage") && json.get("barrage").getAsBoolean()) {
                    view.appendChats(Collections.singletonList(chat));
                }
                view.showChat(chat);
                break;
            case "live_gift":
                view.showGiftAnimation(gson.fromJson(json, Gift.class));
                break;
            case "live_room":
                // 房间的 id 随 room_id 来
                json.add("id", message.get("room_id"));
                Room update = gson.fromJson(json, Room.class);
                // Status 2 or 4, or any rectified key, goes to updateRoomStatus; anything else is
                // a plain room update, so status 4 without rectified still takes the status path.
                if (update.getStatus() == 2 || update.getStatus() == 4 || json.has("rectified")) {
                    view.updateRoomStatus(update);
                } else {
                    view.updateRoom(update);
                }
                break;
            case "live_rank":
                view.showRank(gson.fromJson(json, RoomRank.class));
                break;
            case "live_enter":
                Room entered = gson.fromJson(json, Room.class);
                view.showRoomDetail(entered);
                // Entrants with a noble level above 0 also go to showRoomInfo.
                if (entered.getNoble_level() > 0) {
                    view.showRoomInfo(entered);
                }
                break;
            case "live_level":
                view.showLevelUpgrade(gson.fromJson(json, LevelUpgradeInfo.class));
                break;
            case "live_air_drop":
                view.showAirDrop(gson.fromJson(json, AirDrop.class));
                break;
            case "live_pk":
                // A live_pk message needs a status string and a fight object; the fight is parsed
                // separately from its nested field.
                onPkMessage(json.get("status").getAsString(), gson.fromJson(json.getAsJsonObject("fight"), LiveFight.class));
                break;
            default:
                break;
        }
    }

    /**
     * PK 状态机：invited 被邀请，matched 连上，fighting 开打，score 比分和贡献榜，settling 结算，
     * live_status 对方离开或整改，once_more 再来一局，rejected / cancelled / end 回到无
     */
    void onPkMessage(String status, LiveFight fight) {
        switch (status) {
            case "invited":
                // A new invitation is dropped unless the host is idle, so an invite that arrives
                // during a PK or a pending invite is ignored.
                if (pkState != PkState.NONE) {
                    return;
                }
                currentFight = fight;
                setPkState(PkState.INVITED);
                break;
            case "matched":
                currentFight = fight;
                setPkState(PkState.MATCHED);
                break;
            case "fighting":
                currentFight = fight;
                setPkState(PkState.FIGHTING);
                break;
            case "score":
                // Scores update the fight and the view but leave the PK state unchanged.
                currentFight = fight;
                view.updatePkScores();
                view.updatePkRanks(fight);
                break;
            case "settling":
                currentFight = fight;
                setPkState(PkState.SETTLING);
                break;
            case "live_status":
                // live_status and once_more only forward the fight to the view; neither changes
                // currentFight or the state.
                view.updateFight(fight);
                break;
            case "once_more":
                view.showInviteAgain(fight);
                break;
            case "rejected":
                view.showToast("对方拒绝了PK邀请");
                setPkState(PkState.NONE);
                break;
            default:
                // Any other status, including cancelled, end and unknown strings, returns the
                // state to NONE.
                setPkState(PkState.NONE);
                break;
        }
    }

    /**
     * 回到前台后取一次房间的最新状态
     */
    public void syncState() {
        api.getRoomByIdAndCode(Integer.parseInt(roomId), "sync", new RequestDataCallback<Room>() {
            @Override
            public void dataCallback(Room result) {
                if (result != null && result.isErrorNone()) {
                    // Only a successful reply counts as a reconnect; the view is told of it before
                    // the room update.
                    view.onReconnect();
                    view.updateRoom(result);
                }
            }
        });
    }

    /**
     * 关播：后台关掉房间后离开（网络失败也离开）
     */
    public void closeRoom() {
        api.getRoomByIdAndCode(Integer.parseInt(roomId), "close", new RequestDataCallback<Room>() {
            @Override
            public void dataCallback(Room result) {
                // Runs for any reply, including null or an error, so the host always leaves.
                view.leaveRoom();
            }
        });
    }

    public void release() {
        // Removes every channel registered under this class in start.
        AppStartup.getInstance().unsubscribe(LiveWidgetPresenter.class);
    }

    /**
     * normal 为普通聊天，否则为弹幕
     */
    public void sendMessage(boolean normal, String text) {
        // The sender id is the current user's, taken from RuntimeData; the type is "chat" or
        // "barrage".
        api.sendLiveBarrage(roomId, String.valueOf(RuntimeData.getInstance().getUserId()), text, normal ? "chat" : "barrage",
                new RequestDataCallback<BarrageMessage>() {
                    @Override
                    public void dataCallback(BarrageMessage result) {
                        if (checkCallbackData(result, true) && !result.isErrorNone()) {
                            view.showToast(result.getError_reason());
                        }
                    }
                });
    }

    /**
     * 应答 PK 邀请：1 接受，0 拒绝（回到无）
     */
    public void respondFight(int fightId, int answer) {
        // Example: answer 0 sends "respond" with 0 and then sets NONE; answer 1 passes -1, which
        // leaves the state unchanged after the reply.
        api.getLiveFightByKey(String.valueOf(fightId), answer, "respond", pkCallback(answer == 0 ? PkState.NONE : -1));
    }

    /**
     * 向对方房间的主播再发一次邀请
     */
    public void inviteAgain(int otherRoomId, String key) {
        api.getLiveFightByKey(roomId, otherRoomId, key, new RequestDataCallback<LiveFight>() {
            @Override
            public void dataCallback(LiveFight fight) {
                // On success the returned fight becomes current and the state becomes INVITING; a
                // failed reply shows its reason.
                if (checkCallbackData(fight, true) && fight.isErrorNone()) {
                    currentFight = fight;
                    setPkState(PkState.INVITING);
                } else if (fight != null) {
                    view.showToast(fight.getError_reason());
                }
            }
        });
    }

    public void cancelPkInvite() {
        if (currentFight != null) {
            // The state becomes NONE once any reply arrives, even an error; without a current
            // fight nothing is sent.
            api.getLiveFightByKey(String.valueOf(currentFight.getFight_id()), 0, "cancel", pkCallback(PkState.NONE));
        }
    }

    private RequestDataCallback<LiveFight> pkCallback(final int nextState) {
        return new RequestDataCallback<LiveFight>() {
            @Override
            public void dataCallback(LiveFight result) {
                // A null reply shows nothing; an error reply shows its reason.
                if (result != null && !result.isErrorNone()) {
                    view.showToast(result.getError_reason());
                }
                // A negative nextState keeps the current state; zero or above is applied even
                // after an error.
                if (nextState >= 0) {
                    setPkState(nextState);
                }
            }
        };
    }

    public void setPkState(int state) {
        pkState = state;
        view.setPkState(state);
    }

    public PkState getPkState() {
        // A new PkState wraps the int on every call.
        return new PkState(pkState);
    }

    public void setCurrentFight(LiveFight fight) {
        currentFight = fight;
    }

    @Override
    public LiveFight getCurrentFight() {
        return currentFight;
    }

    public boolean isInFight() {
        // Pending invites, both INVITED and INVITING, do not count as being in a fight.
        return pkState == PkState.MATCHED || pkState == PkState.FIGHTING || pkState == PkState.SETTLING;
    }

    /**
     * 静音对方后告诉后台（观众端跟着显示）
     */
    public void setPkMute(boolean mute) {
        if (currentFight != null) {
            // Sends 1 to mute and 0 to unmute; the state is left as it is.
            api.getLiveFightByKey(String.valueOf(currentFight.getFight_id()), mute ? 1 : 0, "mute", pkCallback(-1));
        }
    }

    /**
     * 开（1）或关（0）PK 入口，之后重新取入口状态
     */
    public void setPkEntrance(int open) {
        // The setting name carries the value, so open 1 gives "pk_entrance_1".
        api.submitLiveSetting(String.valueOf(room.getUser_id()), "pk_entrance_" + open, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP result) {
                if (checkCallbackData(result, true)) {
                    // Any accepted reply, success included, is shown as a toast; the host card is
                    // then reloaded to show the new entrance state.
                    view.showToast(result.getError_reason());
                    loadLiveUser();
                }
            }
        });
    }

    public void switchVideoSource(int source) {
        videoSource = source;
    }

    /**
     * 退出时上报引擎日志和离开
     */
    public void reportAgoraLog(String roomId) {
        // Example: with the default source 1 the task is "agora_log_1"; the roomId argument, not
        // the field, is what gets sent.
        api.submitLiveTask(roomId, "agora_log_" + videoSource, new RequestDataCallback<GeneralResultP>());
    }

    public void reportExit(String roomId) {
        api.submitRoomResult(roomId, new RequestDataCallback<GeneralResultP>());
    }

    public void reportEnterFailure(String reason) {
        // The user id comes from RuntimeData, not from the room.
        api.submitLiveResult(String.valueOf(RuntimeData.getInstance().getUserId()), reason, new RequestDataCallback<GeneralResultP>());
    }

    /**
     * 指引还没显示过时为 true
     */
    public boolean isGuideShown(String key) {
        // A missing key reads as true; after markGuideShown writes false, the same key reads
        // false.
        return SPManager.getInstance().getUserIdBoolean(key, true);
    }

    public void markGuideShown(String key) {
        SPManager.getInstance().putUserIdBoolean(key, false);
    }

    public void openUrl(String url) {
        getRouter().openUrl(url);
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * 主播自己
     */
    public User getRoomOwner() {
        return getCurrentUser();
    }

    public LiveBroadcast getBroadcast() {
        return broadcast;
    }

    public AppRouterActivity getNavigator() {
        return getRouter();
    }

    /**
     * 取房间的空投活动
     */
    public void fetchAirDropInfo() {
        ServiceLocator.locateApi().fetchAirDropActivities("room", roomId, new RequestDataCallback<AirDropActivities>() {
            @Override
            public void dataCallback(AirDropActivities result) {
                if (result != null && result.isErrorNone()) {
                    view.showAirDropActivities(result);
                }
            }
        });
    }

    /**
     * 点开空投活动：领房间里还没领的空投
     */
    public void submitAirDropActivity(AirDropActivities activities) {
        ServiceLocator.locateApi().fetchAirDrop(roomId, new RequestDataCallback<AirDrop>() {
            @Override
            public void dataCallback(AirDrop result) {
                // An air drop is shown only when the reply carries an id.
                if (result != null && result.isErrorNone() && result.getId() != null) {
                    view.showAirDrop(result);
                }
            }
        });
    }

    /**
     * 在房间里发一次空投（礼物 id、份数、口令），发出后重新取空投活动
     */
    public void sendAirDrop(String id, String sendNum, String password) {
        // The three values are joined with commas, so id "12", count "5" and password "abc" give
        // "12,5,abc".
        api.submitLiveAction(roomId, "air_drop", id + "," + sendNum + "," + password, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP result) {
                if (checkCallbackData(result, true)) {
                    view.showToast(result.getError_reason());
                    // Activities are fetched again after any accepted reply, so the list reflects
                    // the new drop.
                    fetchAirDropInfo();
                }
            }
        });
    }

    /**
     * 送心愿礼物：给 ownerId 的心愿送 count 个 giftId
     */
    public void sendWishRequest(String scene, String extra, String ownerId, String giftId, Integer count, String roomId) {
        // Sent with the "wish" tag; after an accepted reply the reason is shown and the wishes
        // reload, so the progress updates.
        ServiceLocator.locateGiftApi().sendGiftWithCount(scene, extra, ownerId, giftId, count, roomId, "wish", new RequestDataCallback<Gift>() {
            @Override
            public void dataCallback(Gift result) {
                if (checkCallbackData(result, true)) {
                    view.showToast(result.getError_reason());
                    loadWishes();
                }
            }
        });
    }
}
