package com.braletia.shape;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带形状的文字视图；现有的调用方不设形状，按普通文字显示，dA2() 按选中状态换背景
 */
public class AnsenTextView extends TextView {

    public AnsenTextView(Context context) {
        super(context);
    }

    public AnsenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 按选中状态换上圆角背景：未选中时粉色，选中时灰色
     */
    public void dA2() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(isSelected() ? 0xFFBDBDBD : 0xFFE91E63);
        drawable.setCornerRadius(getResources().getDisplayMetrics().density * 14);
        setBackground(drawable);
    }
}
