package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (billing is not rebuilt here): it takes no payment and
 * always answers unpaid (resultStatus 6001, the user left the payment).
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * orderInfo and showPayLoading are ignored and the call returns at once, unlike the Alipay
     * SDK, whose payV2 pays the given order and blocks its thread until the user finishes.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "unpaid");
        result.put("result", "");
        return result;
    }
}
