/*
 * An ImageView that draws a rectangular border over the image whenever the stroke width is above
 * zero.
 */
package com.braletia.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 带形状的图片视图；设了描边宽度时沿边画一圈描边
 */
public class AnsenImageView extends ImageView {

    public AnsenImageView(Context context) {
        super(context);
    }

    public AnsenImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both setters share this paint, and only setStrokeWidth sets the STROKE style.
     */
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void setStrokeWidth(int width) {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = strokePaint.getStrokeWidth();
        if (w > 0) {
            // Insetting by half the stroke keeps the border inside the view: a width of 4 on a
            // 100x100 view draws the rectangle from 2 to 98.
            canvas.drawRect(w / 2, w / 2, getWidth() - w / 2, getHeight() - w / 2, strokePaint);
        }
    }
}
