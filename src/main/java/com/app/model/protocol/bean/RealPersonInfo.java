/*
 * Read-only verification state for a profile: the status code, its text, and the client URL of the
 * verification page. The code and the text are stored separately and never derived from each other
 * here.
 */
package com.app.model.protocol.bean;

/**
 * 真人认证的状态（1 已认证，0 审核中，其他未认证）、状态说明和认证页地址
 */
public class RealPersonInfo {

    private int real_person_status;
    private String real_person_status_text;
    private String client_url;

    public int getReal_person_status() {
        return real_person_status;
    }

    public String getReal_person_status_text() {
        return real_person_status_text;
    }

    public String getClient_url() {
        return client_url;
    }
}
