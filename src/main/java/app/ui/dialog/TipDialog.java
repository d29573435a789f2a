/*
 * Shows a server-sent tip with a title, content and a confirm button, plus a cancel button only
 * when the tip carries a URL. Confirm always dismisses first. With a URL it then hands that URL to
 * the listener's onIntercept if a listener is set, and otherwise opens it through the host router.
 * Every dismissal reports the tip to onResult, so setListener must be called before the dialog
 * closes for either hook to fire.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.TipPopup;
import com.bravatro.kiwi.R;

import app.api.ServiceLocator;
import callback.ActivityCallback;

/**
 * 服务器下发的提示弹窗：标题、内容和按钮。按钮带地址时交给监听者的 onIntercept（路由打开它，
 * 没有监听者时直接由路由打开）；弹窗关闭时把 tipPopup 交给监听者的 onResult。
 */
public class TipDialog extends BaseDialog {

    private final TipPopup tipPopup;
    private ActivityCallback listener;

    public TipDialog(Context context, TipPopup tipPopup) {
        super(context, R.style.base_dialog);
        this.tipPopup = tipPopup;
        setContentView(R.layout.dialog_tip_popup);
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(tipPopup.getTitle());
        titleView.setVisibility(TextUtils.isEmpty(tipPopup.getTitle()) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_content)).setText(tipPopup.getContent());

        TextView confirmView = findViewById(R.id.tv_confirm);
        final String url = tipPopup.getUrl();
        // The button text comes from the tip first. With neither button text nor URL it becomes
        // the "known" label. With a URL but no button text, the layout's own label stays.
        if (!TextUtils.isEmpty(tipPopup.getButton_text())) {
            confirmView.setText(tipPopup.getButton_text());
        } else if (TextUtils.isEmpty(url)) {
            confirmView.setText(R.string.dialog_known);
        }
        // 没有地址时只留一个按钮
        findViewById(R.id.tv_cancel).setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        confirmView.setOnClickListener(v -> {
            // Dismissing before routing means the popup is already closing when the URL is opened;
            // without a URL, confirm only closes.
            dismiss();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // A listener takes over URL handling entirely, so the router is never called while one
            // is set.
            if (listener != null) {
                listener.onIntercept(url);
            } else {
                ServiceLocator.locateHost().openUrl(url);
            }
        });
        // Runs on every way of closing, whether confirm, cancel or a system dismissal, so onResult
        // always sees the tip once per dismissal.
        setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.onResult(this.tipPopup);
            }
        });
    }

    /**
     * May be null; both the click and dismiss paths check for null at the moment they run, so this
     * can be set after construction.
     */
    public void setListener(ActivityCallback listener) {
        this.listener = listener;
    }
}
