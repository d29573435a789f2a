/*
 * Login screen: ads are off, the layout is set before the base onCreateContent, and the status bar
 * is made transparent with dark mode. The LoginWidget from the layout is started and kept so
 * updateUser can hand it a user.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.model.protocol.bean.User;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.module.login.LoginWidget;

import k.i.w.i.m.assemble.R;

/**
 * 登录 activity
 */
public class KiwiLoginActivity extends BaseActivity {

    public LoginWidget loginWidget;

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        setShowAd(false);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kiwi_login);
        super.onCreateContent(savedInstanceState);
        // Dark mode is applied after the colour call, so it is set last.
        StatusBarHelper.setStatusBarColor(this, android.R.color.transparent, true);
        StatusBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    public CoreWidget onCreateWidget() {
        (loginWidget = (LoginWidget) findViewById(R.id.widget)).start(this);
        return loginWidget;
    }

    /**
     * Forwards the user to the widget's loginWithUser; before onCreateWidget has run, the call is
     * ignored.
     */
    public void updateUser(User user) {
        if (loginWidget != null) {
            loginWidget.loginWithUser(user);
        }
    }
}
