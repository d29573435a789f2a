/*
 * Hosts the phone login widget, found in the layout and started in onCreateWidget. updateUser lets
 * outside code finish the login with a given user: it stores the user in BaseRuntimeData and then
 * tells the widget that login succeeded.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.model.BaseRuntimeData;
import com.app.model.protocol.bean.User;
import com.app.widget.CoreWidget;
import com.module.inputphone.InputPhoneLoginWidget;

import k.i.w.i.m.assemble.R;

/**
 * 输入手机号登录
 */
public class InputPhoneLoginActivity extends BaseActivity {

    public InputPhoneLoginWidget inputPhoneLoginWidget;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_input_phone_login);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        (inputPhoneLoginWidget = (InputPhoneLoginWidget) findViewById(R.id.widget)).start(this);
        return inputPhoneLoginWidget;
    }

    /**
     * 用这个用户（恢复的账号）继续登录：存为当前用户，登录成功
     */
    public void updateUser(User user) {
        BaseRuntimeData.getInstance().setUser(user);
        // The widget field stays null until onCreateWidget runs; the user is stored either way.
        if (inputPhoneLoginWidget != null) {
            inputPhoneLoginWidget.onLoginSuccess(user);
        }
    }
}
