/*
 * Runs the phone-number login screen: it checks an 11-character number before handing it to the
 * presenter's router, offers WeChat login and a one-key exit, and shows a live recommended-count
 * banner. onAfterCreate seeds the count randomly, then a Timer thread shifts it every five seconds
 * and posts message 100 to the main-thread handler, which redraws the banner with a styled number.
 * onDestroy stops the timer and drops queued messages. A successful login starts AppStartup and
 * routes to profile completion or the main screen.
 */
package com.module.inputphone;

import websocket.AppStartup;

import phonelogin.InputPhoneLoginView;
import phonelogin.InputPhoneLoginPresenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.TipPopup;
import com.app.model.protocol.bean.User;
import com.app.util.Util;
import com.module.login.R;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import click.NormalClickListener;

import params.CallbackParams;

import thirdlogin.LoginCallback;

import image.BasePresenter;

import message.MessageTarget;

import app.api.ServiceLocator;

import wechat.WeChatLogin;

/**
 * 输入手机号码界面
 */
public class InputPhoneLoginWidget extends BaseWidget implements InputPhoneLoginView {
    public InputPhoneLoginPresenter presenter;
    public EditText phoneInput;
    public ImageView clearButton;

    public TextView recommendNumView;
    /**
     * Replaced by randomizeRecommendNum with a value in 2500..4999, then written by the timer
     * thread and read on the main thread.
     */
    public int recommendNum = 1000;
    public Random random;
    public Timer timer;
    public TimerTask recommendTask;
    /**
     * Both spans assume the formatted number begins at this character index of the recommend_num
     * text.
     */
    public int numberSpanStart = 4;

    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                try {
                    setRecommendNum(recommendNumView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public NormalClickListener clickListener = new NormalClickListener(false) {
        @Override
        public void onNormalClick(View v) {
            int viewId = v.getId();
            if (v.getId() == R.id.view_top_left) {
                finish();
            } else if (viewId == R.id.iv_cancel_input) {
                if (phoneInput != null) {
                    phoneInput.setText("");
                }
            } else if (v.getId() == R.id.iv_login_next) {
                // Only the trimmed length is checked, not the digits: "138 0000 0000" keeps its
                // inner spaces, has length 13 and is rejected.
                String phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast(R.string.phone_number_not_null);
                    return;
                }
                if (phone.length() != 11) {
                    showToast(R.string.phone_number_length_error);
                    return;
                }
                presenter.getRouter().openPhoneLogin(phone);
            } else if (v.getId() == R.id.iv_weixin_login) {
                loginWithWeChat();
            } else if (v.getId() == R.id.iv_onekey_login || v.getId() == R.id.iv_top_back) {
                finish();
            }
        }
    };
    public WeChatLogin wechatApi;
    public LoginCallback wechatLoginCallback = new LoginCallback() {

        @Override
        public void onCallback(String url, CallbackParams params) {
            // Dispatches on the result URL: the cancellation URL opens the relieve screen for the
            // returned user, the banned URL shows a tip only when "tip" holds a TipPopup, and any
            // other URL logs in with the presenter's current user.
            if (TextUtils.equals(url, "app://relieve/cancellation")) {
                User user = (User) params.get("user");
                ServiceLocator.locateHost().openRelieveCancellation(user);
            } else if (TextUtils.equals(url, "app://users/banned")) {
                if (params.get("tip") instanceof TipPopup) {
                    TipPopup tipPopup = (TipPopup) params.get("tip");
                    presenter.showTip(tipPopup.getTitle(), tipPopup.getContent());
                }
            } else {
                User user = presenter.getUser();
                presenter.loginByUser(user);
            }
        }
    };
    public TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String phone = phoneInput.getText().toString().trim();
            // Whitespace-only input counts as empty, so it also hides the clear button.
            clearButton.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
        }
    };

    public InputPhoneLoginWidget(Context context) {
        super(context);
    }

    public InputPhoneLoginWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputPhoneLoginWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 显示推荐人数
     */
    private void setRecommendNum(TextView recommendNumView) {

        if (recommendNumView != null) {
            // The timer thread changes recommendNum, so it is read once for the text and its spans.
            int num = recommendNum;
            // 展示数字
            String number = String.format(getResources().getString(R.string.recommend_num), num);
            // The span end is the start plus the number's character count, e.g. 3187 gives the
            // range 4 to 8.
            SpannableStringBuilder style = new SpannableStringBuilder(number);
            // 改变颜色
            style.setSpan(new ForegroundColorSpan(Color.WHITE),
                    numberSpanStart, numberSpanStart + String.valueOf(num).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 改变字体大小
            style.setSpan(new AbsoluteSizeSpan(29, true),
                    numberSpanStart, numberSpanStart + String.valueOf(num).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            recommendNumView.setText(style);
        }
    }

    /**
     * 设置随机数
     */
    public final void randomizeRecommendNum() {
        if (random == null) {
            random = new Random();
            // nextInt(2500) yields 0..2499, so the count lands in 2500..4999; the Random is
            // created once and then reused.
            recommendNum = random.nextInt(2500) + 2500;
        } else {
            recommendNum = random.nextInt(2500) + 2500;
        }
    }

    /**
     * 取消定时器
     */
    public final void cancelTimers() {
        if (timer != null) {
            // A cancelled Timer cannot schedule again, so the field is cleared and
            // startRecommendTimer builds a new one.
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (recommendTask != null) {
            recommendTask.cancel();
            recommendTask = null;
        }
    }

    /**
     * 微信登录
     */
    public void loginWithWeChat() {
        if (!Util.isWeChatAppInstalled(getContext())) {
            showToast(R.string.wechat_no_installed);
            return;
        }
        if (wechatApi == null) {
            // The WeChatLogin instance is fetched once and cached; login mode is set before every
            // login call.
            wechatApi = WeChatLogin.getInstance(getContext());
        }
        wechatApi.setLoginMode(true);
        wechatApi.login(wechatLoginCallback);
    }

    @Override
    public void addViewAction() {
        clearButton.setOnClickListener(clickListener);
        setViewOnClick(R.id.iv_login_next, clickListener);
        setViewOnClick(R.id.iv_onekey_login, clickListener);
        setViewOnClick(R.id.iv_top_back, clickListener);
        phoneInput.addTextChangedListener(phoneTextWatcher);
        setViewOnClick(R.id.iv_weixin_login, clickListener);
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily on first request and then reused, so the same presenter serves every
        // later call.
        if (null == presenter) presenter = new InputPhoneLoginPresenter(this);
        return presenter;
    }

    /***
     * 定时器刷新推荐人数
     */

    public final void startRecommendTimer() {
        if (null == timer) timer = new Timer();
        // Cancels the previous task before replacing it, so repeated calls do not stack refreshes
        // on one timer.
        if (timer != null && recommendTask != null) recommendTask.cancel();
        recommendTask = new TimerTask() {
            @Override
            public void run() {
                if (handler != null) {
                    //每次刷新数字随机变化 -10 ~ +29
                    recommendNum += (random.nextInt(40) - 10);
                    Message message = new Message();
                    message.what = 100;
                    handler.sendMessage(message);
                }
            }
        };
        // No initial delay, so the banner is drawn at once and then every 5000 ms.
        timer.schedule(recommendTask, 0L, 5000L);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // The one-key button and its divider are shown only when the flag is on; otherwise they
        // keep their layout visibility.
        if (MessageTarget.getInstance().oneKeyLoginEnabled) {
            setVisibility(R.id.iv_onekey_login, View.VISIBLE);
            setVisibility(R.id.view_line, View.VISIBLE);
        }
        randomizeRecommendNum();
        startRecommendTimer();
    }

    @Override
    public void onCreateContent() {
        // addViewAction dereferences phoneInput and clearButton, so these lookups must already
        // have run when it is called.
        loadLayout(R.layout.widget_input_phone);
        phoneInput = findViewById(R.id.et_phone);
        clearButton = findViewById(R.id.iv_cancel_input);
        recommendNumView = findViewById(R.id.tv_recommend_num);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            cancelTimers();
            // Removes refresh messages already queued so none reach the view after destruction.
            handler.removeMessages(100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginSuccess(User user) {
        AppStartup.getInstance().start();
        // A redirect to complete_profile opens profile completion; anything else opens the main
        // target with NEW_TASK and CLEAR_TASK, which empties the back stack.
        if (TextUtils.equals("app://users/complete_profile", user.getRedirect_url())) {
            presenter.getRouter().openPerfectInformation();
        } else {
            ServiceLocator.locateHost().openActivityWithFlags(presenter.getMainTarget(),
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // The screen closes in both cases, after the next screen has been opened.
        finish();
    }

}
