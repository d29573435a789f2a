/*
 * Login widget with no presenter: onCreateContent inflates widget_login, then addViewAction sends
 * all three login buttons to one shared click listener. Phone login asks the host to open phone
 * input; the other two buttons only show an unavailable toast. loginWithUser is a separate path
 * that completes login with a User obtained elsewhere.
 */
package com.module.login;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.app.activity.BaseWidget;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;

import app.api.ServiceLocator;
import click.NormalClickListener;
import image.BasePresenter;

/**
 * 登录页：手机号登录；微信登录和一键登录没有接入，点击时提示不可用。
 */
public class LoginWidget extends BaseWidget {

    /**
     * Shared by the three buttons and told apart by view id; any other id is ignored.
     */
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.tv_phone_login) {
                ServiceLocator.locateHost().openInputPhoneLogin();
            } else if (v.getId() == R.id.tv_weixin_login || v.getId() == R.id.tv_onekey_login) {
                showToast(R.string.login_way_unavailable);
            }
        }
    };

    public LoginWidget(Context context) {
        super(context);
    }

    public LoginWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_login);
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_phone_login, clickListener);
        setViewOnClick(R.id.tv_weixin_login, clickListener);
        setViewOnClick(R.id.tv_onekey_login, clickListener);
    }

    /**
     * 用恢复的账号继续登录：保存用户，打开首页并清掉之前的页面
     */
    public void loginWithUser(User user) {
        // The user is stored first, so it is already in BaseRuntimeData when the main activity
        // starts; NEW_TASK with CLEAR_TASK replaces the whole task, so Back cannot return to
        // login.
        BaseRuntimeData.getInstance().setUser(user);
        ServiceLocator.locateHost().openActivityWithFlags(RuntimeData.getInstance().getAppConfig().mainActivity,
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
    }
}
