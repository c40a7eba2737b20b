/*
 * Fills the five view fields of a MessageActivity by looking up their IDs under a source view, and
 * clears them again on unbind. Each lookup goes through findRequiredViewAsType, which fails if the
 * view is missing or of the wrong type, naming the field in its message. The target is held until
 * unbind, which may run only once.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLvMessage = Utils.findRequiredViewAsType(source, R.id.lv_message, "field 'mLvMessage'", BottomRefreshListView.class);
    target.mMsvMessage = Utils.findRequiredViewAsType(source, R.id.msv_message, "field 'mMsvMessage'", MultiStateView.class);
    target.mSrMessage = Utils.findRequiredViewAsType(source, R.id.sr_message, "field 'mSrMessage'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mLvMessage = null;
    target.mMsvMessage = null;
    target.mSrMessage = null;

    // Nulling target marks the binding as cleared for that check.
    this.target = null;
  }
}
