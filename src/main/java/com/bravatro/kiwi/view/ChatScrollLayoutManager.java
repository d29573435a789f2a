/*
 * Adds one optional hook to ScrollLayoutManager that runs after every completed layout pass.
 */
package com.bravatro.kiwi.view;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 群聊列表的布局管理：每次排版完成后回调
 */
public class ChatScrollLayoutManager extends ScrollLayoutManager {

    public interface LayoutCallback {
        void onLayoutCompleted(RecyclerView.State state);
    }

    private LayoutCallback layoutCallback;

    public ChatScrollLayoutManager(Context context) {
        super(context);
    }

    public void setLayoutCallback(LayoutCallback layoutCallback) {
        this.layoutCallback = layoutCallback;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        // The parent's handling finishes before the callback runs; with no callback set, nothing
        // extra happens.
        super.onLayoutCompleted(state);
        if (layoutCallback != null) {
            layoutCallback.onLayoutCompleted(state);
        }
    }
}
