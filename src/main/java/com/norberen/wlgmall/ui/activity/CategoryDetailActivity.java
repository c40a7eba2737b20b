/*
 * Lists the goods of one category, or search results when no category code is passed, with
 * pull-to-refresh, paging at the list's bottom and add-to-cart. The intent extras typeFlag, search
 * and Title choose the mode and the title. loadFirstPage makes category or search presenter calls,
 * depending on whether categoryType is empty, and records the choice in isSearchMode; onLoadMore
 * reads it to ask the same source for the next page. onLoadSuccess replaces the list with a first
 * page and onLoadMoreSuccess appends later pages. handlePageInfo turns the server's last flag into
 * the list's no-more state.
 */
package com.norberen.wlgmall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.AddCartResultBean;
import com.norberen.wlgmall.bean.CategoryDetailBean;
import com.norberen.wlgmall.bean.GoodsItemBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.event.CartCountEvent;
import com.norberen.wlgmall.event.CartRefreshEvent;
import com.norberen.wlgmall.event.SessionEvent;
import com.norberen.wlgmall.presenter.CategoryDetailPresenter;
import com.norberen.wlgmall.presenter.impl.CategoryDetailPresenterImpl;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.CategoryDetailView;
import com.norberen.wlgmall.ui.adapter.CategoryDetailAdapter;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类详情页面
 */
