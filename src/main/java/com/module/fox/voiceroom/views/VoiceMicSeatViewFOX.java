/*
 * One voice room seat that inflates its own layout and redraws avatar, nickname and mic-closed
 * marker from the current SeatUser whenever init or setSeatUser calls refresh. A click reports the
 * seat number and the occupant, which is null for an empty seat, to the SeatCallback. The speaking
 * wave is driven separately: playMicWave plays one SVGA loop and ignores calls until it finishes,
 * while hideMicWave and stopMicWave hide the view and clear the animation, which refresh also does
 * for an empty seat.
 */
package com.module.fox.voiceroom.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.protocol.bean.SeatUser;
import com.app.svga.SVGAImageView;
import com.module.fox.voiceroom.R;

import image.ImageLoader;
import presenter.VoiceRoomPresenter;

/**
 * 语音房的一个麦位：头像、昵称（空位显示"N号麦"）、闭麦标记和说话的声波；点击交给 SeatCallback
 */
public class VoiceMicSeatViewFOX extends LinearLayout {

    private final ImageView avatar;
    private final TextView nickname;
    private final ImageView micClosed;
    private final SVGAImageView wave;
    private final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_voiceroom_seat);
    /**
     * Seat number set by init; it appears in the empty-seat label and is passed to the click
     * callback.
     */
    private int micNum;
    private SeatUser seatUser;
    private VoiceRoomViewFOX.SeatCallback callBack;
    /**
     * True from the start of a wave until its onFinished callback, so playMicWave does not restart
     * a wave already playing.
     */
    private boolean waveShown;

    public VoiceMicSeatViewFOX(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_voice_mic_seat_fox, this, true);
        // Width 0 with weight 1 lets seats added to one horizontal LinearLayout share the row
        // equally.
        setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        avatar = findViewById(R.id.iv_seat_avatar);
        nickname = findViewById(R.id.tv_seat_nickname);
        micClosed = findViewById(R.id.iv_seat_mic_close);
        wave = findViewById(R.id.svga_seat_wave);
        setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onSeatClick(micNum, seatUser);
            }
        });
    }

    public void init(int micNum, VoiceRoomPresenter presenter) {
        this.micNum = micNum;
        refresh();
    }

    public void setCallBack(VoiceRoomViewFOX.SeatCallback callBack) {
        this.callBack = callBack;
    }

    public int getMicNum() {
        return micNum;
    }

    public SeatUser getSeatUser() {
        return seatUser;
    }

    /**
     * null 或 user_id 为 0 是空位
     */
    public void setSeatUser(SeatUser seatUser) {
        this.seatUser = seatUser != null && seatUser.getUser_id() > 0 ? seatUser : null;
        refresh();
    }

    public void refresh() {
        if (seatUser == null) {
            avatar.setImageResource(R.mipmap.icon_voiceroom_seat);
            nickname.setText(getContext().getString(R.string.voice_room_mic_number, micNum));
            micClosed.setVisibility(View.GONE);
            hideMicWave();
            stopMicWave();
            return;
        }
        imageLoader.display(seatUser.getAvatar_url(), avatar);
        nickname.setText(seatUser.getNickname());
        // Mic status 1 hides the closed marker; every other value, including 0, shows it.
        micClosed.setVisibility(seatUser.getMic_status() == 1 ? View.GONE : View.VISIBLE);
    }

    public void showMicWave(SeatUser seatUser) {
        wave.setVisibility(View.VISIBLE);
    }

    /**
     * 播一次声波（贵族 8 级以上、男、女各一种）；播放中不重新开始
     */
    public void playMicWave(SeatUser seatUser) {
        if (waveShown) {
            return;
        }
        waveShown = true;
        wave.setCallback(new svga.SvgaCallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                waveShown = false;
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
        // A single loop per call; waveShown is reset only in the callback's onFinished.
        wave.setLoops(1);
        // Noble level 8 or above wins over sex; otherwise sex 1 picks the boy wave and any other
        // value picks the girl wave. Example: a level 9 noble with sex 1 gets the noble wave.
        if (seatUser.getNoble_level() >= 8) {
            wave.playSvga("voiceroom_seat_wave_noble_eight_side.svga");
        } else if (seatUser.getSex() == 1) {
            wave.playSvga("voiceroom_seat_wave_boy.svga");
        } else {
            wave.playSvga("voiceroom_seat_wave_girl.svga");
        }
    }

    public void hideMicWave() {
        wave.setVisibility(View.GONE);
    }

    public void stopMicWave() {
        wave.clearSvga(true);
    }
}
