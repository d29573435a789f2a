package com.braletia.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带形状的文字视图；现有的调用方不设形状，按普通文字显示
 */
public class AnsenTextView extends TextView {

    public AnsenTextView(Context context) {
        super(context);
    }

    public AnsenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
