/*
 * Drives the RtcManager singleton in the order the room screens use: joinRoom with a listener, a
 * role, an optional local view, then joinChannel with a VideoProfile. Engine calls land on the
 * worker's looper, so that looper must be idled before the RtcEngine state is read. Assertions
 * check what the engine recorded (role, encoder config, mute, canvas, preview, channel) and the
 * events the listener collected. The @After release keeps a worker from carrying over into the
 * next test.
 */
package app.rtc.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.SurfaceView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.agora.rtc.RtcEngine;
import rtc.EventListener;
import rtc.VideoProfile;
import voiceroom.VoiceRoomManager;

/** The engine wrapper, driven through RtcManager as the room screens drive it. */
@RunWith(RobolectricTestRunner.class)
public class RtcManagerTest {

    /**
     * Each callback is flattened to "event:msg" or "event:flag" so that tests can use contains,
     * for example "2:room1" after joining room1 and "34:true" after leaving.
     */
    private final List<String> events = new ArrayList<>();
    private final EventListener listener = new EventListener() {
        @Override
        public void onEvent(int event, int uid, String msg) {
            events.add(event + ":" + msg);
        }

        @Override
        public void onEventFlagged(int event, int uid, Object data, boolean flag) {
            events.add(event + ":" + flag);
        }
    };

    @After
    public void release() {
        RtcManager.getInstance().release();
    }

    /**
     * Runs everything queued on the worker thread's looper. Without it, joinChannel and
     * leaveChannel would still be pending when the engine is inspected.
     */
    private static void idle(RtcManager manager) {
        shadowOf(manager.worker.getLooper()).idle();
    }

    /**
     * Only the channel, uid and a token are filled in; the token "t" is arbitrary.
     */
    private static VideoProfile profile(String channel, int uid) {
        VideoProfile vp = new VideoProfile();
        vp.channelNo = channel;
        vp.uid = uid;
        vp.token = "t";
        return vp;
    }

    @Test
    public void hostJoinsWithRoleMuteAndPreviewThenLeaves() {
        RtcManager manager = RtcManager.getInstance();
        manager.joinRoom("app", 1, listener);
        manager.setRoleWithMute(1, true);
        SurfaceView local = manager.createRendererView();
        manager.setLocalView(local, 7, false);
        manager.joinChannel(profile("room1", 7));
        idle(manager);

        // The second argument to joinRoom decides the encoder config: 1 here gives 640 wide at 18
        // fps, while 0 in the audience test gives 320 wide.
        RtcEngine engine = manager.worker.rtcEngine;
        assertEquals(1, engine.clientRole);
        assertEquals(640, engine.encoderConfig.dimensions.width);
        assertEquals(18, engine.encoderConfig.frameRate);
        assertTrue("the stored mute reaches the engine on joining", engine.localAudioMuted);
        assertSame(local, engine.localCanvas.view);
        assertTrue(engine.previewing);
        assertEquals("room1", engine.channel);
        assertTrue(events.contains("2:room1"));
        // The channel state is set by the test itself before isLiveHost is asked; joining alone
        // does not set it here.
        manager.setChannelState(2);
        assertTrue(manager.isLiveHost());

        manager.leaveChannel();
        idle(manager);
        assertNull(engine.channel);
        assertFalse(engine.previewing);
        assertTrue(events.contains("34:true"));
        assertEquals(0, manager.getCallType());
        assertFalse(manager.isInChannel());

        manager.release();
        assertNull("a released manager builds a new worker next time", manager.worker);
    }

    @Test
    public void audienceSendsNothingAndLeavingTheVoiceRoomLeavesTheChannel() {
        RtcManager manager = RtcManager.getInstance();
        manager.joinRoom("app", 0, listener);
        // Role 2 leaves the engine with local audio and video disabled, and the manager reports
        // isWatching.
        manager.setRole(2);
        manager.joinChannel(profile("voice9", 8));
        idle(manager);
        RtcEngine engine = manager.worker.rtcEngine;
        assertFalse(engine.localAudioEnabled);
        assertFalse(engine.localVideoEnabled);
        assertEquals(320, engine.encoderConfig.dimensions.width);
        assertTrue(manager.isWatching());

        // Channel state 3 ties the channel to VoiceRoomManager, so leaving the voice room through
        // that singleton also empties the engine's channel once the worker idles.
        manager.setChannelState(3);
        assertTrue(VoiceRoomManager.getInstance().isInRoom());
        VoiceRoomManager.getInstance().leaveRoom();
        idle(manager);
        assertNull(engine.channel);
        assertFalse(VoiceRoomManager.getInstance().isInRoom());
    }

    @Test
    public void callsAfterReleaseNeverReachTheEngine() {
        RtcManager manager = RtcManager.getInstance();
        manager.joinRoom("app", 1, listener);
        RtcWorkerThread worker = manager.worker;
        // The worker is released directly and then asked to switch camera and set beauty. After
        // idling, the engine still has the front camera and no beauty options, so the released
        // worker passes neither call on.
        worker.release();
        worker.switchCamera();
        worker.setBeautyEffect(35, 20, 10);
        idle(manager);
        assertTrue(worker.rtcEngine.frontCamera);
        assertNull(worker.rtcEngine.beautyOptions);
    }
}
