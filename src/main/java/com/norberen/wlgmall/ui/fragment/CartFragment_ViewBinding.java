/*
 * Connects CartFragment's eleven @BindView fields to views in the inflated cart layout and
 * releases them again. The constructor looks up each id in source and assigns the result straight
 * into the fragment's package-visible fields. unbind nulls the same fields and then the target, so
 * a second call fails.
 */
package com.norberen.wlgmall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

public class CartFragment_ViewBinding<T extends CartFragment> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread, with a source view that contains every listed id. A missing or
   * mistyped view throws an exception that names the field.
   */
  @UiThread
  public CartFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvFragmentCartEdit = Utils.findRequiredViewAsType(source, R.id.tv_fragment_cart_edit, "field 'mTvFragmentCartEdit'", TextView.class);
    target.mTvFragmentCartCancelEdit = Utils.findRequiredViewAsType(source, R.id.tv_fragment_cart_cancel_edit, "field 'mTvFragmentCartCancelEdit'", TextView.class);
    target.mLvFragmentCart = Utils.findRequiredViewAsType(source, R.id.lv_fragment_cart, "field 'mLvFragmentCart'", BottomRefreshListView.class);
    target.mMsvFragmentCart = Utils.findRequiredViewAsType(source, R.id.msv_fragment_cart, "field 'mMsvFragmentCart'", MultiStateView.class);
    target.mSrFragmentCart = Utils.findRequiredViewAsType(source, R.id.sr_fragment_cart, "field 'mSrFragmentCart'", SwipeRefreshLayout.class);
    target.mBtnFragmentCartEnsure = Utils.findRequiredViewAsType(source, R.id.btn_fragment_cart_ensure, "field 'mBtnFragmentCartEnsure'", Button.class);
    target.mTvFragmentCartTotal = Utils.findRequiredViewAsType(source, R.id.tv_fragment_cart_total, "field 'mTvFragmentCartTotal'", TextView.class);
    target.mtvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_fragment_cart_select_all, "field 'mtvSelectAll'", TextView.class);
    // Fetched without a type check because the field is a plain View.
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'");
  }

  /**
   * Drops the fragment's references to the old layout. After this, the target's view fields are
   * null and must not be used until they are bound again.
   */
  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTvFragmentCartEdit = null;
    target.mTvFragmentCartCancelEdit = null;
    target.mLvFragmentCart = null;
    target.mMsvFragmentCart = null;
    target.mSrFragmentCart = null;
    target.mBtnFragmentCartEnsure = null;
    target.mTvFragmentCartTotal = null;
    target.mtvSelectAll = null;
    target.mFakeStatusBar = null;

    this.target = null;
  }
}
