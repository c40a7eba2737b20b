/*
 * Shows a paged list of fund records for a chosen date range, along with a balance figure and its
 * value in yuan. onCreate binds the views, creates the presenter and fires the first load. It then
 * wires the pull-to-refresh, load-more, retry and date-picker controls, and builds the picker.
 * Every request passes the shared mStartTime/mEndTime pair, which the picker callback rewrites,
 * and the presenter answers through showView, noData or showErrorMessage, which switch the
 * MultiStateView between content, empty and error. onDestroy releases the presenter and any open
 * rule dialog.
 */
package com.norberen.wlgmall.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.presenter.impl.UserMoneyRecordPresneterImpl;
import com.norberen.wlgmall.utils.Utils;
import com.norberen.wlgmall.view.adapter.MoneyRecordAdapter;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;
import com.norberen.wlgmall.view.customview.CustomDatePickView.CustomDatePicker;
import com.norberen.wlgmall.view.customview.RuleHintDialog;
import com.norberen.wlgmall.view.iview.IUserMoneyRecordView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 资金流水
 */

public class UserMoneyRecordActivity extends BaseActivity implements View.OnClickListener, IUserMoneyRecordView, BottomRefreshListView.OnLoadMoreListener {
    @BindView(R.id.tv_lefen)
    TextView mTvLefen;
    @BindView(R.id.bottomRefreshListView)
    BottomRefreshListView mBottomRefreshListView;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.iv_title_bar_back)
    ImageView mIvTitleBarBack;
    @BindView(R.id.tv_title_bar_title)
    TextView mTvTitleBarTitle;
    @BindView(R.id.iv_title_bar_question)
    ImageView mIvTitleBarQuestion;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.iv_date_pic)
    ImageView mIvDatePic;
    @BindView(R.id.re_title_bar)
    RelativeLayout mReTitleBar;
    @BindView(R.id.re_lefen)
    RelativeLayout mReLefen;

    /**
     * Created in initData and called by every listener below, so it must exist before any of them
     * can fire.
     */
    private UserMoneyRecordPresneterImpl mPresenter;
    private RuleHintDialog mRuleHintDialog;
    private CustomDatePicker customDatePicker;

    /**
     * Bounds of the current filter, in yyyy-MM-dd form once a range is picked; both start empty,
     * so the first load and any refresh before a pick send empty strings.
     */
    public String mStartTime = "";
    public String mEndTime = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_money_record);
        // Views must be bound before initView and initDatePicker touch the annotated fields.
        ButterKnife.bind(this);
        initData();
        initView();
        initDatePicker();
    }

    private void initData() {
        mPresenter = new UserMoneyRecordPresneterImpl(this, this);
        mPresenter.getData(mStartTime, mEndTime);
    }

    private void initView() {
        mTvTitleBarTitle.setText("资金流水");
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_ee4040);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mPresenter.updateData(mStartTime, mEndTime);
                        // The spinner is hidden as soon as the request is issued, not when its
                        // result arrives.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });

        mBottomRefreshListView.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void isTop(boolean isTop) {
                // Pull-to-refresh is only enabled while the list is scrolled to its top, so a
                // downward drag inside the list scrolls it instead of starting a refresh.
                mSwipeRefreshLayout.setEnabled(isTop);
            }
        });
        mBottomRefreshListView.setOnLoadMoreListener(this);
        // The reload button lives inside the error layout, so it is looked up there; it repeats
        // the full first-page load with the current range.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.getData(mStartTime, mEndTime);
                    }
                });
        mIvTitleBarBack.setOnClickListener(this);
        mIvTitleBarQuestion.setOnClickListener(this);
        mReLefen.setOnClickListener(this);
        mIvDatePic.setOnClickListener(this);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mTvLefen.setText("0");
        mTvTotal.setText("总值0.00元");
        // Until a range is picked, the label shows only today's date.
        mTvDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
    }

    private void initDatePicker() {
        // The picker's selectable range runs from the start of 2000 up to the current minute.
        String StartTime = "2000-01-01 00:00";
        String EndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());

        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time, String stime) { // 回调接口，获得选中的时间
                // The picker may hand back the two dates in either order, so they are sorted to
                // make the earlier one the start. If time is later than stime, the else branch
                // runs and stime becomes the start. Equal days and unparsable strings also take
                // the else branch.
                if (compare_date(time, stime)) {
                    mStartTime = time;
                    mEndTime = stime;
                    mTvDate.setText(time + " 至 " + stime);
                    mPresenter.updateData(mStartTime, mEndTime);
                } else {
                    mStartTime = stime;
                    mEndTime = time;
                    mTvDate.setText(stime + " 至 " + time);
                    mPresenter.updateData(mStartTime, mEndTime);
                }

            }
        }, StartTime, EndTime);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_bar_back:
                finish();
                break;
            case R.id.iv_title_bar_question:
                showRuleDialog();
                break;
            case R.id.re_lefen:
                Utils.StartActivity(this, new Intent(this, UserWithdrawDepositActivity.class));
                break;
            case R.id.iv_date_pic:
                // Passes today's date, in the same yyyy-MM-dd form that compare_date parses, to
                // the picker each time it opens.
                customDatePicker.show(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                break;
        }
    }

    private void showRuleDialog() {
        // A new dialog is built on every tap, and the field keeps the latest one so that its close
        // button and onDestroy can dismiss it.
        mRuleHintDialog = new RuleHintDialog(this);
        mRuleHintDialog.initView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRuleHintDialog != null) mRuleHintDialog.dismiss();
            }
        });
        mRuleHintDialog.show();
    }

    /**
     * Returns true only when DATE1 falls on an earlier day than DATE2; equal days and parse
     * failures both return false.
     */
    public boolean compare_date(String DATE1, String DATE2) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() < dt2.getTime()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }

    }

    @Override
    public void onLoadMore() {
        // The next page is requested with the same range the list currently shows.
        mPresenter.getMoreData(mStartTime, mEndTime);
    }

    @Override
    public void showView(boolean isHasNext, Double lefen, MoneyRecordAdapter adapter) {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // Ends the load-more footer state before the adapter is replaced below.
        mBottomRefreshListView.onLoadMoreFinished();

        try {
            // The balance is shown truncated to a whole number, and the total divides it by 100
            // with two decimals; for example, 12345.6 shows "12345" and "总值123.46元". If either
            // step throws, the raw value's string form is shown and the total keeps its previous
            // text.
            mTvLefen.setText(new Double(lefen).intValue() + "");
            mTvTotal.setText("总值" + new DecimalFormat("#0.00").format((lefen / 100)) + "元");
        } catch (Exception e) {
            mTvLefen.setText(lefen + "");
        }


        mBottomRefreshListView.setAdapter(adapter);
        mBottomRefreshListView.isLast(isHasNext ? false : true);// 如果有下一页数据就不需要提示没有更多了

    }

    @Override
    public void showErrorMessage(String msg) {
        // The base handling runs first, then the error layout, with the reload button wired in
        // initView, is shown.
        super.showErrorMessage(msg);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void noData() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released before the rule dialog is dismissed and dropped.
        mPresenter.onDestory();
        if (mRuleHintDialog != null) {
            mRuleHintDialog.dismiss();
            mRuleHintDialog = null;
        }
    }
}
