/*
 * Runs one family voice room on the client. enterRoom joins the voice channel as a listener,
 * subscribes to room messages and fetches the room. Every later fetch, whether triggered by a
 * message, a seat action or an invite answer, ends in onRoomResult, which redraws the seats and
 * updates the user's own seat status and mute state. The own seat status decides the engine role,
 * and speaking-volume events are mapped to seat highlights through the view's seat numbers.
 * leaveRoom drops the subscription, gives up any seat and leaves through VoiceRoomManager.
 */
package presenter;

import android.text.TextUtils;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.SeatUser;
import com.app.model.protocol.bean.SeatUserStatus;
import com.app.model.protocol.bean.VoiceRoom;
import com.app.model.protocol.bean.VoiceRoomBaseP;
import com.app.voicehall.views.VoiceHallBaseView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import app.api.ServiceLocator;
import app.api.VoiceRoomApi;
import app.rtc.engine.RtcManager;
import mvp.BaseView;
import rtc.EventListener;
import rtc.VideoProfile;
import thread.ThreadHelper;
import voiceroom.VoiceRoomManager;
import websocket.AppStartup;
import websocket.SubscribeCallback;

/**
 * 家族语音房（房间 id 即家族 id）：进出语音频道，取房间和座位，上下麦、主持位、开关声音、房间静音、
 * 回应上麦邀请；实时消息 "voice_room" 带来座位变化（重取房间）和给自己的上麦邀请（voice_room 字段），
 * 引擎的说话音量（事件 40）变成座位上的声波
 */
public class VoiceRoomPresenter extends BasePresenter implements EventListener {

    /**
     * page is the presenter's view and receives toasts; view is the voice-hall UI that is updated
     * with room and seat changes.
     */
    private final BaseView page;
    private final VoiceHallBaseView view;
    private final int roomId;
    private final VoiceRoomApi api = ServiceLocator.locateVoiceRoomApi();
    /**
     * Null until the first successful fetch, and findSeat returns null until then.
     */
    private FamilyVoiceRoomP room;
    /**
     * Starts at status 0, so leaveRoom only releases a seat after a fetch or setSeatStatus has set
     * a positive status.
     */
    private SeatUserStatus seatUserStatus = new SeatUserStatus(0);

    private final SubscribeCallback roomMessages = new SubscribeCallback() {
        @Override
        public void onStatus(int code) {
        }

        @Override
        public void onMessages(String model, List subMsgs) {
            // Each message is cast to JsonObject; messages without room_id, or for another room,
            // are skipped.
            for (Object msg : subMsgs) {
                JsonObject json = (JsonObject) msg;
                if (!json.has("room_id") || json.get("room_id").getAsInt() != roomId) {
                    continue;
                }
                if (json.has("voice_room")) {
                    final VoiceRoom invite = new Gson().fromJson(json.get("voice_room"), VoiceRoom.class);
                    // A message carrying voice_room is an invite for this user and goes to the
                    // view; any other message for this room triggers a full reload.
                    ThreadHelper.runOnUiThread(view, () -> view.onRoomInvite(invite));
                } else {
                    ThreadHelper.runOnUiThread(view, () -> loadRoom());
                }
            }
        }
    };

    public VoiceRoomPresenter(BaseView page, VoiceHallBaseView view, int roomId) {
        this.page = page;
        this.view = view;
        this.roomId = roomId;
    }

    @Override
    public BaseView getView() {
        return page;
    }

    public int getRoomId() {
        return roomId;
    }

    public VoiceRoomBaseP getVoiceRoom() {
        return room;
    }

    public SeatUserStatus getSeatUserStatus() {
        return seatUserStatus;
    }

