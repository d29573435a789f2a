/*
 * Shows a first-recharge tip by reusing TipDialog's title, content, button and listener handling
 * unchanged.
 */
package app.ui.dialog;

import android.content.Context;

import com.app.model.protocol.bean.TipPopup;

/**
 * 首充提示：与 TipDialog 相同的标题、内容和按钮
 */
public class FirstRechargeDialog extends TipDialog {

    public FirstRechargeDialog(Context context, TipPopup tipPopup) {
        super(context, tipPopup);
    }
}
