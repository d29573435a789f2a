package wechat;

import android.content.Context;
import android.widget.Toast;

import thirdlogin.LoginCallback;

/**
 * Plain stand-in for the WeChat sign-in module (a sign-in service, not rebuilt here). It keeps the
 * mode the app sets and signs no one in: login says that WeChat login is unavailable and never
 * calls back.
 */
public class WeChatLogin {

    private static WeChatLogin instance;

    private final Context context;
    private boolean loginMode;

    private WeChatLogin(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WeChatLogin getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatLogin(context);
        }
        return instance;
    }

    public void setLoginMode(boolean loginMode) {
        this.loginMode = loginMode;
    }

    public void login(LoginCallback callback) {
        Toast.makeText(context, "微信登录暂不可用", Toast.LENGTH_SHORT).show();
    }
}
