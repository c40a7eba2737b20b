/*
 * Connects RecordDetailActivity's nine annotated view fields to the views in its layout, including
 * the MultiStateView and the RecyclerView, and releases them again. The binding must be complete
 * before the activity's initData runs, because that method immediately uses the toolbar and the
 * state view. unbind nulls every field and then the target.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;

public class RecordDetailActivity_ViewBinding<T extends RecordDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RecordDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is missing from the layout or belongs to another
    // view type, and the message names the field.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIvRecordDetail = Utils.findRequiredViewAsType(source, R.id.iv_record_detail, "field 'mIvRecordDetail'", ImageView.class);
    target.mTvRecordDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_title, "field 'mTvRecordDetailTitle'", TextView.class);
    target.mTvRecordDetailHasJoin = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_has_join, "field 'mTvRecordDetailHasJoin'", TextView.class);
    target.mTvRecordDetailStatus = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_status, "field 'mTvRecordDetailStatus'", TextView.class);
    target.mRvRecordDetail = Utils.findRequiredViewAsType(source, R.id.rv_record_detail, "field 'mRvRecordDetail'", RecyclerView.class);
    // The activity also expects this state view's error layout to contain btn_error_reload.
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.msv_record_detail, "field 'mMultiStateView'", MultiStateView.class);
    target.mButtonBuy = Utils.findRequiredViewAsType(source, R.id.btn_record_detail_buy, "field 'mButtonBuy'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mIvRecordDetail = null;
    target.mTvRecordDetailTitle = null;
    target.mTvRecordDetailHasJoin = null;
    target.mTvRecordDetailStatus = null;
    target.mRvRecordDetail = null;
    target.mMultiStateView = null;
    target.mButtonBuy = null;

    // Marks the binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
