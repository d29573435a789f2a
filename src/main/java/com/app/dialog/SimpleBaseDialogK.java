/*
 * Full-width dialog base whose bindViews hook only forwards to initViews, which subclasses
 * override. It also adapts Kotlin click lambdas to the base class's view click listener.
 */
package com.app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.app.core.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 给出布局的弹窗（宽占满）：建好时 createPresenter；第一次显示时放上 getLayoutId 的布局，再 initViews、bindListeners
 */
public class SimpleBaseDialogK extends BaseDialog {

    public SimpleBaseDialogK(Context context) {
        // The default size is screen width by content height, with the shared base_dialog style.
        this(context, R.style.base_dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public SimpleBaseDialogK(Context context, int themeResId, int width, int height) {
        super(context, themeResId, width, height);
    }

    @Override
    public void bindViews() {
        initViews();
    }

    public void initViews() {
    }

    /**
     * 点 id 的 view 时调用 click
     */
    public void setClickById(int id, Function1<? super View, Unit> click) {
        setClick(findViewById(id), click);
    }

    public void setClick(View view, Function1<? super View, Unit> click) {
        // The method reference turns the Kotlin Function1 into the listener type that
        // setViewClickListener expects; the lambda's Unit result is discarded.
        setViewClickListener(view, click::invoke);
    }
}
