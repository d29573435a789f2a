/*
 * A hold-to-talk button that records microphone audio to an m4a file while pressed and reports the
 * outcome to the listener registered for its source key. A press starts the recorder, and dragging
 * more than one button height above the top arms cancel. Lifting the finger then cancels, rejects
 * a recording under one second, or hands over the path and length. Failed, cancelled and too-short
 * files are deleted before the listener is told.
 */
package k.i.w.i.m.sendvoice;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.app.core.R;

import java.io.File;

import kiwi.module.sendvoice.VoiceRecordError;
import voice.VoiceRecordListener;
import voice.VoiceRecordManager;

/**
 * 按住说话的按钮：按下开始录音（MediaRecorder），松开发送，上滑松开取消；不到 1 秒算太短。
 * 结果交给 VoiceRecordManager 里按来源 key 注册的监听。
 */
public class RecordButtonHY extends TextView {

    /**
     * Recordings shorter than this many milliseconds are deleted and reported as TOO_SHORT.
     */
    public static final long MIN_DURATION = 1000L;

    private AudioFromType fromType;
    private String outputDir;
    /**
     * Non-null exactly while recording; finish uses it to ignore releases when nothing is being
     * recorded.
     */
    private MediaRecorder recorder;
    private String path;
    private long startTime;
    private boolean canceling;

    public RecordButtonHY(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.record_hold_to_talk);
    }

    public void setFromType(AudioFromType fromType) {
        this.fromType = fromType;
    }

    public void setOutputDir(String outputDir) {
        this.outputDir = outputDir;
    }

    private VoiceRecordListener listener() {
        // Looked up on every event, so a listener registered after setFromType is still found;
        // with no source or no registration there are no callbacks.
        return fromType == null ? null : VoiceRecordManager.Companion.getInstance().getListener(fromType.getValue());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (recorder != null) {
                    // Y is relative to the button's top, so with a height of 100 px the finger
                    // must be above -100, more than one height over the top, to arm cancel.
                    canceling = event.getY() < -getHeight();
                    setText(canceling ? R.string.record_release_to_cancel : R.string.record_release_to_send);
                }
                return true;
            case MotionEvent.ACTION_UP:
                finish(canceling);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A gesture cancelled by the system never sends, whatever the finger position.
                finish(true);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void start() {
        // Falls back to the app cache directory when no output directory was set; mkdirs covers a
        // directory that does not exist yet.
        File dir = new File(outputDir != null ? outputDir : getContext().getCacheDir().getPath());
        dir.mkdirs();
        path = new File(dir, "voice_" + System.currentTimeMillis() + ".m4a").getPath();
        canceling = false;
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // Releases the half-set-up recorder so recorder is null again and a later release does
            // nothing.
            stopRecorder();
            VoiceRecordListener listener = listener();
            if (listener != null) {
                listener.onRecordError(getContext().getString(R.string.record_failed), VoiceRecordError.RECORD_FAILED);
            }
            return;
        }
        // Uses the uptime clock, so wall-clock changes during a recording do not affect the
        // duration.
        startTime = SystemClock.uptimeMillis();
        setSelected(true);
        setText(R.string.record_release_to_send);
        VoiceRecordListener listener = listener();
        if (listener != null) {
            listener.onRecordStart(path);
        }
    }

    private void finish(boolean cancel) {
        if (recorder == null) {
            return;
        }
        long duration = SystemClock.uptimeMillis() - startTime;
        boolean stopped = stopRecorder();
        VoiceRecordListener listener = listener();
        // Example: a 700 ms hold that stops normally is under MIN_DURATION, so the file is deleted
        // and TOO_SHORT is reported.
        if (cancel || !stopped || duration < MIN_DURATION) {
            new File(path).delete();
        }
        if (listener == null) {
            return;
        }
        // Cancel takes priority over a failed stop, which in turn takes priority over a short
        // recording.
        if (cancel) {
            listener.onRecordCancel();
        } else if (!stopped) {
            listener.onRecordError(getContext().getString(R.string.record_failed), VoiceRecordError.RECORD_FAILED);
        } else if (duration < MIN_DURATION) {
            listener.onRecordError(getContext().getString(R.string.record_too_short), VoiceRecordError.TOO_SHORT);
        } else {
            listener.onRecordComplete(path, duration);
        }
    }

    /**
     * 停止并释放录音；录音没能正常结束时返回 false
     */
    private boolean stopRecorder() {
        boolean stopped = true;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, as
            // with a very short press; that case is reported as not stopped.
            recorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        // The recorder is released whether or not stop succeeded, and the button's look is reset.
        recorder.release();
        recorder = null;
        setSelected(false);
        setText(R.string.record_hold_to_talk);
        return stopped;
    }

    /**
     * 放弃正在进行的录音，回到"按住说话"
     */
    public void reset() {
        // Does nothing if no recording is running.
        finish(true);
    }

    public void release() {
        reset();
    }
}
