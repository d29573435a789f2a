package com.app.svga;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 离开窗口时自动停播的 SVGA 视图
 */
public class AutoSvgaImageView extends SVGAImageView {

    public AutoSvgaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
}
