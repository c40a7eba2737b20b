/*
 * Shows one group-purchase product that is split into ten equal shares, and lets the user buy some
 * of those shares or share the product. Setup binds the views, builds the presenter, then asks it
 * for the detail by the "proId" extra; onGroupDetailLoaded fills the banner, the share figures,
 * the partner list and the share cap maxCount. Buying goes through two requests in a fixed order:
 * submitPurchase adds to the cart, then onAddCartResult sends the cart id to settlement. Both
 * steps go to login when the server answers -2. QQ and Qzone share results return through
 * onActivityResult to shareListener.
 */
package com.norberen.wlgmall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.kennyc.view.MultiStateView;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.AddCartResultBean;
import com.norberen.wlgmall.bean.GroupDetail;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.SettlementGoodsBean;
import com.norberen.wlgmall.presenter.impl.GroupDetailPresenterImpl;
import com.norberen.wlgmall.presenter.GroupDetailPresenter;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ShareUtil;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.GroupDetailView;
import com.norberen.wlgmall.ui.adapter.BannerImageHolder;
import com.norberen.wlgmall.ui.adapter.GroupDetailPartnerAdapter;
import com.norberen.wlgmall.ui.widget.NoScrollBottomRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, GroupDetailView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.sr_group_detail)
    SwipeRefreshLayout mSrGroupDetail;
    @BindView(R.id.convenientBanner_group_detail)
    ConvenientBanner mConvenientBannerGroupDetail;
    @BindView(R.id.sv_group_detail_root)
    ScrollView mScrollView;
    @BindView(R.id.tv_group_detail_owner)
    TextView mTvGroupDetailOwner;
    @BindView(R.id.tv_group_detail_title)
    TextView mTvGroupDetailTitle;
    @BindView(R.id.tv_group_detail_price)
    TextView mTvGroupDetailPrice;
    @BindView(R.id.tv_group_detail_item_price)
    TextView mTvGroupDetailItemPrice;
    @BindView(R.id.tv_group_detail_count)
    TextView mTvGroupDetailCount;
    @BindView(R.id.tv_group_detail_has_join)
    TextView mTvGroupDetailHasJoin;
    @BindView(R.id.tv_group_detail_left)
    TextView mTvGroupDetailLeft;
    @BindView(R.id.pb_group_detail)
    ProgressBar mPbGroupDetail;
    @BindView(R.id.tv_group_detail_desc)
    TextView mTvGroupDetailDesc;
    @BindView(R.id.lv_group_detail)
    NoScrollBottomRefreshListView mLvGroupDetail;
    @BindView(R.id.btn_group_detail_one)
    TextView mBtnGroupDetailOne;
    @BindView(R.id.btn_group_detail_five)
    TextView mBtnGroupDetailFive;
    @BindView(R.id.btn_group_detail_ten)
    TextView mBtnGroupDetailTen;
    @BindView(R.id.ib_group_detail_wexin_share)
    ImageButton mIbGroupDetailWexinShare;
    @BindView(R.id.ib_group_detail_friend_share)
    ImageButton mIbGroupDetailFriendShare;
    @BindView(R.id.ib_group_detail_qq_share)
    ImageButton mIbGroupDetailQqShare;
    @BindView(R.id.ib_group_detail_qzone_share)
    ImageButton mIbGroupDetailQzoneShare;
    @BindView(R.id.ib_group_detail_weibo_share)
    ImageButton mIbGroupDetailWeiboShare;
    @BindView(R.id.et_group_detail)
    EditText mEtGroupDetail;
    @BindView(R.id.ib_group_detail)
    ImageButton mIbGroupDetail;
    @BindView(R.id.rb_group_detail_post)
    RadioButton rbPost;
    @BindView(R.id.rb_group_detail_exchange)
    RadioButton rbExchange;
    @BindView(R.id.rg_group_detail)
    RadioGroup mRgGroupDetail;
    @BindView(R.id.btn_group_detail)
    Button mBtnGroupDetail;
    @BindView(R.id.msv_group_detail)
    MultiStateView mMsvGroupDetail;


    /**
     * Product id from the launching intent; it is sent unchanged to the presenter on every
     * refresh.
     */
    private String proId;
    private GroupDetailPresenter presenter;
    private GroupDetail groupDetail;
    /**
     * One list instance is handed to the adapter once, then cleared and refilled on each load, so
     * the adapter always shows the latest partners.
     */
    private List<GroupDetail.OrderListBean> orderList;
    private GroupDetailPartnerAdapter partnerAdapter;
    private String shareUrl;
    private String shareTitle;
    private String shareSummary;
    private String shareImage;
    private Bundle shareParams;
    private IUiListener shareListener;
    /**
     * Raw text of the share-count box, read when the buy button is pressed.
     */
    private String inputCount;
    /**
     * Share count times the price of one share, set by submitPurchase. buildSettlementGoods reads
     * it later, after the cart request returns, so it must stay unchanged in between.
     */
    private int totalPrice;
    /**
     * Shares the user may still buy. It is 10 until data loads, then ten minus the shares already
     * joined. The text watcher and the five and ten buttons clamp to it.
     */
    private int maxCount = 10;//默认10份,根据实际赋值

    /**
     * Order matters: views must be bound before initViews uses them, and loadData needs both proId
     * from initViews and the presenter from initListeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        ButterKnife.bind(this);
        initViews();
        initListeners();
        loadData();
    }

    private void initListeners() {
        presenter = new GroupDetailPresenterImpl(this, this);
        mBtnGroupDetail.setOnClickListener(this);
        mBtnGroupDetailOne.setOnClickListener(this);
        mBtnGroupDetailFive.setOnClickListener(this);
        mBtnGroupDetailTen.setOnClickListener(this);
        // Starts with the one-share button selected, which matches the "1" put in the count box
        // below.
        mBtnGroupDetailOne.setSelected(true);
        mIbGroupDetailWexinShare.setOnClickListener(this);
        mIbGroupDetailFriendShare.setOnClickListener(this);
        mIbGroupDetailQqShare.setOnClickListener(this);
        mIbGroupDetailQzoneShare.setOnClickListener(this);
        mIbGroupDetailWeiboShare.setOnClickListener(this);
        mEtGroupDetail.setText("1");
        mIbGroupDetail.setOnClickListener(this);
        // Keeps the typed count within range. Writing new text from inside afterTextChanged runs
        // this watcher again, but the second pass finds the value in range and stops.
        mEtGroupDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                if ( !TextUtils.isEmpty(input)) {
                    int inputNum = Integer.parseInt(input);

                    // An input of 0 becomes 1 while shares remain; with maxCount 0 the 0 is left
                    // as it is.
                    if (inputNum == 0 && maxCount > 0) {
                        mEtGroupDetail.setText("1");
                        mEtGroupDetail.setSelection(mEtGroupDetail.getText().length());
                    }
                    // Example: maxCount 7 and the user types 9, so the box is reset to "7" and the
                    // cursor moved to its end.
                    if (inputNum > maxCount) {
                        mEtGroupDetail.setText(String.valueOf(maxCount));
                        mEtGroupDetail.setSelection(mEtGroupDetail.getText().length());
                    }
                }
            }
        });
    }

    private void initViews() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText("商品详情");
        proId = getIntent().getStringExtra("proId");
        mSrGroupDetail.setColorSchemeResources(R.color.color_main);
        mSrGroupDetail.setOnRefreshListener(this);
        // Shows the loading state until the first result or error arrives.
        mMsvGroupDetail.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // The reload button of the error view asks for the detail again, the same way loadData
        // does.
        mMsvGroupDetail.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.btn_error_reload).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        onRefresh();
                    }
                });
        // Allows pull-to-refresh only while the scroll view is at its top, so a downward drag in
        // the middle of the page scrolls the page instead of refreshing. Returning false still
        // lets the scroll view handle the touch.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mScrollView.getScrollY() == 0) {
                    mSrGroupDetail.setEnabled(true);
                } else {
                    mSrGroupDetail.setEnabled(false);
                }
                return false;
            }
        });


        // Post delivery is checked by default, so submitPurchase normally finds a checked shipping
        // option.
        rbPost.setChecked(true);

        // Receives the outcome of QQ and Qzone shares, which arrives through onActivityResult, and
        // only logs it.
        shareListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                LogUtil.log("分享成功");
            }

            @Override
            public void onError(UiError uiError) {
                LogUtil.log("分享失败errorMessage:" + uiError.errorMessage + "errorDetail" + uiError.errorDetail);
            }

            @Override
            public void onCancel() {
                LogUtil.log("分享取消");
            }
        };
    }

    private void loadData() {
        showLoading();
        onRefresh();
    }

    /**
     * Ends both the loading view and the swipe spinner so neither stays on screen after a failed
     * request.
     */
    @Override
    public void onError(String msg) {
        super.onError(msg);
        hideLoading();
        mSrGroupDetail.setRefreshing(false);
    }

    /**
     * Detaches the view so a late presenter callback does not reach this finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        if (!mConvenientBannerGroupDetail.isTurning()) {
            mConvenientBannerGroupDetail.startTurning(5000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        mConvenientBannerGroupDetail.stopTurning();
    }

    @Override
    public void onGroupDetailLoaded(HttpResult<GroupDetail> result) {
        hideLoading();
        mSrGroupDetail.setRefreshing(false);

        // Code 1 means success. Any other code shows the server message and switches to the error
        // view, whose reload button retries.
        if (result.code == 1) {
            mMsvGroupDetail.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            groupDetail = result.data;

            initBanner(groupDetail.proRecord.proAttrs);

            //设置分享图片
            shareImage = groupDetail.proRecord.proAttrs == null || groupDetail.proRecord.proAttrs.isEmpty() ? null : groupDetail.proRecord.proAttrs.get(0).maxImgPath;

            mTvGroupDetailOwner.setText(groupDetail.proRecord.user.nickName + "的圈子");
            mTvGroupDetailTitle.setText("第" + groupDetail.proRecord.deadline + "期" + groupDetail.proRecord.title);
            mTvGroupDetailPrice.setText("商品价格：" + groupDetail.proRecord.total + "元");
            // Integer division splits the price into ten shares. Example: total 200 gives 20 per
            // share, and 205 also gives 20.
            int onePrice = groupDetail.proRecord.total / 10;

            mTvGroupDetailItemPrice.setText("每份价格：" + onePrice + "元");

            int total = 10;
            mTvGroupDetailCount.setText("总需份数：" + total);
            // Converts the amount already joined into shares. Example: hasJoin 60 at 20 per share
            // gives 3 joined and 7 left. The onePrice check avoids dividing by zero when the total
            // is under 10.
            int hasJoin = onePrice == 0 ? 0 : groupDetail.proRecord.hasJoin / onePrice;
            mTvGroupDetailHasJoin.setText("参与份数：" + hasJoin);
            mTvGroupDetailLeft.setText("剩余份数：" + (total - hasJoin));
            // The progress bar works in amounts rather than shares, so it needs no rounding.
            mPbGroupDetail.setMax(groupDetail.proRecord.total);
            mPbGroupDetail.setProgress(groupDetail.proRecord.hasJoin);

            // Example from above: 10 - 3 leaves 7 shares the user can still pick.
            maxCount = total - hasJoin;
            shareUrl = "http://m.shop.example/prorecord/getCircleProductDetail?prId=" + groupDetail.proRecord.id;
            shareTitle = groupDetail.proRecord.user.nickName + "的圈子";
            shareSummary = "第" + groupDetail.proRecord.deadline + "期" + groupDetail.proRecord.title;

            if (orderList == null) {
                orderList = new ArrayList<>();
            }
            orderList.clear();

            // This local list hides the field of the same name, so the field is reached through
            // this.orderList.
            List<GroupDetail.OrderListBean> orderList = groupDetail.orderList;
            if (orderList != null) {
                this.orderList.addAll(orderList);
            }

            // The adapter is built only once, with the first onePrice, and later loads only notify
            // it.
            if (partnerAdapter == null) {
                partnerAdapter = new GroupDetailPartnerAdapter(this, R.layout.item_group_detail_partner, this.orderList, onePrice);
                mLvGroupDetail.setAdapter(partnerAdapter);
            }
            partnerAdapter.notifyDataSetChanged();
            // Marks the list as fully loaded, since all partners come in one response.
            mLvGroupDetail.setLoadCompleted(true);

        } else {
            ToastUtil.show(this, result.msg);
            mMsvGroupDetail.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    private void initBanner(List<GroupDetail.ProRecordBean.ProAttrsBean> bannerList) {
        // A null list becomes an empty page list, so the banner is still set up.
        final ArrayList<String> imageUrls = bannerList == null ? new ArrayList<String>() : getImageUrls(bannerList);

        // Looping is turned off for zero or one image, because there is nothing to cycle through.
        if (imageUrls.size() <= 1) {
            mConvenientBannerGroupDetail.setCanLoop(false);
        }

        mConvenientBannerGroupDetail.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerImageHolder(ImageView.ScaleType.FIT_CENTER);
            }
        }, imageUrls).setPageIndicator(new int[]{
                R.drawable.shape_ic_indicator,
                R.drawable.shape_ic_indicator_focused
        });
        // A tap opens the photo browser on the full URL list at the tapped position. The final
        // list is captured by this listener.
        mConvenientBannerGroupDetail.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent i = new Intent(GroupDetailActivity.this, PhotoBrowserActivity.class);
                i.putExtra("IMAGES", imageUrls);
                i.putExtra("POSITION", position);
                startActivity(i);
            }
        });
    }

    /**
     * Collects the large image path of each item, in order, with null entries kept. Returns null
     * for a null list.
     */
    private ArrayList<String> getImageUrls(List<GroupDetail.ProRecordBean.ProAttrsBean> bannerList) {
        if (bannerList == null) {
            return null;
        }
        LogUtil.log("bannerList size:" + bannerList.size());

        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            String url = bannerList.get(i).maxImgPath;
            urls.add(url);
        }
        return urls;
    }

    /**
     * The loading view is hidden first, then shown again on success because a second request,
     * settlement, follows at once.
     */
    @Override
    public void onAddCartResult(HttpResult<AddCartResultBean> result) {
        int code = result.code;
        hideLoading();
        switch (code) {
            case 1:
                showLoading();
                // Success gives a cart id; the settlement list is built from it and sent as JSON.
                presenter.submitSettlement(new Gson().toJson(buildSettlementGoods(result.data.cartId)));
                break;
            case -2:
                ToastUtil.show(this, result.msg);
                // Code -2 marks the user as logged out and opens login with request code 1, which
                // onActivityResult checks.
                SettingUtils.setLoginState(this, false);
                startActivityForResult(new Intent(this, LoginActivity.class), 1);
                break;
            default:
                ToastUtil.show(this, result.msg);
                break;
        }

    }

    //构建要提交到结算页面的结算商品
    private ArrayList<SettlementGoodsBean> buildSettlementGoods(int cartId) {
        ArrayList<SettlementGoodsBean> goodsList = new ArrayList<>();

        SettlementGoodsBean goods = new SettlementGoodsBean();
        goods.proRecordId = this.groupDetail.proRecord.id;
        goods.buyNum = totalPrice;
        goods.id = cartId;
        goodsList.add(goods);
        return goodsList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the login started after a -2 answer. Leaving login without RESULT_OK
        // sends the user to the main screen.
        if (requestCode == 1 && resultCode != RESULT_OK) {
            //未登录成功，回到主页
            startActivity(new Intent(this, MainActivity.class));
        }

        // Every result is also passed to the Tencent SDK so that QQ and Qzone share results reach
        // shareListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
        if (requestCode == Constants.REQUEST_API) {
            if (resultCode == Constants.REQUEST_QQ_SHARE || resultCode == Constants.REQUEST_QZONE_SHARE
                    || resultCode == Constants.REQUEST_OLD_SHARE) {
                Tencent.handleResultData(data, shareListener);
            }
        }
    }

    @Override
    public void onSettlementResult(HttpResult result) {
        hideLoading();
        int code = result.code;
        switch (code) {
            //提交订单成功
            case 1:
                startActivity(new Intent(this, SettlementActivity.class));
                break;
            case -2:
                ToastUtil.show(this, result.msg);
                SettingUtils.setLoginState(this, false);
                startActivityForResult(new Intent(this, LoginActivity.class), 1);
                break;
            default:
                ToastUtil.show(this, result.msg);
                break;
        }
    }

    /**
     * Both the swipe gesture and the reload paths end here. The answer arrives in
     * onGroupDetailLoaded or onError.
     */
    @Override
    public void onRefresh() {
        presenter.getGroupDetail(proId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_group_detail_one:
                mEtGroupDetail.setText("1");
                mBtnGroupDetailOne.setSelected(true);
                mBtnGroupDetailFive.setSelected(false);
                mBtnGroupDetailTen.setSelected(false);
                // Drops focus and hides the keyboard, so a preset count replaces any typing in
                // progress.
                mEtGroupDetail.clearFocus();
                mEtGroupDetail.setSelection(mEtGroupDetail.getText().length());

                inputMethodManager.hideSoftInputFromWindow(mEtGroupDetail.getWindowToken(), 0);
                break;
            case R.id.btn_group_detail_five:
                // Presets are capped by maxCount. Example: with 3 shares left, "5" becomes "3".
                mEtGroupDetail.setText(5 > maxCount ? String.valueOf(maxCount) : "5");
                mBtnGroupDetailOne.setSelected(false);
                mBtnGroupDetailFive.setSelected(true);
                mBtnGroupDetailTen.setSelected(false);
                mEtGroupDetail.clearFocus();
                mEtGroupDetail.setSelection(mEtGroupDetail.getText().length());
                inputMethodManager.hideSoftInputFromWindow(mEtGroupDetail.getWindowToken(), 0);
                break;
            case R.id.btn_group_detail_ten:
                mEtGroupDetail.setText(10 > maxCount ? String.valueOf(maxCount) : "10");
                mBtnGroupDetailOne.setSelected(false);
                mBtnGroupDetailFive.setSelected(false);
                mBtnGroupDetailTen.setSelected(true);
                mEtGroupDetail.clearFocus();
                mEtGroupDetail.setSelection(mEtGroupDetail.getText().length());
                inputMethodManager.hideSoftInputFromWindow(mEtGroupDetail.getWindowToken(), 0);
                break;
            case R.id.ib_group_detail:
                ToastUtil.show(this, "示例商城官方货币：100乐分=1元，可提现");
                break;
            case R.id.btn_group_detail:
                submitPurchase();
                break;
            // The last argument picks the target: 0 for a friend chat and 1 for the moments feed.
            // The same title, summary and link are used as for QQ.
            case R.id.ib_group_detail_wexin_share:
                //分享微信好友
                ShareUtil.shareToWeChat(this, shareUrl, shareTitle, shareSummary, R.mipmap.icon, 0);
                break;
            case R.id.ib_group_detail_friend_share:
                //分享微信朋友圈
                ShareUtil.shareToWeChat(this, shareUrl, shareTitle, shareSummary, R.mipmap.icon, 1);

                break;
            case R.id.ib_group_detail_qq_share:
                shareToQq();
                break;
            case R.id.ib_group_detail_qzone_share:
                shareToQzone();
                break;
        }
    }

    /**
     * Qzone takes the image as a list, and the list may hold a single null when the product has no
     * images.
     */
    private void shareToQzone() {
        shareParams = new Bundle();
        shareParams.putInt("req_type", 1);
        shareParams.putString("title", shareTitle);// 标题
        shareParams.putString("summary", shareSummary);// 摘要
        shareParams.putString("targetUrl", shareUrl);// 内容地址
        ArrayList<String> list = new ArrayList<>();
        list.add(shareImage);
        shareParams.putStringArrayList("imageUrl", list);
        ShareUtil.shareToQzone(this, shareParams, shareListener);
    }

    /**
     * QQ takes a single image URL string, which may be null.
     */
    private void shareToQq() {
        shareParams = new Bundle();
        shareParams.putInt("req_type", 1);
        shareParams.putString("title", shareTitle);// 标题
        shareParams.putString("summary", shareSummary);// 摘要
        shareParams.putString("targetUrl", shareUrl);// 内容地址
        shareParams.putString("imageUrl", shareImage);
        ShareUtil.shareToQq(this, shareParams, shareListener);
    }

    /**
     * An empty count only shows a hint. Otherwise the shipping choice is read, "0" for post or "1"
     * for exchange, and the cart request is sent.
     */
    private void submitPurchase() {
        inputCount = mEtGroupDetail.getText().toString();
        if (TextUtils.isEmpty(inputCount)) {
            ToastUtil.show(this, "请输入要购买的数量！");
        } else {
            int checkedRadioButtonId = mRgGroupDetail.getCheckedRadioButtonId();
            String shipWay = null;
            switch (checkedRadioButtonId) {
                case R.id.rb_group_detail_post:
                    shipWay = "0";
                    break;
                case R.id.rb_group_detail_exchange:
                    shipWay = "1";
                    break;
            }
            showLoading();
            // Example: a count of 3 with total 200 gives 3 * 20 = 60. This amount goes to the cart
            // request and is kept for settlement.
            totalPrice = Integer.parseInt(inputCount) * (int) (groupDetail.proRecord.total / 10);
            presenter.addToCart(String.valueOf(groupDetail.proRecord.proId), String.valueOf(totalPrice), String.valueOf(groupDetail.proRecord.id), "1", shipWay);
        }
    }
}
