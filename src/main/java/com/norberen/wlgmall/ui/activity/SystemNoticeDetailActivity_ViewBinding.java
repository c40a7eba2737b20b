/*
 * Looks up the six views of SystemNoticeDetailActivity by id and assigns them to its fields,
 * including the WebView for the notice body. The constructor throws if any view is missing or has
 * the wrong type, and the message names the affected field. unbind nulls every field and the
 * target, so it can run only once; a second call throws IllegalStateException.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;

/**
 * Bound generically so a subclass of SystemNoticeDetailActivity can use it too.
 */
public class SystemNoticeDetailActivity_ViewBinding<T extends SystemNoticeDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SystemNoticeDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvActivitySystemNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_system_notice_title, "field 'mTvActivitySystemNoticeTitle'", TextView.class);
    target.mTvActivitySystemNoticeTime = Utils.findRequiredViewAsType(source, R.id.tv_activity_system_notice_time, "field 'mTvActivitySystemNoticeTime'", TextView.class);
    // The content WebView is stored in the field the activity calls mWebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_activity_system_notice_content, "field 'mWebView'", WebView.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.msv_system_notice_detail, "field 'mMultiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTvActivitySystemNoticeTitle = null;
    target.mTvActivitySystemNoticeTime = null;
    target.mWebView = null;
    target.mMultiStateView = null;

    // Releasing the target lets the activity be collected even if this binding is still
    // referenced.
    this.target = null;
  }
}
