/*
 * Drives the family voice room end to end under Robolectric. Each test seeds two users and family
 * 9, logs a user in, opens the room through the host router and waits for the panel's four mic
 * seats before clicking anything. Results are checked by polling toasts, view state and the RTC
 * engine's client role, mute and playback fields. Tests that need pushed seat changes or
 * invitations connect the realtime channel first and wait until the server reports the user
 * online. Teardown destroys any opened room screens before disconnecting the realtime channel,
 * releasing the RTC manager and stopping the backend.
 */
package com.module.fox.voiceroom.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.module.fox.voiceroom.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.api.ServiceLocator;
import app.rtc.engine.RtcManager;
import backend.SeededBackend;
import backend.TestBackend;
import io.agora.rtc.RtcEngine;
import k.i.w.i.m.assemble.activity.KiwiVoiceRoomActivity;
import websocket.AppStartup;

/** The family voice room as the router opens it, over the stand-in backend and RTC engine. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomViewFOXTest {

    /**
     * Family 9 lists only user 601 as a manager. That is why 601 may take the host seat, while 602
     * gets the refusal toast and has to apply for a seat.
     */
    private static final String SEED = "{'users': [{'id': 601, 'mobile': '13600000001', 'nickname': '族长', 'sex': 1},"
            + "{'id': 602, 'mobile': '13600000002', 'nickname': '小美', 'sex': 2}],"
            + "'families': [{'id': 9, 'name': '星河家族', 'theme': '今晚唱歌', 'manager_ids': [601]}]}";

    private SeededBackend backend;
    /**
     * Holds the screen most recently opened by open(); each call replaces it.
     */
    private ActivityController<KiwiVoiceRoomActivity> room;
    /**
     * Keeps a screen that a later open() would otherwise replace in room, so teardown can still
     * destroy it.
     */
    private ActivityController<KiwiVoiceRoomActivity> member;

    @Before
    public void setUp() throws Exception {
        // A new seeded backend for every test keeps seats, applications and logins from carrying
        // over between tests.
        backend = new SeededBackend(SEED);
    }

    @After
    public void tearDown() {
        // Either controller is null when a test never needed it. Non-null screens are taken
        // through pause, stop and destroy in lifecycle order.
        for (ActivityController<KiwiVoiceRoomActivity> screen : new ActivityController[]{room, member}) {
            if (screen != null) {
                screen.pause().stop().destroy();
            }
        }
        AppStartup.getInstance().disconnect();
        RtcManager.getInstance().release();
        // The backend stops last, after the screens, realtime channel and engine that talk to it
        // are shut down.
        backend.stop();
    }

    private void login(String mobile) {
        TestBackend.login(backend.server(), mobile);
    }

    /** Connects the realtime channel, which brings seat changes and invitations. */
    private void connect(int userId) {
        // Callers must log in first. The wait uses the server's own view, so a push the server
        // sends after this returns has an online user to reach.
        AppStartup.getInstance().onUserLogin();
        TestBackend.await(() -> backend.server().realtime().isOnline(userId));
    }

    /** Opens family 9's voice room through the router and waits for its seats. */
    private VoiceRoomViewFOX open() {
        // Camera and record-audio are granted before the activity starts, so opening the room does
        // not stop at a runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The router call only records a started intent. The activity is then built from that
        // intent, so the room gets exactly the extras the router set.
        ServiceLocator.locateHost().openFamilyChatRoom(9, "");
        room = Robolectric.buildActivity(KiwiVoiceRoomActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        VoiceRoomViewFOX view = room.get().voiceRoomView;
        // Four seat children show that the seat list has arrived. Every later seat(view, n) lookup
        // depends on this.
        TestBackend.await(() -> view.micSeatContainer.getChildCount() == 4);
        assertEquals("今晚唱歌", text(view, R.id.tv_theme));
        return view;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void awaitToast(String text) {
        TestBackend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The panel's clicks share one listener that drops a click within 500 ms of the last. */
    private static void click(View panelView) {
        try {
            // The 510 ms real-time sleep keeps back-to-back helper clicks more than 500 ms apart,
            // so none falls inside the drop window. An interrupt becomes an AssertionError so the
            // test fails instead of clicking early.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        panelView.performClick();
    }

    private static RtcEngine engine() {
        // Reaches into the manager's worker for the engine whose clientRole, localAudioMuted and
        // playbackVolume the tests poll.
        return RtcManager.getInstance().worker.rtcEngine;
    }

    private static VoiceMicSeatViewFOX seat(VoiceRoomViewFOX view, int number) {
        // Seat numbers are 1-based: seat 1 is child 0 and seat 4 is child 3.
        return (VoiceMicSeatViewFOX) view.micSeatContainer.getChildAt(number - 1);
    }

    @Test
    public void managerTakesAndLeavesTheHostSeat() {
        login("13600000001");
        VoiceRoomViewFOX view = open();
        // In Agora's RtcEngine, role 2 is audience and role 1 is broadcaster. A room opened
        // without a seat listens only.
        assertEquals(2, engine().clientRole);

        click(view.hostAvatar);
        awaitToast("已入座主持位");
        TestBackend.await(() -> view.hostNickname.getVisibility() == View.VISIBLE);
        assertEquals("族长", view.hostNickname.getText().toString());
        // A selected pickMicText marks that the current user holds a seat. Clicking it again is
        // how the user leaves, as done below.
        assertTrue(view.pickMicText.isSelected());
        TestBackend.await(() -> engine().clientRole == 1 && !engine().localAudioMuted);

        click(view.pickMicText);
        awaitToast("已下麦");
        TestBackend.await(() -> view.hostSeatUser == null);
        assertEquals(View.GONE, view.hostNickname.getVisibility());
        assertFalse(view.pickMicText.isSelected());
        // Leaving the host seat drops the user back to the audience role.
        TestBackend.await(() -> engine().clientRole == 2);
    }

    @Test
    public void voiceOffOnTheMicAndMutingTheRoom() {
        login("13600000001");
        VoiceRoomViewFOX view = open();
        click(view.micLayout);
        // The mute toast is checked straight away, without waiting; the engine's playback volume
        // reaches 0 later.
        assertEquals("已静音", ShadowToast.getTextOfLatestToast());
        TestBackend.await(() -> engine().playbackVolume == 0);

        // When the user holds no seat, pickMicText takes one, and seat 1 is the one that gets
        // filled.
        click(view.pickMicText);
        awaitToast("上麦成功");
        TestBackend.await(() -> seat(view, 1).getSeatUser() != null);
        // With the user seated, speakerLayout turns the user's own voice off: the icon is
        // deselected and local audio is muted in the engine.
        click(view.speakerLayout);
        awaitToast("声音已关闭");
        assertFalse(view.speakerIcon.isSelected());
        TestBackend.await(() -> engine().localAudioMuted);
    }

    @Test
    public void memberAppliesAndAManagerAgrees() {
        login("13600000002");
        VoiceRoomViewFOX view = open();
        click(view.hostAvatar);
        // Non-managers are refused at the host seat, and the toast is already showing when click
        // returns.
        assertEquals("只有族长和长老才能入座主持位", ShadowToast.getTextOfLatestToast());
        // Tapping an empty seat as a non-manager files an application instead of seating the user,
        // and the pick-mic control is then hidden.
        seat(view, 3).performClick();
        awaitToast("已申请上麦，请等待族长或长老同意");
        TestBackend.await(() -> view.pickMicText.getVisibility() == View.GONE);
        // the member stays in the room (leaving it would withdraw the application)
        member = room;

        // Logging in as 601 switches the session in the same process. Connecting before open()
        // lets the application badge and the later seat push reach this second screen.
        login("13600000001");
        connect(601);
        VoiceRoomViewFOX managerView = open();
        // The badge counts pending applications; here there is one, from 602.
        assertEquals("1", managerView.newApplyText.getText().toString());
        click(managerView.applyLayout);
        // The dialog can appear before its list is filled, so the wait also requires the agree
        // button to exist.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(com.app.core.R.id.tv_agree) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The nickname is read inside ll_applies, which here has only 602's application.
        assertEquals("小美", text(dialog.findViewById(com.app.core.R.id.ll_applies), com.app.core.R.id.tv_nickname));
        dialog.findViewById(com.app.core.R.id.tv_agree).performClick();
        awaitToast("已同意上麦");
        // the seat change reaches the manager's panel over the realtime channel
        TestBackend.await(() -> "小美".equals(text(seat(managerView, 3), R.id.tv_seat_nickname)));
    }

    @Test
    public void memberAcceptsAMicInvitation() {
        login("13600000002");
        // Connecting before the room opens is needed because the invitation below arrives only as
        // a realtime push.
        connect(602);
        VoiceRoomViewFOX view = open();

        // The server invites 602 to a mic on manager 601's behalf. The room shows the invitation
        // as a confirm dialog.
        backend.server().inviteToMic(9, 601, 602);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog invite = ShadowDialog.getLatestDialog();
        assertEquals("族长邀请你上麦", text(invite.getWindow().getDecorView(), com.app.core.R.id.tv_content));
        invite.findViewById(com.app.core.R.id.tv_confirm).performClick();
        awaitToast("已上麦");
        // Accepting seats the member in seat 1, the first free one.
        TestBackend.await(() -> view.pickMicText.isSelected());
        assertEquals("小美", text(seat(view, 1), R.id.tv_seat_nickname));
    }

    @Test
    public void speakingShowsWavesAndThePanelFolds() {
        login("13600000001");
        VoiceRoomViewFOX view = open();
        click(view.hostAvatar);
        // Taking the host seat shows the speaking waves and sets a mic-status drawable.
        TestBackend.await(() -> view.hostWavesSvga.getVisibility() == View.VISIBLE && view.hostMicStatusSvga.getDrawable() != null);

        click(view.speakerLayout);
        // Turning the voice off clears the waves drawable and the waveShown flag together.
        TestBackend.await(() -> view.hostWavesSvga.getDrawable() == null && !view.waveShown);

        click(view.foldLayout);
        // The fold label changes at once. The panel height shrinks only after its animation, which
        // is why the main looper is idled 400 ms before the height is checked against 16 dp.
        assertEquals("展开", view.foldText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(com.app.util.DisplayHelper.dp2px(16), view.rootView.getLayoutParams().height);
    }
}
