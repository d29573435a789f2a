/*
 * Steps through a list one entry at a time, keeping the selected index in current and a stopped
 * flag that the caller sets after the last entry. startScroll resets to before the first item.
 * scrollToNext refreshes the count, unselects the old entry, scrolls to the next one and selects
 * it.
 */
package com.valroto.yuanfen.tvnews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 电视墙：一次显示一条，startScroll 选中第一条，scrollToNext 滚到下一条；
 * 选中、离开一条时告诉 TvScrollListener。放完最后一条后由调用方 setStoped(true)，有新消息时可以接着滚。
 */
public class FoxTvScrollView extends RecyclerView {

    public interface TvScrollListener {
        void onItemSelected(RecyclerView parent, int position);

        void onItemUnselected(RecyclerView parent, int position);
    }

    public static class SmoothScrollLayoutManager extends LinearLayoutManager {

        public SmoothScrollLayoutManager(Context context) {
            super(context);
        }
    }

    private TvScrollListener callBack;
    /**
     * -1 means nothing is selected yet.
     */
    private int current = -1;
    private boolean stoped;

    public FoxTvScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBack(TvScrollListener callBack) {
        this.callBack = callBack;
    }

    public void startScroll() {
        current = -1;
        stoped = false;
        scrollToNext();
    }

    /**
     * 停在最后一条之后又有了新消息
     */
    public boolean canScroll() {
        return stoped && current + 1 < getAdapter().getItemCount();
    }

    public void scrollToNext() {
        // Refreshes first so the count below includes entries added since the last step.
        getAdapter().notifyDataSetChanged();
        // At the end nothing changes, including stoped: with 3 items, current 2 returns here, and
        // when a fourth arrives after setStoped(true), canScroll turns true.
        if (current + 1 >= getAdapter().getItemCount()) {
            return;
        }
        if (current >= 0) {
            callBack.onItemUnselected(this, current);
        }
        current++;
        stoped = false;
        smoothScrollToPosition(current);
        final int selected = current;
        // Posted so the select callback runs on a later pass of the UI queue; it uses the captured
        // selected index rather than the field, which a later step may change.
        post(() -> callBack.onItemSelected(this, selected));
    }

    public void setStoped(boolean stoped) {
        this.stoped = stoped;
    }
}
