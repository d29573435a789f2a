/*
 * Two-step mobile binding. sendSmsCode requests an SMS token for the number with the fixed country
 * code 86 and keeps the token when the server accepts the request. bindMobile refuses to run until
 * such a token exists, then submits it with the user's code and number. When the bind succeeds,
 * the current user's mobile and bound flag are updated before the view is told.
 */
package app.mobile.bind;

import app.api.ApiService;
import app.api.ServiceLocator;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.SmsToken;
import com.app.model.protocol.bean.User;
import com.sylevik.mysetting.R;

import image.BasePresenter2;

import mvp.BaseView;

/**
 * 绑定手机号验证
 */
public class MobileBindPresenter extends BasePresenter2 {

    public MobileBindView view;
    public ApiService accountApi;

    public SmsToken smsToken;

    public MobileBindPresenter(MobileBindView view) {
        this.view = view;
        accountApi = ServiceLocator.locateApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * 发送验证码
     */
    public void sendSmsCode(final String mobile) {
        // The request purpose "auth_mobile" and the country code "86" are fixed here.
        accountApi.submitSmsToken("auth_mobile", mobile, "86",
                new RequestDataCallback<SmsToken>() {
                    @Override
                    public void dataCallback(SmsToken token) {
                        if (checkCallbackData(token, true)) {
                            // The server's reason is shown for both outcomes, before the result is
                            // checked.
                            view.showToast(token.getError_reason());
                            if (token.getError() == 0) {
                                // A later failed request does not overwrite this field, so an
                                // earlier accepted token stays in use.
                                smsToken = token;
                                view.showCodeSent();
                            } else {
                                view.showCodeError();
                            }
                        } else {
                            // A response rejected by checkCallbackData gets a generic failure
                            // message and the same error state.
                            view.showToast(R.string.get_verification_code_fail);
                            view.showCodeError();
                        }
                    }
                });
    }

    public void bindMobile(final String code, final String mobile) {
        if (smsToken == null) {
            view.showToast(R.string.please_send_verification_code);
            return;
        }

        accountApi.fetchUserByThree(smsToken.getSms_token(), code,
                mobile, new RequestDataCallback<User>() {
                    @Override
                    public void dataCallback(User user) {
                        if (!checkCallbackData(user, true)) {
                            return;
                        }
                        // The local user is updated only on error 0, so a failed bind leaves the
                        // mobile and bound flag unchanged.
                        if (user.getError() == 0) {
                            getCurrentUser().setMobile(mobile);
                            getCurrentUser().setIs_bind_mobile(true);
                            view.showBindSuccess(user);
                        } else {
                            view.showToast(user.getError_reason());
                        }
                    }
                });
    }

}
