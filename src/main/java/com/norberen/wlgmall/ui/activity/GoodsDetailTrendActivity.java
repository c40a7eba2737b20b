/*
 * Shows one product's trend screen: a line chart of past rounds, a list of past records, the
 * current round's progress, and a quantity picker that leads into buying. onCreate reads "proId"
 * from the intent and wires the views. onRefresh then fires three independent presenter requests,
 * and their callbacks update the chart, the list and the progress area. Each successful trend
 * response schedules another trend request 60 seconds later through refreshSubscription, which
 * onRefresh and onDestroy cancel. Buying calls addToCart, then settle with the returned cartId,
 * then opens the settlement screen; code -2 at either step sends the user to login.
 */
package com.norberen.wlgmall.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import rx.functions.Action1;
import rx.Observable;
import rx.Subscription;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.AddCartResultBean;
import com.norberen.wlgmall.bean.ChartBean;
import com.norberen.wlgmall.bean.ChartListBean;
import com.norberen.wlgmall.bean.GoodsDetailBean;
import com.norberen.wlgmall.bean.GoodsItemBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.SettlementGoodsBean;
import com.norberen.wlgmall.presenter.impl.GoodsDetailTrendPresenterImpl;
import com.norberen.wlgmall.presenter.GoodsDetailTrendPresenter;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.GoodsDetailTrendView;
import com.norberen.wlgmall.ui.adapter.GoodsTrendAdapter;
import com.norberen.wlgmall.ui.widget.AmountButton;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the swipe-refresh listener, as the click listener for the preset and buy views, and as
 * the view the presenter reports results to.
 */
public class GoodsDetailTrendActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, GoodsDetailTrendView {

	/**
	 * ButterKnife.bind in onCreate fills these fields through the matching binding class.
	 */
	@BindView(R.id.toolbar_title) TextView mToolbarTitle;
	@BindView(R.id.toolbar) Toolbar mToolbar;
	@BindView(R.id.sr_trend) SwipeRefreshLayout mSrTrend;
	@BindView(R.id.lv_trend) BottomRefreshListView mLvTrend;
	@BindView(R.id.msv_trend) MultiStateView mMsvTrend;
	@BindView(R.id.tv_goods_detail_trend_title) TextView mTvGoodsDetailTrendTitle;
	@BindView(R.id.pb_goods_detail_trend) ProgressBar mPbGoodsDetailTrend;
	@BindView(R.id.tv_goods_detail_trend_total) TextView mTvGoodsDetailTrendTotal;
	@BindView(R.id.tv_goods_detail_trend_has_join) TextView mTvGoodsDetailTrendHasJoin;
	@BindView(R.id.tv_goods_detail_trend_left) TextView mTvGoodsDetailTrendLeft;
	@BindView(R.id.ab_goods_detail_trend) AmountButton mAbGoodsDetailTrend;
	@BindView(R.id.tv_goods_detail_trend_first) TextView mTvGoodsDetailTrendFirst;
	@BindView(R.id.tv_goods_detail_trend_second) TextView mTvGoodsDetailTrendSecond;
	@BindView(R.id.tv_goods_detail_trend_third) TextView mTvGoodsDetailTrendThird;
	@BindView(R.id.tv_goods_detail_trend_buy_left) TextView mTvGoodsDetailTrendBuyLeft;
	@BindView(R.id.btn_goods_detail_trend) Button mBtnGoodsDetailTrend;

