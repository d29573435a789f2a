/*
 * Runs on the engine's own thread and turns a message code back into the matching engine call.
 * BaseRtcEngine.shouldHandle posts these messages when an operation is called from another thread;
 * because the repeated call now runs on the engine thread, shouldHandle returns true and the
 * operation does its work instead of posting again.
 */
package rtc;

import android.os.Handler;
import android.os.Message;

/**
 * 引擎线程上的 handler：执行 shouldHandle 从别的线程转来的基类操作，子类再接自己的消息码
 */
public class BaseHandler extends Handler {

    public final BaseRtcEngine engine;

    public BaseHandler(BaseRtcEngine engine) {
        // Binding to the engine's looper is what puts handleMessage on the engine thread.
        super(engine.getLooper());
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Codes not listed fall through and are ignored, which leaves room for subclasses to
            // handle their own codes. The casts on msg.obj expect the boxed value that the posting
            // call passed.
            case 0x1010:
                engine.stop();
                break;
            case 0x1013:
                engine.setRole((Integer) msg.obj);
                break;
            case 0x1014:
                engine.muteLocalAudio((Boolean) msg.obj);
                break;
            case 0x1015:
                engine.mutePlayback((Boolean) msg.obj);
                break;
            case 0x1016:
                engine.reportSpeakers((Integer) msg.obj);
                break;
            case 0x2010:
                engine.setVideoProfile((VideoProfile) msg.obj);
                break;
            case 0x2011:
                engine.release();
                break;
            case 0x2024:
                // This code carries the uid in arg1 and the mute flag in obj.
                engine.muteRemoteVideo(msg.arg1, (Boolean) msg.obj);
                break;
        }
    }
}
