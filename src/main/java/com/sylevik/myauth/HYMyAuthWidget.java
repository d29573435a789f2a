/*
 * Auth status page for the current user, with no presenter. onResume reads the user from
 * RuntimeData and writes three status lines, each colored by whether it is done; the click
 * listener reads the user again and opens the matching host flow only for items not yet done. With
 * no current user, neither step does anything.
 */
package com.sylevik.myauth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.app.activity.BaseWidget;
import com.app.core.R;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;

import app.api.ServiceLocator;
import click.NormalClickListener;
import image.BasePresenter;

/**
 * 我的认证：当前用户的真人认证、实名认证、手机绑定状态；未完成的一项点击后去完成
 */
public class HYMyAuthWidget extends BaseWidget {

    private static final int COLOR_DONE = 0xFF999999;
    private static final int COLOR_TODO = 0xFFFF6A3D;

    /**
     * Shared by the three rows and told apart by view id.
     */
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            User user = RuntimeData.getInstance().getUser();
            if (user == null) {
                return;
            }
            if (v.getId() == R.id.ll_real_person) {
                // 已通过或审核中时不再重复认证
                if (user.getReal_person_status() != 1 && user.getReal_person_status() != 0) {
                    ServiceLocator.locateHost().openRealPersonFlow();
                }
            } else if (v.getId() == R.id.ll_real_name) {
                if (!user.isAuthIdCard()) {
                    ServiceLocator.locateHost().openRealNameAuth("normal_verify");
                }
            } else if (v.getId() == R.id.ll_bind_mobile) {
                if (!user.isIs_bind_mobile()) {
                    ServiceLocator.locateHost().openBindMobile();
                }
            }
        }
    };

    public HYMyAuthWidget(Context context) {
        super(context);
    }

    public HYMyAuthWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HYMyAuthWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_my_auth_hy);
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.ll_real_person, clickListener);
        setViewOnClick(R.id.ll_real_name, clickListener);
        setViewOnClick(R.id.ll_bind_mobile, clickListener);
    }

    /**
     * 从认证、绑定页回来时状态可能已变
     */
    @Override
    public void onResume() {
        super.onResume();
        User user = RuntimeData.getInstance().getUser();
        if (user == null) {
            return;
        }
        int realPerson = user.getReal_person_status();
        // Both 1 and 0 use the done color, while the text tells passed from reviewing. Example:
        // status 2 shows the to-do text in the to-do color.
        showState(R.id.tv_real_person_status, realPerson == 1 || realPerson == 0, getContext().getString(
                realPerson == 1 ? R.string.auth_done : realPerson == 0 ? R.string.real_person_reviewing : R.string.auth_todo));
        showState(R.id.tv_real_name_status, user.isAuthIdCard(),
                getContext().getString(user.isAuthIdCard() ? R.string.auth_done : R.string.auth_todo));
        // A bound mobile shows the number inside the formatted string; otherwise the line shows
        // the prompt to bind one.
        showState(R.id.tv_bind_mobile_status, user.isIs_bind_mobile(), user.isIs_bind_mobile()
                ? getContext().getString(R.string.mobile_bound, user.getMobile()) : getContext().getString(R.string.mobile_todo));
    }

    /**
     * One helper sets text and color together, so the two stay in step on each status line.
     */
    private void showState(int id, boolean done, String text) {
        TextView view = findViewById(id);
        view.setText(text);
        view.setTextColor(done ? COLOR_DONE : COLOR_TODO);
    }
}
