/*
 * A vertical LinearLayout that checks on every global layout pass while attached whether the soft
 * keyboard is up. It compares the window's visible frame with the height of the root view, and it
 * notifies the listener only when that state changes.
 */
package com.braletia.chatinput.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * 监听软键盘的布局：窗口可见区域比根视图矮出四分之一以上时认为键盘弹出
 */
public class KeyboardLayout extends LinearLayout {

    public interface KeyboardStateListener {
        void onKeyboardStateChanged(boolean isShow, int keyboardHeight);
    }

    private KeyboardStateListener keyboardListener;
    private boolean keyboardShown;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            getWindowVisibleDisplayFrame(visible);
            int rootHeight = getRootView().getHeight();
            // Example: a root of 2000 px with a visible bottom of 1200 gives 800; since 800 is
            // more than 2000/4 = 500, the keyboard counts as shown with height 800.
            int keyboardHeight = rootHeight - visible.bottom;
            // Requiring rootHeight > 0 keeps a root that has not been measured from counting as
            // shown.
            boolean shown = rootHeight > 0 && keyboardHeight > rootHeight / 4;
            // Repeated layouts in the same state are skipped, so the listener hears each open and
            // each close once, with height 0 on close.
            if (shown != keyboardShown) {
                keyboardShown = shown;
                if (keyboardListener != null) {
                    keyboardListener.onKeyboardStateChanged(shown, shown ? keyboardHeight : 0);
                }
            }
        }
    };

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setKeyboardListener(KeyboardStateListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener is removed before detaching so that the old tree observer stops calling it.
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }
}
