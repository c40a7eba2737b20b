/*
 * Shows the red-packet rebate list. The fragment drives a presenter and gets results back through
 * the view interface callbacks. Pull to refresh, load more, the error reload button, the title-bar
 * search and the three sortable column headers all end in a presenter call. Each call carries the
 * same three values: the sort column mType, the direction mOrderWay and the search term
 * mSearchValue. The presenter answers through updataAdapter, noData, showViewState, notifyAdv and
 * showErrorMessage, which switch the MultiStateView and the refresh footer, so initView must
 * create the presenter before initData or any listener runs.
 */
package com.norberen.wlgmall.view.fragment;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseFragment;
import com.norberen.wlgmall.presenter.impl.RedPacketRebatePresenterImpl;
import com.norberen.wlgmall.view.adapter.AdvAdapter;
import com.norberen.wlgmall.view.iview.IFristRebateFragmentView;

public class RedPacketRebateFragment extends BaseFragment implements IFristRebateFragmentView, View.OnClickListener {


    @BindView(R.id.iv_title_bar_back)
    ImageView mIvTitleBarBack;
    @BindView(R.id.tv_title_bar_title)
    TextView mTvTitleBarTitle;
    @BindView(R.id.iv_title_bar_search)
    ImageView mIvTitleBarSearch;
    @BindView(R.id.re_title_bar_normal)
    RelativeLayout mReTitleBarNormal;
    @BindView(R.id.iv_title_bar_search_back)
    ImageView mIvTitleBarSearchBack;
    @BindView(R.id.iv_title_bar_search_search)
    ImageView mIvTitleBarSearchSearch;
    @BindView(R.id.et_title_bar_search)
    EditText mEtTitleBarSearch;
    @BindView(R.id.tv_title_bar_search_confirm)
    TextView mTvTitleBarSearchConfirm;
    @BindView(R.id.re_title_bar_search)
    LinearLayout mReTitleBarSearch;
    @BindView(R.id.tv_newest)
    TextView mTvNewest;
    @BindView(R.id.iv_arrow_up)
    ImageView mIvArrowUp;
    @BindView(R.id.iv_arrow_down)
    ImageView mIvArrowDown;
    @BindView(R.id.tv_earnings)
    TextView mTvEarnings;
    @BindView(R.id.iv_earnings_arrow_up)
    ImageView mIvEarningsArrowUp;
    @BindView(R.id.iv_earnings_arrow_down)
    ImageView mIvEarningsArrowDown;
    @BindView(R.id.tv_deadline)
    TextView mTvDeadline;
    @BindView(R.id.iv_deadline_arrow_up)
    ImageView mIvDeadlineArrowUp;
    @BindView(R.id.iv_deadline_arrow_down)
    ImageView mIvDeadlineArrowDown;
    @BindView(R.id.rv_home)
    RecyclerView mRvHome;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.fake_status_bar)
    View mFakeStatusBar;

    /**
     * One direction flag per sortable column (newest, earnings, deadline); changeArrow flips the
     * tapped column's flag and sets the other two false, so at most one of them is true at a time.
     */
    private boolean mIsUpFrist = false;     // 向上的箭头
    private boolean mIsUpSecond = false;
    private boolean mIsUpThird = false;

    private RedPacketRebatePresenterImpl mPresenter;
    /**
     * Sort column sent to the presenter, 1 to 3 matching the header groups in onClick; only doSort
     * changes it after start-up.
     */
    private int mType = 1;
    /**
     * Sort direction sent to the presenter: 2 when the tapped column's flag is true after
     * changeArrow flipped it, 1 otherwise.
     */
    private int mOrderWay = 1;
    /**
     * Trimmed search term, where empty means no search; it stays in force across refreshes, loads
     * and sorts until search-back clears it.
     */
    private String mSearchValue = "";


    @Override
    protected View getFragmentView() {
        // Binding here fills every @BindView field and keeps the Unbinder in the base-class field,
        // so the views can be used from initView on.
        View view = View.inflate(getActivity(), R.layout.frist_rebate_fragment, null);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {

        // Created first because every listener set up below, and initData, call into it.
        mPresenter = new RedPacketRebatePresenterImpl(getActivity(), this);

        mFakeStatusBar.setBackgroundColor(calculateStatusColor(getResources().getColor(R.color.main), 0));

        // Pull-to-refresh reloads with the current column, direction and search term; the spinner
        // is closed right after the request is issued, not when the presenter answers.
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.updateData(mType, mOrderWay, mSearchValue);
                refreshlayout.finishRefresh();
            }
        });

        // Load-more asks for the next page under the same three values; the no-more-data footer
        // state is set later by updataAdapter, showViewState or noData.
        mSwipeRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPresenter.getMoreData(mType, mOrderWay, mSearchValue);
                refreshlayout.finishLoadmore();
            }
        });

        // The reload button inside the error layout repeats the initial request with whatever
        // column, direction and term are current.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initData();
                    }
                });

        initHeadView();
        initClickListener();
    }

    private void initHeadView() {
        mReTitleBarSearch.setVisibility(View.GONE);
        mIvTitleBarBack.setVisibility(View.GONE);
        mTvTitleBarTitle.setText("红包返利");

        mIvTitleBarSearch.setOnClickListener(this);
        // Column 0 falls to the default branch, so no arrow image or flag changes at start-up.
        changeArrow(0);
    }

    private void initClickListener() {
        mIvTitleBarSearchBack.setOnClickListener(this);
        mIvTitleBarSearchSearch.setOnClickListener(this);
        mTvTitleBarSearchConfirm.setOnClickListener(this);
        mTvNewest.setOnClickListener(this);
        mIvArrowUp.setOnClickListener(this);
        mIvArrowDown.setOnClickListener(this);
        mTvEarnings.setOnClickListener(this);
        mIvEarningsArrowUp.setOnClickListener(this);
        mIvEarningsArrowDown.setOnClickListener(this);
        mTvDeadline.setOnClickListener(this);
        mIvDeadlineArrowUp.setOnClickListener(this);
        mIvDeadlineArrowDown.setOnClickListener(this);
    }

    // 加载数据
    @Override
    protected void initData() {
        // Relies on mPresenter from initView; the error reload button reuses this method.
        mPresenter.getData(mType, mOrderWay, mSearchValue);
    }

    @Override
    public void onClick(View view) {
        // A column's label and both of its arrows share one case, so tapping any of the three
        // sorts by that column.
        switch (view.getId()) {
            case R.id.iv_arrow_down:
            case R.id.tv_newest:
            case R.id.iv_arrow_up:
                changeArrow(1);
                doSort(1);
                break;

            case R.id.iv_title_bar_search:
                // Swaps the normal title bar for the search bar without loading anything.
                mReTitleBarSearch.setVisibility(View.VISIBLE);
                mReTitleBarNormal.setVisibility(View.GONE);
                break;

            case R.id.iv_title_bar_search_back:
                hideSoftInput();
                mEtTitleBarSearch.setHint(getString(R.string.search));
                mReTitleBarSearch.setVisibility(View.GONE);
                mReTitleBarNormal.setVisibility(View.VISIBLE);
                // Only the stored term is cleared; the list keeps its searched rows until the next
                // refresh, load or sort sends the empty term.
                mSearchValue = "";
                break;

            case R.id.iv_title_bar_search_search:
            case R.id.tv_title_bar_search_confirm:
                hideSoftInput();
                // A blank entry trims to an empty term and reloads the unfiltered list.
                mSearchValue = mEtTitleBarSearch.getText().toString().trim();
                mPresenter.updateData(mType, mOrderWay, mSearchValue);
                break;

            case R.id.tv_earnings:
            case R.id.iv_earnings_arrow_up:
            case R.id.iv_earnings_arrow_down:
                changeArrow(2);
                doSort(2);
                break;

            case R.id.tv_deadline:
            case R.id.iv_deadline_arrow_up:
            case R.id.iv_deadline_arrow_down:
                changeArrow(3);
                doSort(3);
                break;

            default:
        }
    }

    // 箭头的漂移
    private void changeArrow(int column) {
        // Must run before doSort, which reads the flag this method has just flipped. For column 1
        // with all flags false, the first tap shows the pressed up arrow and sets mIsUpFrist true,
        // and a second tap shows the pressed down arrow and sets it false. The other two columns
        // get normal arrows and their flags reset, so switching columns always starts at the
        // pressed up arrow.
        switch (column) {
            case 1:
                if (mIsUpFrist) {
                    mIvArrowUp.setImageResource(R.drawable.little_arror_normal_up);
                    mIvArrowDown.setImageResource(R.drawable.little_arror_press_down);
                } else {
                    mIvArrowUp.setImageResource(R.drawable.little_arror_press_up);
                    mIvArrowDown.setImageResource(R.drawable.little_arror_normal_down);
                }
                mIvEarningsArrowUp.setImageResource(R.drawable.little_arror_normal_up);
                mIvEarningsArrowDown.setImageResource(R.drawable.little_arror_normal_down);

                mIvDeadlineArrowUp.setImageResource(R.drawable.little_arror_normal_up);
                mIvDeadlineArrowDown.setImageResource(R.drawable.little_arror_normal_down);
                mIsUpFrist = !mIsUpFrist;
                mIsUpSecond = false;
                mIsUpThird = false;
                break;

            case 2:
                mIvArrowUp.setImageResource(R.drawable.little_arror_normal_up);
                mIvArrowDown.setImageResource(R.drawable.little_arror_normal_down);

                if (mIsUpSecond) {
                    mIvEarningsArrowUp.setImageResource(R.drawable.little_arror_normal_up);
                    mIvEarningsArrowDown.setImageResource(R.drawable.little_arror_press_down);
                } else {
                    mIvEarningsArrowUp.setImageResource(R.drawable.little_arror_press_up);
                    mIvEarningsArrowDown.setImageResource(R.drawable.little_arror_normal_down);
                }

                mIvDeadlineArrowUp.setImageResource(R.drawable.little_arror_normal_up);
                mIvDeadlineArrowDown.setImageResource(R.drawable.little_arror_normal_down);
                mIsUpSecond = !mIsUpSecond;
                mIsUpFrist = false;
                mIsUpThird = false;
                break;

            case 3:
                mIvArrowUp.setImageResource(R.drawable.little_arror_normal_up);
                mIvArrowDown.setImageResource(R.drawable.little_arror_normal_down);

                mIvEarningsArrowUp.setImageResource(R.drawable.little_arror_normal_up);
                mIvEarningsArrowDown.setImageResource(R.drawable.little_arror_normal_down);
                if (mIsUpThird) {
                    mIvDeadlineArrowUp.setImageResource(R.drawable.little_arror_normal_up);
                    mIvDeadlineArrowDown.setImageResource(R.drawable.little_arror_press_down);
                } else {
                    mIvDeadlineArrowUp.setImageResource(R.drawable.little_arror_press_up);
                    mIvDeadlineArrowDown.setImageResource(R.drawable.little_arror_normal_down);
                }
                mIsUpThird = !mIsUpThird;
                mIsUpFrist = false;
                mIsUpSecond = false;
                break;

            default:
        }
    }

    // 进行排序
    private void doSort(int sortType) {
        // Example: the first tap on earnings leaves mIsUpSecond true, giving mType 2 and mOrderWay
        // 2 with the up arrow pressed; a second tap gives mOrderWay 1. A sortType outside 1 to 3
        // would set mType but keep the previous mOrderWay.
        mType = sortType;
        switch (sortType) {
            case 1:
                if (mIsUpFrist) {
                    mOrderWay = 2;
                } else {
                    mOrderWay = 1;
                }
                break;

            case 2:
                if (mIsUpSecond) {
                    mOrderWay = 2;
                } else {
                    mOrderWay = 1;
                }
                break;

            case 3:
                if (mIsUpThird) {
                    mOrderWay = 2;
                } else {
                    mOrderWay = 1;
                }
                break;
            default:
        }

        // The current search term is sent along, so sorting does not drop an active search.
        mPresenter.updateData(mType, mOrderWay, mSearchValue);
    }

    @Override
    public void updataAdapter(AdvAdapter adapter, boolean isHasNext) {
        // Content is shown even when adapter is null; a non-null adapter replaces the list's
        // adapter and gets a fresh LinearLayoutManager on each call.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        if (null != adapter) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            mRvHome.setAdapter(adapter);
            mRvHome.setLayoutManager(new LinearLayoutManager(getActivity()));
        }

        // True re-enables load-more after an earlier no-more-data state; false pins the footer to
        // no-more-data until a later call resets it.
        if (isHasNext) {
            mSwipeRefreshLayout.resetNoMoreData();
        } else {
            mSwipeRefreshLayout.finishLoadmoreWithNoMoreData();
        }
    }

    @Override
    public void noData() {
        // The empty state also blocks further load-more.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        mSwipeRefreshLayout.finishLoadmoreWithNoMoreData();
    }

    @Override
    public void showViewState(boolean isHasNext) {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        if (isHasNext) {
            mSwipeRefreshLayout.resetNoMoreData();
        } else {
            mSwipeRefreshLayout.finishLoadmoreWithNoMoreData();
        }
    }

    @Override
    public void notifyAdv(final AdvAdapter adapter, final int position) {
        // The Handler binds to the calling thread's Looper, so this needs a thread that has one;
        // posting defers notifyItemChanged to a later pass of that loop instead of running it
        // inside the current call.
        Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                adapter.notifyItemChanged(position);
            }
        };
        handler.post(r);
    }

    @Override
    public void showErrorMessage(String msg) {
        // The base class presents the message; the error layout then shows the reload button wired
        // in initView.
        super.showErrorMessage(msg);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView created the presenter.
        if (null != mPresenter) mPresenter.unsubcrible();
    }
}