    /**
     * 进房间：以听众加入语音频道，打开说话音量报告，收房间的实时消息，再取房间
     */
    public void enterRoom() {
        RtcManager rtc = RtcManager.getInstance();
        // The presenter registers itself both here and on the engine, so onEvent receives the
        // speaking-volume reports.
        rtc.joinRoom(RuntimeData.getInstance().getAppConfig().agoraId, 0, this);
        rtc.engine.setListener(this);
        // Role 2 is the same role stopPickMic sets, so the user joins only listening.
        rtc.setClientRole(2);
        VideoProfile profile = new VideoProfile();
        // The channel name comes from the room id; for example, room 12 joins "voice_room_12".
        profile.channelNo = "voice_room_" + roomId;
        profile.uid = RuntimeData.getInstance().getUserId();
        profile.token = "";
        rtc.joinChannel(profile);
        rtc.setChannelState(3);
        rtc.reportSpeakers(500);
        // The subscription is made before the first fetch, so a seat change that arrives in
        // between still triggers another load.
        AppStartup.getInstance().subscribe(VoiceRoomPresenter.class, "voice_room", false, roomMessages);
        loadRoom();
    }

    /**
     * 出房间：让出座位，离开语音频道
     */
    public void leaveRoom() {
        // Unsubscribing first keeps late messages from reloading a room that is being left.
        AppStartup.getInstance().unsubscribe(VoiceRoomPresenter.class);
        if (seatUserStatus.getStatus() > 0) {
            // Any positive status gives up the seat or the application; the reply is not awaited,
            // since the callback is null.
            api.leaveSeat(roomId, RuntimeData.getInstance().getUserId(), null);
        }
        VoiceRoomManager.getInstance().leaveRoom();
    }

    public void loadRoom() {
        api.getRoomDataByClass(roomId, FamilyVoiceRoomP.class, new RequestDataCallback<FamilyVoiceRoomP>() {
            @Override
            public void dataCallback(FamilyVoiceRoomP result) {
                onRoomResult(result);
            }
        });
    }

    private void onRoomResult(FamilyVoiceRoomP result) {
        // checkCallbackData may already have shown a toast; a rejected result leaves the room and
        // seats untouched.
        if (!checkCallbackData(result, true)) {
            return;
        }
        if (!result.isErrorNone()) {
            showToast(result.getError_reason());
            return;
        }
        // first is true only while no room has been loaded yet.
        boolean first = room == null;
        room = result;
        view.onRoomLoaded();
        for (SeatUser mic : result.getMics()) {
            view.onMicSeatUpdated(mic);
        }
        view.refreshHostState();
        // The first result always goes through setSeatStatus, so the view gets an initial status
        // even when it equals the default 0. Later results go through only on a change: 0 then 2
        // calls it, 2 then 2 does not.
        if (first || result.getSeat_status() != seatUserStatus.getStatus()) {
            setSeatStatus(result.getSeat_status());
        }
        // The own seat is found through the view's seat number, so this relies on onMicSeatUpdated
        // having just placed the users.
        SeatUser mine = findSeat(RuntimeData.getInstance().getUserId());
        if (mine != null) {
            // Any mic_status other than 1 counts as muted; for example, 0 mutes the local audio
            // and tells the view.
            boolean muted = mine.getMic_status() != 1;
            view.onSpeakerStateChanged(muted);
            switchSpeaker(muted);
        }
    }

    /**
     * 自己的座位状态（见 SeatUserStatus）：上麦时在频道里说话，下麦时只听
     */
    public void setSeatStatus(int status) {
        // Comparing with the previous status makes the role change only on the move into or out of
        // 2, not on every repeat.
        boolean wasOnMic = seatUserStatus.getStatus() == 2;
        seatUserStatus = new SeatUserStatus(status);
        view.onSeatStatusChanged(seatUserStatus);
        if (status == 2 && !wasOnMic) {
            // Entering status 2 switches the engine to role 1; leaving it goes back to role 2
            // through stopPickMic.
            RtcManager.getInstance().setClientRole(1);
        } else if (status != 2 && wasOnMic) {
            stopPickMic();
        }
    }

    /**
     * 上麦：-1 为主持位（只有族长和长老），其余为申请麦位
     */
    public void requestMicSeat(int number) {
        int me = RuntimeData.getInstance().getUserId();
        if (number == -1) {
            // -1 takes the host seat directly; any other number sends an application for that
            // seat.
            api.enterVoiceRoomSeat(roomId, me, seatCallback());
        } else {
            api.applySeat(roomId, me, number, seatCallback());
        }
    }

