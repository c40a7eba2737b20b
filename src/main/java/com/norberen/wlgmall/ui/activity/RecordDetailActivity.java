/*
 * Shows the detail of one purchase record: the product image, title, times joined and status, and
 * a grid of order rows with their lucky numbers. The product id and the record id arrive as intent
 * extras, and loadRecordDetail asks RecordDetailPresenter for the data. showDetail, the
 * RecordDetailView callback, fills the header views and passes the order list to loadOrderDetails.
 * That method flattens the orders into rows on an io thread and swaps them into recordDetails on
 * the main thread. A MultiStateView switches between loading, content and error, and a login
 * timeout sends the user to LoginActivity, whose result decides between a reload and MainActivity.
 */
package com.norberen.wlgmall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.RecordDetailBean;
import com.norberen.wlgmall.bean.UserRecordDetail;
import com.norberen.wlgmall.presenter.RecordDetailPresenter;
import com.norberen.wlgmall.presenter.impl.RecordDetailPresenterImpl;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.SpanTextBuilder;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.ImageOptions;
import com.norberen.wlgmall.ui.view.RecordDetailView;
import com.norberen.wlgmall.ui.adapter.RecordDetailRvAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecordDetailActivity extends BaseActivity implements RecordDetailView {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_record_detail)
    ImageView mIvRecordDetail;
    @BindView(R.id.tv_record_detail_title)
    TextView mTvRecordDetailTitle;
    @BindView(R.id.tv_record_detail_has_join)
    TextView mTvRecordDetailHasJoin;
    @BindView(R.id.tv_record_detail_status)
    TextView mTvRecordDetailStatus;
    @BindView(R.id.rv_record_detail)
    RecyclerView mRvRecordDetail;
    @BindView(R.id.msv_record_detail)
    MultiStateView mMultiStateView;
    @BindView(R.id.btn_record_detail_buy)
    Button mButtonBuy;
    /**
     * Read from the extra "PRO_RECORD_ID"; this and proId must both be non-null before any fetch
     * happens.
     */
    private String recordId;
    private RecordDetailPresenter presenter;
    private RecordDetailRvAdapter adapter;
    /**
     * Created on the first order load and then kept. The adapter holds this same list, so the list
     * is only cleared and refilled, never replaced.
     */
    private List<RecordDetailBean> recordDetails;
    private String proId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);
        ButterKnife.bind(this);
        initData();
        // initData must run first so the ids are read, and the presenter must exist before
        // loadRecordDetail calls it.
        initPresenter();
        loadRecordDetail();
    }

    private void initData() {
        proId = getIntent().getStringExtra("proId");
        recordId = getIntent().getStringExtra("PRO_RECORD_ID");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText(R.string.buy_detail);
        // Stays in the loading state until showDetail or showError switches it.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // The error view's reload button repeats the fetch with the same two ids.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadRecordDetail();
                    }
                });
    }

    private void initPresenter() {
        presenter = new RecordDetailPresenterImpl(this, this);
    }

    private void loadRecordDetail() {
        // If either id is null, nothing is fetched and the loading view remains.
        if (proId != null && recordId != null)
            presenter.fetchRecordDetail(proId, recordId);
    }

    @Override
    public void showDetail(final HttpResult<UserRecordDetail> result) {
        // Three branches by code: 1 fills the screen, -2 sends the user to log in, and any other
        // value shows the error view.
        if (result.code == 1) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            //商品信息
            ImageOptions imageOptions = new ImageOptions.Builder()
                    .imageView(mIvRecordDetail)
                    .url(result.data.orderInfo.proRecord.imgPath)
                    .placeholder(R.drawable.place_holder)
                    .build();
            ImageLoader.getInstance().display(this, imageOptions);
            mTvRecordDetailTitle.setText(result.data.orderInfo.title);
            // Two spans in different colours: a grey label, then the buyTimes count plus its unit
            // in orange.
            mTvRecordDetailHasJoin.setText(new SpanTextBuilder().append("您已参与", "#858585")
                    .append(result.data.orderInfo.buyTimes + "人次", "#F35833").build());
            final String area = result.data.orderInfo.area;  //是否为拼团商品
            mButtonBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                // Area "11" opens GroupDetailActivity with prId; any other area, including null,
                // opens GoodsDetailActivity with proId. Both ids are sent as strings under the
                // same "proId" key.
                if ("11".equals(area)) {
                    intent = new Intent(RecordDetailActivity.this, GroupDetailActivity.class);
                    intent.putExtra("proId", String.valueOf(result.data.orderInfo.prId));
                } else {
                    intent = new Intent(RecordDetailActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("proId", String.valueOf(result.data.orderInfo.proId));
                }
                startActivity(intent);
                }
            });

            int state = result.data.orderInfo.proRecord.state;
            String statusDes;
            // States 1, 2 and 3 each get their own label; any other value falls to the default
            // label.
            switch (state) {
                default:
                    statusDes = "状态异常";
                    break;
                case 1:
                    statusDes = "正在进行";
                    break;
                case 2:
                    statusDes = "即将揭晓";
                    break;
                case 3:
                    statusDes = "已揭晓";
                    break;
            }
            mTvRecordDetailStatus.setText(new SpanTextBuilder().append("状态：", "#858585")
                    .append(statusDes, "#F35833").build());

            // Visibility changes only for area "11", where the button shows only while the state
            // is 1; other areas keep the visibility set by the layout.
            if ("11".equals(area)) {
                mButtonBuy.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
            }

            // When ordersDetails is null, the grid keeps its earlier rows, or stays empty on the
            // first load.
            if (result.data.ordersDetails != null) {
                List<UserRecordDetail.OrdersDetailsBean> ordersDetails = result.data.ordersDetails;
                loadOrderDetails(ordersDetails);
            }
        } else if (result.code == -2) {
            ToastUtil.show(this, result.msg == null ? "登录超时！请重新登录！" : result.msg);
            goLogin();
        } else {
            if (result.msg != null)
                ToastUtil.show(this, result.msg);
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    /**
     * Turns each order into a type-0 header row, holding its time and a count of its lucky
     * numbers, followed by one type-1 row per lucky number. For example, an order with three
     * numbers yields four rows: a header with buyNum "3", then three number rows. The rows are
     * built into a local list and copied into recordDetails only in onOrdersLoaded.
     */
    private void loadOrderDetails(final List<UserRecordDetail.OrdersDetailsBean> ordersDetails) {
        if (recordDetails == null)
            recordDetails = new ArrayList<>();
        // Filled on the io thread and read only after the emission reaches the main thread, so the
        // adapter never sees a half-built list.
        final List<RecordDetailBean> rows = new ArrayList<>();
        // The rows are built on an io thread; the result and all view updates are delivered on the
        // main thread.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                emitRecords(subscriber);
            }

            public void emitRecords(Subscriber<? super String> subscriber) {
                UserRecordDetail.OrdersDetailsBean bean;
                RecordDetailBean recordDetailBean;
                for (int i = 0; i < ordersDetails.size(); i++) {
                    bean = ordersDetails.get(i);
                    recordDetailBean = new RecordDetailBean();
                    recordDetailBean.type = 0;
                    recordDetailBean.createSTime = bean.createSTime;
                    List<UserRecordDetail.OrdersDetailsBean.OrderDetailListBean> orderDetailList = bean.orderDetailList;
                    // A null detail list gives "0" and adds no number rows.
                    recordDetailBean.buyNum = orderDetailList == null ? "0" : String.valueOf(orderDetailList.size());
                    rows.add(recordDetailBean);
                    if (orderDetailList != null) {
                        for (int j = 0; j < orderDetailList.size(); j++) {
                            recordDetailBean = new RecordDetailBean();
                            recordDetailBean.type = 1;
                            recordDetailBean.luckyNo = String.valueOf(orderDetailList.get(j).luckyNo);
                            rows.add(recordDetailBean);
                        }
                    }
                }
                // Emits a single marker value. The rows themselves are copied into
                // recordDetails on the main thread.
                subscriber.onNext("OK");
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        onOrdersLoaded(s);
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exception thrown while building the rows arrives here and switches
                        // the screen to the error view, showing the exception's message.
                        hideLoading();
                        showError(e.getMessage());
                    }

                    // The marker string is ignored; the rows come from the captured list.
                    public void onOrdersLoaded(String data) {
                        hideLoading();
                        // Clears and refills rather than reassigning, so the adapter and the span
                        // lookup keep reading the same list.
                        recordDetails.clear();
                        recordDetails.addAll(rows);
                        if (adapter == null) {
                            adapter = new RecordDetailRvAdapter(RecordDetailActivity.this, recordDetails);
                            mRvRecordDetail.setAdapter(adapter);
                            // The grid has four columns. A header takes all four and each lucky
                            // number takes one, so numbers wrap four to a line: six numbers under
                            // one header give the header line, then lines of 4 and 2.
                            GridLayoutManager layoutManager = new GridLayoutManager(RecordDetailActivity.this, 4);
                            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int position) {
                                    // header rows span the whole line of four
                                    return recordDetails == null ? 1 : (recordDetails.get(position).type == 0 ?
                                            4 : 1);
                                }
                            });
                            mRvRecordDetail.setLayoutManager(layoutManager);
                        }
                        // Runs on every load, while the adapter and the layout manager are created
                        // only on the first.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void goLogin() {
        // Clears the stored login state before the login screen opens.
        SettingUtils.setLoginState(this, false);
        // Request code 1; onActivityResult does not check it.
        startActivityForResult(new Intent(this, LoginActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK reloads the detail; any other result, including the user backing out of login,
        // opens MainActivity.
        if (resultCode == Activity.RESULT_OK) {
            loadRecordDetail();
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    public void showError(String msg) {
        // Switches to the error view before the base class handles the message.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        super.showError(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is non-null here, because initPresenter runs in onCreate.
        presenter.detach();
    }
}
