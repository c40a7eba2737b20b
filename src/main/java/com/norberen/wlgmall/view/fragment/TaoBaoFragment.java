/*
 * Shows product items from a presenter in a two-column grid, with pull-to-refresh, load-more, a
 * keyword search and a MultiStateView that switches between empty, error and content layouts.
 * initView creates the presenter, wires every listener, starts the async AlibcTradeSDK init and
 * sets the empty state. The presenter answers through onDataGet with the response and its page
 * number, and buildData then fills the shared mData list. Page 1 replaces the list and later pages
 * append to it. mAdapter and the grid setup are created once, on the first non-empty page.
 */
package com.norberen.wlgmall.view.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseFragment;
import com.norberen.wlgmall.bean.TaoBaoBean;
import com.norberen.wlgmall.bean.TaoBaoBeanHttpResult;
import com.norberen.wlgmall.bean.TaoBaoBeanResult;
import com.norberen.wlgmall.presenter.TaoBaoFragmentPresenter;
import com.norberen.wlgmall.presenter.TaoBaoFragmentPresenterImpl;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.view.adapter.TaoBaoAdapter;
import com.norberen.wlgmall.view.iview.ITaoBaoFragmentView;

import java.util.ArrayList;

public class TaoBaoFragment extends BaseFragment implements ITaoBaoFragmentView {

    @BindView(R.id.fake_status_bar)
    View mFakeStatusBar;
    @BindView(R.id.imageView)
    ImageView mImageView;
    @BindView(R.id.iv_title_bar_search_search)
    ImageView mIvTitleBarSearchSearch;
    @BindView(R.id.et_title_bar_search)
    EditText mEtTitleBarSearch;
    @BindView(R.id.tv_title_bar_search_confirm)
    TextView mTvTitleBarSearchConfirm;
    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Stays null until the first page that has items; after that the same adapter is only told to
     * refresh.
     */
    private TaoBaoAdapter mAdapter;

    /**
     * The adapter is built over this exact list, so appending or clearing it and then calling
     * notifyDataSetChanged is what updates the grid.
     */
    private ArrayList<TaoBaoBean> mData;
    private TaoBaoFragmentPresenter mPresenter;

    @Override
    protected View getFragmentView() {
        View view = View.inflate(getActivity(), R.layout.taobao_fragment, null);
        // The @BindView fields stay null until this bind runs, so initView depends on it having
        // been called first.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        // Created before the listeners below, since each of them calls into the presenter.
        mPresenter = new TaoBaoFragmentPresenterImpl(getActivity(), this);

        //设置状态栏背景颜色
        mFakeStatusBar.setBackgroundColor(
                calculateStatusColor(getResources().getColor(R.color.main), 0));

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.updateData();
                // The refresh indicator is closed right after the request is issued, not when
                // onDataGet delivers the result.
                refreshlayout.finishRefresh();
            }
        });
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                //做加载更多的数据
                mPresenter.getMoreData();
                refreshlayout.finishLoadmore();
            }
        });

        // The retry button lives inside the error layout and simply reruns initData, which asks
        // the presenter for fresh data.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //做加载数据的
                initData();
            }
        });
        init();
        mTvTitleBarSearchConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text goes to the presenter unchecked, so an empty or blank box is
                // still passed on as a search.
                String trim = mEtTitleBarSearch.getText().toString().trim();
                mPresenter.searchData(trim);
            }
        });
        // The empty layout shows until a response switches the state to content or error.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    @Override
    protected void initData() {
        mPresenter.updateData();
    }

    private void init() {
        AlibcTradeSDK.asyncInit(getActivity(), new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                Log.i("Alibc", "初始化百川电商相关组件成功");

            }

            @Override
            public void onFailure(int i, String s) {
                Log.i("Alibc", "初始化百川电商相关组件失败");

            }
        });
    }

    @Override
    public void onDataGet(TaoBaoBeanHttpResult bean, int postionPage) {
        // A null tbk_item_get_response counts as a failed request. On page 1 the whole view
        // switches to the error layout; on later pages only a toast appears and the loaded list
        // stays.
        if (bean.tbk_item_get_response != null) {
            try {
                buildData(bean.tbk_item_get_response, postionPage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (postionPage == 1) {
                LogUtil.e("获取数据失败");
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            } else {
                ToastUtil.showToast(getActivity(), "获取数据失败");
            }
        }
    }

    private void buildData(TaoBaoBeanResult bean, int currentPosition) throws Exception {
        boolean mIsHasNext;

        //设置是否还有下一页
        if (bean.total_results > currentPosition * 10) {
            mIsHasNext = true;
        } else {
            mIsHasNext = false;
        }

        if (bean.results != null && bean.results.n_tbk_item != null && bean.results.n_tbk_item.size() > 0) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

            if (mData == null) {
                mData = new ArrayList<>();
            }
            // Page 1 means a fresh load or refresh, so old items are dropped before the new ones
            // are added.
            if (currentPosition == 1) {
                mData.clear();
            }
            mData.addAll(bean.results.n_tbk_item);
            if (mAdapter == null) {
                mAdapter = new TaoBaoAdapter(getActivity(), mData);
                mRecycleView.setAdapter(mAdapter);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                mRecycleView.setLayoutManager(gridLayoutManager);
                // The decoration is added only with the first adapter, so spacing does not pile up
                // on each later page.
                mRecycleView.addItemDecoration(new SpacesItemDecoration(5));
            } else {
                mAdapter.notifyDataSetChanged();
            }
            if (mIsHasNext) {
                mSmartRefreshLayout.resetNoMoreData();
            } else {
                mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
            }
        } else {
            // An empty later page leaves the list and the load-more state untouched; only an empty
            // first page shows the empty layout.
            if (currentPosition == 1) {

                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
        }
    }


    /**
     * Puts the same gap on all four sides of every cell, so two neighbouring cells end up twice
     * the gap apart.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            // Converted once from dp to pixels using the current activity's display density.
            this.space = dip2px(getActivity(), space);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = space;
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 5 dp at density 2.75 gives
        // 13.75 + 0.5 = 14.25, which becomes 14.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
