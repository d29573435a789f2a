package com.alipay.sdk.app;

/**
 * Stand-in for the Alipay SDK's result activity (billing is not rebuilt here), under the obfuscated
 * name the app calls: only its result callback interface.
 */
public class AlipayResultActivity {

    /**
     * The SDK's result callback: status code, result text and memo.
     */
    public interface cZ0_2 {
        void cZ0(int resultStatus, String result, String memo);
    }
}
