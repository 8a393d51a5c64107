/*
 * Shows one of several web pages in the inherited web_view, picked by the mType extra.
 * AndroidAnnotations injects the extras, then runs init once the layout's views are bound.
 */
package com.taldatec.wodel.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.base.BaseWebActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 描述：用户协议,隐私条款
 */

@EActivity(R.layout.activity_terms_of_service_web)
public class WebActivity extends BaseWebActivity {

    /**
     * 0 and 1 load fixed agreement pages with the largest text size, 2 loads the about page, and 3
     * loads the url extra; any other value loads nothing.
     */
    @Extra
    int mType;

    @Extra
    String url;

    @AfterViews
    void init() {
        if (mType == 0) {
            setActivityTitle("用户协议");
            WebSettings webSettings = web_view.getSettings();
            webSettings.setTextSize(WebSettings.TextSize.LARGEST);
            web_view.loadUrl("http://home.app.example/userpage.html");
        } else if (mType == 1) {
            WebSettings webSettings = web_view.getSettings();
            webSettings.setTextSize(WebSettings.TextSize.LARGEST);
            setActivityTitle("隐私条款");
            web_view.loadUrl("http://home.app.example/private.html");
        } else if (mType == 2) {
            setActivityTitle("关于我们");
            web_view.loadUrl("http://www.app.example/");
        } else if (mType == 3) {
            // For type 3 no fixed title applies, so the screen title follows the page's own title
            // as soon as WebView reports it.
            WebChromeClient wcc = new WebChromeClient() {

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    setActivityTitle(title);
                }
            };
            web_view.loadUrl(url);
            web_view.setWebChromeClient(wcc);
        }
    }
}
