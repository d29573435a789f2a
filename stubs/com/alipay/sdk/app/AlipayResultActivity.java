package com.alipay.sdk.app;

/**
 * Stand-in for the Alipay SDK's result activity (billing is not rebuilt here): only its result
 * callback interface.
 */
public class AlipayResultActivity {

    /**
     * The SDK's result callback: status code, result text and memo.
     */
    public interface ResultCallback {
        void onResult(int resultStatus, String result, String memo);
    }
}
