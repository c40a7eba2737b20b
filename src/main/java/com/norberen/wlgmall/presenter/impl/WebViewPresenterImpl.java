/*
 * Holds the web view screen's activity and IWebView for the presenter; it adds no requests or
 * behaviour of its own beyond what BasePresenterImpl provides.
 */
package com.norberen.wlgmall.presenter.impl;

import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.presenter.WebViewPresenter;
import android.app.Activity;
import com.norberen.wlgmall.view.iview.IWebView;

public class WebViewPresenterImpl extends BasePresenterImpl implements WebViewPresenter {
    private Activity mContext;
    private IWebView mIview;

    public WebViewPresenterImpl(Activity webViewActivity, IWebView iWebView) {
        this.mContext = webViewActivity;
        this.mIview = iWebView;
    }
}
