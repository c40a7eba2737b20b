/*
 * Shows a web page loaded from the "url" extra, or inline HTML from the "Html" extra, under the
 * toolbar title from "Title". JavaScript is enabled and a JsInterface is exposed to page scripts
 * as "android". Actions started from the page reach this screen as ToCalculator, ToAddWzRecord and
 * ShowWechatShare events on the default RxBus. onCreate subscribes to each type on the main thread
 * to open the calculator or the investment-record input, or to share the current page to WeChat.
 * onDestroy tears down the presenter, releases all three subscriptions and then destroys the
 * WebView.
 */
package com.norberen.wlgmall.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.norberen.wlgmall.event.ShowWechatShare;
import com.norberen.wlgmall.event.ToAddWzRecord;
import com.norberen.wlgmall.event.ToCalculator;
import com.norberen.wlgmall.h5.JsInterface;
import com.norberen.wlgmall.presenter.WebViewPresenter;
import com.norberen.wlgmall.presenter.impl.WebViewPresenterImpl;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.ShareUtil;
import com.norberen.wlgmall.utils.Utils;
import com.norberen.wlgmall.view.activity.CalculatorActivity;
import com.norberen.wlgmall.view.activity.UserInvestInfoDetailInputActivity;
import com.norberen.wlgmall.view.iview.IWebView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 网页：标题取"Title"，打开"url"指向的网页，或显示"Html"给出的html；
 * 网页里的js通过"android"调用JsInterface，它发出的事件在这里打开计算器、投资记录录入或微信分享
 */
public class WebViewActivity extends BaseActivity implements IWebView {

    private WebView mWebView;
    private WebViewPresenter mPresenter;
    /**
     * Groups the three RxBus subscriptions so that a single unsubscribe in onDestroy releases them
     * all.
     */
    private final CompositeSubscription mJsSubscriptions = new CompositeSubscription();

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // The activity serves as both the context and the IWebView the presenter reports to.
        mPresenter = new WebViewPresenterImpl(this, this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String title = getIntent().getStringExtra("Title");
        // Without a "Title" extra the toolbar keeps the text from the layout.
        if (title != null) {
            ((TextView) findViewById(R.id.toolbar_title)).setText(title);
        }

        mWebView = (WebView) findViewById(R.id.wv_web_view);
        WebSettings settings = mWebView.getSettings();
        // Page scripts can only reach the "android" interface with JavaScript enabled.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLoadWithOverviewMode(true);
        // 链接在本页打开
        mWebView.setWebViewClient(new WebViewClient());
        // Calls from page scripts into the interface run on a background thread, so the
        // subscriptions below switch to the main thread before they start activities or touch the
        // WebView. Posting any of these event types from anywhere in the app also triggers these
        // handlers while this screen is alive.
        mWebView.addJavascriptInterface(new JsInterface(), "android");

        // 网页里的按钮：计算器、录入投资记录、微信分享
        mJsSubscriptions.add(RxBus.getDefault().toObservable(ToCalculator.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ToCalculator>() {
                    @Override
                    public void call(ToCalculator event) {
                        startActivity(new Intent(WebViewActivity.this, CalculatorActivity.class));
                    }
                }));
        mJsSubscriptions.add(RxBus.getDefault().toObservable(ToAddWzRecord.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ToAddWzRecord>() {
                    @Override
                    public void call(ToAddWzRecord event) {
                        Utils.StartActivity(WebViewActivity.this, new Intent(WebViewActivity.this, UserInvestInfoDetailInputActivity.class));
                    }
                }));
        mJsSubscriptions.add(RxBus.getDefault().toObservable(ShowWechatShare.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShowWechatShare>() {
                    @Override
                    public void call(ShowWechatShare event) {
                        // Uses the URL and title showing when the event arrives, so after
                        // navigating inside the WebView the shared link is the page on screen, not
                        // the one first opened.
                        ShareUtil.shareToWeChat(WebViewActivity.this, mWebView.getUrl(), mWebView.getTitle(),
                                getString(R.string.invite_title), R.mipmap.icon, 0);
                    }
                }));
        String url = getIntent().getStringExtra("url");
        // "url" wins when non-empty. Otherwise the "Html" string is loaded with a null base URL,
        // so relative links in it have no base to resolve against.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        } else {
            mWebView.loadDataWithBaseURL(null, getIntent().getStringExtra("Html"), "text/html", "UTF-8", null);
        }
    }

    @Override
    protected void onDestroy() {
        // Subscriptions are released before the WebView is destroyed, so a late share event cannot
        // call getUrl on a destroyed WebView.
        mPresenter.unsubcrible();
        mJsSubscriptions.unsubscribe();
        mWebView.destroy();
        super.onDestroy();
    }
}
