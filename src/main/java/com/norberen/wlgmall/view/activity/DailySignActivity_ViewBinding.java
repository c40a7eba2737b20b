/*
 * Wires the sign-in screen's two recycler views, rule text view and MultiStateView to the
 * activity's fields by id, and nulls them on unbind.
 */
package com.norberen.wlgmall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;

public class DailySignActivity_ViewBinding implements Unbinder {
  private DailySignActivity target;

  @UiThread
  public DailySignActivity_ViewBinding(DailySignActivity target) {
    // The one-argument form searches the window's decor view, so it must run after the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailySignActivity_ViewBinding(DailySignActivity target, View source) {
    this.target = target;

    target.mRvSignInDate = Utils.findRequiredViewAsType(source, R.id.rv_sign_in_date, "field 'mRvSignInDate'", RecyclerView.class);
    target.mRvSignInGetLefen = Utils.findRequiredViewAsType(source, R.id.rv_sign_in_get_lefen, "field 'mRvSignInGetLefen'", RecyclerView.class);
    target.mTvSignInRule = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_rule, "field 'mTvSignInRule'", TextView.class);
    // A missing id or a view of another class throws here, with the field named in the message.
    target.mMsvSignIn = Utils.findRequiredViewAsType(source, R.id.msv_sign_in, "field 'mMsvSignIn'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailySignActivity target = this.target;
    // Nulling target first means a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSignInDate = null;
    target.mRvSignInGetLefen = null;
    target.mTvSignInRule = null;
    target.mMsvSignIn = null;
  }
}
