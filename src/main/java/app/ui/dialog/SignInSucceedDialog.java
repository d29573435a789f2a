/*
 * Non-cancelable, full-width dialog shown after a successful sign-in, rendering the SignIn's title
 * and tip as HTML and loading its active icon. The invite button, when the SignIn has a URL,
 * closes both the given previous dialog and this one and then opens that URL through the host from
 * ServiceLocator. The close and cancel buttons only dismiss, and dismiss() clears the icon loader.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ServiceLocator;
import click.NormalClickListener;
import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.SignIn;
import com.app.views.HtmlTextView;
import com.bravatro.kiwi.R;
import image.ImageLoader;

/**
 * 签到成功弹窗
 */
public class SignInSucceedDialog extends BaseDialog {

    /**
     * Closed together with this dialog when the invite link is followed, so neither stays on
     * screen behind the opened page.
     */
    private com.app.dialog.BaseDialog previousDialog;// 前一个弹窗

    private TextView inviteButton;  // 邀约按钮
    private HtmlTextView topTip,bottomTip; // 顶部、底部提示文字
    private ImageView closeButton;  // 关闭按钮

    private SignIn signIn;
    private ImageLoader iconLoader;

    public SignInSucceedDialog(Context context, SignIn signIn, com.app.dialog.BaseDialog previousDialog) {
        super(context, R.style.base_dialog);
        this.signIn = signIn;
        this.previousDialog = previousDialog;
        setContentView(R.layout.dialog_sign_in_succeed);
        Window w = getWindow();
        w.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        w.setAttributes(lp);
        // Back press and outside touches are ignored; only the close, cancel and invite buttons
        // close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        inviteButton = findViewById(R.id.tv_invite);
        topTip = findViewById(R.id.tv_top_tip);
        bottomTip = findViewById(R.id.tv_bottom_tip);
        closeButton = findViewById(R.id.iv_close);

        closeButton.setOnClickListener(clickListener);
        inviteButton.setOnClickListener(clickListener);

        // The constructor dereferences signIn here, so it must be non-null even though the click
        // handler checks it again.
        bottomTip.setHtmlText(signIn.getTip_text());
        topTip.setHtmlText(signIn.getTitle());

        iconLoader= new ImageLoader(R.mipmap.icon_sign_succeed);
        // The loader is kept in a field so dismiss() can clear it.
        iconLoader.load(signIn.getActive_icon(), findViewById(R.id.iv_img));
        findViewById(R.id.tv_cancel).setOnClickListener(clickListener);
    }

    @Override
    public synchronized void dismiss() {
        super.dismiss();
        // 回收图片资源
        if(iconLoader!=null)iconLoader.clear();
    }

    @Override
    public synchronized void show() {
        super.show();
    }

    protected NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_invite) {
                // With no URL the invite tap does nothing and the dialog stays open.
                if (signIn != null && !TextUtils.isEmpty(signIn.getUrl())) {// 跳转h5
                    if (previousDialog != null && previousDialog.isShowing()) {
                        previousDialog.dismiss();
                        // Dropping the reference prevents a later invite tap from touching the
                        // closed dialog.
                        previousDialog = null;
                    }
                    dismiss();
                    // Both dialogs are dismissed before the URL is opened.
                    ServiceLocator.locateHost().openUrl(signIn.getUrl());
                }
            } else if (id == R.id.iv_close || id == R.id.tv_cancel) {
                dismiss();
            }
        };
    };

}
