/*
 * Shows a fixed list of category tabs beside a paged goods list that the presenter fills. The flag
 * of the selected tab is kept in selectedType and passed to presenter.loadGoods on first load, tab
 * tap, error reload and swipe refresh. The presenter answers through showCategoryDetail, which
 * replaces the goods, or appendCategoryDetail, which adds a page when the bottom list asks for
 * more. Add-to-cart events from RxBus become presenter.addToCart calls, and showAddCartResult then
 * animates and posts cart events. onDestroy unbinds views, detaches the presenter and cancels the
 * bus subscription.
 */
package com.norberen.wlgmall.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import rx.Subscription;
import rx.functions.Action1;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseFragment;
import com.norberen.wlgmall.bean.AddCartResultBean;
import com.norberen.wlgmall.bean.CategoryDetailBean;
import com.norberen.wlgmall.bean.CategoryItemBean;
import com.norberen.wlgmall.bean.GoodsItemBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.event.AddToCartEvent;
import com.norberen.wlgmall.event.CartCountEvent;
import com.norberen.wlgmall.event.CartRefreshEvent;
import com.norberen.wlgmall.presenter.CategoryPresenter;
import com.norberen.wlgmall.presenter.impl.CategoryPresenterImpl;
import com.norberen.wlgmall.utils.CartAnimUtil;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.CategoryView;
import com.norberen.wlgmall.ui.activity.LoginActivity;
import com.norberen.wlgmall.ui.activity.MainActivity;
import com.norberen.wlgmall.ui.activity.SearchActivity;
import com.norberen.wlgmall.ui.adapter.CategoryTabAdapter;
import com.norberen.wlgmall.ui.adapter.GoodsItemAdapter;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseFragment implements View.OnClickListener, CategoryView,
        BottomRefreshListView.OnLoadMoreListener {

    /**
     * Kept from createView so onDestroy can clear the ButterKnife bindings.
     */
    private Unbinder unbinder;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.lv_category)
    ListView mListView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lv_category_detail)
    BottomRefreshListView mLvCategoryDetail;
    @BindView(R.id.fake_status_bar)
    View mFakeStatusBar;
    @BindView(R.id.sr_fragment_category)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.msv_fragment_category)
    MultiStateView mMultiStateView;

    /**
     * Created in initViews before any listener that calls it; every request goes through it, and
     * its results come back through the CategoryView callbacks below.
     */
    private CategoryPresenter presenter;
    private List<CategoryItemBean> categoryItems;
    /**
     * Backing list for goodsAdapter, created lazily in showCategoryDetail, refilled there and
     * extended in appendCategoryDetail.
     */
    private List<GoodsItemBean> goodsItems;
    private CategoryTabAdapter categoryTabAdapter;
    private GoodsItemAdapter goodsAdapter;

    /**
     * Starts as "a" to match the first tab, which is the one marked selected; changed on tab tap
     * and read by every load.
     */
    private String selectedType;   //选中的商品类型
    /**
     * Set only when a logged-in add is sent, then read by showAddCartResult as the start point of
     * the animation.
     */
    private ImageView cartImage; //商品加入购物车时的动画View
    /**
     * Subscription to AddToCartEvent made in initViews and cancelled in onDestroy, so the fragment
     * stops reacting to the bus once destroyed.
     */
    private Subscription subscription;

    @Override
    protected View createView() {
        // Inflated with no parent; binding right away fills the @BindView fields that initViews
        // uses.
        View view = View.inflate(getContext(), R.layout.fragment_category, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        presenter = new CategoryPresenterImpl(getContext(), this);

        mToolbarTitle.setText(R.string.all_goods);
        mToolbar.setNavigationIcon(R.drawable.search);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
            }
        });

        // The error state's reload button reruns loadData, so the loading view is shown again.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });

        // Swipe refresh reloads the current type without showLoading, since the swipe spinner
        // already shows progress; showCategoryDetail and showError turn it off.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadGoods(selectedType);
            }
        });

        mFakeStatusBar.setBackgroundColor(getAlphaColor(getResources().getColor(R.color.color_main), 112));
        // Tabs appear in this fixed order, each pairing a label with the type flag sent to the
        // presenter; only the first starts selected.
        categoryItems = new ArrayList<>();
        categoryItems.add(new CategoryItemBean("全部商品", "a", true));
        selectedType = "a";

        categoryItems.add(new CategoryItemBean("手机平板", "i", false));
        categoryItems.add(new CategoryItemBean("数码科技", "c", false));
        categoryItems.add(new CategoryItemBean("美食天地", "k", false));

        categoryItems.add(new CategoryItemBean("轻奢时尚", "e", false));
        categoryItems.add(new CategoryItemBean("家用电器", "d", false));
        categoryItems.add(new CategoryItemBean("卡券系列", "b", false));

        categoryItems.add(new CategoryItemBean("户外运动", "j", false));
        categoryItems.add(new CategoryItemBean("生活超市", "g", false));
        categoryItems.add(new CategoryItemBean("其他商品", "h", false));

        categoryTabAdapter = new CategoryTabAdapter(getContext(), R.layout.item_category_tab, categoryItems);
        mListView.setAdapter(categoryTabAdapter);

        // Marks only the tapped item selected, stores its flag, reloads and redraws the tabs; e.g.
        // tapping position 2 sets selectedType to "c" and clears the flag on the other nine items.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < categoryItems.size(); i++) {
                    CategoryItemBean item = categoryItems.get(i);
                    if (i == position) {
                        selectedType = item.typeFlag;
                        item.selected = true;
                    } else {
                        item.selected = false;
                    }
                }

                loadData();
                if (categoryTabAdapter != null) {
                    categoryTabAdapter.notifyDataSetChanged();
                }
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_main);
        // Swipe refresh is enabled only while the goods list reports it is at its top, so a pull
        // from mid-list does not start a refresh.
        mLvCategoryDetail.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTopChanged(boolean top) {
                mSwipeRefreshLayout.setEnabled(top);
            }
        });
        // Reaching the list's bottom calls onLoadMore below.
        mLvCategoryDetail.setOnLoadMoreListener(this);

        //处理添加到购物车逻辑
        subscription = RxBus.getInstance().toObservable(AddToCartEvent.class)
                .subscribe(new Action1<AddToCartEvent>() {
                    @Override
                    public void call(AddToCartEvent event) {
                        // Add-to-cart events come over a shared bus. Only those whose context is
                        // MainActivity and whose source is "category" are handled, so events raised
                        // by other screens are ignored here.
                        if (event.context instanceof MainActivity && "category".equals(event.source)) {
                            handleAddToCart(event);
                        }
                    }
                });
    }

    /**
     * Logged-in users get an add of quantity "1" for the event's product and record, sent with
     * their token, and the event's image view is kept for the animation; otherwise LoginActivity
     * opens and nothing is sent.
     */
    private void handleAddToCart(AddToCartEvent event) {
        if (SettingUtils.isLogin(getContext())) {
            cartImage = event.imageView;
            presenter.addToCart(String.valueOf(event.proId), "1", event.recordId, SettingUtils.getUserToken(getContext()));
        } else {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Each release is null-checked, so nothing here throws when a resource was never created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.detach();
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Shows the loading state before requesting the current type; used for the first load, error
     * reload and tab taps.
     */
    @Override
    protected void loadData() {
        showLoading();
        presenter.loadGoods(selectedType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Stops all three progress indicators, the loading view, the swipe spinner and the load-more
     * footer, so none stays running whichever request failed.
     */
    @Override
    public void showError(String msg) {
        super.showError(msg);
        hideLoading();
        mSwipeRefreshLayout.setRefreshing(false);
        mLvCategoryDetail.loadMoreComplete();
    }

    /**
     * Code 1 with items shows content and refills goodsItems; code 1 with null data or an empty
     * page shows the empty state; any other code toasts the server message and shows the error
     * state. setNoMoreData receives the negation of isHasNext, e.g. isHasNext false marks the list
     * as having no more data.
     */
    @Override
    public void showCategoryDetail(HttpResult<CategoryDetailBean> result) {
        mSwipeRefreshLayout.setRefreshing(false);
        hideLoading();
        if (result.code == 1) {
            CategoryDetailBean data = result.data;
            if (data == null) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                return;
            }
            List<GoodsItemBean> result1 = data.page.result;
            if (result1 == null || result1.size() == 0) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            } else {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                mLvCategoryDetail.setNoMoreData(!data.page.isHasNext);

                if (goodsItems == null) {
                    goodsItems = new ArrayList<>();
                }
                // Contents are replaced in place so the list object given to the adapter stays the
                // same one that is later appended to.
                goodsItems.clear();
                goodsItems.addAll(result1);
                if (goodsAdapter == null) {
                    goodsAdapter = new GoodsItemAdapter(getContext(), R.layout.item_category_fragment, goodsItems);
                }
                mLvCategoryDetail.setAdapter(goodsAdapter);
                goodsAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.show(getContext(), result.msg);
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    /**
     * The footer is released first, whatever the outcome. With code 1 and items, the new page is
     * added after the current goods. A non-1 code or null data ends the load silently, with no
     * message.
     */
    @Override
    public void appendCategoryDetail(HttpResult<CategoryDetailBean> result) {
        mLvCategoryDetail.loadMoreComplete();
        if (result.code == 1) {
            CategoryDetailBean data = result.data;
            if (data == null) {
                return;
            }
            mLvCategoryDetail.setNoMoreData(!data.page.isHasNext);
            List<GoodsItemBean> result1 = data.page.result;
            if (result1 != null && result1.size() > 0) {
                //追加商品数据到已有的拉
                goodsItems.addAll(result1);
                goodsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * On code 1, animates from the image kept by handleAddToCart, toasts, then posts the new
     * cartNum and a refresh event for other listeners; any other code only toasts the server
     * message.
     */
    @Override
    public void showAddCartResult(HttpResult<AddCartResultBean> result) {
        if (result.code == 1) {
            //动画效果
            CartAnimUtil.startAnimation(cartImage, getActivity());

            ToastUtil.show(getContext(), "添加购物车成功");

            RxBus.getInstance().post(new CartCountEvent(result.data.cartNum));
            RxBus.getInstance().post(new CartRefreshEvent());
        } else {
            ToastUtil.show(getContext(), result.msg);
        }
    }

    /**
     * Called by the bottom list when it wants another page; it forwards to the presenter without a
     * type or page argument.
     */
    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }
}
