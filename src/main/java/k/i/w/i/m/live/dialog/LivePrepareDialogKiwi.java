package k.i.w.i.m.live.dialog;

import android.content.Context;

import com.app.core.R;
import com.app.dialog.BaseDialog;

/**
 * 开播前的弹窗
 */
public class LivePrepareDialogKiwi extends BaseDialog {

    public LivePrepareDialogKiwi(Context context) {
        super(context, R.style.base_dialog);
    }

    public void close() {
        dismiss();
    }
}
