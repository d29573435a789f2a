package com.braletia.shape;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Stand-in for the shape library's ConstraintLayout (the library is not served under this name):
 * the fill and stroke set on it become its background when iY27() applies them.
 */
public class AnsenConstraintLayout extends ConstraintLayout {

    private int solidColor;
    private int strokeColor;
    private int strokeWidth;

    public AnsenConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSolidColor(int solidColor) {
        this.solidColor = solidColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * Applies the fill and stroke set above.
     */
    public void iY27() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(solidColor);
        drawable.setStroke(strokeWidth, strokeColor);
        setBackground(drawable);
    }
}
