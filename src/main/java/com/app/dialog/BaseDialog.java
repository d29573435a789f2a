/*
 * Dialog base that implements BaseView with toasts and no-op progress calls, and has two
 * construction modes. The two-argument constructor only calls getPresenter. The width/height
 * constructor flags layout mode and calls createPresenter. On first creation it then sets
 * getLayoutId's content, sizes the window, and calls bindViews before bindListeners.
 */
package com.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import image.BasePresenter;
import mvp.BaseView;

/**
 * 弹窗基类：创建时先取 presenter（子类在 getPresenter 里准备自己要用的对象）
 */
public class BaseDialog extends Dialog implements BaseView {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Called inside the constructor, before any subclass field initializers run, so an
        // override must not rely on subclass fields.
        getPresenter();
    }

    private int layoutWidth;
    private int layoutHeight;
    /**
     * True only for the width/height constructor; it makes onCreate build the layout.
     */
    private boolean layoutForm;

    /**
     * 给出布局的弹窗：建好时 createPresenter；第一次显示时放上 getLayoutId 的布局（宽高为 width、height），
     * 再 bindViews、bindListeners
     */
    public BaseDialog(Context context, int themeResId, int width, int height) {
        super(context, themeResId);
        layoutForm = true;
        layoutWidth = width;
        layoutHeight = height;
        // This mode calls createPresenter, not getPresenter.
        createPresenter();
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog calls onCreate once, on first show, so the layout is built then. width and height
        // go straight to Window.setLayout, so pixel sizes and MATCH_PARENT/WRAP_CONTENT both work.
        if (layoutForm) {
            setContentView(getLayoutId());
            getWindow().setLayout(layoutWidth, layoutHeight);
            // Views are bound before listeners, so bindListeners can use the views found in
            // bindViews.
            bindViews();
            bindListeners();
        }
    }

    public BasePresenter createPresenter() {
        return null;
    }

    public int getLayoutId() {
        return 0;
    }

    public void bindViews() {
    }

    public void bindListeners() {
    }

    public void setClickListener(View view, View.OnClickListener listener) {
        setViewClickListener(view, listener);
    }

    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    @androidx.annotation.NonNull
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }

    public void setViewClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int messageId) {
        showToast(getContext().getString(messageId));
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void requestDataFinish() {
    }

    public void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setViewVisibility(int id, int visibility) {
        // Null-tolerant: an id missing from the content gives null and nothing happens.
        setViewVisibility(findViewById(id), visibility);
    }
}
