/*
 * Provides a LinearLayoutManager whose smoothScrollToPosition runs a LinearSmoothScroller with its
 * own per-pixel speed, so code-driven smooth scrolls move at a set pace.
 */
package com.torviren.livemessage.messageview;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ChatSmoothLayoutManager extends LinearLayoutManager {
    public ChatSmoothLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Time per pixel falls as screen density rises: at 400 dpi this is 1 ms
                        // per pixel, so a 1000-pixel scroll takes about one second.
                        return 400f / (float) displayMetrics.densityDpi;

                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
