/*
 * A confirm dialog for closing a live room, with a message, button texts and colours set by the
 * caller; taps go to a single CloseListener. Either button first dismisses the dialog and then
 * calls onConfirm or onCancel. Every dismissal, including those two, also calls onDismiss.
 */
package livedialog;

import android.app.Activity;
import android.widget.TextView;

import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.Room;

import k.i.w.i.m.live.R;

/**
 * 关直播间前的确认（PK 中用）：内容、取消和确认的文字与颜色
 */
public class LiveCloseDialog extends BaseDialog {

    public interface CloseListener {
        void onConfirm();

        void onCancel();

        void onDismiss();
    }

    private CloseListener listener;

    public LiveCloseDialog(Activity activity, Room room) {
        super(activity, R.style.base_dialog);
        setContentView(R.layout.dialog_live_choice_kiwi);
        // The layout's third button is hidden, leaving accept for confirm and reject for cancel.
        findViewById(R.id.tv_ignore).setVisibility(android.view.View.GONE);
        findViewById(R.id.tv_accept).setOnClickListener(v -> {
            // Dismiss runs before the callback, so the listener sees the dialog already closing.
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        findViewById(R.id.tv_reject).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        // Fires for button taps as well as for back presses and outside touches, so onDismiss
        // alone cannot tell these apart.
        setOnDismissListener(d -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
    }

    public void setContent(String content) {
        ((TextView) findViewById(R.id.tv_title)).setText(content);
    }

    public void setCancelText(String text) {
        ((TextView) findViewById(R.id.tv_reject)).setText(text);
    }

    public void setCancelColor(int color) {
        ((TextView) findViewById(R.id.tv_reject)).setTextColor(color);
    }

    public void setConfirmText(String text) {
        ((TextView) findViewById(R.id.tv_accept)).setText(text);
    }

    public void setConfirmColor(int color) {
        ((TextView) findViewById(R.id.tv_accept)).setTextColor(color);
    }

    public void setOutsideCancelable(boolean cancelable) {
        // Controls whether a touch outside closes the dialog; such a close reaches only onDismiss.
        setCanceledOnTouchOutside(cancelable);
    }

    /**
     * May be null or set later; each tap reads the field at that moment.
     */
    public void setListener(CloseListener listener) {
        this.listener = listener;
    }
}
