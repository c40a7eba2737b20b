/*
 * Connects UserMoneyRecordActivity's view fields to its layout and later clears them. The
 * constructors look up each id under a source view, by default the window's decor view, and assign
 * the cast result to the matching field. findRequiredViewAsType fails, naming the field, when an
 * id is missing or has another type. unbind nulls those same fields once, and a second call
 * throws.
 */
package com.norberen.wlgmall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

public class UserMoneyRecordActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity; it is null after unbind, which is how a repeated
   * call is detected.
   */
  private UserMoneyRecordActivity target;

  @UiThread
  public UserMoneyRecordActivity_ViewBinding(UserMoneyRecordActivity target) {
    // The decor view contains the layout set by setContentView, so this form only finds the views
    // after the content is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserMoneyRecordActivity_ViewBinding(UserMoneyRecordActivity target, View source) {
    this.target = target;

    // Each assignment writes straight into the activity's package-visible field, so these fields
    // cannot be private.
    target.mTvLefen = Utils.findRequiredViewAsType(source, R.id.tv_lefen, "field 'mTvLefen'", TextView.class);
    target.mBottomRefreshListView = Utils.findRequiredViewAsType(source, R.id.bottomRefreshListView, "field 'mBottomRefreshListView'", BottomRefreshListView.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mIvTitleBarBack = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_back, "field 'mIvTitleBarBack'", ImageView.class);
    target.mTvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'mTvTitleBarTitle'", TextView.class);
    target.mIvTitleBarQuestion = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_question, "field 'mIvTitleBarQuestion'", ImageView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mIvDatePic = Utils.findRequiredViewAsType(source, R.id.iv_date_pic, "field 'mIvDatePic'", ImageView.class);
    target.mReTitleBar = Utils.findRequiredViewAsType(source, R.id.re_title_bar, "field 'mReTitleBar'", RelativeLayout.class);
    target.mReLefen = Utils.findRequiredViewAsType(source, R.id.re_lefen, "field 'mReLefen'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMoneyRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so any later unbind call stops at the check above.
    this.target = null;

    target.mTvLefen = null;
    target.mBottomRefreshListView = null;
    target.mMultiStateView = null;
    target.mSwipeRefreshLayout = null;
    target.mIvTitleBarBack = null;
    target.mTvTitleBarTitle = null;
    target.mIvTitleBarQuestion = null;
    target.mTvTotal = null;
    target.mTvDate = null;
    target.mIvDatePic = null;
    target.mReTitleBar = null;
    target.mReLefen = null;
  }
}
