/*
 * Fills the twelve view fields of EditAddressActivity from the given root view by id, casting each
 * to its declared type, and sets them back to null in unbind. Every lookup is required, so a
 * layout missing one of these ids fails during binding, and the message names the field concerned.
 * Binding must finish before the activity reads any of these fields, which is why onCreate binds
 * right after setting the layout.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;

public class EditAddressActivity_ViewBinding<T extends EditAddressActivity> implements Unbinder {
  /**
   * Held from construction until unbind; null marks bindings that are already cleared.
   */
  protected T target;

  @UiThread
  public EditAddressActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarRightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'mToolbarRightTv'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtEditAddressName = Utils.findRequiredViewAsType(source, R.id.et_edit_address_name, "field 'mEtEditAddressName'", EditText.class);
    target.mEtEditAddressPhone = Utils.findRequiredViewAsType(source, R.id.et_edit_address_phone, "field 'mEtEditAddressPhone'", EditText.class);
    target.mIvEditAddressJt1 = Utils.findRequiredViewAsType(source, R.id.iv_edit_address_jt1, "field 'mIvEditAddressJt1'", ImageView.class);
    target.mTvEditAddressAddress = Utils.findRequiredViewAsType(source, R.id.tv_edit_address_address, "field 'mTvEditAddressAddress'", TextView.class);
    target.mRlEditAddressAddress = Utils.findRequiredViewAsType(source, R.id.rl_edit_address_address, "field 'mRlEditAddressAddress'", RelativeLayout.class);
    target.mEtEditAddressDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_edit_address_detail_address, "field 'mEtEditAddressDetailAddress'", EditText.class);
    target.mTVSetDefault = Utils.findRequiredViewAsType(source, R.id.tv_edit_address_default, "field 'mTVSetDefault'", TextView.class);
    target.mBtnEnsure = Utils.findRequiredViewAsType(source, R.id.btn_edit_address_ensure, "field 'mBtnEnsure'", Button.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_edit_address_cancel, "field 'mBtnCancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard makes a second unbind throw instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbarRightTv = null;
    target.mToolbar = null;
    target.mEtEditAddressName = null;
    target.mEtEditAddressPhone = null;
    target.mIvEditAddressJt1 = null;
    target.mTvEditAddressAddress = null;
    target.mRlEditAddressAddress = null;
    target.mEtEditAddressDetailAddress = null;
    target.mTVSetDefault = null;
    target.mBtnEnsure = null;
    target.mBtnCancel = null;

    // Dropping the activity reference lets the activity be collected once the binding is released.
    this.target = null;
  }
}
