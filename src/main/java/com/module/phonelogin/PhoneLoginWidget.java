/*
 * Runs the verification-code step of phone login. It takes the phone number passed as the widget
 * parameter, sends a code at start, runs a 60-second resend countdown and submits the typed code
 * to the presenter. It also offers WeChat login and, when enabled, one-key login. Separately, a
 * Timer thread nudges a displayed recommended count every five seconds and posts to a main-thread
 * Handler, which draws the number with a highlighted span. Presenter callbacks decide where to go
 * after login, and onDestroy stops the timer, queued messages and countdown.
 */
package com.module.phonelogin;

import websocket.AppStartup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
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

import androidx.constraintlayout.widget.ConstraintLayout;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.TipPopup;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.app.util.Util;
import com.module.login.R;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import click.NormalClickListener;

import phonelogin.PhoneLoginPresenter;
import phonelogin.PhoneLoginView;

import callback.CallbackParams;

import image.BasePresenter;

import loginhandler.LoginUserHandler;

import login.LoginCallback;

import message.MessageTarget;

import app.api.ServiceLocator;

import weixin.WeixinLoginHelper;

public class PhoneLoginWidget extends BaseWidget implements PhoneLoginView {


    public EditText codeEdit;
    public AnsenTextView sendCodeView;
    public TextView phoneText;
    public TextView tipsText;
    public TextView recommendNumText;
    public PhoneLoginPresenter presenter;
    public WeixinLoginHelper weixinLoginHelper;
    public String phoneNumber;
    public CountDownTimer countDownTimer;
    /**
     * Only a starting value; onAfterCreate replaces it with a random number before the first
     * display.
     */
    public int recommendNum = 1000;
    public Timer timer;
    public TimerTask timerTask;
    public Random random;
    /**
     * Character offset where the number begins inside the formatted recommend_num string; the span
     * breaks if that resource text changes its prefix length.
     */
    public int spanStart = 4;

    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                try {
                    setRecommendNum(recommendNumText);
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }
        }
    };

    public NormalClickListener clickListener = new NormalClickListener(false) {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.iv_back)
                finish();
            else if (v.getId() == R.id.iv_login_next) {
                String verify = codeEdit.getText().toString().trim();
                // An empty or whitespace-only code shows a toast and never reaches the presenter.
                if (TextUtils.isEmpty(verify)) {
                    showToast(R.string.verification_code_not_null);
                    return;
                }
                presenter.loginWithCode(phoneNumber, verify);
            } else if (v.getId() == R.id.tv_send_verifycode) { //发送验证码
                sendVerifyCode();
            } else if (v.getId() == R.id.iv_weixin_login) { //微信登录
                loginWithWeixin();
            } else if (v.getId() == R.id.iv_onekey_login) {//一键登录
                presenter.getRouter().openOneKeyLogin();
            } else if (v.getId() == R.id.iv_top_back) {
                finish();
            }
        }
    };

    /**
     * 微信登录回调
     */
    public LoginCallback loginCallback = new LoginCallback() {

        @Override
        public void onResult(String actionName, CallbackParams params) {
            // One action opens account-cancellation relief for the returned user, and another
            // shows the ban popup. Any other action counts as a normal login.
            if (TextUtils.equals(actionName, "app://relieve/cancellation")) {
                User user = (User) params.get("user");
                ServiceLocator.locateHost().openRelieveCancellation(user);
            } else if (TextUtils.equals(actionName, "app://users/banned")) {
                // The instanceof test rejects both a missing value and a value of another type, so
                // no popup is shown in either case.
                if (params.get("tip") instanceof TipPopup) {
                    TipPopup tipPopup = (TipPopup) params.get("tip");
                    presenter.showBannedTip(tipPopup.getTitle(), tipPopup.getContent());//弹框封禁
                }
            } else {
                // Login continues with the user the presenter holds, not a user taken from params.
                User user = presenter.getUser();
                presenter.handleLogin(user);
            }
        }
    };

    public TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String value = codeEdit.getText().toString().trim();
        }
    };

    public PhoneLoginWidget(Context context) {
        super(context);
    }

    public PhoneLoginWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneLoginWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        if (MessageTarget.getInstance().oneKeyLoginEnabled) {
            setVisibility(R.id.iv_onekey_login, VISIBLE);
            setVisibility(R.id.view_line, VISIBLE);
        }
        // Sends a code as soon as the screen appears. If onCreateContent finished early,
        // sendVerifyCode returns because codeEdit is still null.
        sendVerifyCode();
        randomRecommendNum();
        startRecommendTimer();
    }

    public final void randomRecommendNum() {
        if (random == null) {
            random = new Random();
        }
        // nextInt(2500) gives 0..2499, so the count starts between 2500 and 4999.
        recommendNum = random.nextInt(2500) + 2500;
    }

    // Changes the recommended count every five seconds
    public final void startRecommendTimer() {

        // A Timer stays usable only until stopTimers cancels it, so a fresh one is made whenever
        // the field is null.
        if (timer == null) {
            timer = new Timer();
        }
        if (timer != null) {
            if (timerTask != null) {
                // Cancelling the previous task keeps a single repeating task on the timer when
                // this method is called again.
                timerTask.cancel();
            }
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (handler != null) {
                    // Each tick moves the count by nextInt(40) - 10, which is -10..+29; a draw of
                    // 0 gives -10 and a draw of 39 gives +29, so it drifts upward on average.
                    recommendNum += random.nextInt(40) - 10;
                    Message msg = new Message();
                    msg.what = 100;
                    handler.sendMessage(msg);
                }
            }
        };
        // A delay of 0 makes the first update immediate; after that it repeats every 5000 ms.
        timer.schedule(timerTask, 0, 5 * 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            stopTimers();
            // Drops updates already queued by the timer, so none reach the view after destroy.
            handler.removeMessages(100);
            // The code countdown stops with the screen too.
            if (countDownTimer != null) countDownTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void stopTimers() {
        if (timer != null) {
            timer.cancel();
            // The timer and task fields are nulled after cancelling, so a later
            // startRecommendTimer builds a new Timer instead of scheduling on a cancelled one,
            // which Timer rejects.
            timer.purge();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.iv_login_next, clickListener);
        // codeEdit is null when onCreateContent ended early for a missing phone number.
        if (codeEdit != null)
            codeEdit.addTextChangedListener(inputWatcher);
        setViewOnClick(sendCodeView, clickListener);
        setViewOnClick(R.id.iv_weixin_login, clickListener);
        setViewOnClick(R.id.iv_onekey_login, clickListener);
        setViewOnClick(R.id.iv_back, clickListener);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_phone_login);
        try {
            // A failed read or an empty number closes the screen before any views are bound,
            // leaving those fields null.
            phoneNumber = getParamStr();
        } catch (Exception err) {
            MLog.i("try 登录手机号为空");
            err.printStackTrace();
            finish();
            return;
        }

        if (TextUtils.isEmpty(phoneNumber)) {
            MLog.i("phone 登录手机号为空");
            finish();
            return;
        }

        codeEdit = findViewById(R.id.et_verifiycode);
        sendCodeView = findViewById(R.id.tv_send_verifycode);
        recommendNumText = findViewById(R.id.tv_recommend_num);
        ImageView backButton = findViewById(R.id.iv_back);
        ConstraintLayout codeLayout = findViewById(R.id.cl_code_container);
        phoneText = findViewById(R.id.tv_phone);
        tipsText = findViewById(R.id.tv_send_verifycode_tips);
        sendCodeView.setSelected(true);
        // The number is shown with a fixed +86 prefix in front of the raw parameter.
        setText(phoneText, "+86 " + phoneNumber);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null)
            presenter = new PhoneLoginPresenter(this);
        return presenter;
    }

    /**
     * 登录
     */
    public void loginWithWeixin() {
        // Without WeChat installed, only a toast is shown and no helper is created.
        if (!Util.isWeChatAppInstalled(getContext())) {//是否安装微信
            showToast(R.string.wechat_no_installed);
            return;
        }
        // The helper is created once and reused by later taps.
        if (weixinLoginHelper == null) {
            weixinLoginHelper = WeixinLoginHelper.create(getContext());
        }
        weixinLoginHelper.setPhoneLogin(true);
        weixinLoginHelper.login(loginCallback);
    }

    @Override
    public void onLoginSuccess(User user) {
        AppStartup.getInstance().onUserLogin();
        // A complete_profile redirect sends the user to finish their profile; any other value
        // opens the home page. The NEW_TASK | CLEAR_TASK flags remove the login screens from the
        // back stack.
        if (TextUtils.equals("app://users/complete_profile", user.getRedirect_url())) {
            presenter.getRouter().openPerfectInformation();
        } else {
            ServiceLocator.locateHost().openActivityWithFlags(presenter.getHomePage(),
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // Closes this screen in both branches.
        finish();
    }

    @Override
    public void onLoginResult(User user) {
        LoginUserHandler.onLoginResult(this, user);
    }

    @Override
    public void restartCountDown() {

        // Restores the button for an instant, but startCountDown right after disables and
        // deselects it again.
        sendCodeView.setText(R.string.fetch_again);
        sendCodeView.setSelected(true);
        sendCodeView.setEnabled(true);
        // The old countdown is cancelled first so two timers never write the button label at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        startCountDown();
    }

    @Override
    public void onSendCodeSuccess() {
        showToast(R.string.send_verification_code_success);
    }

    public void setTipText(CharSequence text) {
        setText(tipsText, text);
    }

    /**
     * 发送验证码开始倒计时
     */
    public final void sendVerifyCode() {

        if (codeEdit == null)
            return;
        // The countdown starts before the request goes out, so the button is already disabled and
        // a second tap cannot send twice.
        startCountDown();
        presenter.requestVerifyCode(phoneNumber);
        codeEdit.requestFocus();
    }

    public final void startCountDown() {
        sendCodeView.setEnabled(false);
        sendCodeView.setSelected(false);
        // Runs 60 s with 1 s ticks. Integer division truncates, so 42300 ms left shows "42s".
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setCountDownText(millisUntilFinished);

            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button is enabled and selected again so another
                // code can be requested.
                sendCodeView.setText(R.string.fetch_again);
                setTipText("重新获取");
                sendCodeView.setEnabled(true);
                sendCodeView.setSelected(true);
            }
        };

        countDownTimer.start();
    }

    public void setCountDownText(long millisUntilFinished) {
        sendCodeView.setText(millisUntilFinished / 1000 + "s");
        setTipText("验证码已发送");
    }

    private String getSecretNum() {
        if (TextUtils.isEmpty(phoneNumber) && phoneNumber.length() > 10) {
            return "";
        }
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);
    }

    /**
     * 设置推荐人数
     */
    private void setRecommendNum(TextView textView) {
        if (textView != null) {
            SpannableStringBuilder spannableStr;
            // The number is formatted into the string resource, and the span covers as many
            // characters as it has digits. For 3456 that is 4 digits, so offsets 4 to 8 get the
            // colour and a 16 dp size (true means the size is in dip).
            String text = String.format(getResources().getString(R.string.recommend_num), recommendNum);
            spannableStr = new SpannableStringBuilder(text);
            spannableStr.setSpan(new ForegroundColorSpan(-10529281),
                    spanStart, String.valueOf(recommendNum).length() + spanStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableStr.setSpan(new AbsoluteSizeSpan(16, true),
                    spanStart, String.valueOf(recommendNum).length() + spanStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableStr);
        }
    }

}
