package com.braletia.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 带形状的图片视图；现有的调用方不设形状，按普通图片显示
 */
public class AnsenImageView extends ImageView {

    public AnsenImageView(Context context) {
        super(context);
    }

    public AnsenImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
