/*
 * TextView that adds one to three dots after its text every 500 ms between startLoading and
 * stopLoading.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 加载中的文字：startLoading 后在文字后面循环加 1 到 3 个点，stopLoading 停下并去掉点
 */
public class LoadingTextView extends TextView {

    private CharSequence baseText;
    private int dots;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The count cycles 1, 2, 3, 1: starting from 0 the first tick gives 1, and 3 % 3 + 1
            // gives 1 again.
            dots = dots % 3 + 1;
            LoadingTextView.super.setText(baseText + "...".substring(0, dots), BufferType.NORMAL);
            // The tick reschedules itself, so it keeps running until stopLoading removes it.
            postDelayed(this, 500);
        }
    };

    public LoadingTextView(Context context) {
        super(context);
    }

    public LoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoading() {
        // Stopping first restores the plain text, so getText below captures it without any dots.
        stopLoading();
        baseText = getText();
        dots = 0;
        tick.run();
    }

    public void stopLoading() {
        // baseText doubles as the running flag, so stopLoading does nothing if loading never
        // started.
        if (baseText != null) {
            removeCallbacks(tick);
            super.setText(baseText, BufferType.NORMAL);
            baseText = null;
        }
    }
}
