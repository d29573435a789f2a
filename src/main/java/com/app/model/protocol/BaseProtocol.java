/*
 * Shared result fields that every response type extends; all three checks test error alone.
 */
package com.app.model.protocol;

/**
 * 接口返回的公共部分：error 为 0 表示成功，否则 error_reason 是给用户看的原因
 */
public class BaseProtocol {

    /**
     * Defaults to 0, so an object whose error was never set counts as a success.
     */
    protected int error;
    protected int error_code;
    protected String error_reason;

    public int getError() {
        return error;
    }

    public int getError_code() {
        return error_code;
    }

    public String getError_reason() {
        return error_reason;
    }

    public boolean isErrorNone() {
        return error == 0;
    }

    /**
     * 与 isErrorNone 相同
     */
    public boolean isSuccess() {
        return error == 0;
    }

    /**
     * 一般错误（error 为 -1）：原因直接提示给用户
     */
    public boolean isGeneralError() {
        // Other nonzero values fall outside both this check and isSuccess.
        return error == -1;
    }
}
