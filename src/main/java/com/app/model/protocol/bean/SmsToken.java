/*
 * Carries one read-only sms_token on top of BaseProtocol, returned as held.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class SmsToken extends BaseProtocol {

    /**
     * 验证码发送后的令牌，提交验证码时带上
     */
    private String sms_token;

    public String getSms_token() {
        return sms_token;
    }
}
