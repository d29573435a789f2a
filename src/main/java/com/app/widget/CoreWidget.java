/*
 * Base for page content that sends every BaseView call (toasts, progress, request finished) and
 * finish to the stored CoreActivity. It also offers helpers to inflate a layout and to wire child
 * views by id.
 */
package com.app.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.app.activity.CoreActivity;

import image.BasePresenter;
import mvp.BaseView;

/**
 * 页面内容：写在页面布局里（id 为 widget），由页面 start 后依次调用
 * onCreateContent → addViewAction → onAfterCreate，并转发页面的生命周期。
 */
public abstract class CoreWidget extends FrameLayout implements BaseView {

    protected CoreActivity activity;

    public CoreWidget(Context context) {
        super(context);
    }

    public CoreWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoreWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This must run before any method that uses activity; until then the field is null.
     */
    public void start(CoreActivity activity) {
        this.activity = activity;
        // The result is discarded. getPresenter runs before the content hooks, so anything it sets
        // up is ready for them.
        getPresenter();
        onCreateContent();
        addViewAction();
        onAfterCreate();
    }

    public abstract BasePresenter getPresenter();

    public void onCreateContent() {
    }

    public void addViewAction() {
    }

    public void onAfterCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public CoreActivity getActivity() {
        return activity;
    }

    /**
     * 把布局加载为本 widget 的内容
     */
    public void loadLayout(int layoutId) {
        // Passing true attaches the inflated views as children of this widget, so the findViewById
        // helpers below can reach them.
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    public void setViewOnClick(int id, View.OnClickListener listener) {
        // The id must exist inside this widget, because a missing view makes findViewById return
        // null.
        findViewById(id).setOnClickListener(listener);
    }

    public void setVisibility(int id, int visibility) {
        findViewById(id).setVisibility(visibility);
    }

    public void finish() {
        activity.finish();
    }

    @Override
    public void showToast(String message) {
        activity.showToast(message);
    }

    @Override
    public void showToast(int messageId) {
        activity.showToast(messageId);
    }

    @Override
    public void showProgress() {
        activity.showProgress();
    }

    @Override
    public void hideProgress() {
        activity.hideProgress();
    }

    @Override
    public void requestDataFinish() {
        activity.requestDataFinish();
    }
}
