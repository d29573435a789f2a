/*
 * Shows a generic tip popup, such as running out of quick matches, with TipDialog's behaviour
 * unchanged.
 */
package app.ui.dialog;

import android.content.Context;

import com.app.model.protocol.bean.TipPopup;

/**
 * 提示弹窗（如速配次数用完）：与 TipDialog 相同的标题、内容和按钮
 */
public class TipPopupDialog extends TipDialog {

    public TipPopupDialog(Context context, TipPopup tipPopup) {
        super(context, tipPopup);
    }
}
