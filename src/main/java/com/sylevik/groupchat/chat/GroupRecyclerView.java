/*
 * RecyclerView that keeps one data observer on whichever adapter is set and turns each full data
 * change into onDataRefreshed(true) on the listener.
 */
package com.sylevik.groupchat.chat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 群聊消息列表：一次换掉全部数据（历史加载后）时告诉监听
 */
public class GroupRecyclerView extends RecyclerView {

    public interface EventListener {
        void onDataRefreshed(boolean fromHistory);
    }

    private EventListener eventListener;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (eventListener != null) {
                eventListener.onDataRefreshed(true);
            }
        }
    };

    public GroupRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer is removed from the old adapter first, so a replaced adapter can no longer
        // fire events here and the observer is never registered twice.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
    }
}
