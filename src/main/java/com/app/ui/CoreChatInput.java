/*
 * Base chat input bar that forces a vertical layout and offers null-safe helpers for wiring click
 * and long-click listeners by view id. One shared accessibility delegate can be attached to any
 * child to mute its text-selection events.
 */
package com.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;

/**
 * 聊天输入栏的基类：纵向排列，子类把自己的布局加载进来；提供按 id 设置点击的小工具
 */
public class CoreChatInput extends LinearLayout {

    /**
     * 输入框和录音按钮不发出文字选择变化的无障碍事件（输入中频繁触发）
     */
    private final AccessibilityDelegate quietDelegate = new AccessibilityDelegate() {
        @Override
        public void sendAccessibilityEvent(View host, int eventType) {
            // Only TYPE_VIEW_TEXT_SELECTION_CHANGED is dropped; every other event type still
            // reaches the default handling.
            if (eventType != AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED) {
                super.sendAccessibilityEvent(host, eventType);
            }
        }
    };

    public CoreChatInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setViewClickListener(View view, OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setClickListenerById(int id, OnClickListener listener) {
        // findViewById returns null when the inflated layout lacks that id, and the call then does
        // nothing.
        setViewClickListener(findViewById(id), listener);
    }

    public void setLongClickListenerById(int id, OnLongClickListener listener) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnLongClickListener(listener);
        }
    }

    /**
     * Overloads View's own setter by taking the target view; the single quietDelegate instance is
     * shared by every view it is set on.
     */
    public void setAccessibilityDelegate(View view) {
        if (view != null) {
            view.setAccessibilityDelegate(quietDelegate);
        }
    }
}
