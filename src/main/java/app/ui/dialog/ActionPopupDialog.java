/*
 * Adds nothing to InterActionDialog; it only passes the context and the interaction to that
 * constructor.
 */
package app.ui.dialog;

import android.content.Context;

import com.app.model.protocol.bean.InterAction;

/**
 * 互动弹窗：与 InterActionDialog 相同
 */
public class ActionPopupDialog extends InterActionDialog {

    public ActionPopupDialog(Context context, InterAction interAction) {
        super(context, interAction);
    }
}
