/*
 * Fills the five view fields of a MessageDetailActivity by looking up their IDs under a source
 * view, and nulls them again on unbind. Each lookup fails if the view is missing or has the wrong
 * type, naming the field in its message.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;

public class MessageDetailActivity_ViewBinding<T extends MessageDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessageDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvMessageDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_detail_title, "field 'mTvMessageDetailTitle'", TextView.class);
    target.mTvMessageDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_message_detail_content, "field 'mTvMessageDetailContent'", TextView.class);
    target.mTvMessageDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_message_detail_time, "field 'mTvMessageDetailTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTvMessageDetailTitle = null;
    target.mTvMessageDetailContent = null;
    target.mTvMessageDetailTime = null;

    this.target = null;
  }
}
