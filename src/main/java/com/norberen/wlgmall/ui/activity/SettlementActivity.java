/*
 * Drives the checkout screen. On create it wires listeners, builds a two-entry payment-type list,
 * and asks SettlementPresenter for the user info and the settlement in parallel. The two callbacks
 * then fill in the goods list, totals, red packet and lebi balance. Amounts flow from sumMoney to
 * actualAmount (minus the selected packet's reward) to chargeAmount (minus lebi when used), and
 * are recomputed whenever the packet or lebi selection changes. submitOrder chooses a free order,
 * AliPayHelper or WeChatPayHelper from that state, and the success branches end in goToPaySuccess.
 * Replies with code -2 clear the login state and open LoginActivity with request code 1.
 */
package com.norberen.wlgmall.ui.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rx.Subscription;
import rx.functions.Action1;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.LoginUserBean;
import com.norberen.wlgmall.bean.PacketInfo;
import com.norberen.wlgmall.bean.PayTypeBean;
import com.norberen.wlgmall.bean.SettlementBean;
import com.norberen.wlgmall.bean.SettlementGoodsBean;
import com.norberen.wlgmall.bean.WeXinPay;
import com.norberen.wlgmall.event.CartChangeEvent;
import com.norberen.wlgmall.event.CartRefreshEvent;
import com.norberen.wlgmall.event.CartRefreshEvent2;
import com.norberen.wlgmall.event.LogInEvent;
import com.norberen.wlgmall.event.LogOutEvent;
import com.norberen.wlgmall.pay.AliPayHelper;
import com.norberen.wlgmall.pay.WeChatPayHelper;
import com.norberen.wlgmall.presenter.PayPresenter;
import com.norberen.wlgmall.presenter.impl.SettlementPresenter;
import com.norberen.wlgmall.utils.DensityUtil;
import com.norberen.wlgmall.utils.ListViewUtil;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.SpanTextBuilder;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.SettlementView;
import com.norberen.wlgmall.ui.adapter.PayTypeAdapter;
import com.norberen.wlgmall.ui.adapter.SettlementGoodsAdapter;
import com.norberen.wlgmall.ui.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 本界面使用自定义Toolbar
 */
