/*
 * Places each item view the adapter builds into a row of this FrameLayout and slides it from the
 * right edge until it is fully past the left edge over FLY_TIME, then removes it. Rows are chosen
 * through lineFreeAt, which holds one timestamp per row for when that row can take its next item.
 * The emptiest row is the one with the earliest timestamp, and if even that row is still busy the
 * item gets a start delay. setOptions must run before items arrive, because it sizes lineFreeAt to
 * maxLines.
 */
package com.bravatro.barrage.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import barrage.BaseAdapter;

/**
 * 弹幕：适配器每建好一条弹幕，就放到最空的一行（最多 maxLines 行），从右飘到左，飘完移除
 */
public class BarrageView extends FrameLayout implements BaseAdapter.Listener {

    /**
     * 弹幕选项：行数、同一行两条弹幕的间隔（毫秒）、上下边距、层、每次发射的条数、是否开着
     */
    public static class Options {
        int maxLines = 1;
        long duration = 200;
        int marginTop;
        int marginBottom;
        int layer;
        int lineCount = 1;
        boolean enabled = true;

        public Options setMaxLines(int maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        public Options setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Options setMargin(int top, int bottom) {
            this.marginTop = top;
            this.marginBottom = bottom;
            return this;
        }

        public Options setLayer(int layer) {
            this.layer = layer;
            return this;
        }

        public Options setLineCount(int lineCount) {
            this.lineCount = lineCount;
            return this;
        }

        public Options setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }

    /**
     * 一条弹幕飘过屏幕的时间
     */
    public static final long FLY_TIME = 6000;

    private Options options = new Options();
    /**
     * One entry per row, in wall-clock milliseconds; it holds one row until setOptions resizes it,
     * and 0 means the row is free now.
     */
    private long[] lineFreeAt = new long[1];

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOptions(Options options) {
        this.options = options;
        // Resizing forgets every pending free time, so all rows start free again; a maxLines of
        // zero or less still gives one row.
        lineFreeAt = new long[Math.max(1, options.maxLines)];
    }

    public void setAdapter(BaseAdapter<?> adapter) {
        adapter.setListener(this);
    }

    @Override
    public void onItemView(View view) {
        if (!options.enabled) {
            return;
        }
        long now = System.currentTimeMillis();
        int line = 0;
        // A linear scan picks the row with the earliest free time; on a tie the lower index is
        // kept.
        for (int i = 1; i < lineFreeAt.length; i++) {
            if (lineFreeAt[i] < lineFreeAt[line]) {
                line = i;
            }
        }
        // Example: the row frees at 1500 and now is 1000, so the item waits 500 ms; a row that is
        // already free gives 0.
        long delay = Math.max(0, lineFreeAt[line] - now);
        // This row takes its next item only after the gap plus a quarter of FLY_TIME; with the
        // default duration of 200 it is busy until now + delay + 1700.
        lineFreeAt[line] = now + delay + options.duration + FLY_TIME / 4;
        // Measuring with unspecified specs gives the height and width before layout; the row
        // offset and the exit distance use them.
        view.measure(0, 0);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Rows are stacked by this item's own height; the max with 1 keeps a zero-height view from
        // putting every row at marginTop.
        params.topMargin = options.marginTop + line * Math.max(view.getMeasuredHeight(), 1);
        addView(view, params);
        // getWidth is this container's width, so the item starts just off the right edge; ending
        // at minus its own width puts it fully off the left.
        view.setTranslationX(getWidth());
        view.animate().translationX(-view.getMeasuredWidth()).setStartDelay(delay).setDuration(FLY_TIME)
                .withEndAction(() -> removeView(view)).start();
    }
}
