/*
 * Wraps the Agora RtcEngine together with a dedicated HandlerThread. A call from any thread, such
 * as muteLocalAudio(true) on the UI thread, makes shouldHandle post code 0x1014 with a
 * Boolean.TRUE argument. BaseHandler then calls muteLocalAudio(true) again on the engine thread,
 * where shouldHandle returns true and muteLocalAudioStream runs. The SDK's join and volume
 * callbacks update channel and pass events 2 and 40 to the listener.
 */
package rtc;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;

import com.app.util.MLog;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * 声网引擎的外壳：引擎操作在自己的线程上做。操作先调 shouldHandle：不在引擎线程上时，它把消息码和
 * 参数交给引擎线程的 handler 并返回 false；在引擎线程上返回 true，由操作直接往下做。
 */
public abstract class BaseRtcEngine {

    public final Context context;
    public final String appId;
    /**
     * 画质档位：1 为 640x360，其余 320x180
     */
    public final int profile;
    public EventListener listener;
    public RtcEngine rtcEngine;
    /**
     * 1 主播、2 观众
     */
    public int clientRole;
    /**
     * 主播进频道时本地音频是否静音
     */
    public boolean muted;
    /**
     * 已加入的频道，未加入时为 null
     */
    public volatile String channel;

    private final HandlerThread thread = new HandlerThread("rtc-engine");
    private final BaseHandler handler;

    public BaseRtcEngine(Context context, String appId, int profile, EventListener listener) {
        this.context = context;
        this.appId = appId;
        this.profile = profile;
        this.listener = listener;
        // The thread must be started before createHandler, because BaseHandler asks for this
        // thread's looper.
        thread.start();
        handler = createHandler();
    }

    public Looper getLooper() {
        return thread.getLooper();
    }

    public boolean shouldHandle(int what, int arg, Object obj) {
        if (Looper.myLooper() == thread.getLooper()) {
            return true;
        }
        // The arguments map to arg1 = arg and obj = obj, with arg2 always 0.
        handler.obtainMessage(what, arg, 0, obj).sendToTarget();
        return false;
    }

    /**
     * 第一次用时创建引擎，并设默认角色
     */
    public synchronized void ensureEngine() {
        if (rtcEngine != null) {
            return;
        }
        try {
            rtcEngine = RtcEngine.create(context, appId, new IRtcEngineEventHandler() {
                @Override
                public void onJoinChannelSuccess(String joined, int uid, int elapsed) {
                    // channel is set before onStateChanged and the listener run, so both already
                    // see isInChannel as true.
                    channel = joined;
                    onStateChanged(2);
                    if (listener != null) {
                        listener.onEvent(2, uid, joined);
                    }
                }

                @Override
                public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
                    // Each speaker produces its own event 40, with the volume sent as decimal
                    // text.
                    for (AudioVolumeInfo speaker : speakers) {
                        if (listener != null) {
                            listener.onEvent(40, speaker.uid, String.valueOf(speaker.volume));
                        }
                    }
                }
            });
        } catch (Exception e) {
            MLog.e("rtc", "create engine: " + e);
            // If creation fails, setDefaultRole is skipped and rtcEngine stays null, so the next
            // call tries again.
            return;
        }
        setDefaultRole();
    }

    public void muteLocalAudio(boolean mute) {
        // shouldHandle is called first, so the message is posted even before the engine exists.
        // The null check then guards the call on the engine thread.
        if (shouldHandle(0x1014, -1, mute) && rtcEngine != null) {
            rtcEngine.muteLocalAudioStream(mute);
        }
    }

    public void mutePlayback(boolean mute) {
        if (shouldHandle(0x1015, -1, mute) && rtcEngine != null) {
            // Muting sets the playback volume to 0. Unmuting sets it back to 100, not to any
            // earlier level.
            rtcEngine.adjustPlaybackSignalVolume(mute ? 0 : 100);
        }
    }

    /**
     * 说话音量的报告：每人一个事件 40，uid 为说话人（0 为自己），msg 为音量 0-255
     */
    public void reportSpeakers(int intervalMs) {
        if (shouldHandle(0x1016, -1, intervalMs) && rtcEngine != null) {
            rtcEngine.enableAudioVolumeIndication(intervalMs, 3, false);
        }
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    /**
     * 进频道
     */
    public void setVideoProfile(VideoProfile vp) {
        // Unlike the mute methods, this one does not use shouldHandle, so it runs on whichever
        // thread calls it.
        ensureEngine();
        if (rtcEngine == null) {
            return;
        }
        if (clientRole == 1) {
            // A host's local audio is set from muted before joining, so the state at join time
            // matches the flag.
            rtcEngine.muteLocalAudioStream(muted);
        }
        rtcEngine.joinChannel(vp.token, vp.channelNo, "", vp.uid);
    }

    /**
     * 离开频道
     */
    public void stop() {
        leave();
    }

    /**
     * 离开频道（引擎线程在 BaseManager.reset 时结束）
     */
    public void release() {
        leave();
    }

    private void leave() {
        // This does nothing unless an engine exists and a channel has been joined, so calling it
        // twice reports state 0 only once.
        if (rtcEngine == null || channel == null) {
            return;
        }
        rtcEngine.leaveChannel();
        channel = null;
        onStateChanged(0);
    }

    public abstract BaseHandler createHandler();

    public abstract void setDefaultRole();

    public abstract void setRole(int role);

    public abstract void muteLocalVideo(boolean mute);

    public abstract void muteRemoteVideo(int uid, boolean mute);

    /**
     * 频道状态变了：2 已加入，0 已离开
     */
    public abstract void onStateChanged(int state);

    public abstract int getTimeout();

    public abstract void updateVideoState(String videoTag, boolean mute);
}
