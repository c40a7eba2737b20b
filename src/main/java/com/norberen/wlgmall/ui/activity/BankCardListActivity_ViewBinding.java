/*
 * Fills the @BindView fields of a BankCardListActivity from a view hierarchy and clears them
 * again. The constructor looks up each id under source and casts the view to the field's type. The
 * quoted field name goes into the error if a view is missing or of the wrong type.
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

public class BankCardListActivity_ViewBinding<T extends BankCardListActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; null once unbind has run.
   */
  protected T target;

  @UiThread
  public BankCardListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarRightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'mToolbarRightTv'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLvBankCardList = Utils.findRequiredViewAsType(source, R.id.lv_bank_card_list, "field 'mLvBankCardList'", BottomRefreshListView.class);
    target.mSrBankCardList = Utils.findRequiredViewAsType(source, R.id.sr_bank_card_list, "field 'mSrBankCardList'", SwipeRefreshLayout.class);
    target.mMsvBankCardList = Utils.findRequiredViewAsType(source, R.id.msv_bank_card_list, "field 'mMsvBankCardList'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind twice throws, because the first call nulls target.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the same six fields the constructor set, so the activity no longer refers to the
    // views.
    target.mToolbarTitle = null;
    target.mToolbarRightTv = null;
    target.mToolbar = null;
    target.mLvBankCardList = null;
    target.mSrBankCardList = null;
    target.mMsvBankCardList = null;

    this.target = null;
  }
}
