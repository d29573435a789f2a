/*
 * Confirmation dialog that passes an extra object, unchanged, to its callback. Cancel always
 * closes the dialog and then calls onCancel; confirm closes it only when onConfirm returns true.
 */
package dialog;

import android.content.Context;

import com.app.core.R;

import callback.ActivityCallback;

/**
 * 带回调的确认弹窗：取消时 callback.onCancel(extra)，确定时 callback.onConfirm(extra)，返回 true 才关闭
 */
public class ConfirmDialog extends com.app.dialog.ConfirmDialog {

    public ConfirmDialog(Context context, String title, String content, final Object extra, final ActivityCallback callback) {
        super(context, title, content);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs, so cancel cannot keep it open.
            dismiss();
            callback.onCancel(extra);
        });
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // Returning false keeps the dialog showing after confirm is tapped.
            if (callback.onConfirm(extra)) {
                dismiss();
            }
        });
    }
}
