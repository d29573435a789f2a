package svgaplayer;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the SVGA animation renderer, which no registry here serves. It reads no SVGA file:
 * it shows a plain translucent panel naming the effect file for a fixed time, then reports the end,
 * so the code around it runs as it would with the real renderer.
 */
public class SvgaPlayerView extends TextView {

    public static final long DURATION = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public SvgaPlayerView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0x66FF9800);
        setTextColor(Color.WHITE);
    }

    /** Shows the effect named by url, then runs onFinished. */
    public void play(String url, Runnable onFinished) {
        setText(Uri.parse(url).getLastPathSegment());
        handler.postDelayed(onFinished, DURATION);
    }

    /** Drops the pending end: onFinished will not run. */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
