/*
 * A ConstraintLayout whose setters only store a fill color, a stroke and four corner radii.
 * Nothing changes on screen until resetBackground builds a new GradientDrawable from the current
 * values and sets it as the background.
 */
package com.braletia.shape;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 带形状的 ConstraintLayout：设置的填充色、描边和四角圆角在 resetBackground() 时成为背景
 */
public class AnsenConstraintLayout extends ConstraintLayout {

    /**
     * All values default to 0, so any value never set gives a transparent fill, no stroke or
     * square corners.
     */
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
     * 应用上面设置的填充色和描边
     */
    public void resetBackground() {
        // Call this again after any setter for the change to show; a new drawable is built on
        // every call.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(solidColor);
        drawable.setStroke(strokeWidth, strokeColor);
        // The radii go in x and y pairs per corner, clockwise from the top left, which is the
        // order GradientDrawable expects.
        drawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        setBackground(drawable);
    }

    private float topLeftRadius;
    private float topRightRadius;
    private float bottomRightRadius;
    private float bottomLeftRadius;

    public void setTopLeftRadius(float radius) {
        this.topLeftRadius = radius;
    }

    public void setTopRightRadius(float radius) {
        this.topRightRadius = radius;
    }

    public void setBottomRightRadius(float radius) {
        this.bottomRightRadius = radius;
    }

    public void setBottomLeftRadius(float radius) {
        this.bottomLeftRadius = radius;
    }
}
