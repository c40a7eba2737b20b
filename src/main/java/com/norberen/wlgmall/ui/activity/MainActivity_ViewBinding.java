/*
 * Looks up MainActivity's content FrameLayout and FragmentTabHost by id in a source view and
 * assigns them to the activity's fields, then clears both fields and its own target reference on
 * unbind. A missing view or wrong type makes the lookup fail, and a second unbind throws
 * IllegalStateException.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.ui.widget.FragmentTabHost;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mMainRealContent = Utils.findRequiredViewAsType(source, R.id.main_realContent, "field 'mMainRealContent'", FrameLayout.class);
    target.mMainTabHost = Utils.findRequiredViewAsType(source, R.id.main_tabHost, "field 'mMainTabHost'", FragmentTabHost.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMainRealContent = null;
    target.mMainTabHost = null;

    this.target = null;
  }
}
