package com.app.svga;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 给出地址即播放的 SVGA 视图（铭牌、标签）
 */
public class AutoSvgaImageView extends SVGAImageView {

    public AutoSvgaImageView(Context context) {
        super(context);
    }

    public AutoSvgaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
