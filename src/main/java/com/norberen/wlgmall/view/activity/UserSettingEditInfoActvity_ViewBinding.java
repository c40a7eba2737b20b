/*
 * Connects UserSettingEditInfoActvity's view fields to its layout and later clears them. Each id
 * is looked up under the source view, the decor view by default, and cast to the field's type.
 * findRequiredViewAsType fails, naming the field, if the view is missing or of another type.
 * unbind nulls the same fields once and throws on a repeat call.
 */
package com.norberen.wlgmall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;

public class UserSettingEditInfoActvity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity; null afterwards.
   */
  private UserSettingEditInfoActvity target;

  @UiThread
  public UserSettingEditInfoActvity_ViewBinding(UserSettingEditInfoActvity target) {
    // The decor view contains the layout set by setContentView, so this form only works after the
    // content is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSettingEditInfoActvity_ViewBinding(UserSettingEditInfoActvity target, View source) {
    this.target = target;

    target.mIvTitleBarBack = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_back, "field 'mIvTitleBarBack'", ImageView.class);
    target.mTvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'mTvTitleBarTitle'", TextView.class);
    target.mTvTitleBarConfirm = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_confirm, "field 'mTvTitleBarConfirm'", TextView.class);
    target.mReTitleBar = Utils.findRequiredViewAsType(source, R.id.re_title_bar, "field 'mReTitleBar'", RelativeLayout.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    target.mIvClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    target.mModuleAvator = Utils.findRequiredViewAsType(source, R.id.module_avator, "field 'mModuleAvator'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSettingEditInfoActvity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind fails at the check above instead of clearing again.
    this.target = null;

    target.mIvTitleBarBack = null;
    target.mTvTitleBarTitle = null;
    target.mTvTitleBarConfirm = null;
    target.mReTitleBar = null;
    target.mEtInput = null;
    target.mIvClear = null;
    target.mModuleAvator = null;
  }
}
