/*
 * Backs the phone-number login page. It reports a user whose session a third-party login already
 * created as a success, shows block notices through the router, and returns the activity class
 * from the app config that opens after login.
 */
package phonelogin;

import android.app.Activity;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;

import image.BasePresenter;
import mvp.BaseView;

/**
 * 输入手机号登录
 */
public class InputPhoneLoginPresenter extends BasePresenter {

    private final InputPhoneLoginView view;

    public InputPhoneLoginPresenter(InputPhoneLoginView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public User getUser() {
        return getCurrentUser();
    }

    /**
     * 第三方登录已为这个用户建立会话：登录成功
     */
    public void loginByUser(User user) {
        // A null user is dropped silently, so the view hears nothing.
        if (user != null) {
            view.onLoginSuccess(user);
        }
    }

    /**
     * 封号等提示
     */
    public void showTip(String title, String content) {
        getRouter().showBlockLoginDialog(title, content);
    }

    /**
     * 登录后的首页
     */
    public Class<? extends Activity> getMainTarget() {
        return RuntimeData.getInstance().getAppConfig().mainActivity;
    }
}
