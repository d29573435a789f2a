package com.braletia.shape;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带形状的文字视图：设置的填充色在 dA2() 时成为圆角背景
 */
public class AnsenTextView extends AppCompatTextView {

    private int solidColor;

    public AnsenTextView(Context context) {
        super(context);
    }

    public AnsenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSolidColor(int solidColor) {
        this.solidColor = solidColor;
    }

    /**
     * 把设置的形状用作背景
     */
    public void dA2() {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(solidColor);
        shape.setCornerRadius(getHeight() / 2f);
        setBackground(shape);
    }
}
