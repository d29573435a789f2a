/*
 * Holds the result map of one payment; the static setter lets the payment callback store it on a
 * given handler.
 */
package app.pay;

import java.util.Map;

/**
 * 一笔支付：SDK 的结果回调（PayResultCallback）把结果交到这里
 */
public class PayOrderHandler {

    /**
     * resultStatus、result、memo，与 PayResultParser 解析出的一样
     */
    public Map<String, String> payResult;

    public static void setPayResult(PayOrderHandler owner, Map<String, String> result) {
        owner.payResult = result;
    }
}
