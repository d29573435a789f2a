/*
 * Shows a two-button prompt on a shared choice layout. The third button is hidden and the title
 * and labels are replaced. Cancel only closes the dialog. Accept closes it and then asks the host
 * router to open the wish manager.
 */
package z.albert.wish_list_f;

import android.content.Context;
import android.widget.TextView;

import com.app.dialog.BaseDialog;

import app.api.ServiceLocator;
import k.i.w.i.m.live.R;

/**
 * 许愿提示：开播后提醒主播设心愿，“去许愿”打开我的心愿
 */
public class WishTipDialog extends BaseDialog {

    public WishTipDialog(Context context) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_live_choice_kiwi);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.live_wish_tip);
        findViewById(R.id.tv_ignore).setVisibility(android.view.View.GONE);
        ((TextView) findViewById(R.id.tv_accept)).setText(R.string.live_wish_go);
        ((TextView) findViewById(R.id.tv_reject)).setText(R.string.cancel);
        findViewById(R.id.tv_reject).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_accept).setOnClickListener(v -> {
            // The dialog is closed before the manager is requested, so the prompt is gone
            // whichever way the manager opens.
            dismiss();
            ServiceLocator.locateHost().showWishManageDialog();
        });
    }
}
