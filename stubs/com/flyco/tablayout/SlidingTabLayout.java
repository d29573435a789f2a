package com.flyco.tablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for FlycoTabLayout's SlidingTabLayout (not served here): a row of tab titles taken from
 * a ViewPager's adapter, with a selected/unselected text colour, optionally gradient text on the
 * selected tab, and an indicator under it. Only the members the app calls.
 */
public class SlidingTabLayout extends LinearLayout {

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private ViewPager viewPager;
    private int currentTab;
    private int textSelectColor = 0xFF333333;
    private int textUnselectColor = 0xFF999999;
    private int indicatorStartColor = 0xFFFF6A3D;
    private int indicatorEndColor = 0xFFFF6A3D;
    private boolean textNeedGradient;
    private final Paint msgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Map<Integer, Integer> msgCounts = new HashMap<>();
    private final Map<Integer, float[]> msgMargins = new HashMap<>();

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    /**
     * A null pager or a pager without an adapter fails here with NullPointerException, where
     * FlycoTabLayout's setViewPager throws IllegalStateException for either.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.getAdapter().registerDataSetObserver(observer);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                SlidingTabLayout.this.onPageSelected(position);
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Private and run by the adapter observer, so adapter changes rebuild the tabs by themselves,
     * unlike FlycoTabLayout, where notifyDataSetChanged is public and the app must call it after
     * changing the adapter.
     */
    private void notifyDataSetChanged() {
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setTextSize(16);
            tab.setGravity(Gravity.CENTER);
            int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        currentTab = Math.min(viewPager.getCurrentItem(), Math.max(0, adapter.getCount() - 1));
        updateTabStyles();
    }

    public void onPageSelected(int position) {
        currentTab = position;
        updateTabStyles();
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
    }

    public void setTabTextNeedGradient(boolean need) {
        textNeedGradient = need;
    }

    public void setmIndicatorStartColor(int color) {
        indicatorStartColor = color;
        invalidate();
    }

    public void setmIndicatorEndColor(int color) {
        indicatorEndColor = color;
        invalidate();
    }

    public void setIndicatorColors(int startColor, int endColor) {
        indicatorStartColor = startColor;
        indicatorEndColor = endColor;
    }

    /**
     * Applies the current colours to every tab and redraws the indicator.
     */
    public void updateTabStyles() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setTextColor(selected ? textSelectColor : textUnselectColor);
            float width = tab.getPaint().measureText(String.valueOf(tab.getText()));
            tab.getPaint().setShader(selected && textNeedGradient
                    ? new LinearGradient(0, 0, width, 0, indicatorStartColor, indicatorEndColor, Shader.TileMode.CLAMP)
                    : null);
            tab.invalidate();
        }
        invalidate();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Selects the tab and its page.
     */
    public void setCurrentTab(int position) {
        viewPager.setCurrentItem(position);
        onPageSelected(position);
    }

    /**
     * Shows an unread count as a badge at the top right of the tab's title.
     */
    public void showMsg(int position, int num) {
        msgCounts.put(position, num);
        invalidate();
    }

    /**
     * Hides the tab's unread badge.
     */
    public void hideMsg(int position) {
        msgCounts.remove(position);
        invalidate();
    }

    /**
     * Moves the tab's badge by these dp (left: positive to the right; bottom: positive upwards).
     */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        msgMargins.put(position, new float[]{leftPadding, bottomPadding});
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Map.Entry<Integer, Integer> msg : msgCounts.entrySet()) {
            TextView tab = (TextView) getChildAt(msg.getKey());
            if (tab == null) {
                continue;
            }
            float[] margin = msgMargins.getOrDefault(msg.getKey(), new float[2]);
            float textWidth = tab.getPaint().measureText(String.valueOf(tab.getText()));
            float x = tab.getLeft() + (tab.getWidth() + textWidth) / 2 + margin[0] * density;
            float y = tab.getHeight() / 2f - tab.getTextSize() / 2 - margin[1] * density;
            float radius = 8 * density;
            msgPaint.setColor(0xFFF44336);
            canvas.drawCircle(x, y, radius, msgPaint);
            msgPaint.setColor(0xFFFFFFFF);
            msgPaint.setTextSize(10 * density);
            msgPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.valueOf(msg.getValue()), x, y + 3.5f * density, msgPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        float width = 16 * density;
        float left = tab.getLeft() + (tab.getWidth() - width) / 2;
        float bottom = getHeight() - 4 * density;
        indicatorPaint.setShader(new LinearGradient(left, 0, left + width, 0,
                indicatorStartColor, indicatorEndColor, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(left, bottom - 3 * density, left + width, bottom, 2 * density, 2 * density, indicatorPaint);
    }
}
