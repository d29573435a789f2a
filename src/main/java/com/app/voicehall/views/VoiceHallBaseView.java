/*
 * Base panel for the seats of a voice room. The presenter passed to attachPresenter drives it by
 * calling the abstract callbacks. Subclasses implement these to draw the host seat, the mic seats,
 * speaking state, invites and the unread count. refreshHostState reads the room from the presenter
 * and routes it to onHostSeatChanged or onHostSeatLeft.
 */
package com.app.voicehall.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.SeatUser;
import com.app.model.protocol.bean.SeatUserStatus;
import com.app.model.protocol.bean.VoiceRoom;

import presenter.VoiceRoomPresenter;

/**
 * 语音房的座位面板：presenter 拿到房间、座位变化、邀请和说话音量时调这些方法
 */
public abstract class VoiceHallBaseView extends FrameLayout {

    public VoiceRoomPresenter roomPresenter;

    public VoiceHallBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachPresenter(VoiceRoomPresenter presenter) {
        roomPresenter = presenter;
        // The field is set before the callback runs, so subclasses can already use roomPresenter
        // inside onPresenterAttached.
        onPresenterAttached(presenter);
    }

    /**
     * 按 presenter 手里的房间重画主持位
     */
    public void refreshHostState() {
        // This needs attachPresenter to have run first. The cast assumes that the presenter's room
        // is a FamilyVoiceRoomP.
        FamilyVoiceRoomP room = (FamilyVoiceRoomP) roomPresenter.getVoiceRoom();
        if (room == null) {
            return;
        }
        SeatUser host = room.getHost();
        // A host whose user id is 0 or below counts as an empty seat, and onHostSeatLeft receives
        // null when there is no host at all.
        if (host != null && host.getUser_id() > 0) {
            onHostSeatChanged(host);
        } else {
            onHostSeatLeft(host);
        }
    }

    public abstract void setUnreadCount(int count);

    /**
     * @return 主持位 -1，麦位号 1-4，不在座位上 0
     */
    public abstract int getMicNumberByUserId(int userId);

    public abstract void checkRoomState();

    public abstract void onHostSeatChanged(SeatUser seatUser);

    public abstract void onSeatStatusChanged(SeatUserStatus seatUserStatus);

    public abstract void onSpeakerStateChanged(boolean on);

    public abstract void onMicSeatRefresh(SeatUser seatUser);

    public abstract void onMicSeatUpdated(SeatUser seatUser);

    public abstract void onRoomLoaded();

    public abstract void onRoomInvite(VoiceRoom voiceRoom);

    public abstract void setSeatSpeaking(SeatUser seatUser, boolean isPlay);

    public abstract void onHostSeatLeft(SeatUser seatUser);

    public abstract void onPresenterAttached(VoiceRoomPresenter presenter);
}
