/*
 * Binds the time and buy-count TextViews of RecordDetailRvAdapter's title row holder to their view
 * ids. unbind nulls both fields and then the target reference.
 */
package com.norberen.wlgmall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;

public class RecordDetailRvAdapter$TitleViewHolder_ViewBinding<T extends RecordDetailRvAdapter.TitleViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecordDetailRvAdapter$TitleViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row or the view is not a TextView, so a
    // layout without both ids cannot be bound.
    target.mTvItemRecordDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_item_record_detail_time, "field 'mTvItemRecordDetailTime'", TextView.class);
    target.mTvItemRecordDetailBuyNum = Utils.findRequiredViewAsType(source, R.id.tv_item_record_detail_buy_num, "field 'mTvItemRecordDetailBuyNum'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // The target reference also marks whether the views are bound, so unbind can run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvItemRecordDetailTime = null;
    target.mTvItemRecordDetailBuyNum = null;

    this.target = null;
  }
}
