/*
 * A RelativeLayout subclass that only passes its constructor arguments on and adds no behaviour.
 */
package com.braletia.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 带形状的 RelativeLayout；现有的调用方不设形状，按普通布局显示
 */
public class AnsenRelativeLayout extends RelativeLayout {

    public AnsenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
