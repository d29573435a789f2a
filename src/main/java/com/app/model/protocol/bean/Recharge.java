/*
 * A recharge route whose type picks one of three flows. Each isXxx method is an exact match, so an
 * unknown or null type makes all three false, and recharge_url gives the address.
 */
package com.app.model.protocol.bean;

/**
 * 充值入口：type 为 normal_web（网页弹窗）、android_diamond（钻石弹窗）或 web（网页）
 */
public class Recharge {

    private String type;
    private String recharge_url;

    public String getType() {
        return type;
    }

    public String getRecharge_url() {
        return recharge_url;
    }

    public boolean isRechargeNormalWeb() {
        return "normal_web".equals(type);
    }

    public boolean isRechargeAndroidDiamond() {
        return "android_diamond".equals(type);
    }

    public boolean isRechargeWeb() {
        return "web".equals(type);
    }
}
