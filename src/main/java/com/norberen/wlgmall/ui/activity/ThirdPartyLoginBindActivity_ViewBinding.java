/*
 * Connects ThirdPartyLoginBindActivity's annotated fields to views in an inflated layout. The
 * constructor looks up each id in the source view and assigns the cast result to the matching
 * field, and unbind sets all those fields back to null. An instance serves one binding: after
 * unbind its target is cleared, so a second unbind throws.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;

public class ThirdPartyLoginBindActivity_ViewBinding<T extends ThirdPartyLoginBindActivity> implements Unbinder {
  protected T target;

  /**
   * Utils.findRequiredViewAsType throws, naming the field, if an id is missing from the layout or
   * its view is not of the given class, so the layout must contain all eight ids.
   */
  @UiThread
  public ThirdPartyLoginBindActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIvThirdPartyLoginLogo = Utils.findRequiredViewAsType(source, R.id.iv_third_party_login_logo, "field 'mIvThirdPartyLoginLogo'", ImageView.class);
    target.mEtThirdPartyLoginUser = Utils.findRequiredViewAsType(source, R.id.et_third_party_login_user, "field 'mEtThirdPartyLoginUser'", EditText.class);
    target.mEtThirdPartyLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_third_party_login_pwd, "field 'mEtThirdPartyLoginPwd'", EditText.class);
    target.mEtThirdPartyLoginCode = Utils.findRequiredViewAsType(source, R.id.et_third_party_login_code, "field 'mEtThirdPartyLoginCode'", EditText.class);
    target.mBtnThirdPartyLoginGetCode = Utils.findRequiredViewAsType(source, R.id.btn_third_party_login_get_code, "field 'mBtnThirdPartyLoginGetCode'", Button.class);
    target.mBtnThirdPartyLoginEnsure = Utils.findRequiredViewAsType(source, R.id.btn_third_party_login_ensure, "field 'mBtnThirdPartyLoginEnsure'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a repeated call, since the first unbind leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mIvThirdPartyLoginLogo = null;
    target.mEtThirdPartyLoginUser = null;
    target.mEtThirdPartyLoginPwd = null;
    target.mEtThirdPartyLoginCode = null;
    target.mBtnThirdPartyLoginGetCode = null;
    target.mBtnThirdPartyLoginEnsure = null;

    // Clearing target is what makes a repeated unbind fail in the check above.
    this.target = null;
  }
}
