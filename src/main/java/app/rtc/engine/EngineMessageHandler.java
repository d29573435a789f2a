/*
 * Runs queued engine work on the worker. After the base handling, each message code here selects
 * one RtcWorkerThread method. That method receives msg.obj cast to the type its own shouldHandle
 * call packs, plus msg.arg1 as the view or uid key where one is taken. The worker methods pass the
 * decimal form of the same code: for example, setupLocalView uses 12291, which is 0x3003, the case
 * that calls it back. Codes not listed here get only the base handling.
 */
package app.rtc.engine;

import rtc.BaseHandler;

import android.os.Message;
import android.view.SurfaceView;

import io.agora.rtc.mediaio.IVideoSink;
import io.agora.rtc.mediaio.IVideoSource;

public class EngineMessageHandler extends BaseHandler {
    /**
     * Typed reference to the worker; while it is null, handleMessage returns right after the base
     * call.
     */
    public RtcWorkerThread worker;

    public EngineMessageHandler(RtcWorkerThread workerThread) {
        super(workerThread);
        this.worker = workerThread;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        RtcWorkerThread thread = this.worker;
        if (thread == null) {
            return;
        }
        switch (msg.what) {
            case 0x3010:
                thread.setVideoSourceInternal((IVideoSource) msg.obj, msg.arg1);
                break;
            case 0x3011:
                thread.setLocalRenderer((IVideoSink) msg.obj, msg.arg1);
                break;
            case 0x3003:
                thread.setupLocalView((SurfaceView) msg.obj, msg.arg1);
                break;
            case 0x3002:
                // obj must be the non-null Boolean that muteLocalVideo packs, since this cast
                // unboxes it.
                thread.muteLocalVideo((Boolean) msg.obj);
                break;
            case 0x3004:
                thread.setupRemoteView((SurfaceView) msg.obj, msg.arg1);
                break;
            case 0x3005:
                thread.startPreview();
                break;
            case 0x3006:
                thread.stopPreviewOnThread((Boolean) msg.obj);
                break;
            case 0x3007:
                thread.applyLocalParams((VideoUpdateParams) msg.obj);
                break;
            case 0x3008:
                thread.applyRemoteParams((VideoUpdateParams) msg.obj);
                break;
            case 0x3000:
                thread.switchCamera();
                break;
            case 0x3009:
                thread.configureEncoder();
                break;
            case 0x3001:
                int[] levels = (int[]) msg.obj;
                // Only the three-element array built by setBeautyEffect is applied, in the order
                // whiteness, blemish, sharpness; anything else is dropped silently.
                if (levels != null && levels.length == 3) {
                    thread.setBeautyEffect(levels[0], levels[1], levels[2]);
                }
                break;
            case 0x3012:
                thread.applyFullParams((VideoUpdateParams) msg.obj);
                break;
            case 0x3014:
                thread.reportStopped();
                break;
        }
    }
}
