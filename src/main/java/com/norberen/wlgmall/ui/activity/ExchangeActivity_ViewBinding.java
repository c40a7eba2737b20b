/*
 * Wires the exchange screen's views, including the MultiStateView that holds its loading, content
 * and error states. The constructor finds each view by id under the root view, checks and casts it
 * to the field's type, and assigns it to the activity. If a view is missing or has the wrong type,
 * construction fails with the quoted field name. unbind nulls every one of those fields and then
 * the target, so calling it a second time throws.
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

public class ExchangeActivity_ViewBinding<T extends ExchangeActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; the unbind guard depends on this.
   */
  protected T target;

  @UiThread
  public ExchangeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvExchangeLefen = Utils.findRequiredViewAsType(source, R.id.tv_exchange_lefen, "field 'mTvExchangeLefen'", TextView.class);
    target.mEtExchange = Utils.findRequiredViewAsType(source, R.id.et_exchange, "field 'mEtExchange'", EditText.class);
    target.mTvExchangeMyLebi = Utils.findRequiredViewAsType(source, R.id.tv_exchange_my_lebi, "field 'mTvExchangeMyLebi'", TextView.class);
    target.mTvExchangeAccountLebi = Utils.findRequiredViewAsType(source, R.id.tv_exchange_account_lebi, "field 'mTvExchangeAccountLebi'", TextView.class);
    target.mTvExchangeMyLefen = Utils.findRequiredViewAsType(source, R.id.tv_exchange_my_lefen, "field 'mTvExchangeMyLefen'", TextView.class);
    target.mTvExchangeAccountLefen = Utils.findRequiredViewAsType(source, R.id.tv_exchange_account_lefen, "field 'mTvExchangeAccountLefen'", TextView.class);
    target.mBtnExchange = Utils.findRequiredViewAsType(source, R.id.btn_exchange, "field 'mBtnExchange'", Button.class);
    // Found and cast in the same way as the plain widgets, using the MultiStateView class from the
    // imported library.
    target.mMsvExchange = Utils.findRequiredViewAsType(source, R.id.msv_exchange, "field 'mMsvExchange'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast on a repeated unbind, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTvExchangeLefen = null;
    target.mEtExchange = null;
    target.mTvExchangeMyLebi = null;
    target.mTvExchangeAccountLebi = null;
    target.mTvExchangeMyLefen = null;
    target.mTvExchangeAccountLefen = null;
    target.mBtnExchange = null;
    target.mMsvExchange = null;

    // Dropping the reference releases the activity from this binder and arms the guard above.
    this.target = null;
  }
}
