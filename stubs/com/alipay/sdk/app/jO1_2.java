package com.alipay.sdk.app;

/**
 * Stand-in for the Alipay SDK's result-status table (billing is not rebuilt here), under the
 * obfuscated names the app calls: jO1(code) looks a status up, cZ0() is its code, dA2() its memo.
 */
public enum jO1_2 {
    SUCCEEDED(9000, "支付成功"),
    FAILED(4000, "支付失败"),
    CANCELED(6001, "用户取消");

    private final int code;
    private final String memo;

    jO1_2(int code, String memo) {
        this.code = code;
        this.memo = memo;
    }

    /**
     * The status with this code; an unknown code counts as failed.
     */
    public static jO1_2 jO1(int code) {
        for (jO1_2 status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return FAILED;
    }

    public int cZ0() {
        return code;
    }

    public String dA2() {
        return memo;
    }
}