public class CategoryDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        CategoryDetailView, BottomRefreshListView.OnLoadMoreListener {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lv_category_detail)
    BottomRefreshListView mLvCategoryDetail;
    @BindView(R.id.sr_category_detail)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.msv_category_detail)
    MultiStateView mMultiStateView;
    /**
     * Category code from the typeFlag extra; when it is missing or empty the page runs in search
     * mode with searchKeyword.
     */
    private String categoryType;
    private String searchKeyword;
    private String title;
    private CategoryDetailPresenter presenter;
    /**
     * One list instance, created in initPresenter and wrapped by the adapter; first pages clear
     * and refill it, later pages append to it.
     */
    private List<GoodsItemBean> goodsItems;
    private CategoryDetailAdapter adapter;
    /**
     * Set by loadFirstPage and onRefresh so that onLoadMore pages the same source as the first
     * page.
     */
    private boolean isSearchMode;
    /**
     * True from a first-page request until onLoadSuccess or onError; onRefresh ignores pulls while
     * it is set.
     */
    private boolean isLoading;
    private boolean isLoadingMore;
    /**
     * Last SessionEvent delivered through the base class; it is only stored here.
     */
    private SessionEvent session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_detail);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        categoryType = intent.getStringExtra("typeFlag");
        searchKeyword = intent.getStringExtra("search");
        title = intent.getStringExtra("Title");
        initToolbar();
        initPresenter();
        initListeners();
    }

    private void initToolbar() {
        // A Title extra takes priority; otherwise the title is looked up from the category code.
        if (!TextUtils.isEmpty(title)) {
            // 设置标题
            mToolbarTitle.setText(title);
        } else {
            mToolbarTitle.setText(getCategoryName(categoryType));
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Maps a one-letter category code to its display name. The map is rebuilt on every call, and
     * unknown or null codes fall back to 其他商品: "k" gives 美食天地 and "x" gives 其他商品.
     */
    public String getCategoryName(String category) {
        Map<String, String> map = new HashMap<>();
        // 手机平板
        map.put("i", "手机平板");
        // 数码科技
        map.put("c", "数码科技");
        // 美食天地
        map.put("k", "美食天地");
        // 轻奢时尚
        map.put("e", "轻奢时尚");
        // 家用电器
        map.put("d", "家用电器");
        // 卡券系列
        map.put("b", "卡券系列");
        // 户外运动
        map.put("j", "户外运动");
        // 生活超市
        map.put("g", "生活超市");
        // 其他商品
        map.put("h", "其他商品");
        String name = map.get(category);
        name = name == null ? "其他商品" : name;
        return name;
    }

    @Override
    protected void onSessionEvent(SessionEvent session) {
        super.onSessionEvent(session);
        this.session = session;
    }

    private void initPresenter() {
        presenter = new CategoryDetailPresenterImpl(this, this);
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reload button repeats the whole first-page load, including the
                        // category or search info request.
                        loadFirstPage();
                    }
                });
        // goodsItems is created here, before initListeners starts the first load, because
        // onLoadSuccess clears it.
        goodsItems = new ArrayList<>();
    }

    private void initListeners() {
        mLvCategoryDetail.setOnLoadMoreListener(this);
        mLvCategoryDetail.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTop(boolean isOnTop) {
                mSwipeRefreshLayout.setEnabled(isOnTop);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_main);
        loadFirstPage();
    }

    /**
     * 加载第一页
     */
    private void loadFirstPage() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        isLoading = true;
        showLoading();
        // Search mode also requests the search info alongside the goods; onRefresh sends only the
        // goods request.
        if (TextUtils.isEmpty(categoryType)) {
            isSearchMode = true;
            presenter.loadSearchInfo(searchKeyword);
            // 搜索
            presenter.searchGoods(searchKeyword);
        } else {
            isSearchMode = false;
            presenter.loadCategoryInfo(categoryType);
            presenter.loadCategoryGoods(categoryType);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onLoadSuccess(HttpResult<CategoryDetailBean> result) {
        // isLoading is reset at the end whatever the result code. A code other than 1 switches the
        // page to the error view.
        mSwipeRefreshLayout.setRefreshing(false);
        hideLoading();
        if (isRequestSuccess(result)) {
            // 处理是否到了最底层
            handlePageInfo(result);
            // An empty first page shows the empty view and turns off paging; otherwise the page
            // replaces everything goodsItems held.
            List<GoodsItemBean> list = result.data.page.result;
            if (list.size() == 0) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                mLvCategoryDetail.setNoMore(true);
                LogUtil.d("没有数据");
            } else {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                // 显示数据
                goodsItems.clear();
                goodsItems.addAll(list);
                // 刷新
                LogUtil.d("updateData mdatas size:" + goodsItems.size());
                // The adapter is built once around goodsItems; setAdapter still runs on every
                // first page so the list shows the refilled data.
                if (adapter == null) {
                    adapter = new CategoryDetailAdapter(CategoryDetailActivity.this, R.layout.item_category_detail,
                            goodsItems);
                }
                // 设置Adapter
                mLvCategoryDetail.setAdapter(adapter);
            }
        } else {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
        isLoading = false;
    }

    /**
     * 判断是否获取数据成功
     */
    private boolean isRequestSuccess(HttpResult<CategoryDetailBean> result) {
        boolean isSuccess;
        // 获取数据
        if (1 == result.code) {
            isSuccess = true;
            LogUtil.d("请求数据成功");
        } else {
            isSuccess = false;
        }
        return isSuccess;
    }

    @Override
    public void onError(String msg) {
        // Both flags are cleared and the bottom loader ends, so a new refresh or page request is
        // accepted whichever request failed. The error view replaces the list even when only a
        // later page failed.
        isLoadingMore = false;
        super.onError(msg);
        mLvCategoryDetail.loadMoreComplete();
        isLoading = false;
        hideLoading();
        mSwipeRefreshLayout.setRefreshing(false);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    /**
     * 处理分页信息
     */
    private void handlePageInfo(HttpResult<CategoryDetailBean> result) {
        // 设置是否是最后一页
        if (0 == result.data.last) {
            // 显示上拉加载
            LogUtil.d("还有更多数据");
            mLvCategoryDetail.setNoMore(false);
        } else if (1 == result.data.last) {
            // 不显示上拉加载
            LogUtil.d("没有更多数据");
            mLvCategoryDetail.setNoMore(true);
        }
    }

    public void onAddToCartClick(GoodsItemBean goodsItem) {
        // Only logged-in users send the request, with their token. Others are sent to
        // LoginActivity, and the goods are not added when they come back.
        if (SettingUtils.isLogin(this)) {
            presenter.addToCart(String.valueOf(goodsItem.proId), "1", goodsItem.id, SettingUtils.getUserToken(this));
        } else {
            // 未登录，去登录页面
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onAddCartResult(HttpResult<AddCartResultBean> result) {
        // Code 1 posts the new cart count and a cart refresh on RxBus. Codes -1 and -2 toast the
        // server message or a fallback text, and -2 also clears the login flag. Any other code is
        // ignored.
        switch (result.code) {
            case 1:
                ToastUtil.show(this, "添加购物车成功");
                RxBus.getInstance().post(new CartCountEvent(result.data.cartNum));
                RxBus.getInstance().post(new CartRefreshEvent());
                break;
            case -1:
                if (result.msg != null) {
                    ToastUtil.show(this, result.msg);
                } else {
                    ToastUtil.show(this, "添加购物车失败！");
                }
                break;
            case -2:
                if (result.msg != null) {
                    ToastUtil.show(this, result.msg);
                } else {
                    ToastUtil.show(this, getString(R.string.login_out_date));
                }
                SettingUtils.setLoginState(this, false);
                break;
        }
    }

    public void onItemClick(GoodsItemBean goodsItem) {
        openGoodsDetail(goodsItem);
    }

    /**
     * 打开商品详情页面
     */
    public void openGoodsDetail(GoodsItemBean goodsItem) {
        Intent intent = new Intent(CategoryDetailActivity.this, GoodsDetailActivity.class);
        // The product id is passed as a string under the proId extra.
        intent.putExtra("proId", String.valueOf(goodsItem.proId));
        startActivity(intent);
    }

    @Override
    public void onLoadMoreSuccess(HttpResult<CategoryDetailBean> result) {
        // A page with a non-success code leaves the list unchanged, but loadMoreComplete still
        // runs so the list leaves its loading state.
        isLoadingMore = false;
        if (isRequestSuccess(result)) {
            // 处理是否到了最底层
            handlePageInfo(result);
            List<GoodsItemBean> result1 = result.data.page.result;
            LogUtil.d("mdatas size:" + goodsItems.size());
            LogUtil.d("result size:" + result1.size());
            // Appends the page to the shared list. For example, 20 items plus a page of 20 gives
            // 40, and the adapter sees them because it wraps the same list.
            goodsItems.addAll(result1);
            LogUtil.d("new datas size:" + goodsItems.size());
            adapter.notifyDataSetChanged();
        }
        mLvCategoryDetail.loadMoreComplete();
    }

    @Override
    public void onRefresh() {
        // A pull during a first-page load is skipped; the spinner stops when that load's result or
        // error arrives.
        if (!isLoading) {
            isLoading = true;
            if (TextUtils.isEmpty(categoryType)) {
                isSearchMode = true;
                // 搜索
                presenter.searchGoods(searchKeyword);
            } else {
                isSearchMode = false;
                presenter.loadCategoryGoods(categoryType);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // The next page comes from the same source that the last first-page load used.
        isLoadingMore = true;
        if (isSearchMode) {
            // 搜索更多
            LogUtil.d("搜索更多");
            presenter.searchMoreGoods();
        } else {
            // 获取更多
            LogUtil.d("获取更多");
            presenter.loadMoreCategoryGoods();
        }
    }
}
