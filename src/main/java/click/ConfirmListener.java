/*
 * Receives the dialog whose confirm button fired, so the handler can act on it or close it.
 */
package click;

import android.app.Dialog;

/**
 * 确认按钮的回调
 */
public interface ConfirmListener {
    void confirm(Dialog dialog);
}
