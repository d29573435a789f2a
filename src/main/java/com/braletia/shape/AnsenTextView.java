package com.braletia.shape;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带形状的文字按钮：dA2() 按选中状态换上圆角背景（未选中时粉色，选中时灰色）
 */
public class AnsenTextView extends TextView {

    private static final int NORMAL_COLOR = 0xFFE91E63;
    private static final int SELECTED_COLOR = 0xFFBDBDBD;

    public AnsenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void dA2() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(isSelected() ? SELECTED_COLOR : NORMAL_COLOR);
        drawable.setCornerRadius(getResources().getDisplayMetrics().density * 14);
        setBackground(drawable);
    }
}
