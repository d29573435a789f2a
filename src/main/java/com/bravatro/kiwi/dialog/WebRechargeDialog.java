package com.bravatro.kiwi.dialog;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.Recharge;
import com.bravatro.kiwi.R;

import callback.ActivityCallback;
import settings.AppSettings;

/**
 * 网页充值弹窗：在弹窗里打开充值页面。页面里的站内地址（非 http）交给监听者的 onIntercept，
 * 弹窗关闭时把 recharge 交给 onResult。
 */
public class WebRechargeDialog extends BaseDialog {

    private final WebView webView;
    private Recharge recharge;
    private ActivityCallback listener;

    public WebRechargeDialog(Context context) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_web_recharge);
        webView = findViewById(R.id.wv_recharge);
        webView.getSettings().setJavaScriptEnabled(true);
        // Returning false lets the WebView follow web links itself; any other scheme is consumed
        // here.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // Dismissing triggers the dismiss listener, so an intercepted address leads to
                // onResult as well as onIntercept.
                dismiss();
                if (listener != null) {
                    listener.onIntercept(url);
                }
                return true;
            }
        });
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
        // This runs on every dismissal, so the listener gets onResult even when the page was
        // closed with the button; recharge is null if setRecharge was never called.
        setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.onResult(recharge);
            }
        });
    }

    public void setRecharge(Recharge recharge) {
        this.recharge = recharge;
        String url = recharge.getRecharge_url();
        // url://m/... 是站内网页
        if (url != null && url.startsWith("url://")) {
            url = AppSettings.urls + url.substring("url://".length());
        }
        webView.loadUrl(url);
    }

    public void setListener(ActivityCallback listener) {
        this.listener = listener;
    }
}
