/*
 * Shows a voice-room panel with one host seat, four numbered mic seats, and controls to fold the
 * panel, take or leave the mic, switch the speaker, mute, and open apply messages. Room events
 * come in through overrides of the base view, and several are posted to the UI thread before they
 * touch views. Host seat events rebind the host views, and mic seat events go to the child seat
 * view at index seat number minus one. Seat status codes 2, 1, 0, -1 and -2 decide which controls
 * are visible. hostSeatUser holds the host seat state, which the click handler, the mic status
 * callback and getMicNumberByUserId all read. onRoomLoaded needs an attached presenter with room
 * data, because it dereferences both.
 */
package com.module.fox.voiceroom.views;

import presenter.VoiceRoomPresenter;

import dialog.ConfirmDialog;

import callback.ActivityCallback;

import apply.ApplyDialog;

import player.SvgaPlayCallback;
import player.SvgaPlayCallbackDefaults;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletia.shape.AnsenTextView;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.AvatarFrameInfo;
import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.SeatUser;
import com.app.model.protocol.bean.SeatUserStatus;
import com.app.model.protocol.bean.VoiceRoom;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.voicehall.views.VoiceHallBaseView;
import com.module.fox.voiceroom.R;

import svga.SvgaCallback;

import click.NormalClickListener;

import app.rtc.engine.RtcManager;

import image.ImageLoader;

import thread.ThreadHelper;

import count.CountHelper;

public class VoiceRoomViewFOX extends VoiceHallBaseView {

    public Context context;
    public View rootView;
    public LinearLayout micSeatContainer;
    public AnsenTextView foldText;
    public AnsenTextView pickMicText;
    public ImageView hostAvatar;
    public SVGAImageView hostFrameSvga;
    public TextView hostNickname;
    public SVGAImageView hostMicStatusSvga;
    public SVGAImageView hostWavesSvga;
    public TextView newApplyText;
    public RelativeLayout speakerLayout;
    public RelativeLayout micLayout;
    public RelativeLayout applyLayout;
    public ImageView speakerIcon;
    public ImageView micIcon;
    public View foldLayout;
    /**
     * Set through setCallBack. initMicSeats hands it to each seat view only when that view is
     * created, so seat views built earlier keep the callback they were given.
     */
    public SeatCallback seatCallback;
    /**
     * Created lazily by showApplyDialog and reused after that; hide dismisses it.
     */
    public ApplyDialog applyDialog;
    public ImageLoader imageLoader = null;
    /**
     * True from the start of a host wave animation until its play callback reports onFinished;
     * while it is true, playWaveSvga does nothing.
     */
    public boolean waveShown;

    /**
     * Shown on the host avatar by resetHostSeat when the host seat is emptied.
     */
    public static final int defaultSeatIcon = R.mipmap.icon_voiceroom_seat;
    /**
     * Null means the host seat is empty. bindHostSeat sets it and resetHostSeat clears it.
     */
    public SeatUser hostSeatUser;

    /**
     * Delegates to the two-argument constructor, so initViews runs on this path too.
     */
    public VoiceRoomViewFOX(Context context) {
        this(context, null);
    }

