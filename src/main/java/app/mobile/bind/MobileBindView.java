package app.mobile.bind;

import com.app.model.protocol.bean.User;

import mvp.BaseView;

/**
 * 绑定手机号验证
 */
public interface MobileBindView extends BaseView {

    /**
     * 发送短信成功
     */
    void showCodeSent();

    /**
     * 绑定成功
     */
    void showBindSuccess(User user);

    /**
     * 发送失败
     */
    void showCodeError();
}