    /**
     * 下麦，或撤回上麦申请
     */
    public void cancelPickMic() {
        api.leaveSeat(roomId, RuntimeData.getInstance().getUserId(), seatCallback());
    }

    /**
     * 停止说话，只听
     */
    public void stopPickMic() {
        RtcManager.getInstance().setClientRole(2);
    }

    private RequestDataCallback<BaseProtocol> seatCallback() {
        return new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol result) {
                // After any accepted response, the server message is shown (showToast ignores
                // empty text) and the room is fetched again, so the seats reflect the change.
                if (checkResult(result, true)) {
                    showToast(result.getError_reason());
                    loadRoom();
                }
            }
        };
    }

    public void closeSpeaker(RequestDataCallback<BaseProtocol> callback) {
        // These two calls change the seat's mute state on the server and leave the reply to the
        // caller's callback; the local engine is changed separately by switchSpeaker.
        api.setSeatMute(roomId, RuntimeData.getInstance().getUserId(), callback);
    }

    public void openSpeaker(RequestDataCallback<BaseProtocol> callback) {
        api.setSeatSpeak(roomId, RuntimeData.getInstance().getUserId(), callback);
    }

    /**
     * @param muted true 时关掉自己的声音
     */
    public void switchSpeaker(boolean muted) {
        RtcManager.getInstance().muteLocalAudio(muted);
    }

    /**
     * 房间静音：不播放别人的声音
     */
    public void setMicMute(boolean mute) {
        RtcManager.getInstance().mutePlayback(mute);
    }

    public boolean checkResult(BaseProtocol result, boolean showToast) {
        return checkCallbackData(result, showToast);
    }

    public void showToast(String message) {
        // Null or empty messages are not shown.
        if (!TextUtils.isEmpty(message)) {
            page.showToast(message);
        }
    }

    /**
     * 回应上麦邀请：answer 为 "accept" 或 "reject"；回来的是房间
     */
    public void respondInvite(int roomId, int inviterId, String answer) {
        // The roomId parameter, not the field, names the room. The answer and the inviter id go
        // into the same room fetch, and the result goes through onRoomResult like any other load.
        api.getRoomDataByType(roomId, answer, String.valueOf(inviterId), FamilyVoiceRoomP.class,
                new RequestDataCallback<FamilyVoiceRoomP>() {
                    @Override
                    public void dataCallback(FamilyVoiceRoomP result) {
                        if (result != null && result.isErrorNone()) {
                            // The message is shown only on success; any other result is left to
                            // onRoomResult.
                            showToast(result.getError_reason());
                        }
                        onRoomResult(result);
                    }
                });
    }

    private SeatUser findSeat(int userId) {
        // Seat numbers come from the view: 0 means not seated, -1 is the host seat, and any other
        // n is entry n-1 of the mic list (3 gives index 2).
        int number = view.getMicNumberByUserId(userId);
        if (room == null || number == 0) {
            return null;
        }
        return number == -1 ? room.getHost() : room.getMics().get(number - 1);
    }

    /**
     * 事件 40：说话音量，uid 0 为自己
     */
    @Override
    public void onEvent(int event, int uid, String msg) {
        if (event != 40) {
            return;
        }
        // The engine reports the user's own voice with uid 0, so that uid is mapped to the own
        // user id.
        final int userId = uid == 0 ? RuntimeData.getInstance().getUserId() : uid;
        // msg must be decimal integer text; any value above 0 counts as speaking, and text that is
        // not a number makes parseInt throw.
        final boolean speaking = Integer.parseInt(msg) > 0;
        // The lookup happens inside the posted task, so it uses the seats as they are when the
        // task runs.
        ThreadHelper.runOnUiThread(view, () -> {
            SeatUser seat = findSeat(userId);
            if (seat != null) {
                view.setSeatSpeaking(seat, speaking);
            }
        });
    }

    @Override
    public void onEventFlagged(int event, int uid, Object data, boolean flag) {
    }
}