    /**
     * Shared by the six views wired in initViews, and it dispatches on the clicked view's id. If
     * the RTC engine is not joined, it first runs checkRoomState, and the click is still handled
     * afterwards.
     */
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (!RtcManager.getInstance().isJoined()) {
                checkRoomState();
            }
            // A host seat that is taken forwards an invite for the current room and its host. An
            // empty one lets only managers request seat -1, which is the host mic number that
            // getMicNumberByUserId also returns.
            if (v.getId() == R.id.iv_host_avatar) {
                if (hostSeatUser != null) {
                    if (seatCallback != null) {
                        seatCallback.onSeatInvite(roomPresenter.getRoomId(), hostSeatUser);
                    }
                    return;
                }
                //  房主位置
                if (getVoiceRoomP() != null) {
                    if (getVoiceRoomP().isManager()) {
                        roomPresenter.requestMicSeat(-1);
                    } else {
                        roomPresenter.showToast("只有族长和长老才能入座主持位");
                    }
                }
            } else if (v.getId() == R.id.rl_fold) {
                // Selected means collapsed. Expanding animates from 16dp to 190dp and collapsing
                // does the reverse; the label and background change before the animation starts.
                if (foldText.isSelected()) {
                    foldText.setSelected(false);
                    foldText.setText("收起");
                    foldLayout.setBackgroundResource(R.mipmap.bg_voiceroom_fold);
                    // 展开
                    animateFoldHeight(DisplayHelper.dp2px(16), DisplayHelper.dp2px(190));
                } else {
                    foldText.setText("展开");
                    foldText.setSelected(true);
                    foldLayout.setBackgroundResource(R.mipmap.bg_voiceroom_unfold);
                    // 收起
                    animateFoldHeight(DisplayHelper.dp2px(190), DisplayHelper.dp2px(16));
                }
            } else if (v.getId() == R.id.tv_pick_mic) {
                // 上下麦
                if (pickMicText.isSelected()) {
                    roomPresenter.cancelPickMic();
                    roomPresenter.setSeatStatus(0);
                    roomPresenter.stopPickMic();
                } else {
                    roomPresenter.requestMicSeat(0);
                }
            } else if (v.getId() == R.id.rl_apply) {
                // 申请消息
                showApplyDialog();
            } else if (v.getId() == R.id.rl_speaker) {
                // 有声
                if (speakerIcon.isSelected()) {
                    roomPresenter.closeSpeaker(new RequestDataCallback<BaseProtocol>() {
                        @Override
                        public void dataCallback(BaseProtocol response) {
                            if (roomPresenter.checkResult(response, false)) {
                                if (response.isErrorNone()) {
                                    speakerIcon.setSelected(false);
                                    roomPresenter.switchSpeaker(true);
                                }
                                // 显示提示
                                roomPresenter.showToast(response.getError_reason());
                            }
                        }
                    });
                } else {
                    roomPresenter.openSpeaker(new RequestDataCallback<BaseProtocol>() {
                        @Override
                        public void dataCallback(BaseProtocol response) {
                            if (roomPresenter.checkResult(response, false)) {
                                if (response.isErrorNone()) {
                                    speakerIcon.setSelected(true);
                                    roomPresenter.switchSpeaker(false);
                                }
                                // 显示提示
                                roomPresenter.showToast(response.getError_reason());
                            }
                        }
                    });
                }
            } else if (v.getId() == R.id.rl_mic) {
                // 静音
                if (micIcon.isSelected()) {
                    micIcon.setSelected(false);
                    roomPresenter.setMicMute(true);
                    roomPresenter.showToast("已静音");
                } else {
                    micIcon.setSelected(true);
                    roomPresenter.setMicMute(false);
                    roomPresenter.showToast("静音已取消");
                }
            }
        }
    };


    // 展开或收起 动画
    public final void animateFoldHeight(float from, float to) {
        // Animates rootView's height over 300 ms and fades the background, the seats, the settings
        // row and the host area by how far the height has moved through its range. from and to are
        // expected to differ, since the fade divides by their difference.
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        final float minValue = Math.min(from, to);
        final float maxValue = Math.max(from, to);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatedValue = (float) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
                layoutParams.height = (int) animatedValue;
                rootView.setLayoutParams(layoutParams);
                // Example: with a range of 100px to 300px, a height of 200 gives 0.5 and a height
                // of 292 gives 0.96. When collapsing, the content fades out as the panel shrinks.
                float percent = (animatedValue - minValue) / (maxValue - minValue);
                // Anything above 95% snaps to fully opaque, so the expanded panel ends at alpha 1
                // and never sits slightly translucent.
                if (percent * 100 > 95) {
                    percent = 1f;
                }
                findViewById(R.id.iv_bg).setAlpha(percent);
                findViewById(R.id.ll_mics).setAlpha(percent);
                findViewById(R.id.ll_settings).setAlpha(percent);
                findViewById(R.id.rl_host).setAlpha(percent);
            }
        });
        animator.start();
    }

    /**
     * Seat numbers start at 1, so seat 3 is child 2. Only the upper bound is checked here; for a
     * negative index ViewGroup.getChildAt returns null, and the null check below handles that.
     */
    public final void refreshMicSeat(int seatNo) {
        int seatIndex = seatNo - 1;
        if (micSeatContainer != null && seatIndex < micSeatContainer.getChildCount()) {
            VoiceMicSeatViewFOX voiceMicSeatView = (VoiceMicSeatViewFOX) micSeatContainer.getChildAt(seatIndex);
            if (voiceMicSeatView != null) {
                voiceMicSeatView.refresh();
            }
        }
    }

    /**
     * seatUser may be null, which loadMicSeatUser passes when there is no data for the seat.
     */
    public final void updateMicSeat(int seatNo, SeatUser seatUser) {
        final int seatIndex = seatNo - 1;
        if (micSeatContainer != null && seatIndex < micSeatContainer.getChildCount()) {
            VoiceMicSeatViewFOX voiceMicSeatViewFOX = (VoiceMicSeatViewFOX) micSeatContainer.getChildAt(seatIndex);
            if (voiceMicSeatViewFOX != null) {
                voiceMicSeatViewFOX.setSeatUser(seatUser);
            }
        }
    }

    /**
     * Returns null for a null user, for number 0 (an ordinary listener), for -1 (the host seat,
     * whose index goes negative) and for numbers past the seats already built. Example: number 4
     * maps to child 3.
     */
    public final VoiceMicSeatViewFOX getMicSeatView(final SeatUser seatUser) {
        if (seatUser == null || seatUser.getNumber() == 0) {
            return null;
        }
        final int seatIndex = seatUser.getNumber() - 1;
        if (seatIndex < 0) {
            return null;
        }
        if (micSeatContainer == null || seatIndex >= micSeatContainer.getChildCount()) {
            return null;
        }
        return (VoiceMicSeatViewFOX) micSeatContainer.getChildAt(seatIndex);
    }

    /**
     * The mic status animation plays one loop. When it ends, this swaps in the static open icon
     * (mic_status 1) or the closed icon, or hides the view if the host seat was emptied in the
     * meantime.
     */
    public SvgaCallback micStatusCallback = new SvgaCallback() {
        @Override
        public void onFinished() {
            if (hostSeatUser == null) {
                hostMicStatusSvga.setVisibility(View.GONE);
            } else {
                hostMicStatusSvga.stopAnimation();
                hostMicStatusSvga.setVisibility(View.VISIBLE);
                if (hostSeatUser.getMic_status() == 1) {
                    hostMicStatusSvga.setImageResource(R.mipmap.icon_mic_voice_open);
                } else {
                    hostMicStatusSvga.setImageResource(R.mipmap.icon_mic_voice_close);
                }
            }
        }

        @Override
        public void onPause() {

        }

        @Override
        public void onRepeat() {

        }

        @Override
        public void onStep(int i, double v) {

        }
    };

    /**
     * Inflating here means every field set in initViews exists before any event or click arrives.
     */
    public VoiceRoomViewFOX(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Caches the child views and sets the initial selection states: expanded (fold not selected),
     * off the mic, speaker selected and mic selected. It then attaches the one shared click
     * listener.
     */
    public void initViews(Context context) {
        this.context = context;
        // Inflated with attachToRoot true, so later findViewById calls on this view find these
        // children.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_voice_room_hy, this, true);
        imageLoader = new ImageLoader(-1);
        micSeatContainer = v.findViewById(R.id.ll_mics);
        rootView = findViewById(R.id.rl_root);
        foldLayout = findViewById(R.id.rl_fold);
        foldText = findViewById(R.id.tv_fold);
        foldText.setSelected(false);
        pickMicText = findViewById(R.id.tv_pick_mic);
        pickMicText.setSelected(false);
        speakerLayout = findViewById(R.id.rl_speaker);
        speakerIcon = findViewById(R.id.iv_speaker);
        speakerIcon.setSelected(true);
        micLayout = findViewById(R.id.rl_mic);
        micIcon = findViewById(R.id.iv_mic);
        micIcon.setSelected(true);
        applyLayout = findViewById(R.id.rl_apply);
        hostAvatar = findViewById(R.id.iv_host_avatar);
        hostNickname = findViewById(R.id.tv_host_nickname);
        hostMicStatusSvga = findViewById(R.id.iv_host_mic_status);
        hostWavesSvga = findViewById(R.id.svga_host_waves);
        hostFrameSvga = findViewById(R.id.svga_host_frame);
        newApplyText = findViewById(R.id.tv_new_apply);
        hostAvatar.setOnClickListener(clickListener);
        foldLayout.setOnClickListener(clickListener);
        pickMicText.setOnClickListener(clickListener);
        applyLayout.setOnClickListener(clickListener);
        speakerLayout.setOnClickListener(clickListener);
        micLayout.setOnClickListener(clickListener);
    }

    public boolean isViewVisible() {
        return getVisibility() == View.VISIBLE;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * Also dismisses the apply dialog, so it does not stay open over a hidden panel.
     */
    public void hide() {
        setVisibility(View.GONE);
        if (applyDialog != null) {
            applyDialog.dismiss();
        }
    }

    /**
     * CountHelper always gets the count. The badge updates only when room data exists; a count of
     * 0 or less makes it INVISIBLE, which keeps its layout space.
     */
    @Override
    public void setUnreadCount(int count) {
        CountHelper.setCount(this, count);
        if (getVoiceRoomP() != null && newApplyText != null) {
            newApplyText.setText(String.valueOf(count));
            newApplyText.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Returns -1 for the host, the seat's own mic number for a user on a numbered seat, and 0
     * otherwise. The scan goes in child order, and the first matching seat wins.
     */
    @Override
    public int getMicNumberByUserId(int userId) {
        final int hostMic = -1;
        final int normalMic = 0;
        if (hostSeatUser != null && userId == hostSeatUser.getUser_id()) {
            // 主持位置
            return hostMic;
        }
        if (micSeatContainer != null && micSeatContainer.getChildCount() >= 1) {
            VoiceMicSeatViewFOX seatView;
            for (int i = 0; i < micSeatContainer.getChildCount(); i++) {
                seatView = (VoiceMicSeatViewFOX) micSeatContainer.getChildAt(i);
                if (seatView == null || seatView.getSeatUser() == null) {
                    continue;
                }
                if (seatView.getSeatUser().getUser_id() == userId) {
                    return seatView.getMicNum();
                }
            }
        }
        return normalMic;
    }

    /**
     * Goes through the shared click listener, so the same server request and icon update happen as
     * for a real tap.
     */
    public void triggerSpeakerClick() {
        if (speakerLayout != null) {
            speakerLayout.performClick();
        }
    }

    public void setCallBack(SeatCallback callBack) {
        seatCallback = callBack;
    }

    /**
     * The dialog is created once with the room at that moment, and each call refreshes it with the
     * current room.
     */
    public void showApplyDialog() {
        if (applyDialog == null) {
            applyDialog = new ApplyDialog(getContext(), getVoiceRoomP());
        }
        applyDialog.updateRoom(getVoiceRoomP());
    }

    public void resetSeatStatus() {
        if (roomPresenter == null) {
            return;
        }
        roomPresenter.setSeatStatus(0);
    }

    /**
     * -1 is one of the codes onSeatStatusChanged maps to hiding the panel.
     */
    public void releaseSeatStatus() {
        if (roomPresenter != null) {
            roomPresenter.setSeatStatus(-1);
        }
    }

    @Override
    public void checkRoomState() {
        if (roomPresenter == null) {
            return;
        }
        refreshHostState();
    }

    /**
     * Writes the presenter's current seat status back through setSeatStatus. It is synchronized on
     * this view, like onSeatStatusChanged and the host seat methods.
     */
    public synchronized void syncSeatStatus() {
        if (roomPresenter == null) {
            return;
        }
        SeatUserStatus seatUserStatus = roomPresenter.getSeatUserStatus();
        roomPresenter.setSeatStatus(seatUserStatus.getStatus());
    }

    /**
     * The log records whether the host seat is empty at the moment the mic status animation is
     * cleared.
     */
    public void stopMicStatus() {
        MLog.d("voiceroom", "stopMicStatusSvga " + (hostSeatUser == null));
        hostMicStatusSvga.clearSvga(true);
    }

    public void stopWaveSvga() {
        hostWavesSvga.clearSvga(true);
    }

    /**
     * Plays one wave loop around the host seat and ignores requests while a wave is playing. Noble
     * level 8 or more takes priority over sex; otherwise sex 1 picks the boy asset and any other
     * value the girl asset. Example: a noble level 9 female host gets the noble asset.
     */
    public void playWaveSvga(SeatUser seatUser) {
        if (seatUser == null) {
            return;
        }
        if (waveShown) {
            return;
        }
        hostWavesSvga.stopAnimation();
        // Clearing waveShown here is what lets the next speaking event play a wave again.
        hostWavesSvga.setCallback(new SvgaPlayCallback() {
            @Override
            public void onFinished() {
                waveShown = false;
            }

            @Override
            public void onRepeat() {
                SvgaPlayCallbackDefaults.onRepeat(this);
            }

            @Override
            public void onStep(int i, double v) {
                SvgaPlayCallbackDefaults.onStep(this, i, v);
            }

            @Override
            public void onPause() {
                SvgaPlayCallbackDefaults.onPause(this);
            }
        });
        waveShown = true;
        hostWavesSvga.setLoops(1);
        hostWavesSvga.setVisibility(View.VISIBLE);
        if (seatUser.getNoble_level() >= 8) {
            hostWavesSvga.playSvga("voiceroom_seat_wave_noble_eight_side.svga");
        } else if (seatUser.getSex() == 1) {
            hostWavesSvga.playSvga("voiceroom_seat_wave_boy.svga");
        } else {
            hostWavesSvga.playSvga("voiceroom_seat_wave_girl.svga");
        }
    }

    /**
     * Restarts the animation if one is already showing. micStatusCallback restores the static mic
     * icon after the single loop.
     */
    public void playMicStatusSvga(SeatUser seatUser) {
        if (seatUser == null) {
            return;
        }
        if (hostMicStatusSvga.getVisibility() == View.VISIBLE) {
            hostMicStatusSvga.stopAnimation();
        }
        hostMicStatusSvga.setCallback(micStatusCallback);
        hostMicStatusSvga.setVisibility(View.VISIBLE);
        hostMicStatusSvga.setLoops(1);
        hostMicStatusSvga.playSvga("voiceroom_micstatus_wave.svga");
    }

    /**
     * Null until a presenter is attached; otherwise the presenter's room is cast to the family
     * room type.
     */
    public FamilyVoiceRoomP getVoiceRoomP() {
        if (roomPresenter == null) {
            return null;
        }
        return (FamilyVoiceRoomP) roomPresenter.getVoiceRoom();
    }

    /**
     * bindHostSeat touches views, so it is posted to the UI thread through ThreadHelper.
     */
    @Override
    public void onHostSeatChanged(final SeatUser seatUser) {
        ThreadHelper.runOnUiThread(this, new Runnable() {
            @Override
            public void run() {
                bindHostSeat(seatUser);
            }
        });
    }

    @Override
    public synchronized void onSeatStatusChanged(SeatUserStatus seatUserStatus) {
        FamilyVoiceRoomP voiceRoomP = getVoiceRoomP();
        if (voiceRoomP == null) {
            return;
        }
        int status = seatUserStatus.getStatus();
        show();
        switch (status) {
            case 2:
                MLog.d("voiceroom", "SeatUserStatus STATUS_ON_MIC ");
                pickMicText.setSelected(true);
                pickMicText.setVisibility(VISIBLE);
                if (voiceRoomP.isManager()) {
                    findViewById(R.id.rl_apply).setVisibility(View.VISIBLE);
                    // The badge reflects the room's pending apply count and is INVISIBLE when
                    // there are none.
                    newApplyText.setVisibility(voiceRoomP.getAuth_num() > 0 ? VISIBLE : INVISIBLE);
                } else {
                    findViewById(R.id.rl_apply).setVisibility(View.GONE);
                }
                speakerLayout.setVisibility(VISIBLE);
                speakerIcon.setSelected(true);
                micLayout.setVisibility(View.GONE);
                micIcon.setSelected(true);
                if (seatCallback != null) {
                    seatCallback.onSeatReleased();
                }
                break;
            case 1:
                MLog.d("voiceroom", "SeatUserStatus STATUS_APPLY_WAITING ");
                pickMicText.setSelected(false);
                if (voiceRoomP.isManager()) {
                    pickMicText.setVisibility(VISIBLE);
                    newApplyText.setVisibility(voiceRoomP.getAuth_num() > 0 ? VISIBLE : INVISIBLE);
                } else {
                    pickMicText.setVisibility(View.GONE);
                    newApplyText.setVisibility(View.GONE);
                }
                findViewById(R.id.rl_apply).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_speaker).setVisibility(View.GONE);
                findViewById(R.id.rl_mic).setVisibility(View.VISIBLE);
                break;
            // Both codes hide the panel, and hide also dismisses the apply dialog.
            case -2:
            case -1:
                MLog.d("voiceroom", "SeatUserStatus STATUS_HIDE ");
                hide();
                break;
            case 0:
                MLog.d("voiceroom", "SeatUserStatus STATUS_NORMAL ");
                pickMicText.setSelected(false);
                pickMicText.setVisibility(View.VISIBLE);
                if (voiceRoomP.isManager()) {
                    findViewById(R.id.rl_apply).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.rl_apply).setVisibility(View.GONE);
                }
                findViewById(R.id.rl_speaker).setVisibility(View.GONE);
                findViewById(R.id.rl_mic).setVisibility(View.VISIBLE);
                if (seatCallback != null) {
                    seatCallback.onMicOff();
                }
                break;
        }
    }

    @Override
    public void onSpeakerStateChanged(boolean on) {
        // The icon's selected state is the inverse of on, the same convention the speaker click
        // handler uses.
        speakerIcon.setSelected(!on);
    }

    @Override
    public void onMicSeatRefresh(final SeatUser seatUser) {
        ThreadHelper.runOnUiThread(this, new Runnable() {
            @Override
            public void run() {
                // The lookup uses the seat's 1-based number, the same as for onMicSeatUpdated.
                refreshMicSeat(seatUser.getNumber());
            }
        });
    }

    @Override
    public void onMicSeatUpdated(final SeatUser seatUser) {
        ThreadHelper.runOnUiThread(this, new Runnable() {
            @Override
            public void run() {
                updateMicSeat(seatUser.getNumber(), seatUser);
            }
        });
    }

    @Override
    public void onRoomLoaded() {
        show();
        initMicSeats();
        setUnreadCount(getVoiceRoomP().getAuth_num());
    }

    @Override
    public void onRoomInvite(final VoiceRoom voiceRoom) {
        if (voiceRoom == null || roomPresenter == null) {
            return;
        }
        if (voiceRoom.getId() != roomPresenter.getRoomId()) {
            return;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(context, "", voiceRoom.getContent(), "",
                new ActivityCallback() {
                    @Override
                    public void onCancel(Object object) {
                        //拒绝
                        roomPresenter.respondInvite(voiceRoom.getId(),
                                voiceRoom.getInviter_id(), "reject");
                    }

                    @Override
                    public boolean onConfirm(Object object) {
                        //接受
                        roomPresenter.respondInvite(voiceRoom.getId(),
                                voiceRoom.getInviter_id(), "accept");
                        // Returning true is how the dialog reports that the confirm was handled.
                        return true;
                    }
                });
        confirmDialog.setCancelText("拒绝");
        confirmDialog.setConfirmText("接受");
        confirmDialog.show();
    }

    @Override
    public void setSeatSpeaking(final SeatUser seatUser, boolean isPlay) {
        if (seatUser != null && seatUser.isHostSeat()) {
            if (isPlay) {
                playWaveSvga(seatUser);
                playMicStatusSvga(seatUser);
            } else {
                stopWaveSvga();
                stopMicStatus();
            }
            return;
        }
        VoiceMicSeatViewFOX seatView = getMicSeatView(seatUser);
        if (seatView == null) {
            return;
        }
        if (isPlay) {
            seatView.showMicWave(seatUser);
            seatView.playMicWave(seatUser);
        } else {
            seatView.hideMicWave();
            seatView.stopMicWave();
        }
    }

    /**
     * 刷新房主位置
     */
    public final synchronized void bindHostSeat(SeatUser seatUser) {
        if (seatUser == null) {
            return;
        }
        hostSeatUser = seatUser;

        //刷新麦克是否开播
        hostMicStatusSvga.stopAnimation();
        hostMicStatusSvga.setVisibility(View.VISIBLE);
        if (seatUser.getMic_status() == 1) {
            hostMicStatusSvga.setImageResource(R.mipmap.icon_mic_voice_open);
        } else {
            hostMicStatusSvga.setImageResource(R.mipmap.icon_mic_voice_close);
        }
        //刷新用户昵称
        if (!TextUtils.isEmpty(seatUser.getNickname())) {
            hostNickname.setText(seatUser.getNickname());
            hostNickname.setVisibility(View.VISIBLE);
        } else {
            hostNickname.setVisibility(View.GONE);
        }
        //刷新用户头像
        imageLoader.display(seatUser.getAvatar_url(), hostAvatar);
        //刷新用户头像框
        AvatarFrameInfo frameInfo = seatUser.getAvatar_frame_info();
        if (frameInfo == null || TextUtils.isEmpty(frameInfo.getSquare_tag_url())) {
            hostFrameSvga.clearSvga(true);
            hostFrameSvga.setVisibility(View.GONE);
            return;
        }
        if (frameInfo.isImage()) {
            hostFrameSvga.setVisibility(View.VISIBLE);
            imageLoader.display(frameInfo.getSquare_tag_url(), hostFrameSvga);
            return;
        }
        if (frameInfo.isSvga()) {
            hostFrameSvga.setVisibility(View.VISIBLE);
            hostFrameSvga.loadSvga(frameInfo.getSquare_tag_url());
            return;
        }
        hostFrameSvga.clearSvga(true);
        hostFrameSvga.setVisibility(View.GONE);
    }

    /**
     * Returns the host seat to its empty look: the default icon, no nickname, and no mic status,
     * wave or frame.
     */
    public final synchronized void resetHostSeat() {
        hostSeatUser = null;
        if (hostAvatar != null) {
            hostAvatar.setImageResource(defaultSeatIcon);
        }
        hostNickname.setVisibility(View.GONE);
        hostMicStatusSvga.setSelected(true);
        hostMicStatusSvga.setVisibility(View.GONE);
        hostWavesSvga.clearSvga(true);
        hostFrameSvga.clearSvga(true);
        hostWavesSvga.setVisibility(View.GONE);
        hostFrameSvga.setVisibility(View.GONE);
    }

    @Override
    public void onHostSeatLeft(SeatUser seatUser) {
        ThreadHelper.runOnUiThread(this, new Runnable() {
            @Override
            public void run() {
                resetHostSeat();
            }
        });
    }

    @Override
    public void onPresenterAttached(VoiceRoomPresenter presenter) {
        roomPresenter.setSeatStatus(0);
    }

    /**
     * Seat 1 reads index 0 of the room's mics list. Any exception, such as no room, no list or an
     * index past the end, leaves seatUser null, so the seat shows empty.
     */
    public final void loadMicSeatUser(int seatNo) {
        final int seatIndex = seatNo - 1;
        SeatUser seatUser = null;
        try {
            seatUser = getVoiceRoomP().getMics().get(seatIndex);
        } catch (Exception e) {
        }
        updateMicSeat(seatNo, seatUser);
    }

    /**
     * The theme text refreshes on every call. The four seat views are built only while fewer than
     * four children exist, each numbered 1 to 4, given the presenter and the callback, and filled
     * from the room data.
     */
    public final void initMicSeats() {
        TextView tvTheme = findViewById(R.id.tv_theme);
        if (getVoiceRoomP() != null) {
            tvTheme.setText(getVoiceRoomP().getTheme());
        }

        if (micSeatContainer.getChildCount() >= 4) {
            return;
        }
        for (int i = 1; i <= 4; i++) {
            VoiceMicSeatViewFOX seatView = new VoiceMicSeatViewFOX(context);
            seatView.init(i, roomPresenter);
            seatView.setCallBack(seatCallback);
            micSeatContainer.addView(seatView);
            loadMicSeatUser(i);
        }
    }

    /**
     * The panel fires onSeatInvite from the host avatar click, onSeatReleased on status 2 and
     * onMicOff on status 0. The same callback is also handed to each mic seat view.
     */
    public interface SeatCallback {
        void onSeatInvite(int roomId, SeatUser seatUser);

        void onCancel();

        void onSeatReleased();

        void onSeatClick(int number, SeatUser seatUser);

        void onMicOff();
    }
}
