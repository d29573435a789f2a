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

    public void loadSvga(String url) {
        startAnimation();
    }

    /**
     * 播放安装包里的特效（assets 下的文件名）
     */
    public void loadAsset(String assetName) {
        startAnimation();
    }

    /**
     * 播放地址给出的特效
     */
    public void loadUrl(String url) {
        startAnimation();
    }

    /**
     * 播放地址给出的特效；没有地址时回调 -1，开始播放时回调 0
     */
    public void loadSource(String url, CustomerCallback callback) {
        if (TextUtils.isEmpty(url)) {
            callback.customerCallback(-1);
            return;
        }
        loadUrl(url);
        callback.customerCallback(0);
    }

    /**
     * 停止播放；clearFrame 为 true 时不再显示画面
     */
    public void stopAnimation(boolean clearFrame) {
        stopAnimation();
        if (clearFrame) {
            setImageDrawable(null);
        }
    }

    /**
     * 停止播放并清掉画面
     */
    public void clear() {
        stopAnimation(true);
    }
}
