package com.norberen.wlgmall.presenter.impl;

import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.presenter.WebViewPresenter;
import com.norberen.wlgmall.view.activity.WebViewActivity;
import com.norberen.wlgmall.view.iview.IWebView;

/**
 * This class only stores the activity and view. No requests are issued from here.
 */
public class WebViewPresenterImpl extends BasePresenterImpl implements WebViewPresenter {
    private WebViewActivity mContext;
    private IWebView mIview;

    public WebViewPresenterImpl(WebViewActivity webViewActivity, IWebView iWebView) {
        this.mContext = webViewActivity;
        this.mIview = iWebView;
    }
}
