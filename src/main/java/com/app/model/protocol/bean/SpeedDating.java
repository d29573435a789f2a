/*
 * tip_popup and recharge stay null unless present, so callers null-check each before showing a tip
 * or recharge step.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class SpeedDating extends BaseProtocol {

    /**
     * 需要先看的提示（如速配次数用完 fast_dialog_limit）或先充值时才有
     */
    private TipPopup tip_popup;
    private Recharge recharge;

    public TipPopup getTip_popup() {
        return tip_popup;
    }

    public Recharge getRecharge() {
        return recharge;
    }
}
