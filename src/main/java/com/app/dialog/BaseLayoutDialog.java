/*
 * Dialog with a given layout, size and window gravity, built on SimpleBaseDialogK; its bindViews
 * and bindListeners hooks are handed to initView and initListener.
 */
package com.app.dialog;

import android.content.Context;
import android.view.Gravity;

import com.app.core.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 给出布局的弹窗（见 SimpleBaseDialogK），初始化的方法叫 initView、initListener
 */
public class BaseLayoutDialog extends SimpleBaseDialogK {

    private final int gravity;

    public BaseLayoutDialog(Context context, int themeResId, int gravity, int width, int height) {
        super(context, themeResId, width, height);
        this.gravity = gravity;
    }

    /**
     * 带默认参数的写法：mask 的第 1 位表示 themeResId 取 base_dialog，第 2 位表示 gravity 取居中
     */
    public BaseLayoutDialog(Context context, int themeResId, int gravity, int width, int height, int mask,
                            DefaultConstructorMarker marker) {
        // Bit value 2 selects the base_dialog theme and bit value 4 selects Gravity.CENTER; e.g.
        // mask 6 uses both defaults, and mask 2 keeps the passed gravity. Bit value 1 is not read.
        this(context, (mask & 2) != 0 ? R.style.base_dialog : themeResId, (mask & 4) != 0 ? Gravity.CENTER : gravity,
                width, height);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied after super.onCreate, so the window gravity is set when the dialog is first
        // shown.
        getWindow().setGravity(gravity);
    }

    @Override
    public void bindViews() {
        initView();
    }

    public void initView() {
    }

    @Override
    public void bindListeners() {
        initListener();
    }

    public void initListener() {
    }
}
