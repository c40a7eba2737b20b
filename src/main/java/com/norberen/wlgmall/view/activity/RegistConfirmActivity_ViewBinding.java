/*
 * Binds the views of RegistConfirmActivity's layout into the activity's fields and clears them
 * again. The one-argument constructor passes the window's decor view as the lookup root to the
 * two-argument one, which finds each view by id and casts it. Butter Knife's
 * findRequiredViewAsType fails at once when a view is missing or of another type. unbind nulls the
 * same seven fields and may be called only once.
 */
package com.norberen.wlgmall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;

public class RegistConfirmActivity_ViewBinding implements Unbinder {
  private RegistConfirmActivity target;

  @UiThread
  public RegistConfirmActivity_ViewBinding(RegistConfirmActivity target) {
    // Looking up from the decor view covers the whole window, so the content view must already be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistConfirmActivity_ViewBinding(RegistConfirmActivity target, View source) {
    this.target = target;

    target.mIvAvator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'mIvAvator'", ImageView.class);
    target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
    target.mTvRegistPhone = Utils.findRequiredViewAsType(source, R.id.tv_regist_phone, "field 'mTvRegistPhone'", TextView.class);
    target.mEtPhoneVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_phone_verification_code, "field 'mEtPhoneVerificationCode'", EditText.class);
    target.mBtnPhoneVerificationCode = Utils.findRequiredViewAsType(source, R.id.btn_phone_verification_code, "field 'mBtnPhoneVerificationCode'", Button.class);
    target.mTvVerification = Utils.findRequiredViewAsType(source, R.id.tv_verification, "field 'mTvVerification'", TextView.class);
    target.mIvTitleBarBack = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_back, "field 'mIvTitleBarBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistConfirmActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means any later call hits the check above.
    this.target = null;

    target.mIvAvator = null;
    target.mTvAppName = null;
    target.mTvRegistPhone = null;
    target.mEtPhoneVerificationCode = null;
    target.mBtnPhoneVerificationCode = null;
    target.mTvVerification = null;
    target.mIvTitleBarBack = null;
  }
}
