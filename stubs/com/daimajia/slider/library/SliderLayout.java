package com.daimajia.slider.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.slider.library.Indicators.PagerIndicator;

import java.util.ArrayList;
import java.util.List;

import ui.slider.BaseSliderView;

/**
 * Stand-in for the AndroidImageSlider library's SliderLayout (the served build needs the pre-AndroidX
 * support library): a ViewPager of the added slider pages with a page indicator, turning to the next
 * page every few seconds while there is more than one page. Only the members the app calls.
 */
public class SliderLayout extends FrameLayout {

    public static final long CYCLE_TIME = 4000;

    private final ViewPager pager;
    private PagerIndicator indicator;
    private final List<BaseSliderView> sliders = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Pages keep turning while the user touches them, unlike the library's SliderLayout, which
     * pauses its auto cycle on touch and resumes it afterwards.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (sliders.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % sliders.size());
                handler.postDelayed(this, CYCLE_TIME);
            }
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return sliders.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = sliders.get(position).createView();
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new PagerIndicator(context);
        indicator.setViewPager(pager);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void addSlider(BaseSliderView slider) {
        sliders.add(slider);
        pager.getAdapter().notifyDataSetChanged();
        handler.removeCallbacks(next);
        handler.postDelayed(next, CYCLE_TIME);
    }

    public void removeAllSliders() {
        sliders.clear();
        pager.getAdapter().notifyDataSetChanged();
        handler.removeCallbacks(next);
    }

    public void setIndicatorVisibility(PagerIndicator.IndicatorVisibility visibility) {
        indicator.setVisibility(visibility == PagerIndicator.IndicatorVisibility.Visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Shows the pages' dots in the given indicator instead of the built-in one.
     */
    public void setCustomIndicator(PagerIndicator custom) {
        removeView(indicator);
        indicator = custom;
        custom.setViewPager(pager);
    }

    public void stopAutoCycle() {
        handler.removeCallbacks(next);
    }

    public void startAutoCycle() {
        handler.removeCallbacks(next);
        handler.postDelayed(next, CYCLE_TIME);
    }
}
