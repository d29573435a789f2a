/*
 * Shows a join-family restriction tip with TipDialog's title, content, button and listener
 * behaviour unchanged.
 */
package app.ui.dialog;

import android.content.Context;

import com.app.model.protocol.bean.TipPopup;

/**
 * 加入家族受限提示：与 TipDialog 相同的标题、内容和按钮
 */
public class JoinFamilyLimitDialog extends TipDialog {

    public JoinFamilyLimitDialog(Context context, TipPopup tipPopup) {
        super(context, tipPopup);
    }
}
