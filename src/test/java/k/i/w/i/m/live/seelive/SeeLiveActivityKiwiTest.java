/*
 * Runs the viewer's live screen under Robolectric against a seeded backend where two anchors are
 * live. Each test logs a viewer in and connects its realtime channel. It then opens room 7 through
 * the host router as the live tab does and waits on the screen's views. The anchors act only by
 * posting with their session ids, so what the screen shows comes from the server's pushes.
 * tearDown disconnects the realtime singleton and releases RTC before stopping the backend,
 * because both outlive a test.
 */
package k.i.w.i.m.live.seelive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.api.ServiceLocator;
import app.rtc.engine.RtcManager;
import backend.SeededBackend;
import backend.TestBackend;

import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import k.i.w.i.m.assemble.activity.KiwiSeeLiveActivity;
import k.i.w.i.m.live.R;
import websocket.AppStartup;

/** The viewer's live screen: a PK to watch, the live-ended overlay, the blacklisted overlay. */
@RunWith(RobolectricTestRunner.class)
public class SeeLiveActivityKiwiTest {

    /**
     * Room 7 blacklists user 4 and has a nameplate image. Its one-second PK and punish periods
     * make a watched PK show and end within the waits.
     */
    static final String SEED = "{'users': [{'id': 1, 'mobile': '13800000201', 'nickname': '主播甲'},"
            + " {'id': 2, 'mobile': '13800000202', 'nickname': '主播乙'}, {'id': 3, 'mobile': '13800000203', 'nickname': '小明'},"
            + " {'id': 4, 'mobile': '13800000204', 'nickname': '小黑'}],"
            + " 'rooms': [{'id': 7, 'user_id': 1, 'nickname': '主播甲', 'status': 1, 'fight_status': 1, 'blacklist': [4], 'nameplate_url': 'nameplate.png',"
            + " 'pk_seconds': 1, 'pk_punish_seconds': 1},"
            + " {'id': 8, 'user_id': 2, 'nickname': '主播乙', 'status': 1, 'fight_status': 1, 'channel_no': 'live_8', 'token': 't8'}]}";

    private SeededBackend backend;
    private String anchorSid;
    private String otherAnchorSid;

    /**
     * Only the anchors log in here; each test logs in its own viewer in watch, and that viewer
     * becomes the app's session.
     */
    @Before
    public void setUp() throws Exception {
        backend = new SeededBackend(SEED);
        anchorSid = login("13800000201").getSid();
        otherAnchorSid = login("13800000202").getSid();
    }

    @After
    public void tearDown() {
        AppStartup.getInstance().disconnect();
        RtcManager.getInstance().release();
        backend.stop();
    }

    private User login(String mobile) {
        return TestBackend.login(backend.server(), mobile);
    }

    private void postAs(String sid, String endpoint, String json) throws Exception {
        TestBackend.postAs(backend.server(), sid, endpoint, json);
    }

    /** A viewer logs in, connects the realtime channel and opens room 7 from the list, as the live tab does. */
    private SeeLiveActivityKiwi watch(String mobile, int userId) {
        login(mobile);
        AppStartup.getInstance().onUserLogin();
        // Without this wait, pushes for the PK or the close could be sent before the viewer is
        // connected.
        TestBackend.await(() -> backend.server().realtime().isOnline(userId));
        Room room = new Room();
        room.setId("7");
        LiveRoomP rooms = new LiveRoomP();
        rooms.setRooms(Collections.singletonList(room));
        ServiceLocator.locateHost().openLiveRoom(rooms);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(KiwiSeeLiveActivity.class, opened).setup().get();
    }

    @Test
    public void watchesAPkAndSeesTheLiveEnd() throws Exception {
        SeeLiveActivityKiwi screen = watch("13800000203", 3);
        TestBackend.await(() -> RtcManager.getInstance().isWatching());
        assertEquals("live_7", RtcManager.getInstance().worker.channel);
        postAs(anchorSid, "LiveRoomApi/getLiveFightByKey", "{'a': '7', 'b': 2, 'c': 'invite'}");
        postAs(otherAnchorSid, "LiveRoomApi/getLiveFightByKey", "{'a': '1', 'b': 1, 'c': 'respond'}");
        // Waits for the nickname too, because the PK view can show before the other side's details
        // are filled in.
        TestBackend.await(() -> screen.pkView.getVisibility() == View.VISIBLE && screen.pkView.otherNicknameText.getText().length() > 0);
        assertEquals("主播乙", screen.pkView.otherNicknameText.getText().toString());
        // With a one-second fight and punishment the PK ends on its own and the view hides.
        TestBackend.await(() -> screen.pkView.getVisibility() == View.GONE);

        postAs(anchorSid, "LiveRoomApi/getRoomByIdAndCode", "{'roomId': 7, 'code': 'close'}");
        // Closing the room from the anchor's session turns the viewer's screen into the ended
        // overlay, which names the anchor.
        TestBackend.await(() -> screen.closeView.isShowing());
        assertEquals("主播甲", screen.closeView.nicknameView.getText().toString());
        screen.closeView.followButton.performClick();
        TestBackend.await(() -> screen.closeView.followButton.isSelected());
    }

    @Test
    public void blacklistedViewerGetsTheExitOverlay() {
        SeeLiveActivityKiwi screen = watch("13800000204", 4);
        // User 4 is on room 7's blacklist, so entering shows the exit overlay with the room's
        // nameplate instead of the stream.
        TestBackend.await(() -> screen.exitView.isShowing());
        assertEquals("您已被对方拉黑", screen.exitView.tipText.getText().toString());
        assertEquals(View.VISIBLE, screen.exitView.findViewById(R.id.svga_nameplate_tag).getVisibility());
        screen.exitView.findViewById(R.id.tv_backhome).performClick();
        assertTrue(screen.isFinishing());
    }
}
