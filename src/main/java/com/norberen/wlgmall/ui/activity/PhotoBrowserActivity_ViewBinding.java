/*
 * Binds PhotoBrowserActivity's pager and hint fields to the views in its layout. unbind releases
 * them by nulling both fields and the target.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.ui.widget.ViewPagerFixed;

public class PhotoBrowserActivity_ViewBinding<T extends PhotoBrowserActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PhotoBrowserActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if the id is missing or the view is not a ViewPagerFixed.
    target.mVpPhotoBrowser = Utils.findRequiredViewAsType(source, R.id.vp_photo_browser, "field 'mVpPhotoBrowser'", ViewPagerFixed.class);
    target.mTvPhotoBrowserHint = Utils.findRequiredViewAsType(source, R.id.tv_photo_browser_hint, "field 'mTvPhotoBrowserHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVpPhotoBrowser = null;
    target.mTvPhotoBrowserHint = null;

    this.target = null;
  }
}
