/*
 * Opens the page given in the "url" extra inside a WebView. Navigation stays in the WebView, and
 * the screen title follows the page's title.
 */
package com.drametro.qddx.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.drametro.qddx.R;

/**
 * Shows an advert's page (the "url" extra) in a WebView; links open inside it and the title bar
 * shows the page's title.
 */
public class AdvertisingActivity extends HPTBaseActivity {

    private static final String URL = "url";

    @BindView(R.id.mWebView)
    WebView mWebView;

    /**
     * Puts the url under the same key that initView reads back.
     */
    public static void start(Context context, String url) {
        context.startActivity(new Intent(context, AdvertisingActivity.class).putExtra(URL, url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_advertising);
    }

    @Override
    public void initView() {
        setTitle("详情");
        // JavaScript and DOM storage are switched on for the page's scripts. Wide viewport with
        // overview mode scales a wide page down to the screen's width.
        WebSettings setting = mWebView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // An empty title keeps the fixed title set above.
                if (!TextUtils.isEmpty(title)) setTitle(title);
            }
        });
        String url = getIntent().getStringExtra(URL);
        // A missing or empty extra loads nothing, so the WebView stays blank.
        if (!TextUtils.isEmpty(url)) mWebView.loadUrl(url);
    }
}
