/*
 * Process-wide facade over one lazily created RtcWorkerThread. createEngine builds the worker
 * once, the public methods forward to it, and reset drops it so that the next createEngine builds
 * a fresh one. Every forwarding method returns quietly while no worker exists, so calls made
 * before createEngine or after reset are lost rather than queued. The view setters pack their
 * arguments into VideoUpdateParams, while the remote-audio and channel-relay calls go straight to
 * the worker's rtcEngine without passing through a worker method.
 */
package app.rtc.engine;

import rtc.BaseManager;
import rtc.BaseRtcEngine;
import rtc.EventListener;
import rtc.RoleConfig;

import android.view.SurfaceView;

import com.app.model.RuntimeData;
import com.app.util.MLog;

import io.agora.rtc.video.ChannelMediaRelayConfiguration;

public class RtcManager extends BaseManager{
    public RtcWorkerThread worker = null;

    //获取单例
    public static RtcManager getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public BaseRtcEngine createEngine(String appId, int profile, int clientRole, EventListener rtcListener) {
        // The arguments are used only on the first call; later calls return the existing worker
        // even if appId, profile or role differ, until reset.
        if (worker == null) {
            worker = new RtcWorkerThread(RuntimeData.getInstance().getContext(), appId, profile, clientRole, rtcListener);
        }
        return worker;
    }

    @Override
    public void reset() {
        // Clearing worker after the base reset makes the next createEngine build a new worker from
        // its arguments.
        super.reset();
        worker = null;
    }

    public SurfaceView createRendererView(){
        if (worker == null){
            MLog.i("createRendererView ", " workerThread "+worker);
            // Returns null while there is no worker, so callers must check before adding the view.
            return null;
        }
        return worker.createRendererView();
    }

    public void stopPreview() {
        // Passes true as the onThread flag, which the worker hands back unchanged with event 34.
        stopPreviewFlag(true);
    }

    public void stopPreviewFlag(boolean onThread) {
        if (worker == null) {
            return;
        }
        worker.stopPreviewOnThread(onThread);
    }

    public void setSurfaceView(SurfaceView local, int localUid, boolean muted, SurfaceView remote, int remoteUid, int remoteAclType) {
        if (worker == null) {
            return;
        }
        // remoteAclType travels as reportCode, which applyRemoteParams reports to the listener as
        // event 24 in string form.
        VideoUpdateParams params = new VideoUpdateParams();
        params.localView = local;
        params.localUid = localUid;
        params.muted = muted;
        params.remoteView = remote;
        params.remoteUid = remoteUid;
        params.reportCode = remoteAclType;
        worker.applyRemoteParams(params);
    }

    public void setRole(int role) {
        if (worker == null) {
            return;
        }
        worker.applyRole(role);
    }

    public void setRoleWithMute(int role, boolean muted) {
        if (worker == null) {
            return;
        }
        worker.setRoleWithMute(role, muted);
    }

    public void setConfig(RoleConfig roleConfig) {
        if (worker == null) {
            return;
        }
        worker.applyRoleConfig(roleConfig);
    }

    public void setRemoteView(SurfaceView surfaceView, int uid) {
        if (worker == null) {
            return;
        }
        worker.setupRemoteView(surfaceView, uid);
    }

    public void setLocalView(SurfaceView surfaceView, int uid, boolean muted) {
        if (worker == null) {
            return;
        }
        // Only the local fields are set; applyLocalParams binds the view, applies muted in either
        // direction and starts preview.
        VideoUpdateParams params = new VideoUpdateParams();
        params.localView = surfaceView;
        params.localUid = uid;
        params.muted = muted;
        worker.applyLocalParams(params);
    }

    public void switchCamera() {
        if (worker == null) {
            return;
        }
        worker.switchCamera();
    }

    public void setBeautyEffect(int whiteness, int blemishLevel, int sharpnessLevel) {
        if (worker == null) {
            return;
        }
        worker.setBeautyEffect(whiteness, blemishLevel, sharpnessLevel);
    }

    // Live room: listener, remote mutes and the PK cross-channel relay

    /**
     * null detaches the current listener.
     */
    public void setEventListener(EventListener listener) {
        if (worker == null) {
            return;
        }
        worker.setListener(listener);
    }

    /**
     * true mutes the remote user's video.
     */
    public void muteRemoteVideo(int uid, boolean mute) {
        if (worker == null) {
            return;
        }
        worker.muteRemoteVideo(uid, mute);
    }

    /**
     * true mutes the remote user's audio.
     */
    public void muteRemoteAudio(int uid, boolean mute) {
        // Needs both the worker and its engine, because this call goes to rtcEngine directly.
        if (worker == null || worker.rtcEngine == null) {
            return;
        }
        worker.rtcEngine.muteRemoteAudioStream(uid, mute);
    }

    public void setRelayConfig(ChannelMediaRelayConfiguration config) {
        if (worker == null || worker.rtcEngine == null) {
            return;
        }
        // Starts relaying media using config; stopChannelRelay below ends the relay.
        worker.rtcEngine.startChannelMediaRelay(config);
    }

    public void stopChannelRelay() {
        if (worker == null || worker.rtcEngine == null) {
            return;
        }
        worker.rtcEngine.stopChannelMediaRelay();
    }

    //内部类
    public static class InstanceHolder{
        /**
         * Created eagerly when InstanceHolder is first loaded, which the JVM does once, on the
         * first getInstance call.
         */
        public static RtcManager instance = new RtcManager();
        public static RtcManager getInstance() {
            return instance;
        }
    }
}
