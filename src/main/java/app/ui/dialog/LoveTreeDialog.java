/*
 * Shows a love-tree tip with TipDialog's title, content, button and listener behaviour unchanged.
 */
package app.ui.dialog;

import android.content.Context;

import com.app.model.protocol.bean.TipPopup;

/**
 * 爱情树提示：与 TipDialog 相同的标题、内容和按钮
 */
public class LoveTreeDialog extends TipDialog {

    public LoveTreeDialog(Context context, TipPopup tipPopup) {
        super(context, tipPopup);
    }
}
