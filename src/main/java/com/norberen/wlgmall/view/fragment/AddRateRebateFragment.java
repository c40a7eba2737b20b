/*
 * Shows a list of rebate items loaded by a presenter, with a title bar that can switch into a
 * search bar, three sortable column headers, and pull-to-refresh and load-more. Initial load,
 * refresh, load-more, reload, search and sort clicks all call the presenter with the current
 * mType, mOrderWay and mSearchValue. The presenter reports back through updataAdapter, noData,
 * showViewState, notifyAdv and showErrorMessage. These set the MultiStateView state and whether
 * load-more is still allowed. A sort click must call changeArrow before doSort, because doSort
 * reads the flag that changeArrow has just toggled.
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
import com.norberen.wlgmall.presenter.impl.AddRateRebatePresenterImpl;
import com.norberen.wlgmall.view.adapter.AdvAdapter;
import com.norberen.wlgmall.view.iview.IRepeatedRebateFragmentView;

/**
 * 加息返利的Fragment
 */
public class AddRateRebateFragment extends BaseFragment implements IRepeatedRebateFragmentView, View.OnClickListener {

    @BindView(R.id.fake_status_bar)
    View mFakeStatusBar;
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
    @BindView(R.id.et_title_bar_search)
    EditText mEtTitleBarSearch;
    @BindView(R.id.iv_title_bar_search_search)
    ImageView mIvTitleBarSearchSearch;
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
    @BindView(R.id.iv_earnings_arrow_down)
    ImageView mIvEarningsArrowDown;
    @BindView(R.id.iv_earnings_arrow_up)
    ImageView mIvEarningsArrowUp;
    @BindView(R.id.tv_deadline)
    TextView mTvDeadline;
    @BindView(R.id.iv_deadline_arrow_down)
    ImageView mIvDeadlineArrowDown;
    @BindView(R.id.iv_deadline_arrow_up)
    ImageView mIvDeadlineArrowUp;
    @BindView(R.id.rv_home)
    RecyclerView mRvHome;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout mSwipeRefreshLayout;

    /**
     * Switches between the content, empty and error layouts; the error layout holds the reload
     * button.
     */
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;

    /**
     * V层和P层的纽带
     */
    private AddRateRebatePresenterImpl mPresenter;

    /**
     * One flag per sort column, true while that column's up arrow is shown pressed. changeArrow
     * flips the clicked column's flag and clears the other two, so at most one flag is true.
     */
    private boolean mIsUpFrist = false;
    private boolean mIsUpSecond = false;
    private boolean mIsUpThird = false;
    //数据类型，1-最新，2-收益，3-期限
    private int mType = 1;
    //排序方式：1或2，取决于对应箭头的状态
    private int mOrderWay = 1;
    //搜索内容
    private String mSearchValue = "";


