package com.alipay.sdk.app;

/**
 * Stand-in for the Alipay SDK's result-status table (billing is not rebuilt here): fromCode(code)
 * looks a status up, getCode() is its code, getMemo() its memo.
 */
public enum ResultStatus {
    SUCCEEDED(9000, "支付成功"),
    FAILED(4000, "支付失败"),
    CANCELED(6001, "用户取消");

    private final int code;
    private final String memo;

    ResultStatus(int code, String memo) {
        this.code = code;
        this.memo = memo;
    }

    /**
     * The status with this code; an unknown code counts as failed.
     */
    public static ResultStatus fromCode(int code) {
        for (ResultStatus status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return FAILED;
    }

    public int getCode() {
        return code;
    }

    public String getMemo() {
        return memo;
    }
}
