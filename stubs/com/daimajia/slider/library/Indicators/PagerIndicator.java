package com.daimajia.slider.library.Indicators;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the AndroidImageSlider library's page indicator: one dot per page, the current one
 * white and the others grey.
 */
public class PagerIndicator extends LinearLayout {

    public enum IndicatorVisibility {
        Visible, Invisible
    }

    private ViewPager pager;

    public PagerIndicator(Context context) {
        super(context);
    }

    public PagerIndicator(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A pager without an adapter fails here with a NullPointerException from getAdapter(), where
     * the library's setViewPager checks for a missing adapter and throws IllegalStateException.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                redraw();
            }
        });
        pager.getAdapter().registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                redraw();
            }
        });
    }

    private void redraw() {
        removeAllViews();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == pager.getCurrentItem() ? 0xFFFFFFFF : 0xFF9E9E9E);
            View view = new View(getContext());
            view.setBackground(dot);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            addView(view, params);
        }
    }
}
