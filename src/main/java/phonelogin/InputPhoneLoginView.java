package phonelogin;

import com.app.model.protocol.bean.User;

import mvp.BaseView;

/**
 * 输入手机号登录
 */
public interface InputPhoneLoginView extends BaseView {

    /**
     * 登录成功
     */
    void onLoginSuccess(User user);
}
