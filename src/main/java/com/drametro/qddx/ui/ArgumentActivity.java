/*
 * Shows one of three in-app documents in a WebView, chosen by the int extra passed to start.
 * initView reads the type and sets the matching title. initWebView then configures the WebView,
 * builds the address from a base URL and a route fragment, shows the loading indicator and loads
 * the page. The indicator is hidden once the page reports full progress.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.drametro.qddx.R;

public class ArgumentActivity extends HPTBaseActivity {

    private static final String ARGUMENT_TYPE = "argument_type";

    @BindView(R.id.mWebView)
    WebView mWebView;

    private int type;

    public static void start(Activity activity, int type) {
        activity.startActivity(new Intent(activity, ArgumentActivity.class).putExtra(ARGUMENT_TYPE, type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_argument);
    }

    @Override
    public void initView() {
        // A missing extra defaults to 0, the registration agreement.
        type = getIntent().getIntExtra(ARGUMENT_TYPE, 0);
        switch (type) {
            case 0:
                setTitle("注册协议");
                break;
            case 1:
                setTitle("使用指南");
                break;
            case 2:
                setTitle("熊豆规则");
                break;
        }
        initWebView();
    }

    private void initWebView() {
        WebSettings setting = mWebView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setSavePassword(false);//不保存密码信息
        setting.setDomStorageEnabled(true);//HTML5（Web Storage）支持
        setting.setDisplayZoomControls(false);// 不使用WEBVIEW内置的控件
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        setting.setSupportZoom(true);//打开Web对页面的缩放的支持
        setting.setUseWideViewPort(true);//viewport属性相关支持
        setting.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links the page follows are loaded inside this same WebView instead of being
                // handed to another app; returning true tells the WebView the load was handled
                // here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {//页面加载完成
                super.onPageFinished(view, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    hideLoading();
                }
            }
        });
        // The base address can be overridden with the drametro.docs system property. The route
        // after # selects the document; type 2, for example, gives the base plus "#/scoreContent".
        String docs = System.getProperty("drametro.docs", "https://docs.example/app_vue/dist/index.html");
        String url = "";
        if (type == 0) {
            url = docs + "#/registContent";
        } else if (type == 1) {
            url = docs + "#/useContent";
        } else if (type == 2) {
            url = docs + "#/scoreContent";
        }
        // Shown before loadUrl so the progress callback above, on reaching 100, has a loading
        // indicator to hide.
        showLoading("");
        mWebView.loadUrl(url);
    }

}
