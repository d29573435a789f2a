/*
 * Response carrying one order string for payment, and nothing else.
 */
package com.app.model.protocol;

public class PaymentsP extends BaseProtocol {

    /**
     * 交给支付 SDK 的订单串
     */
    private String pay_info;

    public String getPay_info() {
        return pay_info;
    }
}
