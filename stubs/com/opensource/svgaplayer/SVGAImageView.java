package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the SVGA player library's view, a renderer that no registry here serves. It decodes
 * no SVGA file: a started animation shows a plain translucent panel for a fixed time per loop, then
 * reports the end through the callback (also when it is stopped early), so the code around it runs as
 * with the real player.
 */
public class SVGAImageView extends ImageView {

    public static final long LOOP_TIME = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SVGACallback callback;
    private int loops = 1;
    private boolean playing;
    private boolean clearsAfterStop = true;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public boolean isAnimating() {
        return playing;
    }

    public void startAnimation() {
        stopAnimation();
        setImageDrawable(new ColorDrawable(0x66FF9800));
        playing = true;
        // A loops value of 0 or below runs a single loop here and then finishes, while the SVGA
        // library treats 0 as repeating without end; onRepeat, onStep and onPause are never
        // called.
        handler.postDelayed(() -> {
            setImageDrawable(null);
            finish();
        }, LOOP_TIME * Math.max(1, loops));
    }

    /**
     * Stopping a running animation ends it: the callback hears onFinished, as with the library.
     */
    public void stopAnimation() {
        handler.removeCallbacksAndMessages(null);
        if (playing && clearsAfterStop) {
            setImageDrawable(null);
        }
        finish();
    }

    private void finish() {
        if (playing) {
            playing = false;
            if (callback != null) {
                callback.onFinished();
            }
        }
    }
}