    @Override
    protected View getFragmentView() {
        View mView = View.inflate(getActivity(), R.layout.repeated_rebate_fragment, null);
        // The returned unbinder is kept in mUnbinder so the bindings can be released later.
        mUnbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void initView() {
        // The presenter is created before any listener is set, so the refresh, load-more and
        // reload callbacks find it non-null.
        mPresenter = new AddRateRebatePresenterImpl(getActivity(), this);

        // Colours the fake status-bar view from R.color.main.
        mFakeStatusBar.setBackgroundColor(calculateStatusColor(getResources().getColor(R.color.main), 0));
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.updateData(mType, mOrderWay, mSearchValue);
                // The refresh indicator is closed as soon as updateData returns, not when the new
                // data arrives through the view callbacks.
                refreshlayout.finishRefresh();
            }
        });
        mSwipeRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPresenter.getMoreData(mType, mOrderWay, mSearchValue);
                // Load-more is likewise closed right after the request; whether more pages exist
                // is set later by updataAdapter or showViewState.
                refreshlayout.finishLoadmore();
            }
        });

        // The reload button lives inside the error layout; clicking it repeats the first load with
        // the current type, order and search.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });

        //初始化标题栏
        initHeadView();
        //初始化监听器
        initClickListener();
    }

    /**
     * 初始化标题栏
     */
    private void initHeadView() {
        mIvTitleBarBack.setVisibility(View.GONE);
        mTvTitleBarTitle.setText("加息返利");
        mReTitleBarSearch.setVisibility(View.GONE);
        mIvTitleBarSearch.setOnClickListener(this);
        // Zero matches no case in changeArrow, so the arrows keep their layout images and all
        // flags stay false.
        changeArrow(0);
    }

    /**
     * 初始化监听器
     */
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

    @Override
    protected void initData() {
        // With nothing changed, this loads type 1, order 1 and an empty search string.
        mPresenter.getData(mType, mOrderWay,mSearchValue);
    }

    /**
     * 对数据进行加载，主要用于第一次数据加载和切页面之后的数据更新
     */
    @Override
    public void updataAdapter(AdvAdapter mAdvAdapter, boolean isHasNext) {
        // The content state is shown even when the adapter is null; only a non-null adapter
        // replaces the list's adapter and layout manager.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        if (mAdvAdapter != null) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            mRvHome.setAdapter(mAdvAdapter);
            mRvHome.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        // true re-enables load-more after an earlier no-more-data state; false shows the
        // no-more-data footer and stops further load-more.
        if (isHasNext) {
            mSwipeRefreshLayout.resetNoMoreData();
        } else {
            mSwipeRefreshLayout.finishLoadmoreWithNoMoreData();
        }
    }

    @Override
    public void noData() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        // An empty result also stops load-more, so pulling up does not ask for a page after an
        // empty one.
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

    /**
     * 在主线程中刷新指定位置的条目
     */
    @Override
    public void notifyAdv(final AdvAdapter mAdvAdapter, final int position) {
        // new Handler() uses the Looper of the calling thread, so the single-item refresh runs
        // later from that thread's message queue.
        Handler mHandler = new Handler();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                mAdvAdapter.notifyItemChanged(position);
            }
        };
        // Only the item at the given position is redrawn, not the whole list.
        mHandler.post(r);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The search icon hides the normal title bar and shows the search bar.
            case R.id.iv_title_bar_search:
                mReTitleBarSearch.setVisibility(View.VISIBLE);
                mReTitleBarNormal.setVisibility(View.GONE);
                break;
            // Going back restores the normal bar and clears the search value, but does not reload;
            // the next load is unfiltered.
            case R.id.iv_title_bar_search_back:
                hideSoftInput();
                mEtTitleBarSearch.setHint(getString(R.string.search));
                mReTitleBarSearch.setVisibility(View.GONE);
                mReTitleBarNormal.setVisibility(View.VISIBLE);
                mSearchValue = "";
                break;
            // Both the search icon and the confirm text take the trimmed input and reload with the
            // current sort.
            case R.id.iv_title_bar_search_search:
            case R.id.tv_title_bar_search_confirm:
                hideSoftInput();
                mSearchValue = mEtTitleBarSearch.getText().toString().trim();
                mPresenter.updateData(mType, mOrderWay, mSearchValue);
                break;
            // The header text and both of its arrows do the same thing. For example, a first
            // earnings click finds mIsUpSecond false, presses the up arrow, sets the flag true,
            // and doSort then picks type 2, order 2. A second click presses the down arrow and
            // picks order 1.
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
            case R.id.tv_newest:
            case R.id.iv_arrow_up:
            case R.id.iv_arrow_down:
                changeArrow(1);
                doSort(1);
                break;
            default:
                break;
        }
    }

    /**
     * 切换排序箭头的显示状态
     *
     * @param sign 排序类型，1-最新，2-收益，3-期限
     */
    private void changeArrow(int sign) {
        // The clicked column shows exactly one pressed arrow, chosen from its flag before that
        // flag is flipped; the arrows of the other two columns are reset to normal.
        switch (sign) {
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
                break;
        }
    }

    /**
     * 对加息返利进行排序，排序的类型分别是1-最新，2-收益，3-期限，
     * 排序方式根据对应箭头的状态取1或2
     *
     * @param type sign类型
     */
    private void doSort(int type) {
        // mType is stored before the switch, so an unknown type is still saved, with mOrderWay
        // left as it was.
        mType = type;
        // The order is 2 while the column's up arrow is pressed and 1 otherwise.
        switch (type) {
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
                break;
        }
        // Each sort reloads through updateData and keeps any active search value.
        mPresenter.updateData(mType, mOrderWay, mSearchValue);
    }

    @Override
    public void showErrorMessage(String message) {
        super.showErrorMessage(message);
        // After the base handling, the error layout is shown, which exposes the reload button.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initView created the presenter.
        if (mPresenter != null) {
            mPresenter.unsubcrible();
        }
    }
}
