/*
 * A FlowLayout filled from a TagFlowAdapter. setAdapter removes all children and rebuilds one view
 * per item, each with a click handler that reports its position to the tag listener.
 */
package com.braletia.chatinput.tagflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 常用语面板：按适配器排出标签，点击标签回调位置
 */
public class UsefulExpressionsLayout extends FlowLayout {

    public interface TagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagClickListener tagClickListener;

    public UsefulExpressionsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagFlowAdapter<?> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // The generic helper ties getItem and getView to the same item type, which calling
            // through the wildcard type directly would not allow.
            View view = getView(adapter, i);
            view.setOnClickListener(v -> {
                // The listener is read at click time, so it can be set before or after setAdapter.
                if (tagClickListener != null) {
                    tagClickListener.onTagClick(v, position, this);
                }
            });
            addView(view);
        }
    }

    private <T> View getView(TagFlowAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }

    public void setOnTagClickListener(TagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }
}
