/*
 * Connects the fields of UserInvestInfoDetailInputActivity to the thirteen views of its layout and
 * releases them. Constructed with only the activity, it searches from the window's decor view;
 * given an explicit root, it searches below that view instead. Every lookup goes through
 * findRequiredViewAsType, so a missing id or a view of the wrong class stops construction with an
 * exception naming the field passed as the third argument. unbind nulls exactly the fields set
 * here, in the same order, and throws on a repeat call.
 */
package com.norberen.wlgmall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;

public class UserInvestInfoDetailInputActivity_ViewBinding implements Unbinder {
  private UserInvestInfoDetailInputActivity target;

  @UiThread
  public UserInvestInfoDetailInputActivity_ViewBinding(UserInvestInfoDetailInputActivity target) {
    // The decor view is the window's top view, so this form works only after setContentView has
    // placed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInvestInfoDetailInputActivity_ViewBinding(UserInvestInfoDetailInputActivity target,
      View source) {
    // Stored so unbind can later reach the same activity and detect a repeat call.
    this.target = target;

    target.mEtInvsetName = Utils.findRequiredViewAsType(source, R.id.et_invset_name, "field 'mEtInvsetName'", EditText.class);
    target.mEtInvsetPhone = Utils.findRequiredViewAsType(source, R.id.et_invset_phone, "field 'mEtInvsetPhone'", EditText.class);
    target.mTvInvestShops = Utils.findRequiredViewAsType(source, R.id.tv_invest_shops, "field 'mTvInvestShops'", TextView.class);
    target.mIvInvestShops = Utils.findRequiredViewAsType(source, R.id.iv_invest_shops, "field 'mIvInvestShops'", ImageView.class);
    target.mEtInvsetNumber = Utils.findRequiredViewAsType(source, R.id.et_invset_number, "field 'mEtInvsetNumber'", EditText.class);
    target.mEtInvsetCycle = Utils.findRequiredViewAsType(source, R.id.et_invset_cycle, "field 'mEtInvsetCycle'", EditText.class);
    target.mTvInvestDate = Utils.findRequiredViewAsType(source, R.id.tv_invest_date, "field 'mTvInvestDate'", TextView.class);
    target.mIvInvestDate = Utils.findRequiredViewAsType(source, R.id.iv_invest_date, "field 'mIvInvestDate'", ImageView.class);
    target.mEtInvsetCode = Utils.findRequiredViewAsType(source, R.id.et_invset_code, "field 'mEtInvsetCode'", EditText.class);
    target.mIvInvsetCode = Utils.findRequiredViewAsType(source, R.id.iv_invset_code, "field 'mIvInvsetCode'", ImageView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    target.mTvInvsetCycleTag = Utils.findRequiredViewAsType(source, R.id.tv_invset_cycle_tag, "field 'mTvInvsetCycleTag'", TextView.class);
    // The field is typed as a Switch, so the view with id btn_switch must be a Switch, not a
    // Button.
    target.mBtnSwitch = Utils.findRequiredViewAsType(source, R.id.btn_switch, "field 'mBtnSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are released.
    UserInvestInfoDetailInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtInvsetName = null;
    target.mEtInvsetPhone = null;
    target.mTvInvestShops = null;
    target.mIvInvestShops = null;
    target.mEtInvsetNumber = null;
    target.mEtInvsetCycle = null;
    target.mTvInvestDate = null;
    target.mIvInvestDate = null;
    target.mEtInvsetCode = null;
    target.mIvInvsetCode = null;
    target.mTvConfirm = null;
    target.mTvInvsetCycleTag = null;
    target.mBtnSwitch = null;
  }
}
