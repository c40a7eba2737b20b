package com.norberen.wlgmall.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.h5.JsInterface;
import com.norberen.wlgmall.presenter.WebViewPresenter;
import com.norberen.wlgmall.presenter.impl.WebViewPresenterImpl;
import com.norberen.wlgmall.view.iview.IWebView;

/**
 * 网页：标题取"Title"，打开"url"指向的网页，或显示"Html"给出的html；
 * 网页里的js通过"android"调用JsInterface
 */
public class WebViewActivity extends BaseActivity implements IWebView {

    private WebView mWebView;
    private WebViewPresenter mPresenter;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        mPresenter = new WebViewPresenterImpl(this, this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String title = getIntent().getStringExtra("Title");
        if (title != null) {
            ((TextView) findViewById(R.id.toolbar_title)).setText(title);
        }

        mWebView = (WebView) findViewById(R.id.wv_web_view);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLoadWithOverviewMode(true);
        // 链接在本页打开
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.addJavascriptInterface(new JsInterface(), "android");

        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        } else {
            mWebView.loadDataWithBaseURL(null, getIntent().getStringExtra("Html"), "text/html", "UTF-8", null);
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.unsubcrible();
        mWebView.destroy();
        super.onDestroy();
    }
}
