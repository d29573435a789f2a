/*
 * Implemented by callers that need the result of a third-party login.
 */
package thirdlogin;

import params.CallbackParams;

/**
 * 第三方登录的结果：url 是结果地址（封号、注销期等，其余为登录成功），params 带着结果数据（user、tip）
 */
public interface LoginCallback {

    void onCallback(String url, CallbackParams params);
}
