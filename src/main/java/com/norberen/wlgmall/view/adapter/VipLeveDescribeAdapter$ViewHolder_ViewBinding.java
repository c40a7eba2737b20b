/*
 * Looks up the six views of a VipLeveDescribeAdapter.ViewHolder in a row view and later releases
 * them. The constructor fills each field from source by resource id and view type. unbind drops
 * the holder reference before nulling the fields, so it can run only once per binding.
 */
package com.norberen.wlgmall.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;

public class VipLeveDescribeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VipLeveDescribeAdapter.ViewHolder target;

  @UiThread
  public VipLeveDescribeAdapter$ViewHolder_ViewBinding(VipLeveDescribeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Any id missing from the row layout, or bound to another view type, makes this constructor
    // throw, so every row must include all six views.
    target.mIvTopVerticalLine = Utils.findRequiredViewAsType(source, R.id.iv_top_vertical_line, "field 'mIvTopVerticalLine'", ImageView.class);
    target.mIvBottomVerticalLine = Utils.findRequiredViewAsType(source, R.id.iv_bottom_vertical_line, "field 'mIvBottomVerticalLine'", ImageView.class);
    // The grade field is read from tv_vip, matching the @BindView on mTvVipGrade.
    target.mTvVipGrade = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'mTvVipGrade'", TextView.class);
    target.mTvVipLevel = Utils.findRequiredViewAsType(source, R.id.tv_vip_level, "field 'mTvVipLevel'", TextView.class);
    target.mTvVipTag = Utils.findRequiredViewAsType(source, R.id.tv_vip_tag, "field 'mTvVipTag'", TextView.class);
    target.mTvVipNumber = Utils.findRequiredViewAsType(source, R.id.tv_vip_number, "field 'mTvVipNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipLeveDescribeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTopVerticalLine = null;
    target.mIvBottomVerticalLine = null;
    target.mTvVipGrade = null;
    target.mTvVipLevel = null;
    target.mTvVipTag = null;
    target.mTvVipNumber = null;
  }
}