public class SettlementActivity extends BaseActivity implements View.OnClickListener, AliPayHelper.AliPayCallback, WeChatPayHelper.WeChatPayCallback, SettlementView {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lv_settlement)
    ListView mLvSettlement;//结算中心列表
    @BindView(R.id.tv_settlement_favorable)
    TextView mTvSettlementFavorable;//优惠金额
    @BindView(R.id.tv_settlement_actual_amount)//实付
            TextView mTvSettlementActualAmount;
    @BindView(R.id.tv_settlement_fold)//点击展开/收起
            TextView mTvSettlementFold;
    @BindView(R.id.tv_settlement_total)//总计
            TextView mTvSettlementTotal;
    @BindView(R.id.tv_settlement_lebi)//乐币
            TextView mTvSettlementLebi;
    @BindView(R.id.rl_settlement_use_lebi)//是否使用乐币
            RelativeLayout mRlSettlementUseLebi;
    @BindView(R.id.lv_settlement_charge_type)//付款方式
            NoScrollListView mLvSettlementChargeType;
    @BindView(R.id.btn_settlement_submit)//提交结算
            Button mBtnSettlementSubmit;
    @BindView(R.id.msv_settlement)
    MultiStateView mMsvSettlement;
    @BindView(R.id.tv_settlement_charge_amount)//其他支付方式需支付金额
            TextView mTvSettlementChargeAmount;
    @BindView(R.id.tv_settlement_charge)
    TextView mTvSettlementCharge;//马上充值
    @BindView(R.id.rl_settlement_fold)
    RelativeLayout mRlSettlementFold;
    @BindView(R.id.tv_settlement_favorable_info)
    TextView mTvSettlementFavorableInfo;//4元店铺优惠可用
    @BindView(R.id.rl_settlement_favorable)
    RelativeLayout mRlSettlementFavorable;

    private int itemHeight;//缩回时的listview高度，即一个item的高度
    private int totalHeight;//展开时的listview的高度
    private boolean folded = true;//true表示缩回
    private ArrayList<SettlementGoodsBean> goodsList;
    private SettlementGoodsAdapter settlementAdapter;
    private int lebiCount;//乐币个数
    private List<PayTypeBean> payTypes;
    private PayTypeAdapter payTypeAdapter;
    private boolean useLebi = true;//是否使用乐币
    private PayPresenter settlementPresenter;
    private int chargeAmount;//需充值金额
    private Subscription cartChangeSubscription;//购物车变化时重新加载数据
    /**
     * Set by the user-info callback and reset by loadData; the loading view is hidden and content
     * shown only when both flags are true, so the two replies may arrive in either order.
     */
    private boolean userLoaded;
    /**
     * Counterpart flag set by onSettlementResult, following the same rule as userLoaded.
     */
    private boolean settlementLoaded;
    private int actualAmount;//实付金额
    private int sumMoney;//总计金额
    /**
     * Packet from the settlement reply or from the packet list; selectPacket reads its id and
     * reward.
     */
    private PacketInfo packet;
    private String packetId;//选中红包id，未选中时为null
    /**
     * Created on the first WeChat payment (type 1) and kept, so onResume can query that payment's
     * result through the same instance.
     */
    private WeChatPayHelper payHandler;
    private Subscription payOrderSubscription;
    private String orderNo;//微信付款时获取到订单号

    /**
     * Order matters: initData creates the presenter, which loadData then uses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement);
        ButterKnife.bind(this);

        initListeners();

        //填充数据
        initData();

        loadData();
    }

    private void initListeners() {
        //点击导航条返回键退出该Activity
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText("结算中心");

        //注册购物车刷新监听器
        cartChangeSubscription = RxBus.getDefault().toObservable(CartChangeEvent.class)
                .subscribe(new Action1<CartChangeEvent>() {
                    @Override
                    public void call(CartChangeEvent cartChangeEvent) {
                        loadData();
                    }
                });

        // Starts in the loading state; the error view's reload button repeats the same two
        // requests.
        mMsvSettlement.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mMsvSettlement.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
    }

    private void initData() {
        settlementPresenter = new SettlementPresenter(this, this);

        mRlSettlementFold.setOnClickListener(this);
        mBtnSettlementSubmit.setOnClickListener(this);
        mTvSettlementCharge.setOnClickListener(this);
        mRlSettlementUseLebi.setOnClickListener(this);


        // Two payment types whose type values, 0 and 1, are what submitOrder branches on; the
        // first one starts selected.
        payTypes = new ArrayList<>();
        PayTypeBean payTypeOne = new PayTypeBean();
        payTypeOne.drawableRes = R.drawable.pay_zfb;
        payTypeOne.selected = true;
        payTypeOne.type = 0;

        PayTypeBean payTypeTwo = new PayTypeBean();
        payTypeTwo.selected = false;
        payTypeTwo.type = 1;
        payTypeTwo.drawableRes = R.drawable.pay_wechat;

        payTypes.add(payTypeOne);
        payTypes.add(payTypeTwo);
        payTypeAdapter = new PayTypeAdapter(this, R.layout.item_charge_type, payTypes);
        mLvSettlementChargeType.setAdapter(payTypeAdapter);
        mLvSettlementChargeType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks only the tapped row as selected and clears all others, keeping a single
                // selection; e.g. tapping position 1 selects type 1 and unselects type 0.
                for (int i = 0; i < payTypes.size(); i++) {
                    if (i == position) {
                        payTypes.get(i).selected = true;
                        continue;
                    }
                    payTypes.get(i).selected = false;
                }
                payTypeAdapter.notifyDataSetChanged();
            }
        });

        //微信支付时会传回订单号，将订单号保存到当前界面，当前界面再次获取焦点时查询付款状态
        payOrderSubscription = RxBus.getDefault().toObservable(WeXinPay.class)
                .subscribe(new Action1<WeXinPay>() {
                    @Override
                    public void call(WeXinPay weXinPay) {
                        orderNo = weXinPay.orderNo;
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The query needs both a stored order number and the helper that started the payment.
        // orderNo is cleared right after the query is issued, whatever its outcome, so resuming
        // again does not repeat it.
        if (orderNo != null && payHandler != null) {
            payHandler.queryPayResult(orderNo, new WeChatPayHelper.WeChatPayCallback() {
                @Override
                public void onSuccess() {
                    ToastUtil.show(SettlementActivity.this, "支付成功！");
                    goToPaySuccess();
                }

                @Override
                public void onError(int errorNum, String msg) {
                    ToastUtil.show(SettlementActivity.this, msg);
                }
            });
            //处理完重置orderNo
            orderNo = null;
        }
    }

    /**
     * Resets both flags before firing the two requests, so a flag left over from an earlier load
     * cannot show content too early.
     */
    private void loadData() {
        showLoading();
        userLoaded = false;
        settlementLoaded = false;
        //同时获取用户信息和结算信息
        settlementPresenter.loadUserInfo();
        settlementPresenter.loadSettlement();
    }

    @Override
    public void showError(String msg) {
        // A failure reported this way puts the screen in the error state, whose reload button
        // calls loadData.
        super.showError(msg);
        hideLoading();
        mMsvSettlement.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onUserInfoResult(HttpResult<LoginUserBean> result) {
        // The flag is set before the code is checked, so a failed reply still counts as arrived.
        int code = result.code;
        userLoaded = true;
        if (userLoaded && settlementLoaded) {
            hideLoading();
        }
        if (code == 1) {
            if (userLoaded && settlementLoaded) {
                mMsvSettlement.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }
            Drawable drawable = getResources().getDrawable(R.drawable.selector_check_box);
            drawable.setBounds(0, 0, DensityUtil.dp2px(this, 15.0F), DensityUtil.dp2px(this, 15.0F));
            mTvSettlementLebi.setCompoundDrawables(drawable, null, null, null);
            // The balance arrives as a string, is parsed as a double and truncated, e.g. "12.8"
            // gives 12; when it is null the previous lebiCount (0 at first) is kept.
            String lebi = result.data.lebi;
            if (lebi != null) {
                lebiCount = (int) Double.parseDouble(lebi);
            }
            mTvSettlementLebi.setText(new SpanTextBuilder().append("您的账户乐币", "#393939")
                    .append(lebiCount + "个", "#F35833").build());
            mTvSettlementLebi.setSelected(useLebi);

            // Also called from onSettlementResult, so whichever reply arrives last computes
            // chargeAmount with both the lebi balance and actualAmount.
            updateChargeAmount();
        } else if (code == -2) {//未登陆
            // Clears the stored login state and opens LoginActivity with request code 1;
            // onActivityResult reloads on success or opens MainActivity otherwise.
            ToastUtil.show(this, result.msg == null ? "请重新登录" : result.msg);
            SettingUtils.setLoginState(this, false);
            startActivityForResult(new Intent(this, LoginActivity.class) ,1);
        } else {
            ToastUtil.show(this, result.msg == null ? "请求出错，请重试" : result.msg);
            mMsvSettlement.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public void onSettlementResult(HttpResult<SettlementBean> result) {
        int code = result.code;
        settlementLoaded = true;
        if (userLoaded && settlementLoaded) {
            hideLoading();
        }
        if (code == 1) {
            SettlementBean settlementBean = result.data;
            if (userLoaded && settlementLoaded) {
                mMsvSettlement.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }
            // The same list instance is kept and refilled because the adapter created below holds
            // it; the adapter is created once and only notified on later loads.
            if (goodsList == null) {
                goodsList = new ArrayList<>();
            }
            goodsList.clear();
            goodsList.addAll(settlementBean.cartList);
            if (settlementAdapter == null) {
                settlementAdapter = new SettlementGoodsAdapter(this, R.layout.item_settlement, goodsList);
                mLvSettlement.setAdapter(settlementAdapter);
            }
            settlementAdapter.notifyDataSetChanged();
            //获取缩回时的listview的高度，即一个item的高度
            //获取listview所有item总高度
            itemHeight = ListViewUtil.getItemHeight(mLvSettlement);
            // Both heights are measured after notifyDataSetChanged, so they reflect the new goods;
            // animateListHeight animates between them.
            totalHeight = ListViewUtil.getTotalHeight(mLvSettlement);
            LogUtil.debug("getItemHeight:" + itemHeight);
            LogUtil.debug("getTotalHeight:" + totalHeight);

            // sumMoney must be set before showPacketInfo, which derives actualAmount from it;
            // updateChargeAmount then derives chargeAmount from actualAmount.
            sumMoney = settlementBean.sumMoney;
            mTvSettlementTotal.setText("￥" + sumMoney);

            packet = settlementBean.coupon;
            showPacketInfo(packet);

            //商品多于一个时才显示收缩按钮
            mRlSettlementFold.setVisibility(goodsList.size() > 1 ? View.VISIBLE : View.GONE);
            mTvSettlementFold.setText("展开∨");

            updateChargeAmount();
        } else if (code == -2) {//未登陆
            ToastUtil.show(this, result.msg == null ? "请重新登录" : result.msg);
            SettingUtils.setLoginState(this, false);
            startActivityForResult(new Intent(this, LoginActivity.class) ,1);
        } else {
            ToastUtil.show(this, result.msg == null ? "请求出错，请重试" : result.msg);
            mMsvSettlement.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    /**
     * Sets packetId and actualAmount as well as the labels: with no packet, actualAmount equals
     * sumMoney; otherwise the reward is subtracted, e.g. sumMoney 100 and reward 4 give 96. The
     * packet row's click listeners are attached only in the non-null branch, and chargeAmount is
     * left to the callers to update.
     */
    private void showPacketInfo(PacketInfo packet) {
        if (packet == null) {//没有红包优惠
            mTvSettlementFavorableInfo.setVisibility(View.GONE);
            packetId = null;
            mTvSettlementFavorable.setText("暂无优惠");
            actualAmount = sumMoney;
            mTvSettlementActualAmount.setText("￥" + actualAmount);
        } else {//有红包优惠
            mTvSettlementFavorableInfo.setVisibility(View.VISIBLE);
            packetId = String.valueOf(packet.id);

            Drawable drawable = getResources().getDrawable(R.drawable.selector_check_box);
            drawable.setBounds(0, 0, DensityUtil.dp2px(this, 15.0F), DensityUtil.dp2px(this, 15.0F));
            mTvSettlementFavorableInfo.setCompoundDrawables(drawable, null, null, null);
            // A newly shown packet starts selected; onActivityResult reads this state back through
            // selectPacket.
            mTvSettlementFavorableInfo.setSelected(true);//默认选中
            mTvSettlementFavorableInfo.setText(new SpanTextBuilder().append(packet.reward + "元", "#F35833")
                    .append(packet.title + "可用", "#F35833")
                    .build());
            mTvSettlementFavorableInfo.setOnClickListener(this);

            mTvSettlementFavorable.setText("-￥" + packet.reward);
            actualAmount = sumMoney - packet.reward;
            mTvSettlementActualAmount.setText("￥" + actualAmount);

            mRlSettlementFavorable.setOnClickListener(this);
        }
    }

    @Override
    public void onPayResult(HttpResult result) {
        int code = result.code;
        if (code == 1) {
            ToastUtil.show(this, "支付成功");
            goToPaySuccess();
        } else if (code == -2) {//未登陆
            ToastUtil.show(this, result.msg == null ? "请重新登录" : result.msg);
            SettingUtils.setLoginState(this, false);
            startActivityForResult(new Intent(this, LoginActivity.class) ,1);
        } else {
            ToastUtil.show(this, result.msg == null ? "请求出错，请重试" : result.msg);
        }
    }

    /**
     * With lebi in use, lebi covers as much as it can: actualAmount 50 with lebiCount 30 gives 20,
     * and lebiCount 60 gives 0. Without lebi, the whole actualAmount is charged. submitOrder
     * treats 0 as a free order.
     */
    private void updateChargeAmount() {
        //使用乐币时，乐币不足的部分需由其他支付方式支付
        chargeAmount = useLebi ? (lebiCount >= actualAmount) ? 0 : (actualAmount - lebiCount) : actualAmount;
        mTvSettlementChargeAmount.setText(new SpanTextBuilder().append("其他支付方式需支付", "#393939")
                .append(chargeAmount + "元", "#F35833")
                .build());
    }

    /**
     * Request code 1 is login and 13 is the packet list. A cancelled login opens MainActivity,
     * while a cancelled packet list keeps the current packet.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                //登陆后重新刷新数据
                loadData();
            } else if (requestCode == 13) {//红包列表返回
                if(data != null) {
                    // The returned packet replaces the current one; the info view's current
                    // selected state is then applied to the amounts.
                    packet = data.getParcelableExtra("PACKET_INFO");
                    showPacketInfo(packet);
                    //获取选中状态
                    selectPacket(mTvSettlementFavorableInfo.isSelected());
                }
            }
        } else if (requestCode == 1) {//未登陆
            startActivity(new Intent(this, MainActivity.class));//直接返回MainActivity首页
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves every clickable view; the view id picks the action.
        switch (v.getId()) {
            case R.id.rl_settlement_fold:
                // The fold state flips first, so animateListHeight animates toward the new state.
                folded = !folded;
                mTvSettlementFold.setText(folded ? "展开∨" : "收起∧");
                animateListHeight();
                break;
            case R.id.rl_settlement_favorable://红包
                openPacketList();
                break;
            case R.id.tv_settlement_favorable_info:
                //选中状态
                mTvSettlementFavorableInfo.setSelected(!mTvSettlementFavorableInfo.isSelected());
                selectPacket(mTvSettlementFavorableInfo.isSelected());
                break;
            case R.id.rl_settlement_use_lebi://是否使用乐币
                // Toggling lebi changes only chargeAmount; actualAmount stays the same.
                useLebi = !useLebi;
                mTvSettlementLebi.setSelected(useLebi);
                updateChargeAmount();
                break;
            case R.id.tv_settlement_charge://马上充值
                Intent intent = new Intent(this, ChargeCenterActivity.class);
                // Opened with startActivity, so its return never reaches onActivityResult.
                intent.putExtra("BACK_TO_PRE", true);
                startActivity(intent);
                break;
            case R.id.btn_settlement_submit:
                submitOrder();
                break;
        }
    }

    private void openPacketList() {
        Intent intent = new Intent(this, PacketListActivity.class);
        // The packet list receives the order total as a string and replies to request code 13.
        intent.putExtra("TARGET_VALUE", String.valueOf(sumMoney));
        startActivityForResult(intent, 13);
    }

    /**
     * Selected: stores the packet id and subtracts its reward from sumMoney. Unselected: clears
     * packetId so submitOrder sends null, and restores sumMoney. Either way chargeAmount is
     * recomputed.
     */
    private void selectPacket(boolean select) {
        if(select) {
            packetId = String.valueOf(packet.id);
            mTvSettlementFavorable.setText("-￥" + packet.reward);
            actualAmount = sumMoney - packet.reward;
            mTvSettlementActualAmount.setText("￥" + actualAmount);
        } else {
            packetId = null;
            mTvSettlementFavorable.setText("-￥0");
            actualAmount = sumMoney;
            mTvSettlementActualAmount.setText("￥" + actualAmount);
        }
        updateChargeAmount();
    }

    private void submitOrder() {
        //结算，判断是否需要充值
        int type = payTypeAdapter.getSelectedType();
        // The boolean passed to either pay helper equals useLebi; packetId is passed as is and is
        // null when no packet is applied.
        if (useLebi) {//使用乐币
            if (chargeAmount == 0) {
                //不充值，直接下单
                settlementPresenter.submitFreeOrder(packetId);
            } else {//先充值再下单
                if (type == 0) {//支付宝
                    new AliPayHelper(this).pay(this, true, packetId);
                } else if (type == 1) {
                    //微信
                    if (payHandler == null) {
                        payHandler = new WeChatPayHelper(this);
                    }
                    payHandler.pay(true, packetId, this);
                }
            }
        } else {//不使用乐币
            if (type == 0) {//支付宝
                new AliPayHelper(this).pay(this, false, packetId);
            } else if (type == 1) {
                //微信
                if (payHandler == null) {
                    payHandler = new WeChatPayHelper(this);
                }
                payHandler.pay(false, packetId, this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter and unsubscribes both RxBus subscriptions made in initListeners
        // and initData.
        if (settlementPresenter != null) {
            settlementPresenter.detach();
        }
        if (cartChangeSubscription != null) {
            cartChangeSubscription.unsubscribe();
        }
        if (payOrderSubscription != null) {
            payOrderSubscription.unsubscribe();
        }
    }

    //折叠或展开listview
    private void animateListHeight() {

        // Animates the list's layout height between the heights measured in onSettlementResult:
        // folding runs from totalHeight to itemHeight over 300 ms, and unfolding runs the reverse.
        ValueAnimator animator;
        if (folded) {//折叠
            animator = ValueAnimator.ofInt(totalHeight, itemHeight);
        } else {//展开
            animator = ValueAnimator.ofInt(itemHeight, totalHeight);
        }
        animator.setDuration(300);
        animator.setTarget(mLvSettlement);
        animator.start();
        //动画更新时修改listview高度
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated value into the layout params and re-applies them,
                // which is what resizes the list.
                int h = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = mLvSettlement.getLayoutParams();
                layoutParams.height = h;
                mLvSettlement.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void onPayCallback(int errorNum, String result, String msg) {
        //支付成功后到支付成功界面
        ToastUtil.show(this, msg);
        if (errorNum == 9000) {
            goToPaySuccess();
        } else if (errorNum == -2) {//未登陆
            SettingUtils.setLoginState(this, false);
            startActivityForResult(new Intent(this, LoginActivity.class) ,1);
        }
    }

    /**
     * Posts these four RxBus events before opening PaySuccessActivity; finish() then removes the
     * checkout screen from the back stack.
     */
    private void goToPaySuccess() {
        //支付成功后到支付成功界面
        RxBus.getDefault().post(new CartRefreshEvent());
        RxBus.getDefault().post(new LogOutEvent());
        RxBus.getDefault().post(new CartRefreshEvent2());
        RxBus.getDefault().post(new LogInEvent());
        startActivity(new Intent(this, PaySuccessActivity.class));
        finish();
    }

    /**
     * Nothing happens on this callback; the success page is reached through onResume's query
     * callback or the other success branches.
     */
    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int errorno, String msg) {
        if (errorno == -2) {//未登陸
            SettingUtils.setLoginState(this, false);
            startActivityForResult(new Intent(this, LoginActivity.class) ,1);
        }

    }
}
