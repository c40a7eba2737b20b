/*
 * Connects GoodsDetailTrendActivity's sixteen view fields to views found by id under a source
 * view, and clears them again. ButterKnife.bind(this) in the activity's onCreate creates this
 * binding. The constructor looks up each id with findRequiredViewAsType, which throws when a view
 * is absent or of another type; the quoted field name appears in that error. unbind sets every
 * field and the stored target to null, so the activity must not touch those views afterwards.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.ui.widget.AmountButton;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

public class GoodsDetailTrendActivity_ViewBinding<T extends GoodsDetailTrendActivity> implements Unbinder {

	/**
	 * Non-null from construction until unbind; unbind uses it to detect a second call.
	 */
	protected T target;

	/**
	 * Each lookup is done once on the UI thread, in field order; the first failing id stops the
	 * binding.
	 */
	@UiThread
	public GoodsDetailTrendActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
		target.mSrTrend = Utils.findRequiredViewAsType(source, R.id.sr_trend, "field 'mSrTrend'", SwipeRefreshLayout.class);
		target.mLvTrend = Utils.findRequiredViewAsType(source, R.id.lv_trend, "field 'mLvTrend'", BottomRefreshListView.class);
		target.mMsvTrend = Utils.findRequiredViewAsType(source, R.id.msv_trend, "field 'mMsvTrend'", MultiStateView.class);
		target.mTvGoodsDetailTrendTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_trend_title, "field 'mTvGoodsDetailTrendTitle'", TextView.class);
		target.mPbGoodsDetailTrend = Utils.findRequiredViewAsType(source, R.id.pb_goods_detail_trend, "field 'mPbGoodsDetailTrend'", ProgressBar.class);
		target.mTvGoodsDetailTrendTotal = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_trend_total, "field 'mTvGoodsDetailTrendTotal'", TextView.class);
		target.mTvGoodsDetailTrendHasJoin = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_trend_has_join, "field 'mTvGoodsDetailTrendHasJoin'", TextView.class);
		target.mTvGoodsDetailTrendLeft = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_trend_left, "field 'mTvGoodsDetailTrendLeft'", TextView.class);
		target.mAbGoodsDetailTrend = Utils.findRequiredViewAsType(source, R.id.ab_goods_detail_trend, "field 'mAbGoodsDetailTrend'", AmountButton.class);
		target.mTvGoodsDetailTrendFirst = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_trend_first, "field 'mTvGoodsDetailTrendFirst'", TextView.class);
		target.mTvGoodsDetailTrendSecond = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_trend_second, "field 'mTvGoodsDetailTrendSecond'", TextView.class);
		target.mTvGoodsDetailTrendThird = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_trend_third, "field 'mTvGoodsDetailTrendThird'", TextView.class);
		target.mTvGoodsDetailTrendBuyLeft = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_trend_buy_left, "field 'mTvGoodsDetailTrendBuyLeft'", TextView.class);
		target.mBtnGoodsDetailTrend = Utils.findRequiredViewAsType(source, R.id.btn_goods_detail_trend, "field 'mBtnGoodsDetailTrend'", Button.class);
	}

	/**
	 * Subclasses that override this must call super so the fields are still cleared.
	 */
	@Override
	@CallSuper
	 public void unbind() {
		T target = this.target;
		// A second unbind throws IllegalStateException instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mToolbarTitle = null;
		target.mToolbar = null;
		target.mSrTrend = null;
		target.mLvTrend = null;
		target.mMsvTrend = null;
		target.mTvGoodsDetailTrendTitle = null;
		target.mPbGoodsDetailTrend = null;
		target.mTvGoodsDetailTrendTotal = null;
		target.mTvGoodsDetailTrendHasJoin = null;
		target.mTvGoodsDetailTrendLeft = null;
		target.mAbGoodsDetailTrend = null;
		target.mTvGoodsDetailTrendFirst = null;
		target.mTvGoodsDetailTrendSecond = null;
		target.mTvGoodsDetailTrendThird = null;
		target.mTvGoodsDetailTrendBuyLeft = null;
		target.mBtnGoodsDetailTrend = null;

		// Dropping the reference lets the activity be collected and marks the binding as used up.
		this.target = null;
	}
}
