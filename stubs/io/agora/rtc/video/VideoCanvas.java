package io.agora.rtc.video;

import android.view.View;

/**
 * Stand-in for the Agora RTC SDK's video canvas (a device/native engine that can't run here): the
 * view a stream is drawn into, its render mode and the stream's uid.
 */
public class VideoCanvas {
    public static final int RENDER_MODE_HIDDEN = 1;

    public final View view;
    public final int renderMode;
    public final int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
