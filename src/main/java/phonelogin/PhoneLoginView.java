package phonelogin;

import com.app.model.protocol.bean.User;

import mvp.BaseView;

/**
 * 手机验证码登录
 */
public interface PhoneLoginView extends BaseView {

    /**
     * 登录成功
     */
    void onLoginSuccess(User user);

    /**
     * 登录接口返回了用户（可能出错，可能在注销期）
     */
    void onLoginResult(User user);

    /**
     * 验证码没有发出：重新开始倒计时
     */
    void restartCountDown();

    /**
     * 验证码已发送
     */
    void onSendCodeSuccess();
}
