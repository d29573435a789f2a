/*
 * A text view with a pill-shaped background and two texts read from the layout's textOn and
 * textOff attributes. resetBackground uses the set fill color, or a color chosen by the selected
 * state when that color is 0. setSelected with switchText swaps in the matching text.
 */
package com.braletia.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带形状的文字视图：resetBackground() 换上圆角背景，颜色是设置的填充色，没设时按选中状态（未选中粉色，选中灰色）
 */
public class AnsenTextView extends AppCompatTextView {

    private int solidColor;
    private CharSequence selectedText;
    private CharSequence unselectedText;

    public AnsenTextView(Context context) {
        super(context);
    }

    public AnsenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the inflating constructor reads these attributes, so views built in code have no
        // texts to switch to.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textOn, android.R.attr.textOff});
        selectedText = array.getText(0);
        unselectedText = array.getText(1);
        array.recycle();
    }

    public void setSolidColor(int solidColor) {
        this.solidColor = solidColor;
    }

    /**
     * 把设置的形状用作背景
     */
    public void resetBackground() {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(solidColor != 0 ? solidColor : isSelected() ? 0xFFBDBDBD : 0xFFE91E63);
        // A radius of half the height gives round ends. Call this after layout, because a height
        // of 0 gives square corners.
        shape.setCornerRadius(getHeight() / 2f);
        setBackground(shape);
    }

    /**
     * 设选中状态；switchText 时文字换成布局里给的选中（android:textOn）或未选中（android:textOff）的文字
     */
    public void setSelected(boolean selected, boolean switchText) {
        setSelected(selected);
        CharSequence text = selected ? selectedText : unselectedText;
        if (switchText && text != null) {
            setText(text);
        }
    }
}
