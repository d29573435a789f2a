package weixin;

import android.content.Context;
import android.widget.Toast;

import login.LoginCallback;

/**
 * Plain stand-in for the WeChat sign-in helper (a sign-in service, not rebuilt here). It keeps the
 * mode the app sets and signs no one in: login says that WeChat login is unavailable and never
 * calls back.
 */
public class WeixinLoginHelper {

    private final Context context;
    private boolean phoneLogin;

    private WeixinLoginHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WeixinLoginHelper create(Context context) {
        return new WeixinLoginHelper(context);
    }

    public void setPhoneLogin(boolean phoneLogin) {
        this.phoneLogin = phoneLogin;
    }

    public void login(LoginCallback callback) {
        Toast.makeText(context, "微信登录暂不可用", Toast.LENGTH_SHORT).show();
    }
}
