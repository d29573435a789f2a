/*
 * Phone login page: it starts the PhoneLoginWidget from its layout and keeps it in a field.
 * updateUser can then store a chosen user as the current runtime user and tell the widget the
 * login succeeded.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.model.BaseRuntimeData;
import com.app.model.protocol.bean.User;
import com.app.widget.CoreWidget;
import com.module.phonelogin.PhoneLoginWidget;

import k.i.w.i.m.assemble.R;

/**
 * 手机号登录：输入发到手机上的验证码（手机号是页面参数）
 */
public class KiwiPhoneLoginActivity extends BaseActivity {

    /**
     * Null until onCreateWidget assigns it; updateUser checks for null before using it.
     */
    public PhoneLoginWidget phoneLoginWidget;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kiwi_phone_login);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        (phoneLoginWidget = (PhoneLoginWidget) findViewById(R.id.widget)).start(this);
        return phoneLoginWidget;
    }

    /**
     * 用这个用户（恢复的账号）继续登录：存为当前用户，登录成功
     */
    public void updateUser(User user) {
        // The user is stored first, so it is already the current runtime user when the widget
        // hears of the successful login.
        BaseRuntimeData.getInstance().setUser(user);
        if (phoneLoginWidget != null) {
            phoneLoginWidget.onLoginSuccess(user);
        }
    }
}
