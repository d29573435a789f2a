/*
 * Shows a special interaction exactly as InterActionDialog does, with the same layout and one
 * dismiss button.
 */
package app.ui.dialog;

import android.content.Context;

import com.app.model.protocol.bean.InterAction;

/**
 * 特殊互动弹窗：与 InterActionDialog 相同
 */
public class SpecialActionDialog extends InterActionDialog {

    public SpecialActionDialog(Context context, InterAction interAction) {
        super(context, interAction);
    }
}
