/*
 * Drives a viewer's screen for one live room. onAfterCreate reads the room list stored under
 * "live_rooms", subscribes to the "live_room" and "live_pk" socket topics, then asks the server to
 * enter the first room. The reply picks the exit overlay, the ended overlay, or watch(), which
 * joins the RTC channel as audience and fills the screen with the host's video. Socket messages
 * reach onMessage on the main thread and either end the show or pass PK state to pkView, while
 * onDestroy unsubscribes, reports leaving and leaves the channel.
 */
package k.i.w.i.m.live.seelive;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.app.activity.BaseActivity;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.bean.LiveFight;
import com.app.model.protocol.bean.Room;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import app.api.ApiFactory;
import app.api.ServiceLocator;
import app.rtc.engine.RtcManager;
import k.i.w.i.m.live.R;
import k.i.w.i.m.live.dialog.pk_rank.LivePKRankingDialog;
import k.i.w.i.m.live.views.ExitRoomLiveView;
import k.i.w.i.m.live.views.LiveCloseViewKiwi;
import k.i.w.i.m.live.views.SeeLivePKViewKiwi;
import livepk.LivePkMessage;
import pk.PkState;
import websocket.AppStartup;
import websocket.SubscribeCallback;

/**
 * 观看直播的页面：进入列表选中的直播间（“live_rooms”），以观众身份看主播的画面；
 * 主播 PK 时显示双人 PK 画面，直播结束时显示结束浮层，被拉黑或踢出时显示离开浮层
 */
public abstract class SeeLiveActivityKiwi extends BaseActivity {

