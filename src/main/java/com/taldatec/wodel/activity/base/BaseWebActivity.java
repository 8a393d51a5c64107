package com.taldatec.wodel.activity.base;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taldatec.wodel.R;

/**
 * Activity基类 for pages that show a web_view. The view is set up in initView, so it is ready
 * before a subclass's @AfterViews method loads a page.
 */
public class BaseWebActivity extends BaseActivity {

    protected WebView web_view;

    @Override
    public void initView() {
        super.initView();
        web_view = (WebView) findViewById(R.id.web_view);
        WebSettings settings = web_view.getSettings();
        settings.setJavaScriptEnabled(true); // 支持js
        settings.setDomStorageEnabled(true); // HTML5存储支持
        // A plain WebViewClient keeps links inside this WebView instead of a browser.
        web_view.setWebViewClient(new WebViewClient());
    }

    @Override
    public void onBackPressed() {
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        web_view.destroy();
        super.onDestroy();
    }
}
