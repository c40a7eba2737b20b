/*
 * Shows one product's detail page: it reads the product id from the launching intent, asks the
 * presenter for details (passing the user token only when logged in), and fills the banner,
 * progress bar, total, joined and remaining counts, and quick-pick amounts from the result. Buy
 * and add-to-cart both go through the presenter's addToCart, and the buyNow field links the click
 * to the later onAddCartResult callback. On a buy, that callback builds a one-item settlement
 * list, serializes it to JSON and submits it, and a successful onSettlementResult opens the
 * settlement screen. The login screen is opened with request code 1, and any RESULT_OK return
 * reloads the details, as does a GoodsRefreshEvent on the bus.
 */
package com.norberen.wlgmall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rx.Subscription;
import rx.functions.Action1;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.AddCartResultBean;
import com.norberen.wlgmall.bean.GoodsDetailBean;
import com.norberen.wlgmall.bean.GoodsItemBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.SettlementGoodsBean;
import com.norberen.wlgmall.event.CartCountEvent;
import com.norberen.wlgmall.event.CartRefreshEvent;
import com.norberen.wlgmall.event.GoodsRefreshEvent;
import com.norberen.wlgmall.presenter.GoodsDetailPresenter;
import com.norberen.wlgmall.presenter.impl.GoodsDetailPresenterImpl;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.SpanTextBuilder;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.GoodsDetailView;
import com.norberen.wlgmall.ui.adapter.BannerImageHolder;
import com.norberen.wlgmall.ui.widget.AmountButton;
import com.norberen.wlgmall.ui.widget.VpSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view: the presenter calls back into onGoodsDetailResult,
 * onAddCartResult, onSettlementResult, onConcernResult and showError, and this class turns those
 * results into UI state and navigation.
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener, GoodsDetailView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.sr_goods_detail)
    VpSwipeRefreshLayout mSrGoodsDetail;
    @BindView(R.id.ns_goods_detail)
    NestedScrollView mNsGoodsDetail;
    @BindView(R.id.msv_goods_detail)
    MultiStateView mMultiStateView;
    @BindView(R.id.activity_goods_detail)
    LinearLayout mActivityGoodsDetail;
    @BindView(R.id.convenientBanner_goods_detail)
    ConvenientBanner mConvenientBannerGoodsDetail;
    @BindView(R.id.tv_goods_detail_title)
    TextView mTvGoodsDetailTitle;
    @BindView(R.id.tv_goods_detail_subtitle)
    TextView mTvGoodsDetailSubtitle;
    @BindView(R.id.tv_goods_detail_concern)
    TextView mTvGoodsDetailConcern;
    @BindView(R.id.pb_goods_detail)
    ProgressBar mPbGoodsDetail;
    @BindView(R.id.tv_goods_detail_total)
    TextView mTvGoodsDetailTotal;
    @BindView(R.id.tv_goods_detail_has_join)
    TextView mTvGoodsDetailHasJoin;
    @BindView(R.id.tv_goods_detail_left)
    TextView mTvGoodsDetailLeft;
    @BindView(R.id.tv_goods_detail_five)
    TextView mTvGoodsDetailFive;
    @BindView(R.id.tv_goods_detail_ten)
    TextView mTvGoodsDetailTen;
    @BindView(R.id.tv_goods_detail_twenty)
    TextView mTvGoodsDetailTwenty;
    @BindView(R.id.ab_goods_detail)
    AmountButton mAbGoodsDetail;
    @BindView(R.id.tv_goods_detail_buy_left)
    TextView mTvGoodsDetailBuyLeft;
    @BindView(R.id.rl_goods_detail_consult)
    RelativeLayout mRlGoodsDetailConsult;
    @BindView(R.id.rl_goods_detail_record)
    RelativeLayout mRlGoodsDetailRecord;
    @BindView(R.id.rl_goods_detail_share)
    RelativeLayout mRlGoodsDetailShare;
    @BindView(R.id.rl_goods_detail_trend)
    RelativeLayout mRlGoodsDetailTrend;
    @BindView(R.id.rl_goods_detail_pre_record)
    RelativeLayout mRlGoodsDetailPreRecord;
    @BindView(R.id.tv_goods_detail_consult)
    TextView mTvGoodsDetailConsult;
    @BindView(R.id.tv_goods_detail_price)
    TextView mTvGoodsDetailPrice;
    @BindView(R.id.tv_goods_detail)
    TextView mTvGoodsDetail;
    @BindView(R.id.rl_goods_detail_bottom)
    RelativeLayout mRlGoodsDetailBottom;
    @BindView(R.id.btn_goods_detail_add_to_cart)
    Button mBtnAddToCart;
    @BindView(R.id.btn_goods_detail_buy)
    Button mBtnBuy;

    /**
     * Taken from the intent extra "proId"; when null, loadGoodsDetail only shows a toast. It is
     * also parsed with Integer.parseInt when a settlement list is built, so it must hold digits by
     * then.
     */
    private String proId;

    private GoodsDetailPresenter presenter;
    /**
     * Assigned only by a successful onGoodsDetailResult and null before that; addToCart checks it
     * for null before building a cart request.
     */
    private GoodsItemBean goodsItem;
    /**
     * Remaining quantity, total minus hasJoin, used as the amount button's upper bound; for
     * example total 100 and hasJoin 30 gives 70.
     */
    private int maxAmount;
    /**
     * Set by the buy and add-to-cart clicks just before addToCart, read in onAddCartResult to
     * choose between settlement and a success toast, and cleared again in goToSettlement.
     */
    private boolean buyNow;
    /**
     * Holds the last single-item list built for a buy-now, which is serialized to JSON and sent to
     * submitSettlement.
     */
    private ArrayList<SettlementGoodsBean> settlementGoods;
    /**
     * Bus subscription that reloads the details on GoodsRefreshEvent; released in onDestroy so
     * that events stop reaching a finished activity.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        ButterKnife.bind(this);

        // Order matters: initData creates the presenter and reads proId, and loadGoodsDetail needs
        // both of them.
        initData();
        bindClickListeners();
        loadGoodsDetail();
        initExtra();
    }

    public void initData() {
        initToolbar();

        mSrGoodsDetail.setColorSchemeResources(R.color.color_main);
        // Pull-to-refresh sends the request again without switching the state view; the spinner is
        // stopped in onGoodsDetailResult or showError.
        mSrGoodsDetail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestGoodsDetail();
            }
        });

        // Builds the consult label from two spans in different colours, one for the label and one
        // for the bracketed hint.
        mTvGoodsDetailConsult.setText(new SpanTextBuilder()
                .append("图文参考", "#393939")
                .append("(建议在wifi环境下浏览)", "#00a9ff")
                .build());
        // Must exist before any request, because requestGoodsDetail and the refresh listeners call
        // it.
        presenter = new GoodsDetailPresenterImpl(this, this);
        proId = getIntent().getStringExtra("proId");
        // The reload button inside the error layout is routed to onClick, where the
        // btn_error_reload case sends the request again.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload).setOnClickListener(this);

        // Reload the goods detail whenever a refresh event is posted on the bus
        subscription = RxBus.getInstance()
                .toObservable(GoodsRefreshEvent.class)
                .subscribe(new Action1<GoodsRefreshEvent>() {
                    @Override
                    public void call(GoodsRefreshEvent goodsRefreshEvent) {
                        requestGoodsDetail();
                    }
                });
    }

    private void initToolbar() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText("商品详情");
    }

    private void bindClickListeners() {
        mBtnAddToCart.setOnClickListener(this);
        mBtnBuy.setOnClickListener(this);
        mTvGoodsDetailConcern.setOnClickListener(this);
        mTvGoodsDetailFive.setOnClickListener(this);
        mTvGoodsDetailTen.setOnClickListener(this);
        mTvGoodsDetailTwenty.setOnClickListener(this);
        mTvGoodsDetailBuyLeft.setOnClickListener(this);
        mRlGoodsDetailConsult.setOnClickListener(this);
        mRlGoodsDetailRecord.setOnClickListener(this);
        mRlGoodsDetailShare.setOnClickListener(this);
        mRlGoodsDetailPreRecord.setOnClickListener(this);
        mRlGoodsDetailTrend.setOnClickListener(this);
    }

    private void loadGoodsDetail() {
        // With a null proId nothing is requested, so the state view keeps the state it already
        // had.
        if (proId != null) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            showLoading();
            requestGoodsDetail();
        } else {
            ToastUtil.showToast(this, "获取商品信息失败！");
        }
    }

    private void requestGoodsDetail() {
        // The token is sent only when logged in; otherwise null is passed and the request is made
        // without a user.
        if (SettingUtils.isLogin(this)) {
            presenter.getGoodsDetail(proId,
                    SettingUtils.getUserToken(this));
        } else {
            presenter.getGoodsDetail(proId,
                    null);
        }
    }

    private void initExtra() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checking isTurning avoids restarting a banner that is already running; pages change
        // every 5000 ms until onPause stops them.
        if (!mConvenientBannerGoodsDetail.isTurning()) {
            mConvenientBannerGoodsDetail.startTurning(5000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mConvenientBannerGoodsDetail.stopTurning();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Both buttons share addToCart; only the buyNow flag set here decides what happens
            // once the server answers.
            case R.id.btn_goods_detail_buy:
                buyNow = true;
                addToCart();
                break;
            case R.id.btn_goods_detail_add_to_cart:
                buyNow = false;
                addToCart();
                break;

            case R.id.tv_goods_detail_concern:
                toggleConcern();
                break;

            case R.id.rl_goods_detail_consult:
                // Opens a web view that renders the product's describes field as HTML, titled with
                // the consult string.
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("Title", getResources().getString(R.string.consult));
                intent.putExtra("Html", goodsItem.describes);
                startActivity(intent);
                break;

            case R.id.rl_goods_detail_trend:
                intent = new Intent(this, GoodsDetailTrendActivity.class);
                intent.putExtra("proId", String.valueOf(goodsItem.proId));
                startActivity(intent);
                break;

            case R.id.rl_goods_detail_record:
                // loadState 1 opens the list screen with goodsItem.id under the "deadline" key,
                // while loadState 2 and 3 pass proId instead.
                intent = new Intent(this, GoodsDetailListActivity.class);
                intent.putExtra("loadState", 1);
                intent.putExtra("deadline", goodsItem.id);
                startActivity(intent);
                break;

            case R.id.rl_goods_detail_pre_record:
                intent = new Intent(this, GoodsDetailListActivity.class);
                intent.putExtra("loadState", 2);
                intent.putExtra("proId", goodsItem.proId);
                startActivity(intent);
                break;

            case R.id.rl_goods_detail_share:
                intent = new Intent(this, GoodsDetailListActivity.class);
                intent.putExtra("loadState", 3);
                intent.putExtra("proId", goodsItem.proId);
                startActivity(intent);
                break;

            case R.id.tv_goods_detail_five:
                // The quick-pick labels are plain numbers set by updatePriceButtons, so they parse
                // directly; for total 100 the three labels read 10, 20 and 40.
                mAbGoodsDetail.setAmount(Integer.valueOf(mTvGoodsDetailFive.getText().toString()));
                break;

            case R.id.tv_goods_detail_ten:
                mAbGoodsDetail.setAmount(Integer.valueOf(mTvGoodsDetailTen.getText().toString()));
                break;

            case R.id.tv_goods_detail_twenty:
                mAbGoodsDetail.setAmount(Integer.valueOf(mTvGoodsDetailTwenty.getText().toString()));

                break;

            case R.id.tv_goods_detail_buy_left:
                // Fills in the amount button's maximum, which onGoodsDetailResult set to
                // maxAmount.
                mAbGoodsDetail.setAmount(mAbGoodsDetail.getMax());
                break;

            case R.id.btn_error_reload:
                requestGoodsDetail();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a one-element list for settlement. The image comes from the first proAttrs entry,
     * falling back to minImgPath when the list is null or empty; buyNum is parsed from the amount
     * text, and id is the cartId returned by the add-cart call.
     */
    private ArrayList<SettlementGoodsBean> buildSettlementList(int cartId) {
        ArrayList<SettlementGoodsBean> settlementGoods = new ArrayList<>();
        SettlementGoodsBean goodsBean = new SettlementGoodsBean();
        goodsBean.proId = Integer.parseInt(proId);
        goodsBean.title = goodsItem.title;
        goodsBean.imgPath = goodsItem.proAttrs == null || goodsItem.proAttrs.isEmpty() ? goodsItem.minImgPath : goodsItem.proAttrs.get(0).minImgPath;
        goodsBean.total = goodsItem.total;
        goodsBean.buyNum = Integer.parseInt(mAbGoodsDetail.getAmount());
        goodsBean.id = cartId;
        settlementGoods.add(goodsBean);
        return settlementGoods;
    }

    private void goToSettlement() {
        startActivity(new Intent(this, SettlementActivity.class));
        // Clearing the flag here means a later plain add-to-cart result is not mistaken for a buy.
        buyNow = false;
    }

    /**
     * Requires a login, loaded goods and a non-empty amount; without a login it opens the login
     * screen, and in the other two cases it shows a toast and sends nothing.
     */
    private void addToCart() {
        if (SettingUtils.isLogin(this)) {
            if (goodsItem == null) {
                ToastUtil.showToast(this, "获取商品信息失败！");
                return;
            }
            String measure = mAbGoodsDetail.getAmount();
            if (TextUtils.isEmpty(measure)) {
                ToastUtil.showToast(this, "请输入要加入购物车的数量！");
            } else
                presenter.addToCart(proId, measure, goodsItem.id, SettingUtils.getUserToken(this));
        } else {
            goToLogin();
        }
    }

    @Override
    public void onAddCartResult(HttpResult<AddCartResultBean> result) {
        // Code -1 is a failure with an optional server message, 1 is success and -2 is an expired
        // login; any other code is ignored without feedback.
        switch (result.code) {
            case -1:
                if (result.msg != null) {
                    ToastUtil.showToast(this, result.msg);
                } else {
                    ToastUtil.showToast(this, "添加购物车失败！");
                }
                break;

            case 1:
                // The cart badge and cart list are updated on every success, before the buy-now
                // branch.
                RxBus.getInstance().post(new CartCountEvent(result.data.cartNum));
                RxBus.getInstance().post(new CartRefreshEvent());
                if (buyNow) {
                    settlementGoods = buildSettlementList(result.data.cartId);
                    presenter.submitSettlement(new Gson().toJson(settlementGoods));
                } else {
                    ToastUtil.showToast(this, "添加购物车成功");
                }
                break;

            case -2:
                if (result.msg != null) {
                    ToastUtil.showToast(this, result.msg);
                } else {
                    ToastUtil.showToast(this, getString(R.string.login_out_date));
                }
                // Only clears the stored login state; unlike onSettlementResult, this case does
                // not open the login screen.
                SettingUtils.setLoginState(this, false);
                break;

            default:
                break;
        }
    }

    @Override
    public void onSettlementResult(HttpResult result) {
        // Code 1 moves on to settlement, -2 clears the login and opens the login screen with
        // request code 1, and any other code shows the server message or a generic retry text.
        switch (result.code) {
            case 1:
                goToSettlement();
                break;

            case -2:
                ToastUtil.showToast(this, result.msg == null ? "请重新登录" : result.msg);
                SettingUtils.setLoginState(this, false);
                startActivityForResult(new Intent(this, LoginActivity.class), 1);
                break;

            default:
                ToastUtil.showToast(this, result.msg == null ? "请求出错，请重试" : result.msg);
                break;
        }
    }

    private void toggleConcern() {
        if (SettingUtils.isLogin(this)) {
            // Disabled until onConcernResult or showError enables it again, so repeated taps
            // cannot send overlapping toggle requests.
            mTvGoodsDetailConcern.setEnabled(false);
            presenter.changeConcern(proId,
                    SettingUtils.getUserToken(this));
        } else {
            goToLogin();
        }
    }

    @Override
    public void showError(String error) {
        // Resets every busy indicator that a request may have started: loading, the refresh
        // spinner and the disabled follow button.
        super.showError(error);
        hideLoading();
        mSrGoodsDetail.setRefreshing(false);
        mTvGoodsDetailConcern.setEnabled(true);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onGoodsDetailResult(HttpResult<GoodsDetailBean> result) {
        // The spinner and loading view are stopped whatever the code, so a failed refresh does not
        // leave them running.
        mSrGoodsDetail.setRefreshing(false);
        hideLoading();
        if (result.code == 1) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            updateConcernButton(result);
            goodsItem = result.data.proRecord;
            initBanner(goodsItem.proAttrs);
            // For example, total 100 and hasJoin 30 gives 70, which caps the amount button and
            // also appears as the remaining count below.
            maxAmount = goodsItem.total - goodsItem.hasJoin;
            mAbGoodsDetail.setMaxValue(maxAmount);
            // Title format is "(第" + deadline + "期)" followed by the title; deadline 12 gives
            // "(第12期)" in front of the product title.
            mTvGoodsDetailTitle.setText("(第".concat(String.valueOf(goodsItem.deadline)).concat("期)").concat(goodsItem.title));
            mTvGoodsDetailSubtitle.setText(goodsItem.subtitle);
            mPbGoodsDetail.setMax(goodsItem.total);
            updatePriceButtons(goodsItem.total);
            mPbGoodsDetail.setProgress(goodsItem.hasJoin);
            // The integer total gets a fixed ".00" suffix, so 100 is shown as "价值：￥100.00".
            mTvGoodsDetailPrice.setText("价值：￥".concat(String.valueOf(goodsItem.total)).concat(".00"));
            mTvGoodsDetailTotal.setText(String.valueOf(goodsItem.total));
            mTvGoodsDetailHasJoin.setText(String.valueOf(goodsItem.hasJoin));
            mTvGoodsDetailLeft.setText(String.valueOf(goodsItem.total - goodsItem.hasJoin));
        } else {
            ToastUtil.showToast(this, result.msg);
            // Code -1 shows the empty view and -2 sends the user to login; any other code only
            // shows the toast and leaves the view state as it was.
            if (result.code == -1)
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            else if (result.code == -2)
                goToLogin();
        }
    }

    // Quick-pick amounts scale with the total number of shares
    private void updatePriceButtons(int total) {
        // The upper bounds are inclusive: total 15 gives 1/2/4, total 16 gives 5/10/20, total 200
        // falls in the 121 to 250 band and gives 20/40/80, and anything above 550 gives
        // 100/200/400.
        if (total <= 15) {
            mTvGoodsDetailFive.setText("1");
            mTvGoodsDetailTen.setText("2");
            mTvGoodsDetailTwenty.setText("4");
        } else if (total > 15 && total <= 35) {
            mTvGoodsDetailFive.setText("5");
            mTvGoodsDetailTen.setText("10");
            mTvGoodsDetailTwenty.setText("20");
        } else if (total > 35 && total <= 55) {
            mTvGoodsDetailFive.setText("5");
            mTvGoodsDetailTen.setText("10");
            mTvGoodsDetailTwenty.setText("15");
        } else if (total > 55 && total <= 120) {
            mTvGoodsDetailFive.setText("10");
            mTvGoodsDetailTen.setText("20");
            mTvGoodsDetailTwenty.setText("40");
        } else if (total > 120 && total <= 250) {
            mTvGoodsDetailFive.setText("20");
            mTvGoodsDetailTen.setText("40");
            mTvGoodsDetailTwenty.setText("80");
        } else if (total > 250 && total <= 350) {
            mTvGoodsDetailFive.setText("40");
            mTvGoodsDetailTen.setText("80");
            mTvGoodsDetailTwenty.setText("120");
        } else if (total > 350 && total <= 550) {
            mTvGoodsDetailFive.setText("50");
            mTvGoodsDetailTen.setText("100");
            mTvGoodsDetailTwenty.setText("200");
        } else {
            mTvGoodsDetailFive.setText("100");
            mTvGoodsDetailTen.setText("200");
            mTvGoodsDetailTwenty.setText("400");
        }
    }

    @Override
    public void onConcernResult(int state) {
        mTvGoodsDetailConcern.setEnabled(true);
        // State 0 means the product was unfollowed and 1 means it was followed; any other value
        // only shows a failure toast and leaves the label and selection unchanged.
        switch (state) {
            case 0:
                ToastUtil.showToast(this, "取消关注成功！");
                mTvGoodsDetailConcern.setText("关注");
                mTvGoodsDetailConcern.setSelected(false);
                break;
            case 1:
                ToastUtil.showToast(this, "关注成功！");
                mTvGoodsDetailConcern.setText("已关注");
                mTvGoodsDetailConcern.setSelected(true);
                break;
            default:
                ToastUtil.showToast(this, "操作失败！请重试！");
                break;
        }
    }

    private void goToLogin() {
        // Clears the stored login state before opening login; request code 1 routes the return
        // through onActivityResult.
        SettingUtils.setLoginState(this, false);
        startActivityForResult(new Intent(this, LoginActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child activity that returns RESULT_OK triggers a
        // reload of the details.
        if (resultCode == Activity.RESULT_OK) {
            requestGoodsDetail();
        }
    }

    private void initBanner(List<GoodsItemBean.ProAttrsBean> bannerList) {
        // A null attribute list becomes an empty list; with zero or one image, looping is turned
        // off so a single page does not cycle.
        final ArrayList<String> imageUrls = bannerList == null ? new ArrayList<String>() : getBannerImageUrls(bannerList);
        if (imageUrls.size() <= 1) {
            mConvenientBannerGoodsDetail.setCanLoop(false);
        }
        mConvenientBannerGoodsDetail.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerImageHolder(ImageView.ScaleType.FIT_CENTER);
            }
        }, imageUrls)
                .setPageIndicator(new int[]{R.drawable.shape_ic_indicator, R.drawable.shape_ic_indicator_focused});
        // A tap opens the photo browser with the full URL list and the tapped index, so browsing
        // starts on the same image.
        mConvenientBannerGoodsDetail.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(GoodsDetailActivity.this, PhotoBrowserActivity.class);
                intent.putExtra("IMAGES", imageUrls);
                intent.putExtra("POSITION", position);
                startActivity(intent);
            }
        });
    }

    /**
     * Collects maxImgPath from each entry in order; returns null for a null list, though
     * initBanner only calls it with a non-null one.
     */
    private ArrayList<String> getBannerImageUrls(List<GoodsItemBean.ProAttrsBean> bannerList) {
        ArrayList<String> imageUrls = null;
        if (bannerList != null) {
            LogUtil.d("bannerList size:" + bannerList.size());
            imageUrls = new ArrayList<String>();
            for (int i = 0; i < bannerList.size(); i++) {
                imageUrls.add(bannerList.get(i).maxImgPath);
            }
        }
        return imageUrls;
    }

    private void updateConcernButton(HttpResult<GoodsDetailBean> result) {
        // A follow value of 1 means the user already follows the product; every other value shows
        // the unfollowed label.
        if (result.data.follow == 1) {
            mTvGoodsDetailConcern.setText("已关注");
            mTvGoodsDetailConcern.setSelected(true);
        } else {
            mTvGoodsDetailConcern.setText("关注");
            mTvGoodsDetailConcern.setSelected(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter and the bus subscription so that neither calls back into the
        // destroyed activity.
        presenter.destroy();
        if (subscription != null)
            subscription.unsubscribe();
    }
}
