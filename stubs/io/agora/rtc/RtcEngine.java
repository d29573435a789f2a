package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.mediaio.IVideoSink;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.CameraCapturerConfiguration;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Plain stand-in for the Agora RTC SDK's engine, a device/native engine that can't run here. It
 * captures, encodes and sends nothing: it keeps the state the app sets (role, mutes, views,
 * preview, channel ...) so that the app's wrapper runs, and reports a join at once. Volume reports,
 * once enabled, name only the local user: while local audio is sent (broadcaster, audio enabled and
 * not muted) its microphone counts as hearing speech at SPEECH_VOLUME, otherwise 0.
 */
public class RtcEngine {

    public static final int SPEECH_VOLUME = 160;

    public final String appId;
    public final IRtcEngineEventHandler handler;
    public int channelProfile;
    public int clientRole;
    public boolean faceFocus;
    public CameraCapturerConfiguration cameraConfig;
    public boolean localVideoMuted;
    public boolean localAudioMuted;
    public boolean localVideoEnabled = true;
    public boolean localAudioEnabled = true;
    public boolean videoEnabled;
    public int playbackVolume = 100;
    public boolean speakerphone;
    public VideoEncoderConfiguration encoderConfig;
    public IVideoSource videoSource;
    public IVideoSink videoSink;
    public VideoCanvas localCanvas;
    public VideoCanvas remoteCanvas;
    public boolean previewing;
    public boolean frontCamera = true;
    public BeautyOptions beautyOptions;
    public final Set<Integer> mutedRemoteVideo = new HashSet<>();
    public int audioProfile;
    public int audioScenario;
    public String channel;
    public int uid;
    private Timer volumeTimer;

    RtcEngine(String appId, IRtcEngineEventHandler handler) {
        this.appId = appId;
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        return new RtcEngine(appId, handler);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public void setChannelProfile(int profile) {
        channelProfile = profile;
    }

    public void setClientRole(int role) {
        clientRole = role;
    }

    public boolean isCameraAutoFocusFaceModeSupported() {
        return false;
    }

    public void setCameraAutoFocusFaceModeEnabled(boolean enabled) {
        faceFocus = enabled;
    }

    public void setCameraCapturerConfiguration(CameraCapturerConfiguration config) {
        cameraConfig = config;
    }

    public void muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
    }

    public void muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
    }

    public void enableLocalVideo(boolean enabled) {
        localVideoEnabled = enabled;
    }

    public void enableLocalAudio(boolean enabled) {
        localAudioEnabled = enabled;
    }

    public void enableVideo() {
        videoEnabled = true;
    }

    public void adjustPlaybackSignalVolume(int volume) {
        playbackVolume = volume;
    }

    public void setDefaultAudioRoutetoSpeakerphone(boolean speaker) {
        speakerphone = speaker;
    }

    public void setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        encoderConfig = config;
    }

    public void setVideoSource(IVideoSource source) {
        videoSource = source;
    }

    public void setLocalVideoRenderer(IVideoSink sink) {
        videoSink = sink;
    }

    public void setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
    }

    public void setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvas = canvas;
    }

    public int startPreview() {
        previewing = true;
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        return 0;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        beautyOptions = enabled ? options : null;
    }

    public void muteRemoteVideoStream(int uid, boolean muted) {
        if (muted) {
            mutedRemoteVideo.add(uid);
        } else {
            mutedRemoteVideo.remove(uid);
        }
    }

    public void setAudioProfile(int profile, int scenario) {
        audioProfile = profile;
        audioScenario = scenario;
    }

    public void joinChannel(String token, String channelName, String optionalInfo, int uid) {
        this.channel = channelName;
        this.uid = uid;
        handler.onJoinChannelSuccess(channelName, uid, 0);
    }

    public synchronized int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        if (volumeTimer != null) {
            volumeTimer.cancel();
            volumeTimer = null;
        }
        if (interval > 0) {
            volumeTimer = new Timer("rtc-volume", true);
            volumeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    reportVolume();
                }
            }, interval, interval);
        }
        return 0;
    }

    private void reportVolume() {
        if (channel == null) {
            return;
        }
        IRtcEngineEventHandler.AudioVolumeInfo local = new IRtcEngineEventHandler.AudioVolumeInfo();
        local.volume = clientRole == 1 && localAudioEnabled && !localAudioMuted ? SPEECH_VOLUME : 0;
        local.channelId = channel;
        handler.onAudioVolumeIndication(new IRtcEngineEventHandler.AudioVolumeInfo[]{local}, local.volume);
    }

    public synchronized void leaveChannel() {
        channel = null;
        enableAudioVolumeIndication(0, 0, false);
    }
}
