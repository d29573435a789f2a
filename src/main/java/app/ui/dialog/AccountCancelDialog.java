/*
 * Shows the cancellation-period notice with the user's nickname and two choices, both routed to a
 * Listener. Continuing the cancellation dismisses the dialog before calling onCancel. Restoring
 * the account leaves the dialog open for the listener to close.
 */
package app.ui.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.User;
import com.bravatro.kiwi.R;

/**
 * 账号处于注销期时登录弹出：继续注销（onCancel）或恢复账号（onConfirm）。
 * 恢复账号后由监听者在请求返回时关闭弹窗。
 */
public class AccountCancelDialog extends BaseDialog {

    public interface Listener {
        void onCancel();

        void onConfirm();
    }

    private Listener listener;

    public AccountCancelDialog(Activity activity, User user) {
        super(activity, R.style.base_dialog);
        setContentView(R.layout.dialog_tip_popup);
        // Back and outside taps cannot close the dialog, so the user must pick one of the two
        // buttons.
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.account_cancel_title);
        ((TextView) findViewById(R.id.tv_content)).setText(
                activity.getString(R.string.account_cancel_content, user.getNickname()));
        TextView cancelView = findViewById(R.id.tv_cancel);
        TextView confirmView = findViewById(R.id.tv_confirm);
        cancelView.setText(R.string.account_cancel_go_on);
        confirmView.setText(R.string.account_cancel_restore);
        cancelView.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        // Does not dismiss the dialog; without a listener this button does nothing.
        confirmView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
