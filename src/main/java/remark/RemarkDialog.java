/*
 * Shows the user's current remark in an editable field and reports the outcome through Callback,
 * which may be null.
 */
package remark;

import android.app.Activity;
import android.widget.EditText;

import com.app.core.R;
import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.User;

/**
 * 给用户写备注：保存交给 Callback（保存成功后由页面关掉弹窗），取消关掉弹窗
 */
public class RemarkDialog extends BaseDialog {

    public interface Callback {
        void onRemarkSaved(String remark);

        void cancel();
    }

    private Callback callback;

    public RemarkDialog(Activity activity, User user) {
        super(activity, R.style.base_dialog);
        setContentView(R.layout.dialog_remark);
        final EditText input = findViewById(R.id.et_remark);
        input.setText(user.getRemark());
        // Confirm leaves the dialog open, so closing it is up to the callback's owner. With no
        // callback set, the tap does nothing.
        setViewClickListener(findViewById(R.id.tv_confirm), v -> {
            if (callback != null) {
                callback.onRemarkSaved(input.getText().toString());
            }
        });
        setViewClickListener(findViewById(R.id.tv_cancel), v -> {
            // Cancel dismisses first and then informs the callback, if one is set.
            dismiss();
            if (callback != null) {
                callback.cancel();
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
