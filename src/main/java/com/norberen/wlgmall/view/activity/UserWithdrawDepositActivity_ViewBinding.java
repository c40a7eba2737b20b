/*
 * Connects a UserWithdrawDepositActivity to its layout. The constructors look up seven views by id
 * and store them in the activity's fields, and unbind nulls the same seven fields. Unbind may run
 * only once.
 */
package com.norberen.wlgmall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;

public class UserWithdrawDepositActivity_ViewBinding implements Unbinder {
  private UserWithdrawDepositActivity target;

  @UiThread
  public UserWithdrawDepositActivity_ViewBinding(UserWithdrawDepositActivity target) {
    // The decor view is used as the search root, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserWithdrawDepositActivity_ViewBinding(UserWithdrawDepositActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws, and the message names the field, so the
    // layout must hold all seven ids.
    target.mTvAccountEdit = Utils.findRequiredViewAsType(source, R.id.tv_account_edit, "field 'mTvAccountEdit'", TextView.class);
    target.mTvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'mTvChange'", TextView.class);
    target.mEtWithdrawNum = Utils.findRequiredViewAsType(source, R.id.et_withdraw_num, "field 'mEtWithdrawNum'", EditText.class);
    target.mTvWithdrawNum = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_num, "field 'mTvWithdrawNum'", TextView.class);
    target.mTvWithdrawAll = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_all, "field 'mTvWithdrawAll'", TextView.class);
    target.mBtnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWithdrawDepositActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind fail at the check above.
    this.target = null;

    // Afterwards the activity's view fields read null, so listeners or callbacks that still run
    // must not touch them.
    target.mTvAccountEdit = null;
    target.mTvChange = null;
    target.mEtWithdrawNum = null;
    target.mTvWithdrawNum = null;
    target.mTvWithdrawAll = null;
    target.mBtnCommit = null;
    target.mSwipeRefreshLayout = null;
  }
}
