/*
 * Binds the one TextView of RecordDetailRvAdapter's content row holder to its view id, and clears
 * it again in unbind.
 */
package com.norberen.wlgmall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;

public class RecordDetailRvAdapter$ContentViewHolder_ViewBinding<T extends RecordDetailRvAdapter.ContentViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecordDetailRvAdapter$ContentViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing from the row or the view is not a TextView, and names the field
    // in the message.
    target.mTvItemRecordDetailInside = Utils.findRequiredViewAsType(source, R.id.tv_item_record_detail_inside, "field 'mTvItemRecordDetailInside'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvItemRecordDetailInside = null;

    this.target = null;
  }
}
