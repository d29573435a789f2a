/*
 * Returns the verification status code and its text through two getters; this class does not
 * derive either one from the other.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class RealPersonAuth extends BaseProtocol {

    /**
     * 认证结果：1 通过，0 审核中，其他为未通过
     */
    private int real_person_status;
    private String real_person_status_text;

    public int getReal_person_status() {
        return real_person_status;
    }

    public String getReal_person_status_text() {
        return real_person_status_text;
    }
}
