/*
 * Collects a phone number and an SMS code and hands them to a MobileBindPresenter, which reports
 * back through the MobileBindView methods. One click listener serves both the send-code and bind
 * buttons, and it checks the number first. The send button stays disabled while a code request is
 * pending; showCodeSent or showCodeError turns it back on. A successful bind shows a toast and
 * finishes the widget.
 */
package app.mobile.bind;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.User;
import com.sylevik.mysetting.R;

import click.NormalClickListener;
import image.BasePresenter;

/**
 * 绑定手机号：输入手机号获取验证码，再输入验证码绑定
 */
public class MobileBindWidget extends BaseWidget implements MobileBindView {

    private MobileBindPresenter presenter;
    private EditText mobileInput;
    private EditText codeInput;
    private TextView sendCodeView;

    /**
     * An empty or whitespace-only number stops both actions with a toast. Any registered view
     * other than the send button is treated as the bind button.
     */
    private final NormalClickListener clickListener = new NormalClickListener(false) {
        @Override
        public void onNormalClick(View v) {
            String mobile = mobileInput.getText().toString().trim();
            if (TextUtils.isEmpty(mobile)) {
                showToast(R.string.phone_number_not_null);
            } else if (v.getId() == R.id.tv_send_code) {
                // Stays disabled until the presenter reports success or failure, so repeated taps
                // cannot send several codes.
                sendCodeView.setEnabled(false);
                presenter.sendSmsCode(mobile);
            } else {
                presenter.bindMobile(codeInput.getText().toString().trim(), mobile);
            }
        }
    };

    public MobileBindWidget(Context context) {
        super(context);
    }

    public MobileBindWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily and then reused. The click listener reads this field, so getPresenter
        // must have run before the first click.
        if (presenter == null) {
            presenter = new MobileBindPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_bind_mobile);
        mobileInput = findViewById(R.id.et_mobile);
        codeInput = findViewById(R.id.et_code);
        sendCodeView = findViewById(R.id.tv_send_code);
    }

    @Override
    public void addViewAction() {
        setViewOnClick(sendCodeView, clickListener);
        setViewOnClick(R.id.tv_bind, clickListener);
    }

    @Override
    public void showCodeSent() {
        sendCodeView.setEnabled(true);
        sendCodeView.setText(R.string.fetch_again);
        codeInput.requestFocus();
    }

    @Override
    public void showCodeError() {
        sendCodeView.setEnabled(true);
    }

    @Override
    public void showBindSuccess(User user) {
        showToast(R.string.bind_mobile_success);
        finish();
    }
}
