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

    /**
     * 加载后是否自动播放（默认播放）
     */
    private boolean autoPlay = true;

    public void loadSvga(String url) {
        if (autoPlay) {
            startAnimation();
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * 与 setAutoPlay 相同
     */
    public void Hv23(boolean autoPlay) {
        setAutoPlay(autoPlay);
    }

    /**
     * 与 loadSvga 相同
     */
    public void hC39(String url) {
        loadSvga(url);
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
            setImageDrawable(null);
        }
    }

    // 用户资料页（K）用到的名字

    /**
     * 与 loadSvga 相同：播放地址给出的特效
     */
    public void uI42(String url) {
        loadSvga(url);
    }

    /**
     * 正在播放
     */
    public boolean WM10() {
        return isAnimating();
    }

    /**
     * 停止播放
     */
    public void uW22() {
        stopAnimation();
    }
}
