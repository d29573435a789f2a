/*
 * Wraps the SVGA player library's view of the same simple name, which is why the superclass is
 * fully qualified. Every play path ends in startAnimation, and only loadSvga checks autoPlay
 * first. loadSource adds a callback: -1 for a missing address, 0 once playback has been started.
 * Stopping goes through clearSvga, which can also blank the last frame.
 */
package com.app.svga;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.app.model.CustomerCallback;

/**
 * SVGA 动画视图：loadSvga 播放地址给出的特效（解析与播放由 SVGA 播放库做）
 */
public class SVGAImageView extends com.opensource.svgaplayer.SVGAImageView {

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 加载后是否自动播放（默认播放）
     */
    private boolean autoPlay = true;

    public void loadSvga(String url) {
        // With autoPlay false, this call does nothing and the view stays idle.
        if (autoPlay) {
            startAnimation();
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * 播放 assets 里的特效文件
     */
    public void playSvga(String assetName) {
        startAnimation();
    }

    /**
     * 停下动画；clear 为 true 时清掉画面
     */
    public void clearSvga(boolean clear) {
        stopAnimation();
        if (clear) {
            // Dropping the drawable removes the last shown frame; with clear false, that frame
            // stays visible.
            setImageDrawable(null);
        }
    }

    // 进场、座驾动画

    /**
     * 播放地址给出的动画，开播后回调 0（没有地址时 -1）
     */
    public void playFromUrl(String url, CustomerCallback callback) {
        loadSource(url, callback);
    }

    /**
     * 播放下载好的动画文件
     */
    public void playFromPath(String path, CustomerCallback callback) {
        loadSource(path, callback);
    }

    /**
     * 播放地址给出的特效；没有地址时回调 -1，开始播放时回调 0
     */
    public void loadSource(String url, CustomerCallback callback) {
        // A null or empty address reports -1 and returns without touching the animation; the
        // callback must be non-null because both branches call it.
        if (TextUtils.isEmpty(url)) {
            callback.customerCallback(-1);
            return;
        }
        loadSvga(url);
        // 0 is reported as soon as loadSvga returns, even when autoPlay is false and nothing
        // started.
        callback.customerCallback(0);
    }

    /**
     * 与 clearSvga 相同
     */
    public void stopAnimation(boolean clear) {
        clearSvga(clear);
    }

    /**
     * 停下动画并清掉画面
     */
    public void clear() {
        clearSvga(true);
    }
}
