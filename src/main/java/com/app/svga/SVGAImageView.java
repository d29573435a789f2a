package com.app.svga;

import android.content.Context;
import android.util.AttributeSet;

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

    public void loadSvga(String url) {
        startAnimation();
    }

    /**
     * 停止播放；clear 为 true 时清掉画面
     */
    public void Hv23(boolean clear) {
        stopAnimation();
        if (clear) {
            setImageDrawable(null);
        }
    }
}
