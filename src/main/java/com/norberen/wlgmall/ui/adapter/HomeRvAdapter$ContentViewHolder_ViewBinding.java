/*
 * Finds the nine widgets of a goods card by id in the card's inflated view and stores each in its
 * field on HomeRvAdapter.ContentViewHolder, then sets them back to null on unbind.
 * ButterKnife.bind, called in the holder's constructor, finds this class by the holder's class
 * name and calls this constructor. That is why the holder's fields cannot be private. The holder
 * stays in target between the two calls, so unbind can run only once.
 */
package com.norberen.wlgmall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;

public class HomeRvAdapter$ContentViewHolder_ViewBinding<T extends HomeRvAdapter.ContentViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeRvAdapter$ContentViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with the id or the view is of another class. The
    // quoted field name appears in that exception's message, so a card layout that lacks any of
    // these ids fails as soon as the holder is built.
    target.mIvHomeGoods = Utils.findRequiredViewAsType(source, R.id.iv_home_goods, "field 'mIvHomeGoods'", ImageView.class);
    target.mTvHomeGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_goods_title, "field 'mTvHomeGoodsTitle'", TextView.class);
    target.mTvHomeGoodsTotal = Utils.findRequiredViewAsType(source, R.id.tv_home_goods_total, "field 'mTvHomeGoodsTotal'", TextView.class);
    target.mTvHomeGoodsLeft = Utils.findRequiredViewAsType(source, R.id.tv_home_goods_left, "field 'mTvHomeGoodsLeft'", TextView.class);
    target.mLlHomeItem = Utils.findRequiredViewAsType(source, R.id.ll_home_item, "field 'mLlHomeItem'", LinearLayout.class);
    target.mPbItemGoods = Utils.findRequiredViewAsType(source, R.id.pb_item_goods, "field 'mPbItemGoods'", ProgressBar.class);
    target.mBtnHomeGoodsBuy = Utils.findRequiredViewAsType(source, R.id.btn_home_goods_buy, "field 'mBtnHomeGoodsBuy'", Button.class);
    target.mIvHomeGoodsAddToCart = Utils.findRequiredViewAsType(source, R.id.iv_home_goods_addToCart, "field 'mIvHomeGoodsAddToCart'", ImageView.class);
    target.mRlHomeGoods = Utils.findRequiredViewAsType(source, R.id.rl_home_goods, "field 'mRlHomeGoods'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHomeGoods = null;
    target.mTvHomeGoodsTitle = null;
    target.mTvHomeGoodsTotal = null;
    target.mTvHomeGoodsLeft = null;
    target.mLlHomeItem = null;
    target.mPbItemGoods = null;
    target.mBtnHomeGoodsBuy = null;
    target.mIvHomeGoodsAddToCart = null;
    target.mRlHomeGoods = null;

    this.target = null;
  }
}
