/*
 * Applies one set of settings to a given WebView and forwards loads to it. myDestroy tears the
 * view down, after which this wrapper should not be used.
 */
package com.belvoro.sutianxia.myviews;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 给 WebView 做统一设置：开启 JS，页面内的跳转留在本 WebView 中
 */
public class InWebView {

    private WebView webView;

    public InWebView(WebView webView, Activity activity) {
        this.webView = webView;
        WebSettings settings = webView.getSettings();
        // Scripts and DOM storage are on, and the wide viewport with overview mode fits wide pages
        // to the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * 加载一段 html 内容
     */
    public void loadDataWithBaseURL(String html) {
        // Null base and history URLs; the string is read as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    public void myDestroy() {
        // Stops loading and detaches both clients before destroy, so no callbacks reach them
        // during teardown.
        webView.stopLoading();
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
        webView.removeAllViews();
        webView.destroy();
    }
}