    public FrameLayout videoContainer;
    public SeeLivePKViewKiwi pkView;
    public LiveCloseViewKiwi closeView;
    public ExitRoomLiveView exitView;
    public Room room;
    public SurfaceView anchorSurface;
    /**
     * Latest PK data, set both by live_pk messages and by pkView's onFightUpdate; it is null until
     * PK data arrives, and the PK callbacks below do nothing while it is null.
     */
    private LiveFight fight;
    private final Gson gson = new Gson();
    /**
     * Posts socket messages onto the main thread, where onMessage reads fields and changes views.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    private final SubscribeCallback messages = new SubscribeCallback() {
        @Override
        public void onStatus(int code) {
        }

        @Override
        public void onMessages(String model, List subMsgs) {
            for (Object msg : subMsgs) {
                // Each message is deep-copied before posting, so the posted lambda holds its own
                // object, separate from the list it came in.
                JsonObject json = ((JsonObject) msg).deepCopy();
                main.post(() -> onMessage(model, json));
            }
        }
    };

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_see_live_kiwi);
        super.onCreateContent(savedInstanceState);
        videoContainer = findViewById(R.id.fl_video);
        pkView = findViewById(R.id.see_live_pk_view);
        closeView = findViewById(R.id.live_close_view);
        exitView = findViewById(R.id.exit_room_view);
        exitView.setCallBack(this::finish);
        pkView.setCallBack(new SeeLivePKViewKiwi.PkCallback() {
            @Override
            public void onSurfaceDetached(SurfaceView surfaceView) {
                // Index 0 puts the surface at the bottom of the container, under the overlays, and
                // full-size params make it fill the screen again when PK hands it back.
                videoContainer.addView(surfaceView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }

            @Override
            public void onMuteChanged(boolean isMuted) {
                if (fight != null) {
                    // Only the opponent's remote audio is muted or unmuted, keyed by the other
                    // side's user id.
                    RtcManager.getInstance().muteRemoteAudio(fight.getOther_user_id(), isMuted);
                }
            }

            @Override
            public void onFightUpdate(LiveFight liveFight) {
                fight = liveFight;
            }

            @Override
            public void onContributionSelected(boolean isMine) {
                if (fight != null) {
                    LivePKRankingDialog ranking = new LivePKRankingDialog(SeeLiveActivityKiwi.this);
                    // The dialog always opens in the fighting state; isMine tells it which side's
                    // contribution list to show.
                    ranking.setData(new PkState(PkState.FIGHTING), fight, isMine, true);
                    ranking.show();
                }
            }

            @Override
            public void onOtherCoverClick() {
                if (fight != null) {
                    ServiceLocator.locateHost().openUserProfileById(fight.getOther_user_id());
                }
            }
        });
        closeView.setCallBack(new LiveCloseViewKiwi.LiveCloseCallback() {
            @Override
            public void finish() {
                SeeLiveActivityKiwi.this.finish();
            }

            @Override
            public void onAvatarClick(int userId) {
                ServiceLocator.locateHost().openUserProfileById(userId);
            }

            @Override
            public void onFollow(int userId) {
                follow(userId, true);
            }

            @Override
            public void onUnfollow(int userId) {
                follow(userId, false);
            }
        });
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // Rooms handed over by the opener. With none the page closes before subscribing, and since
        // room stays null onDestroy sends no leave request.
        LiveRoomP rooms = (LiveRoomP) ApiFactory.getDialogApi().getValue("live_rooms", false);
        if (rooms == null || rooms.getRooms() == null || rooms.getRooms().isEmpty()) {
            finish();
            return;
        }
        // Both topics share one callback and are registered under this class, which is the key
        // onDestroy unsubscribes by.
        AppStartup.getInstance().subscribe(SeeLiveActivityKiwi.class, "live_room", false, messages);
        AppStartup.getInstance().subscribe(SeeLiveActivityKiwi.class, "live_pk", false, messages);
        // Only the first room in the list is entered; its string id is parsed to int, so a
        // non-numeric id throws here.
        ServiceLocator.locateLiveRoomApi().getRoomByIdAndCode(Integer.parseInt(rooms.getRooms().get(0).getId()), "enter", new RequestDataCallback<Room>() {
            @Override
            public void dataCallback(Room result) {
                if (result == null || !result.isErrorNone()) {
                    showToast(result == null ? "网络连接失败，请稍后重试" : result.getError_reason());
                    finish();
                    return;
                }
                room = result;
                // Watch status 1 or 2 shows the exit overlay and never starts video; otherwise a
                // room status other than 1 counts as not live. Example: watch_status 0 with status
                // 1 calls watch(), watch_status 0 with status 2 shows the ended overlay.
                if (result.getWatch_status() == 1 || result.getWatch_status() == 2) {
                    exitView.bindRoom(result);
                    exitView.show();
                } else if (result.getStatus() != 1) {
                    showClosed();
                } else {
                    watch();
                }
            }
        });
    }

    /**
     * 以观众身份进主播的频道，画面铺满
     */
    private void watch() {
        // The event listener is empty, so RTC events are not acted on by this page.
        RtcManager.getInstance().joinRoom(RuntimeData.getInstance().getAppConfig().agoraId, 1, new rtc.EventListener() {
            @Override
            public void onEvent(int event, int uid, String msg) {
            }

            @Override
            public void onEventFlagged(int event, int uid, Object data, boolean flag) {
            }
        });
        // The role is set after joinRoom and before the channel is joined, so the join uses it.
        RtcManager.getInstance().setRole(2);
        anchorSurface = RtcManager.getInstance().createRendererView();
        videoContainer.addView(anchorSurface, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The surface is bound to the host's user id, so it renders only the host's stream.
        RtcManager.getInstance().setRemoteView(anchorSurface, room.getUser_id());
        rtc.VideoProfile profile = new rtc.VideoProfile();
        profile.channelNo = room.getChannel_no();
        profile.token = room.getToken();
        // The viewer joins with their own user id plus the channel number and token from the enter
        // reply.
        profile.uid = RuntimeData.getInstance().getUserId();
        RtcManager.getInstance().joinChannel(profile);
    }

    private void showClosed() {
        closeView.bindRoom(room);
        closeView.show();
    }

    /**
     * 房间的实时消息：关播显示结束浮层；PK 的状态交给 PK 画面（连上时主播画面和对方画面分到两半，结束时放回）
     */
    void onMessage(String model, JsonObject message) {
        // Everything is ignored until the enter reply has set room, and messages for another room
        // are dropped; a message without room_id compares as an empty string against the current
        // id.
        if (room == null || !room.getId().equals(message.has("room_id") ? message.get("room_id").getAsString() : "")) {
            return;
        }
        if ("live_room".equals(model)) {
            // Only status 2 on live_room is acted on: the viewer leaves the channel and sees the
            // ended overlay; other live_room messages change nothing.
            if (message.has("status") && message.get("status").getAsInt() == 2) {
                leaveChannel();
                showClosed();
            }
            return;
        }
        // Any other topic is handled as PK, and status and fight are read without has() checks.
        String status = message.get("status").getAsString();
        fight = gson.fromJson(message.getAsJsonObject("fight"), LiveFight.class);
        // matched leads to idle after the surfaces are handed over, fighting to fight, score to a
        // score and ranking refresh, settling to punish, end to end; an unknown status only
        // replaces fight.
        if ("matched".equals(status)) {
            pkView.setVideoSurface(0, anchorSurface);
            pkView.setVideoSurface(0, fight.getOther_user_id());
            pkView.onPkMessage(LivePkMessage.PK_IDLE, fight);
        } else if ("fighting".equals(status)) {
            pkView.onPkMessage(LivePkMessage.PK_FIGHT, fight);
        } else if ("score".equals(status)) {
            pkView.updateScore(fight);
            pkView.updateRanks(fight, true);
        } else if ("settling".equals(status)) {
            pkView.onPkMessage(LivePkMessage.PK_PUNISH, fight);
        } else if ("end".equals(status)) {
            pkView.onPkMessage(LivePkMessage.PK_END, fight);
        }
    }

    private void follow(int userId, boolean follow) {
        // Sends 1 to follow and 0 to unfollow. The overlay changes only after the server reports
        // no error, so a failed request leaves the button as it was.
        ServiceLocator.locateApi().fetchBaseByIdInt(userId, follow ? 1 : 0, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol result) {
                if (result != null && result.isErrorNone()) {
                    closeView.setFollowing(follow);
                }
            }
        });
    }

    private void leaveChannel() {
        // Guarded by isWatching, so calling it from the live-end message and again from onDestroy
        // leaves the channel only once.
        if (RtcManager.getInstance().isWatching()) {
            RtcManager.getInstance().leaveChannel();
        }
    }

    /**
     * 离开直播间：关闭页面
     */
    public void closeLive() {
        finish();
    }

    @Override
    protected void onDestroy() {
        AppStartup.getInstance().unsubscribe(SeeLiveActivityKiwi.class);
        // A leave is reported only when the room was entered and the ended overlay isn't visible,
        // so nothing is sent after the show ended; the reply is not handled.
        if (room != null && closeView.getVisibility() != View.VISIBLE) {
            ServiceLocator.locateLiveRoomApi().getRoomByIdAndCode(Integer.parseInt(room.getId()), "leave", new RequestDataCallback<Room>());
        }
        leaveChannel();
        super.onDestroy();
    }
}
