/*
 * Activity that shows the URL given as its page parameter in a WebView, with JavaScript on and the
 * page title mirrored to the activity title. Back walks the web history before leaving the page.
 */
package com.app.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.core.R;

/**
 * 网页页面：参数是地址，EXTRA_SHOW_TITLE 为 false 时不显示标题栏
 */
public class WebActivity extends BaseActivity {

    public static final String EXTRA_SHOW_TITLE = "show_title";

    public WebView webView;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web);
        webView = findViewById(R.id.web_view);
        // A WebViewClient keeps link navigation inside this WebView instead of handing it to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // A missing extra defaults to true, so the title bar is hidden only when the caller passes
        // false.
        if (!getIntent().getBooleanExtra(EXTRA_SHOW_TITLE, true)) {
            findViewById(R.id.layout_title_bar).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        setLeftPic(R.mipmap.icon_back_black, v -> onBackPressed());
        // The parameter must be a String; an object parameter of another type makes this cast
        // throw.
        webView.loadUrl((String) getParam());
    }

    @Override
    public void onBackPressed() {
        // Back pops web history first and closes the page only when there is nothing to go back
        // to; the left icon takes the same path.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
