/*
 * Connects GoodsDetailActivity's view fields to the views of its inflated layout, and later
 * disconnects them. The constructor looks up each resource id under the given root view, casts the
 * view to the field's type and stores it straight into the activity's fields. unbind sets the same
 * thirty fields back to null. The two calls must come in that order, and unbind may run only once,
 * because a cleared target is how a second call is detected.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.ui.widget.AmountButton;
import com.norberen.wlgmall.ui.widget.VpSwipeRefreshLayout;

/**
 * Generic over subclasses of GoodsDetailActivity, so one binding serves the activity or any
 * subclass whose layout carries the same ids.
 */
public class GoodsDetailActivity_ViewBinding<T extends GoodsDetailActivity> implements Unbinder {
  /**
   * The activity whose fields were filled in; it stays set until unbind, and afterwards null marks
   * the bindings as cleared.
   */
  protected T target;

  /**
   * Expects source to be the root of the already inflated layout, so it must run on the UI thread
   * after setContentView; a missing id or a view of another class makes the lookup throw instead
   * of leaving a field null.
   */
  @UiThread
  public GoodsDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the failure message, so it should follow the field if
    // the field is renamed.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mConvenientBannerGoodsDetail = Utils.findRequiredViewAsType(source, R.id.convenientBanner_goods_detail, "field 'mConvenientBannerGoodsDetail'", ConvenientBanner.class);
    target.mTvGoodsDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_title, "field 'mTvGoodsDetailTitle'", TextView.class);
    target.mTvGoodsDetailSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_subtitle, "field 'mTvGoodsDetailSubtitle'", TextView.class);
    target.mTvGoodsDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_price, "field 'mTvGoodsDetailPrice'", TextView.class);
    target.mPbGoodsDetail = Utils.findRequiredViewAsType(source, R.id.pb_goods_detail, "field 'mPbGoodsDetail'", ProgressBar.class);
    target.mTvGoodsDetailTotal = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_total, "field 'mTvGoodsDetailTotal'", TextView.class);
    target.mTvGoodsDetailHasJoin = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_has_join, "field 'mTvGoodsDetailHasJoin'", TextView.class);
    target.mTvGoodsDetailLeft = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_left, "field 'mTvGoodsDetailLeft'", TextView.class);
    target.mTvGoodsDetail = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail, "field 'mTvGoodsDetail'", TextView.class);
    // AmountButton, like VpSwipeRefreshLayout below, is an app widget; the layout must declare
    // exactly this class or a subclass of it for the cast to succeed.
    target.mAbGoodsDetail = Utils.findRequiredViewAsType(source, R.id.ab_goods_detail, "field 'mAbGoodsDetail'", AmountButton.class);
    target.mTvGoodsDetailFive = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_five, "field 'mTvGoodsDetailFive'", TextView.class);
    target.mTvGoodsDetailTen = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_ten, "field 'mTvGoodsDetailTen'", TextView.class);
    target.mTvGoodsDetailTwenty = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_twenty, "field 'mTvGoodsDetailTwenty'", TextView.class);
    target.mTvGoodsDetailBuyLeft = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_buy_left, "field 'mTvGoodsDetailBuyLeft'", TextView.class);
    target.mTvGoodsDetailConsult = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_consult, "field 'mTvGoodsDetailConsult'", TextView.class);
    target.mRlGoodsDetailConsult = Utils.findRequiredViewAsType(source, R.id.rl_goods_detail_consult, "field 'mRlGoodsDetailConsult'", RelativeLayout.class);
    target.mRlGoodsDetailRecord = Utils.findRequiredViewAsType(source, R.id.rl_goods_detail_record, "field 'mRlGoodsDetailRecord'", RelativeLayout.class);
    target.mRlGoodsDetailShare = Utils.findRequiredViewAsType(source, R.id.rl_goods_detail_share, "field 'mRlGoodsDetailShare'", RelativeLayout.class);
    target.mRlGoodsDetailPreRecord = Utils.findRequiredViewAsType(source, R.id.rl_goods_detail_pre_record, "field 'mRlGoodsDetailPreRecord'", RelativeLayout.class);
    target.mRlGoodsDetailTrend = Utils.findRequiredViewAsType(source, R.id.rl_goods_detail_trend, "field 'mRlGoodsDetailTrend'", RelativeLayout.class);
    target.mNsGoodsDetail = Utils.findRequiredViewAsType(source, R.id.ns_goods_detail, "field 'mNsGoodsDetail'", NestedScrollView.class);
    // The field name and the id differ here (mBtnBuy for btn_goods_detail_buy, and likewise
    // mBtnAddToCart and mMultiStateView), so renaming either side means editing this line by hand.
    target.mBtnBuy = Utils.findRequiredViewAsType(source, R.id.btn_goods_detail_buy, "field 'mBtnBuy'", Button.class);
    target.mBtnAddToCart = Utils.findRequiredViewAsType(source, R.id.btn_goods_detail_add_to_cart, "field 'mBtnAddToCart'", Button.class);
    target.mTvGoodsDetailConcern = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_concern, "field 'mTvGoodsDetailConcern'", TextView.class);
    target.mRlGoodsDetailBottom = Utils.findRequiredViewAsType(source, R.id.rl_goods_detail_bottom, "field 'mRlGoodsDetailBottom'", RelativeLayout.class);
    target.mActivityGoodsDetail = Utils.findRequiredViewAsType(source, R.id.activity_goods_detail, "field 'mActivityGoodsDetail'", LinearLayout.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.msv_goods_detail, "field 'mMultiStateView'", MultiStateView.class);
    target.mSrGoodsDetail = Utils.findRequiredViewAsType(source, R.id.sr_goods_detail, "field 'mSrGoodsDetail'", VpSwipeRefreshLayout.class);
  }

  /**
   * Drops the activity's references to its views so they can be released once the activity is
   * gone; an overriding subclass must call this version.
   */
  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails loudly rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here, so a field added above needs a matching
    // line in this list.
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mConvenientBannerGoodsDetail = null;
    target.mTvGoodsDetailTitle = null;
    target.mTvGoodsDetailSubtitle = null;
    target.mTvGoodsDetailPrice = null;
    target.mPbGoodsDetail = null;
    target.mTvGoodsDetailTotal = null;
    target.mTvGoodsDetailHasJoin = null;
    target.mTvGoodsDetailLeft = null;
    target.mTvGoodsDetail = null;
    target.mAbGoodsDetail = null;
    target.mTvGoodsDetailFive = null;
    target.mTvGoodsDetailTen = null;
    target.mTvGoodsDetailTwenty = null;
    target.mTvGoodsDetailBuyLeft = null;
    target.mTvGoodsDetailConsult = null;
    target.mRlGoodsDetailConsult = null;
    target.mRlGoodsDetailRecord = null;
    target.mRlGoodsDetailShare = null;
    target.mRlGoodsDetailPreRecord = null;
    target.mRlGoodsDetailTrend = null;
    target.mNsGoodsDetail = null;
    target.mBtnBuy = null;
    target.mBtnAddToCart = null;
    target.mTvGoodsDetailConcern = null;
    target.mRlGoodsDetailBottom = null;
    target.mActivityGoodsDetail = null;
    target.mMultiStateView = null;
    target.mSrGoodsDetail = null;

    // Cleared last so that the guard above trips on any later call.
    this.target = null;
  }
}
