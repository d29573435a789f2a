/*
 * Routes a login response: an error shows its reason as a toast, the cancellation-relief redirect
 * opens that flow on the host, and any other reply counts as a successful login.
 */
package loginhandler;

import android.text.TextUtils;

import com.app.model.protocol.bean.User;

import app.api.ServiceLocator;
import phonelogin.PhoneLoginView;

/**
 * 处理登录接口返回的用户
 */
public class LoginUserHandler {

    /**
     * 出错时提示原因；账号在注销期时让用户选择继续注销或恢复账号；否则登录成功
     */
    public static void onLoginResult(PhoneLoginView view, User user) {
        if (!user.isErrorNone()) {
            view.showToast(user.getError_reason());
        } else if (TextUtils.equals(user.getRedirect_url(), "app://relieve/cancellation")) {
            ServiceLocator.locateHost().openRelieveCancellation(user);
        } else {
            view.onLoginSuccess(user);
        }
    }
}
