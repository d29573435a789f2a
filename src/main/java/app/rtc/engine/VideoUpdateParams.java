/*
 * Bundle read by the worker's apply methods: source and sink are used only by applyFullParams, and
 * the remote fields and reportCode by the remote and full variants.
 */
package app.rtc.engine;

import android.view.SurfaceView;

import io.agora.rtc.mediaio.IVideoSink;
import io.agora.rtc.mediaio.IVideoSource;

public class VideoUpdateParams {
    public IVideoSource videoSource;
    public IVideoSink videoSink;
    public SurfaceView localView;
    public int localUid;
    public boolean muted;
    public SurfaceView remoteView;
    public int remoteUid;
    public int reportCode;
}