	/**
	 * Non-null once onCreate passes its check. It is sent with every presenter request and parsed
	 * as an int in buildSettlementGoods, so it must hold digits by then.
	 */
	private String proId;
	private GoodsDetailTrendPresenter presenter;
	/**
	 * Created on the first list callback and then reused; its contents are replaced on each
	 * non-empty result.
	 */
	private List<ChartListBean> chartList;
	private GoodsTrendAdapter trendAdapter;
	/**
	 * The pending 60-second trend re-request. Every place that replaces or drops it unsubscribes
	 * the old one first, so at most one timer is alive.
	 */
	private Subscription refreshSubscription;
	/**
	 * Taken from the list header in addChartHeader; initChart and every chart method depend on it
	 * being set first.
	 */
	LineChart lineChart;
	/** 商品详情对象 */
	private GoodsItemBean goodsItem;
	/** 剩余需要参与的人数 */
	private int remainingCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detail_trend);

		ButterKnife.bind(this);

		// Without the extra the screen finishes before initViews runs, so presenter stays null;
		// onDestroy checks for that.
		proId = getIntent().getStringExtra("proId");
		if (proId == null) {
			ToastUtil.show(this, "获取商品信息失败！");
			finish();
			return;
		}

		// initViews must run first because it creates the presenter that initData's onRefresh
		// uses.
		initViews();
		initData();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		mSrTrend.setOnRefreshListener(this);
		mSrTrend.setColorSchemeResources(R.color.color_main);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mToolbarTitle.setText(R.string.goods_trend_chart);

		presenter = new GoodsDetailTrendPresenterImpl(this);

		// Pull-to-refresh is enabled only while the list is scrolled to its top, so a downward
		// drag inside the list scrolls it instead.
		mLvTrend.setOnTopListener(new BottomRefreshListView.OnTopListener() {
			@Override
			public void onTopChanged(boolean isTop) {
				mSrTrend.setEnabled(isTop);
			}
		});
		mLvTrend.setNoMoreData(true);

		// 添加ErrorView的监听
		mMsvTrend.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showLoading();
						onRefresh();
					}
				});
		// Starts in the loading state; resetLoadingState or showError moves it on.
		mMsvTrend.setViewState(MultiStateView.VIEW_STATE_LOADING);
	}

	private void initData() {
		// 给按钮添加监听
		setClickListeners();

		// 给ListView添加图表头部
		addChartHeader();

		// 初始化图表
		initChart();

		// The header and the chart settings are in place before this first request, so results are
		// drawn into a configured chart.
		showLoading();
		onRefresh();
	}

	/**
	 * 给按钮添加监听
	 */
	private void setClickListeners() {
		mTvGoodsDetailTrendBuyLeft.setOnClickListener(this);
		mTvGoodsDetailTrendFirst.setOnClickListener(this);
		mTvGoodsDetailTrendSecond.setOnClickListener(this);
		mTvGoodsDetailTrendThird.setOnClickListener(this);
		mBtnGoodsDetailTrend.setOnClickListener(this);
	}

	/**
	 * 为ListView添加头部
	 */
	private void addChartHeader() {
		// The header is added before onChartListLoaded sets any adapter, so the chart stays above
		// the list rows.
		final View header = View.inflate(this, R.layout.header_goods_trend, null);
		lineChart = header.findViewById(R.id.lc_trend);
		mLvTrend.addHeaderView(header);
	}

	/**
	 * 请求出错，显示错误页面
	 */
	@Override
	public void showError(String msg) {
		// Stops both spinners and shows the error view, whose reload button runs onRefresh again.
		super.showError(msg);
		mSrTrend.setRefreshing(false);
		hideLoading();
		mMsvTrend.setViewState(MultiStateView.VIEW_STATE_ERROR);
	}

	/**
	 * 获取到历史走势数据，并更新UI
	 */
	@Override
	public void onTrendDataLoaded(HttpResult<List<ChartBean>> result) {
		// Switches to the content state before checking the result; an empty list then overrides
		// it with the empty state.
		resetLoadingState();

		if (result.code == 1) {
			final List<ChartBean> chartBeans = result.data;
			// Null data leaves the chart as it was but still schedules the next request.
			if (chartBeans != null) {
				if (chartBeans.size() == 0) {
					mMsvTrend.setViewState(MultiStateView.VIEW_STATE_EMPTY);
				} else {
					// Both lists use the bean index, e.g. three beans give x = 0, 1, 2, and the
					// axis formatter looks up labels by that same x.
					List<Entry> entries = convertToEntries(chartBeans);
					List<String> xLabels = buildXLabels(chartBeans);
					setChartData(entries, xLabels);
				}
			}
			// 60秒后重新请求走势数据
			if (refreshSubscription != null) {
				refreshSubscription.unsubscribe();
			}
			// The timer fetches only trend data, not the list or the detail. In RxJava 1, timer
			// emits on the computation scheduler by default.
			refreshSubscription = Observable.timer(60L, TimeUnit.SECONDS)
					.subscribe(new Action1() {
						@Override
						public void call(Object o) {
							presenter.getTrendData(proId);
						}
					});
		} else if (result.msg != null) {
			ToastUtil.show(this, result.msg);
		}
	}

	/**
	 * Builds a single styled data set; point labels are printed as whole numbers.
	 */
	private LineData createLineData(List<Entry> yVals) {
		LineDataSet set1;

		set1 = new LineDataSet(yVals, "商品走势图");
		set1.setLineWidth(1.75f);
		set1.setCircleRadius(3f);
		set1.setValueTextSize(10f);
		set1.setValueFormatter(new IValueFormatter() {
			@Override
			public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
				// The cast truncates, e.g. 12.9 is shown as "12".
				return String.valueOf((int) value);
			}
		});
		set1.setValueTextColor(getResources().getColor(R.color.color_393939));
		set1.setColor(getResources().getColor(R.color.color_00a9ff));
		set1.setCircleColor(getResources().getColor(R.color.color_00a9ff));
		set1.setCircleColorHole(Color.WHITE);
		return new LineData(set1);
	}

	/**
	 * The list position becomes x and luckyNo_id becomes y as a float, e.g. the bean at index 2
	 * with 57 gives Entry(2, 57f).
	 */
	private List<Entry> convertToEntries(List<ChartBean> chartBeans) {
		List<Entry> values = null;
		if (chartBeans == null) {
			return null;
		}

		values = new ArrayList<>();
		for (int i = 0; i < chartBeans.size(); i++) {
			double val = chartBeans.get(i).luckyNo_id;
			Entry entry = new Entry(i, (float) val);
			values.add(entry);
		}
		return values;
	}

	/**
	 * One label per bean in the same order as the entries, built from each bean's
	 * proRecord.deadline.
	 */
	private List<String> buildXLabels(List<ChartBean> chartBeans) {
		List<String> labels = null;
		if (chartBeans == null) {
			return null;
		}

		labels = new ArrayList<>();
		for (ChartBean chart : chartBeans) {
			labels.add("第" + chart.proRecord.deadline + "期");
		}

		return labels;
	}

	/**
	 * Later refreshes replace the values in the existing first data set; only the first call
	 * creates the LineData.
	 */
	public void updateChartData(List<Entry> yVals) {
		if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
			((LineDataSet)lineChart.getData().getDataSetByIndex(0)).setValues(yVals);
			lineChart.getData().notifyDataChanged();
			// The data notify recomputes its bounds and the chart notify recomputes axes from
			// them; both are needed before a redraw.
			lineChart.notifyDataSetChanged();
		} else {
			lineChart.setData(createLineData(yVals));
			lineChart.invalidate();
		}
	}

	/**
	 * The formatter captures this call's labels and is replaced on every refresh, so labels and
	 * entries always come from the same response.
	 */
	public void setChartData(List<Entry> yVals, final List<String> labels) {

		XAxis xAxis = lineChart.getXAxis();
		xAxis.setValueFormatter(new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				// Only whole x positions get a label, e.g. 2.0 maps to labels.get(2) and 2.5 maps
				// to "".
				if (value == (int)value) {
					return labels.get((int) value);
				}
				return "";
			}
		});
		lineChart.invalidate();

		updateChartData(yVals);
	}

	/** 初始化图表 */
	private void initChart() {

		XAxis xAxis = lineChart.getXAxis();

		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setGranularityEnabled(true);
		xAxis.setTextColor(getResources().getColor(R.color.color_858585));
		xAxis.setDrawGridLines(false);

		// Labels are at least 5 units apart, e.g. with 12 points they fall near x = 0, 5, 10.
		xAxis.setGranularity(5.0f);

		YAxis leftAxis = lineChart.getAxisLeft();
		leftAxis.setDrawAxisLine(false);
		leftAxis.setTextColor(getResources().getColor(R.color.color_858585));

		YAxis rightAxis = lineChart.getAxisRight();
		rightAxis.setDrawLabels(false);
		rightAxis.setDrawAxisLine(false);

		lineChart.setScaleXEnabled(false);
		lineChart.setDoubleTapToZoomEnabled(false);
		lineChart.setDrawBorders(false);
		lineChart.setDescription(null);
		// Shown until updateChartData first sets data.
		lineChart.setNoDataText("正在加载表格数据...");
		lineChart.setTouchEnabled(true);
		lineChart.setDragEnabled(true);
		lineChart.setScaleEnabled(true);
		lineChart.setBackgroundColor(Color.WHITE);

		lineChart.getLegend().setEnabled(false);

		// Animates the first drawing along x over 1500 ms.
		lineChart.animateX(1500);
	}

	/** 获取到走势列表数据，并更新UI */
	@Override
	public void onChartListLoaded(HttpResult<List<ChartListBean>> result) {
		resetLoadingState();

		if (chartList == null) {
			chartList = new ArrayList<>();
		}
		if (result.data != null) {
			// An empty result shows the empty state and keeps the old rows and adapter as they
			// were.
			if (result.data.size() == 0) {
				mMsvTrend.setViewState(MultiStateView.VIEW_STATE_EMPTY);
			} else {
				chartList.clear();
				chartList.addAll(result.data);
				// A new adapter is built over the same chartList on each non-empty response.
				trendAdapter = new GoodsTrendAdapter(this, R.layout.item_goods_trend, chartList);
				mLvTrend.setAdapter(trendAdapter);
			}
		}
	}

	/**
	 * 获取到商品详情，并更新UI
	 */
	@Override
	public void onGoodsDetailLoaded(HttpResult<GoodsDetailBean> result) {
		// Does not call resetLoadingState; the other two callbacks handle the screen state.
		if (result.code == 1) {
			goodsItem = result.data.proRecord;
			// 设置购买最大数量
			remainingCount = (goodsItem.total - goodsItem.hasJoin);
			mAbGoodsDetailTrend.setMaxValue(remainingCount);
			// 设置参与人数以及剩余数量
			mTvGoodsDetailTrendTitle.setText("第" + goodsItem.deadline + "期正在乐购");
			mPbGoodsDetailTrend.setMax(goodsItem.total);
			setAmountPresets(goodsItem.total);
			mPbGoodsDetailTrend.setProgress(goodsItem.hasJoin);
			mTvGoodsDetailTrendTotal.setText("总需" + goodsItem.total);
			mTvGoodsDetailTrendHasJoin.setText("已参与" + goodsItem.hasJoin);
			mTvGoodsDetailTrendLeft.setText("剩余" + (goodsItem.total - goodsItem.hasJoin));
		} else {
			ToastUtil.show(this, result.msg);
		}
	}

	/**
	 * Chooses three quick-pick amounts from the round size, e.g. total 100 gives 10/20/40 and 600
	 * gives 100/200/400.
	 */
	private void setAmountPresets(int total) {
		if (total <= 15) {
			mTvGoodsDetailTrendFirst.setText("1");
			mTvGoodsDetailTrendSecond.setText("2");
			mTvGoodsDetailTrendThird.setText("4");
		} else if (total > 15 && total <= 35) {
			mTvGoodsDetailTrendFirst.setText("5");
			mTvGoodsDetailTrendSecond.setText("10");
			mTvGoodsDetailTrendThird.setText("20");
		} else if (total > 35 && total <= 55) {
			mTvGoodsDetailTrendFirst.setText("5");
			mTvGoodsDetailTrendSecond.setText("10");
			mTvGoodsDetailTrendThird.setText("15");
		} else if (total > 55 && total <= 120) {
			mTvGoodsDetailTrendFirst.setText("10");
			mTvGoodsDetailTrendSecond.setText("20");
			mTvGoodsDetailTrendThird.setText("40");
		} else if (total > 120 && total <= 250) {
			mTvGoodsDetailTrendFirst.setText("20");
			mTvGoodsDetailTrendSecond.setText("40");
			mTvGoodsDetailTrendThird.setText("80");
		} else if (total > 250 && total <= 350) {
			mTvGoodsDetailTrendFirst.setText("40");
			mTvGoodsDetailTrendSecond.setText("80");
			mTvGoodsDetailTrendThird.setText("120");
		} else if (total > 350 && total <= 550) {
			mTvGoodsDetailTrendFirst.setText("50");
			mTvGoodsDetailTrendSecond.setText("100");
			mTvGoodsDetailTrendThird.setText("200");
		} else {
			mTvGoodsDetailTrendFirst.setText("100");
			mTvGoodsDetailTrendSecond.setText("200");
			mTvGoodsDetailTrendThird.setText("400");
		}
	}

	/** 加入购物车之后的结果 */
	@Override
	public void onAddCartResult(HttpResult<AddCartResultBean> result) {
		// Code 1 goes straight on to settlement with the new cart entry; -2 clears the login and
		// opens login.
		switch (result.code) {
			case 1:
				// 加入购物车成功之后直接去结算
				presenter.settle(new Gson().toJson(buildSettlementGoods(result.data.cartId)));
				break;
			case -2:
				ToastUtil.show(this, result.msg);
				gotoLogin();
				break;
			default:
				ToastUtil.show(this, result.msg == null ? "请求出错，请重试" : result.msg);
				return;
		}
	}

	/**
	 * Builds a one-item list from goodsItem and the picker amount. Integer.parseInt throws
	 * NumberFormatException on text that is not an integer.
	 */
	private ArrayList<SettlementGoodsBean> buildSettlementGoods(int cartId) {
		final ArrayList<SettlementGoodsBean> list = new ArrayList<>();
		SettlementGoodsBean bean = new SettlementGoodsBean();
		bean.proId = Integer.parseInt(proId);
		bean.title = goodsItem.title;
		// Takes the image from the first proAttrs entry, or the goods' own one when there is none.
		bean.imgPath = goodsItem.proAttrs == null || goodsItem.proAttrs.isEmpty() ? goodsItem.minImgPath : goodsItem.proAttrs.get(0).minImgPath;
		bean.total = goodsItem.total;
		bean.buyNum = Integer.parseInt(mAbGoodsDetailTrend.getAmount());
		bean.id = cartId;
		list.add(bean);
		return list;
	}

	/** 跳转到登录界面 */
	private void gotoLogin() {
		// 清除登录信息
		SettingUtils.setLoginState(this, false);
		// The login flag is cleared first, so the buy button keeps routing here until the user
		// logs in again.
		startActivity(new Intent(this, LoginActivity.class));
	}

	/** 结算之后的结果 */
	@Override
	public void onSettleResult(HttpResult result) {
		// Code 1 opens the settlement screen; -2 clears the login and starts login with request
		// code 1.
		switch (result.code) {
			case 1:
				// 成功，跳转到结算页面
				startActivity(new Intent(this, SettlementActivity.class));
				break;
			case -2:
				ToastUtil.show(this, result.msg == null ? "请重新登录" : result.msg);
				// 清除登录信息
				SettingUtils.setLoginState(this, false);
				startActivityForResult(new Intent(this, LoginActivity.class), 1);
				break;
			default:
				ToastUtil.show(this, result.msg == null ? "请求出错，请重试" : result.msg);
		}

	}

	/**
	 * Shared by the trend and list callbacks: stops the pull spinner and the base loading view and
	 * shows content.
	 */
	private void resetLoadingState() {
		mSrTrend.setRefreshing(false);
		hideLoading();
		mMsvTrend.setViewState(MultiStateView.VIEW_STATE_CONTENT);
	}

	@Override
	public void onRefresh() {
		// A trend request is about to be made, so the old timer is dropped; the next successful
		// response schedules a new one.
		if (refreshSubscription != null) {
			refreshSubscription.unsubscribe();
		}
		// The three requests are independent, and their callbacks may arrive in any order.
		presenter.getTrendData(proId);// 请求走势数据
		presenter.getChartList(proId);// 请求列表数据
		presenter.getGoodsDetail(proId, null);// 请求商品详情

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null when onCreate finished early for a missing proId.
		if (presenter != null) {
			presenter.detachView();
		}
		// Cancels the pending re-request so the timer cannot reach the presenter after detachView.
		if (refreshSubscription != null) {
			refreshSubscription.unsubscribe();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_goods_detail_trend_first:
				// Each preset sets the amount to the number shown on it, as written by
				// setAmountPresets.
				mAbGoodsDetailTrend.setAmount(Integer.valueOf(mTvGoodsDetailTrendFirst.getText().toString()));
				break;
			case R.id.tv_goods_detail_trend_second:
				mAbGoodsDetailTrend.setAmount(Integer.valueOf(mTvGoodsDetailTrendSecond.getText().toString()));
				break;
			case R.id.tv_goods_detail_trend_third:
				mAbGoodsDetailTrend.setAmount(Integer.valueOf(mTvGoodsDetailTrendThird.getText().toString()));
				break;
			case R.id.tv_goods_detail_trend_buy_left:
				// Uses the picker's maximum, which is remainingCount once the detail has loaded.
				mAbGoodsDetailTrend.setAmount(mAbGoodsDetailTrend.getMax());
				break;
			case R.id.btn_goods_detail_trend:
				if (SettingUtils.isLogin(this)) {
					submitToCart();
				} else {
					gotoLogin();
				}
				break;
		}
	}

	/**
	 * Requires a non-empty amount and a loaded goodsItem, whose id is sent along with proId and
	 * the user token.
	 */
	private void submitToCart() {
		String num = mAbGoodsDetailTrend.getAmount();
		// 判断输入框内数量是否合理
		if (TextUtils.isEmpty(num)) {
			ToastUtil.show(this, "请输入要加入购物车的数量！");
			return;
		}
		if (goodsItem == null) {
			ToastUtil.show(this, "数据异常，请刷新页面");
			return;
		}

		presenter.addToCart(proId, num, goodsItem.id, SettingUtils.getUserToken(this));
	}
}
