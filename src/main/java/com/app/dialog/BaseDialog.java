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
        getPresenter();
    }

    public BasePresenter getPresenter() {
        return null;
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
        setViewVisibility(findViewById(id), visibility);
    }
}
