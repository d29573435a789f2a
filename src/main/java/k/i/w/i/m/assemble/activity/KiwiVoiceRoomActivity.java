/*
 * Family voice room page. From the Family page parameter it sets the title, builds a
 * VoiceRoomPresenter for the family id, links it with the VoiceRoomViewFOX seat panel and enters
 * the room. The activity is the panel's seat callback and turns seat taps into mic requests or
 * profile views. On destroy it leaves the room and hides the panel.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.SeatUser;
import com.module.fox.voiceroom.views.VoiceRoomViewFOX;

import click.NormalClickListener;
import k.i.w.i.m.assemble.R;
import presenter.VoiceRoomPresenter;

/**
 * 家族语音房：路由带来 Family（房间 id 即家族 id）；座位面板 VoiceRoomViewFOX，离开页面时下麦出房间
 */
public class KiwiVoiceRoomActivity extends BaseActivity implements VoiceRoomViewFOX.SeatCallback {

    public VoiceRoomViewFOX voiceRoomView;
    public VoiceRoomPresenter presenter;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kiwi_voice_room);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        Family family = (Family) getParam();
        // Falls back to the generic voice room title when the family name is null or empty, since
        // TextUtils.isEmpty covers both cases.
        setTitle(TextUtils.isEmpty(family.getName()) ? getString(R.string.title_voice_room) : family.getName());
        setLeftPic(R.mipmap.icon_back_black, new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
        voiceRoomView = findViewById(R.id.voice_room_view);
        // The panel gets this activity as its callback and the presenter attached before enterRoom
        // is called.
        voiceRoomView.setCallBack(this);
        presenter = new VoiceRoomPresenter(this, voiceRoomView, family.getId());
        voiceRoomView.attachPresenter(presenter);
        presenter.enterRoom();
    }

    @Override
    protected void onDestroy() {
        // Leaves the room before hiding the panel and before super tears the activity down; both
        // fields are set in onAfterCreate.
        presenter.leaveRoom();
        voiceRoomView.hide();
        super.onDestroy();
    }

    /**
     * 点有人的主持位：看他的资料
     */
    @Override
    public void onSeatInvite(int roomId, SeatUser seatUser) {
        presenter.getRouter().openUserProfileById(seatUser.getUser_id());
    }

    /**
     * Cancel, seat release and mic-off take no action on this page.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onSeatReleased() {
    }

    /**
     * 点麦位：空位申请上麦，有人时看他的资料
     */
    @Override
    public void onSeatClick(int number, SeatUser seatUser) {
        // A null seatUser marks an empty seat: tapping empty seat 3 requests seat 3, while an
        // occupied seat opens that user's profile by user id.
        if (seatUser == null) {
            presenter.requestMicSeat(number);
        } else {
            presenter.getRouter().openUserProfileById(seatUser.getUser_id());
        }
    }

    @Override
    public void onMicOff() {
    }
}
