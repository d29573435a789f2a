/*
 * Drives the video engine for live rooms. Each operation first calls shouldHandle with its own
 * code and stops if that returns false; the codes match the EngineMessageHandler cases that call
 * the same method back with the same arguments. Past that gate, most operations check that
 * rtcEngine exists and that released is false before touching the engine. Composite calls such as
 * applyLocalParams and applyFullParams run the single-step methods in order under the object's
 * lock. The remote and full variants then report event 24, and stopPreviewOnThread, reached from
 * stop and release, reports event 34.
 */
package app.rtc.engine;

import rtc.BaseHandler;
import rtc.BaseRtcEngine;
import rtc.EventListener;
import rtc.RoleConfig;
import rtc.VideoProfile;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.app.util.MLog;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.mediaio.IVideoSink;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.CameraCapturerConfiguration;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class RtcWorkerThread extends BaseRtcEngine {
    /**
     * Set once startPreview's body runs, and cleared by stopPreviewOnThread when an engine exists;
     * it blocks a second start.
     */
    public boolean previewing = false;
    /**
     * Set by release; it blocks the engine operations that check it, and a non-null listener
     * passed to setListener clears it again.
     */
    public boolean released = false;


    public RtcWorkerThread(Context baseContext, String appId, int profile, int clientRole, EventListener listener) {
        super(baseContext, appId, profile, listener);
        // clientRole is stored after the base constructor runs; applyRole, setRole and
        // applyRoleConfig overwrite it later.
        this.clientRole = clientRole;
    }

    @Override
    public void setDefaultRole() {
        // Role 1 is the Agora broadcaster role, so applyRole takes the branch that enables video.
        applyRole(1);
    }

    public void applyRole(int role) {
        // Encoder setup runs before the role change; it is skipped when shouldHandle declines code
        // 12297, or after release.
        configureEncoder();
        rtcEngine.setChannelProfile(1);
        rtcEngine.setClientRole(role);
        this.clientRole = role;
        MLog.d("setClientRole ", "role=" + role + "; Constants.CLIENT_ROLE_BROADCASTER=1");
        // Face-priority autofocus is turned on only when the device reports support for it.
        boolean isFaceModeSupported = rtcEngine.isCameraAutoFocusFaceModeSupported();
        rtcEngine.setCameraAutoFocusFaceModeEnabled(isFaceModeSupported);
        // Front camera, with the capturer preference set to performance.
        CameraCapturerConfiguration cc = new CameraCapturerConfiguration(CameraCapturerConfiguration.CAPTURER_OUTPUT_PREFERENCE.CAPTURER_OUTPUT_PREFERENCE_PERFORMANCE,
                CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT);
        rtcEngine.setCameraCapturerConfiguration(cc);
        MLog.r("用户角色:" + role);
        if (role == 2){            // audience: no local media
            rtcEngine.muteLocalVideoStream(true);
            rtcEngine.muteLocalAudioStream(true);
            rtcEngine.enableLocalVideo(false);
            rtcEngine.enableLocalAudio(false);
        }else {
            // Any other role enables video; local audio and the mute states are left as they were.
            rtcEngine.enableVideo();
        }
        // Playback level 100 and speakerphone as the default route are applied for every role.
        rtcEngine.adjustPlaybackSignalVolume(100);
        rtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
    }

    public void configureEncoder() {
        if (!shouldHandle(12297, -1, null)) {
            return;
        }
        synchronized (this) {
            if (released) {
                return;
            }
            VideoEncoderConfiguration configuration;
            // Profile 1 gets 640x360, and its 24 fps preset is then lowered to 18 fps by the field
            // write. Any other profile, including 0, gets 320x180 at 15 fps.
            if (profile == 1) {
                configuration = new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360,
                        VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24, 0,
                        VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
                configuration.frameRate = 18;
            } else {
                configuration = new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_320x180,
                        VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0,
                        VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
                configuration.frameRate = 15;
            }
            rtcEngine.setVideoEncoderConfiguration(configuration);
        }
    }

    @Override
    public BaseHandler createHandler() {
        return new EngineMessageHandler(this);
    }

    public void setRoleWithMute(int role, boolean muted) {
        // Stored in the inherited muted field before applyRole runs; applyRole itself does not
        // read it.
        this.muted = muted;
        applyRole(role);
    }

    public SurfaceView createRendererView(){
        // Static engine factory call using the base class's context; no shouldHandle or released
        // check applies.
        return RtcEngine.CreateRendererView(context);
    }

    public void setVideoSourceInternal(IVideoSource videoSource, int key) {
        // Code 12304, the key and the source mirror the handler's 0x3010 case, which calls this
        // method with msg.obj and msg.arg1.
        if (!shouldHandle(12304, key, videoSource)) {
            return;
        }
        // ensureEngine runs before the null test; if the engine still does not exist, the call is
        // dropped.
        ensureEngine();
        if (rtcEngine == null) {
            return;
        }
        if (released) {
            return;
        }
        rtcEngine.setVideoSource(videoSource);
    }

    public void setLocalRenderer(IVideoSink videoSink, int key) {
        if (!shouldHandle(12305, key, videoSink)) {
            return;
        }
        ensureEngine();
        if (rtcEngine == null) {
            return;
        }
        if (released) {
            return;
        }
        rtcEngine.setLocalVideoRenderer(videoSink);
    }

    public void setupLocalView(SurfaceView surfaceView, int key) {
        if (!shouldHandle(12291, key, surfaceView)) {
            return;
        }
        ensureEngine();
        if (rtcEngine == null) {
            return;
        }
        if (released) {
            return;
        }
        // A null view is ignored, so a previously bound local canvas stays in place.
        if (surfaceView == null) {
            return;
        }
        // RENDER_MODE_HIDDEN fills the view and crops video whose aspect ratio differs; key is the
        // uid bound to the canvas.
        rtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, key));
    }

    @Override
    public void muteLocalVideo(boolean mute) {
        // The flag is boxed because shouldHandle takes an object; the handler unboxes it in case
        // 0x3002.
        if (!shouldHandle(12290, -1, new Boolean(mute))) {
            return;
        }
        ensureEngine();
        if (rtcEngine == null) {
            return;
        }
        if (released) {
            return;
        }
        rtcEngine.muteLocalVideoStream(mute);
    }

    public void setupRemoteView(SurfaceView surfaceView, int key) {
        if (!shouldHandle(12292, key, surfaceView)) {
            return;
        }
        ensureEngine();
        if (rtcEngine == null) {
            return;
        }
        if (released) {
            return;
        }
        rtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, key));
    }

    public void startPreview() {
        if (!shouldHandle(12293, -1, null)) {
            return;
        }
        ensureEngine();
        if (rtcEngine == null) {
            return;
        }
        if (released) {
            return;
        }
        // A second start without a stop in between only logs and returns.
        if (previewing) {
            MLog.r("startPreview: already preview");
            return;
        }
        // Stops any running preview first, then starts it and logs the engine's return code;
        // previewing becomes true whatever that code is.
        rtcEngine.stopPreview();
        MLog.r("startPreview");
        MLog.r("startPreview:"+rtcEngine.startPreview());
        previewing = true;
    }

    public synchronized void stopPreviewOnThread(boolean onThread) {
        if (!shouldHandle(12294, -1, new Boolean(onThread))) {
            return;
        }
        // Event 34 is sent whether or not an engine exists, so a caller waiting on it is always
        // notified.
        // The live room detaches its listener right after asking for the stop, so the listener
        // may be gone by the time the stop runs here.
        if (rtcEngine == null){
            if (listener != null) {
                listener.onEventFlagged(34, -1, null, onThread);
            }
            return;
        }
        int ec = rtcEngine.stopPreview();
        // Clearing the flag lets the next startPreview run again.
        previewing = false;
        MLog.i("stopPreview:" + ec + " thread:" + onThread);
        if (listener != null) {
            listener.onEventFlagged(34, -1, null, onThread);
        }
    }

    public void applyLocalParams(VideoUpdateParams params) {
        if (!shouldHandle(12295, -1, params)) {
            return;
        }
        ensureEngine();
        if (rtcEngine == null) {
            return;
        }
        // The lock spans all three steps, so another locked update cannot interleave; the nested
        // calls take the same monitor again, which Java allows.
        synchronized (this) {
            if (released) {
                return;
            }

            // The view is bound before the mute flag and preview are applied.
            setupLocalView(params.localView, params.localUid);

            // Applied in both directions, unlike in applyRemoteParams, which only ever mutes.
            muteLocalVideo(params.muted);

            startPreview();
        }
    }

    public void applyRemoteParams(VideoUpdateParams params) {
        if (!shouldHandle(12296, -1, params)) {
            return;
        }
        ensureEngine();
        if (rtcEngine == null) {
            return;
        }
        synchronized (this) {
            if (released) {
                return;
            }

            setupLocalView(params.localView, params.localUid);

            // Mutes only when asked; a false flag leaves the current mute state unchanged.
            if (params.muted) {
                muteLocalVideo(true);
            }

            setupRemoteView(params.remoteView, params.remoteUid);
            startPreview();
            // Reports completion as event 24 with reportCode in string form; for example, 5
            // becomes "5".
            listener.onEvent(24, -1, String.valueOf(params.reportCode));
        }
    }

    public void switchCamera() {
        if (!shouldHandle(12288, -1, null)) {
            return;
        }
        ensureEngine();
        if (rtcEngine == null) {
            return;
        }
        synchronized (this) {
            if (released) {
                return;
            }
            rtcEngine.switchCamera();
        }
    }

    public void setBeautyEffect(int whiteness, int blemishLevel, int sharpnessLevel) {
        if (!shouldHandle(12289, -1, new int[]{whiteness, blemishLevel, sharpnessLevel})) {
            return;
        }
        ensureEngine();
        if (rtcEngine == null) {
            return;
        }
        synchronized (this) {
            if (released) {
                return;
            }
            // percentages are scaled to the 0..1 range
            BeautyOptions beautyOptions = new BeautyOptions();
            // Example: whiteness 50, blemishLevel 30 and sharpnessLevel 80 give 0.5, 0.3 and 0.8;
            // sharpnessLevel feeds rednessLevel.
            beautyOptions.lighteningLevel = whiteness / 100f;
            beautyOptions.smoothnessLevel = blemishLevel / 100f;
            beautyOptions.rednessLevel = sharpnessLevel / 100f;
            beautyOptions.lighteningContrastLevel = 1;
            // Always passes true, so this method only enables or retunes the effect.
            rtcEngine.setBeautyEffectOptions(true, beautyOptions);
        }
    }

    public void applyFullParams(VideoUpdateParams params) {
        if (!shouldHandle(12306, -1, params)) {
            return;
        }
        ensureEngine();
        if (rtcEngine == null) {
            return;
        }
        synchronized (this) {
            if (released) {
                return;
            }

            // The source and the renderer also use localUid as their key.
            setVideoSourceInternal(params.videoSource, params.localUid);

            setLocalRenderer(params.videoSink, params.localUid);

            setupLocalView(params.localView, params.localUid);

            muteLocalVideo(params.muted);

            // The remote view is optional here, unlike in applyRemoteParams, which passes it on
            // even when it is null.
            if (params.remoteView != null) {
                setupRemoteView(params.remoteView, params.remoteUid);
            }

            startPreview();

            listener.onEvent(24, -1, String.valueOf(params.reportCode));
        }
    }

    @Override
    public void stop() {
        if (!shouldHandle(4112, -1, null)) {
            return;
        }
        // Preview stops, and event 34 goes out, before the base stop runs.
        stopPreviewOnThread(true);
        super.stop();
    }

    @Override
    public void setListener(EventListener listener) {
        super.setListener(listener);
        // A new non-null listener revives a released worker; null leaves released untouched.
        if (listener != null) {
            released = false;
        }
    }

    @Override
    public void release() {
        synchronized (this) {
            if (!shouldHandle(8209, -1, null)) {
                return;
            }
            synchronized (this) {
                // The base release runs first; stopPreviewOnThread after it still sends event 34,
                // even when no engine exists by then.
                super.release();
                stopPreviewOnThread(true);
                // Set last, after the stop, so the operations that check it refuse work until
                // setListener is given a listener.
                released = true;
            }
        }
    }

    public void reportStopped() {
        if (!shouldHandle(12308, -1, null)) {
            return;
        }
        listener.onEvent(33, -1, String.valueOf(3));
    }


    @Override
    public synchronized void setRole(int newRole) {
        // The role is boxed for shouldHandle; unlike applyRole, this path changes only the role
        // and local media, not the encoder or camera.
        if (!shouldHandle(4115, -1, new Integer(newRole))) {
            return;
        }
        if (rtcEngine != null) {
            rtcEngine.setClientRole(newRole);
            clientRole = newRole;
            // Role 1 sends audio only: audio is enabled and unmuted, while video is disabled and
            // muted. Every other value turns all local media off.
            if (newRole == 1) {
                rtcEngine.enableLocalVideo(false);
                rtcEngine.enableLocalAudio(true);
                rtcEngine.muteLocalVideoStream(true);
                rtcEngine.muteLocalAudioStream(false);
            } else {
                rtcEngine.enableLocalVideo(false);
                rtcEngine.enableLocalAudio(false);
                rtcEngine.muteLocalVideoStream(true);
                rtcEngine.muteLocalAudioStream(true);
            }
        }
    }


    public void applyRoleConfig(RoleConfig roleConfig){
        configureEncoder();
        // Copies muted into the inherited field; nothing below reads it.
        muted = roleConfig.muted;

        rtcEngine.setChannelProfile(1);
        rtcEngine.setClientRole(roleConfig.role);
        this.clientRole = roleConfig.role;
        MLog.d("setClientRole ", "role=" + roleConfig.role + "; Constants.CLIENT_ROLE_BROADCASTER=1");
        boolean isFaceModeSupported = rtcEngine.isCameraAutoFocusFaceModeSupported();
        rtcEngine.setCameraAutoFocusFaceModeEnabled(isFaceModeSupported);
        CameraCapturerConfiguration cc = new CameraCapturerConfiguration(CameraCapturerConfiguration.CAPTURER_OUTPUT_PREFERENCE.CAPTURER_OUTPUT_PREFERENCE_PERFORMANCE,
                CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT);
        rtcEngine.setCameraCapturerConfiguration(cc);
        MLog.r("用户角色:" + roleConfig.role);
        if (roleConfig.role == 2){            // audience: no local media
            rtcEngine.muteLocalVideoStream(true);
            rtcEngine.muteLocalAudioStream(true);
            rtcEngine.enableLocalVideo(false);
            rtcEngine.enableLocalAudio(false);
        }else if (roleConfig.role == 1){
            if (roleConfig.videoEnabled){
                rtcEngine.muteLocalVideoStream(false);
                rtcEngine.muteLocalAudioStream(false);
                rtcEngine.enableLocalVideo(true);
                rtcEngine.enableLocalAudio(true);
            }else {
                rtcEngine.muteLocalVideoStream(true);
                rtcEngine.muteLocalAudioStream(false);
                rtcEngine.enableLocalVideo(false);
                rtcEngine.enableLocalAudio(true);
            }
        }
        rtcEngine.adjustPlaybackSignalVolume(100);
        rtcEngine.setDefaultAudioRoutetoSpeakerphone(true);

        rtcEngine.setAudioProfile(2, 3);
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void muteRemoteVideo(int uid, boolean mute) {
        // The remote uid is passed as the key for code 8228.
        if (!shouldHandle(8228, uid, new Boolean(mute))) {
            return;
        }
        ensureEngine();
        // Unlike the remote-audio path in RtcManager, this call respects released.
        if (rtcEngine != null && !released) {
            rtcEngine.muteRemoteVideoStream(uid, mute);
        }
    }

    @Override
    public synchronized void setVideoProfile(VideoProfile vp) {
        if (!shouldHandle(8208, -1, vp)) {
            return;
        }
        super.setVideoProfile(vp);
    }

    @Override
    public int getTimeout() {
        // Profile 0 returns -1; every other profile returns 20 * 60 = 1200.
        if (profile == 0) {
            return -1;
        }
        return 20 * 60;
    }

    @Override
    public void updateVideoState(String videoTag, boolean mute) {
        if (rtcEngine == null) {
            return;
        }

        // TextUtils.equals is null-safe. Only the exact tag "audio" disables video and forces
        // mute, ignoring the mute flag; any other tag, null included, enables video and applies
        // mute as given.
        if (TextUtils.equals(videoTag, "audio")){
            rtcEngine.enableLocalVideo(false);
            rtcEngine.muteLocalVideoStream(true);
        }else {
            rtcEngine.enableLocalVideo(true);
            rtcEngine.muteLocalVideoStream(mute);
        }
    }

}
