package io.agora.rtc.mediaio;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Plain stand-in for the Agora SDK's surface view for a custom video source (the SDK can't run
 * here): a plain SurfaceView.
 */
public class AgoraSurfaceView extends SurfaceView {
    public AgoraSurfaceView(Context context) {
        super(context);
    }
}
