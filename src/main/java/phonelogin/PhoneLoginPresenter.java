/*
 * Backs SMS code login. requestVerifyCode asks the server to send a code and tells the view
 * whether it went out, and loginWithCode exchanges the number and code for a user. Both responses
 * first pass checkCallbackData, which may show a toast, and stop there when it rejects them. Users
 * from a code login and from a third-party login both go to onLoginResult, which leaves the view
 * to judge errors and account state.
 */
package phonelogin;

import android.app.Activity;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.User;

import app.api.ApiService;
import app.api.ServiceLocator;
import image.BasePresenter;
import mvp.BaseView;

/**
 * 手机验证码登录：发验证码，用验证码登录
 */
public class PhoneLoginPresenter extends BasePresenter {

    private final PhoneLoginView view;
    /**
     * The API is looked up once, when the presenter is built.
     */
    private final ApiService api = ServiceLocator.locateApi();

    public PhoneLoginPresenter(PhoneLoginView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * 给手机号发验证码；服务器不发时提示原因，重新倒计时
     */
    public void requestVerifyCode(String mobile) {
        api.sendVerifyCode(mobile, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol result) {
                if (!checkCallbackData(result, true)) {
                    return;
                }
                if (result.isErrorNone()) {
                    view.onSendCodeSuccess();
                } else {
                    // When the server refuses, the reason is shown and the countdown restarts, so
                    // the user can ask again.
                    view.showToast(result.getError_reason());
                    view.restartCountDown();
                }
            }
        });
    }

    public void loginWithCode(String mobile, String code) {
        // The literal arguments "sms" and "login" select code login. The user goes to
        // onLoginResult rather than onLoginSuccess because the returned user can still carry an
        // error.
        api.fetchUserByFour("sms", mobile, code, "login", new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                if (checkCallbackData(user, true)) {
                    view.onLoginResult(user);
                }
            }
        });
    }

    public User getUser() {
        return getCurrentUser();
    }

    /**
     * 第三方登录已为这个用户建立会话：按登录结果处理
     */
    public void handleLogin(User user) {
        // A null user is dropped without telling the view.
        if (user != null) {
            view.onLoginResult(user);
        }
    }

    /**
     * 封号提示
     */
    public void showBannedTip(String title, String content) {
        getRouter().showBlockLoginDialog(title, content);
    }

    /**
     * 登录后的首页
     */
    public Class<? extends Activity> getHomePage() {
        return RuntimeData.getInstance().getAppConfig().mainActivity;
    }
}
