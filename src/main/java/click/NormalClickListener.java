/*
 * Wraps View.OnClickListener so that every click passes a time check before onNormalClick; each
 * listener instance keeps its own last-click time.
 */
package click;

import android.view.View;

/**
 * 点击监听：默认忽略 500 毫秒内的重复点击
 */
public abstract class NormalClickListener implements View.OnClickListener {

    private final boolean filterRepeat;
    private long lastClickTime;

    public NormalClickListener() {
        this(true);
    }

    public NormalClickListener(boolean filterRepeat) {
        this.filterRepeat = filterRepeat;
    }

    /**
     * final so subclasses can't bypass the check.
     */
    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        // Only accepted clicks update the time: clicks at 1000, 1300 and 1600 ms run, drop and
        // run, since 1600 - 1000 = 600.
        if (filterRepeat && now - lastClickTime < 500) {
            return;
        }
        lastClickTime = now;
        onNormalClick(v);
    }

    public abstract void onNormalClick(View v);
}
