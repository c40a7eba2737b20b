/*
 * Connects a TaoBaoAdapter.GoodsViewHolder to the eight views of its item layout and later
 * releases them. The constructor looks up each view by resource id under the given root and casts
 * it to the field's type. unbind clears the holder reference before nulling every field, so a
 * second call fails instead of repeating.
 */
package com.norberen.wlgmall.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;

public class TaoBaoAdapter$GoodsViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it becomes null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private TaoBaoAdapter.GoodsViewHolder target;

  @UiThread
  public TaoBaoAdapter$GoodsViewHolder_ViewBinding(TaoBaoAdapter.GoodsViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches under source and throws, naming the field, if the id is absent or the
    // view has another type, so the item layout must contain all eight ids.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvFinalPrice0 = Utils.findRequiredViewAsType(source, R.id.tv_final_price0, "field 'mTvFinalPrice0'", TextView.class);
    target.mTvFinalPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_final_price1, "field 'mTvFinalPrice1'", TextView.class);
    target.mTvFinalPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_final_price2, "field 'mTvFinalPrice2'", TextView.class);
    target.mTvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'mTvOriginalPrice'", TextView.class);
    target.mTvJoinNum = Utils.findRequiredViewAsType(source, R.id.tv_join_num, "field 'mTvJoinNum'", TextView.class);
    target.mLlRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'mLlRecommend'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaoBaoAdapter.GoodsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mTvFinalPrice0 = null;
    target.mTvFinalPrice1 = null;
    target.mTvFinalPrice2 = null;
    target.mTvOriginalPrice = null;
    target.mTvJoinNum = null;
    target.mLlRecommend = null;
  }
}
