/*
 * Binds BankCardActivity's ten view fields, including the MultiStateView that switches between
 * loading, content and error, from a root view, and unbind sets them back to null.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;

public class BankCardActivity_ViewBinding<T extends BankCardActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BankCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type. ButterKnife's Utils throws
    // IllegalStateException naming the field when one is missing or has another type, so a layout
    // without any of these ids fails here rather than later.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtBankCardName = Utils.findRequiredViewAsType(source, R.id.et_bank_card_name, "field 'mEtBankCardName'", EditText.class);
    target.mEtBankCardId = Utils.findRequiredViewAsType(source, R.id.et_bank_card_id, "field 'mEtBankCardId'", EditText.class);
    target.mEtBankCardCardId = Utils.findRequiredViewAsType(source, R.id.et_bank_card_cardId, "field 'mEtBankCardCardId'", EditText.class);
    target.mTvBankCardAddress = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_address, "field 'mTvBankCardAddress'", TextView.class);
    target.mEtBankCardBankAddress = Utils.findRequiredViewAsType(source, R.id.et_bank_card_bank_address, "field 'mEtBankCardBankAddress'", EditText.class);
    target.mTvBankCardDefault = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_default, "field 'mTvBankCardDefault'", TextView.class);
    target.mBtnBankCardDone = Utils.findRequiredViewAsType(source, R.id.btn_bank_card_done, "field 'mBtnBankCardDone'", Button.class);
    // The activity's error-view reload button is found through this view, so it must be bound
    // before initViews runs.
    target.mMsvBankCard = Utils.findRequiredViewAsType(source, R.id.msv_bank_card, "field 'mMsvBankCard'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mEtBankCardName = null;
    target.mEtBankCardId = null;
    target.mEtBankCardCardId = null;
    target.mTvBankCardAddress = null;
    target.mEtBankCardBankAddress = null;
    target.mTvBankCardDefault = null;
    target.mBtnBankCardDone = null;
    target.mMsvBankCard = null;

    // Dropping the reference is what makes the null check above catch a repeated unbind.
    this.target = null;
  }
}
