/*
 * Runs the withdraw-cash screen: it loads the user's withdraw info through a presenter, shows the
 * lefen balance and limit, and, as the amount is typed, recomputes the cash, fee and lefen summary
 * lines. Results come back through the WithdrawView callbacks onWithdrawInfo and onWithdrawDone,
 * which fill the fields that the text watcher and submitWithdraw read. A withdrawal goes only to
 * the bound Alipay account and only after a confirm dialog. An RxBus subscription reloads the info
 * when the Alipay binding changes. A server code of -2 in either callback logs the user out and
 * opens login, whose result onActivityResult handles.
 */
package com.norberen.wlgmall.ui.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.BankCard;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.WithdrawInfo;
import com.norberen.wlgmall.event.AliPayUpdateEvent;
import com.norberen.wlgmall.event.BalanceChangedEvent;
import com.norberen.wlgmall.presenter.WithdrawPresenterBase;
import com.norberen.wlgmall.presenter.impl.WithdrawPresenter;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.SpanTextBuilder;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.WithdrawView;
import com.norberen.wlgmall.ui.adapter.BankCardAdapter2;
import com.norberen.wlgmall.ui.widget.NoScrollListView;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class WithdrawCashActivity extends BaseActivity implements View.OnClickListener, WithdrawView {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_withdraw_lefen)
    TextView mTvWithdrawLefen;
    @BindView(R.id.et_withdraw)
    EditText mEtWithdraw;
    @BindView(R.id.tv_withdraw_my_money)
    TextView mTvWithdrawMyMoney;
    @BindView(R.id.tv_withdraw_poundage)
    TextView mTvWithdrawPoundage;
    @BindView(R.id.tv_withdraw_my_lefen)
    TextView mTvWithdrawMyLefen;
    @BindView(R.id.tv_withdraw_account_lefen)
    TextView mTvWithdrawAccountLefen;
    @BindView(R.id.iv_withdraw_type_normal)
    ImageView mIvWithdrawTypeNormal;
    @BindView(R.id.rl_withdraw_type_normal)
    RelativeLayout mRlWithdrawTypeNormal;
    @BindView(R.id.iv_withdraw_type_quick)
    ImageView mIvWithdrawTypeQuick;
    @BindView(R.id.rl_withdraw_type_quick)
    RelativeLayout mRlWithdrawTypeQuick;
    @BindView(R.id.lv_withdraw)
    NoScrollListView mLvWithdraw;
    @BindView(R.id.msv_withdraw_lv)
    MultiStateView mMsvWithdrawLv;
    @BindView(R.id.btn_withdraw_add)
    Button mBtnWithdrawAdd;
    @BindView(R.id.tv_withdraw_fold)
    TextView mTvWithdrawFold;
    @BindView(R.id.rl_withdraw_fold)
    RelativeLayout mRlWithdrawFold;
    @BindView(R.id.btn_withdraw)
    Button mBtnWithdraw;
    @BindView(R.id.msv_withdraw)
    MultiStateView mMsvWithdraw;
    @BindView(R.id.sv_withdraw_cash)
    ScrollView mSvWithdrawCash;
    @BindView(R.id.iv_withdraw_type_ali)
    ImageView mIvWithdrawTypeAli;
    @BindView(R.id.rl_withdraw_type_ali)
    RelativeLayout mRlWithdrawTypeAli;
    @BindView(R.id.et_withdraw_cash_ali)
    EditText mEtWithdrawCashAli;
    @BindView(R.id.tv_withdraw_cash_ali)
    TextView mTvWithdrawCashAli;

    private WithdrawPresenterBase presenter;

    /**
     * Read by the fold toggle and the item click handler; the fold click returns early while this
     * is null.
     */
    private List<BankCard> bankCards;
    private BankCardAdapter2 bankCardAdapter;
    /**
     * Lefen balance from the last successful info load, used for the header and the "account
     * lefen" remainder line.
     */
    private double accountLefen;
    /**
     * Lefen cost of one yuan, rounded to three decimals in onWithdrawInfo.
     */
    private double lefenRatio;
    /**
     * Upper bound on the typed amount in yuan; the text watcher rewrites any larger input to this
     * value.
     */
    private int maxWithdraw;
    /**
     * When true no fee is shown; when false the fee is ceil(lefenRatio) and one yuan less is
     * credited in the summary lines.
     */
    private boolean feeExempt;
    private int expandedHeight;
    private int collapsedHeight;
    private ValueAnimator foldAnimator;
    private int selectedPosition;
    /**
     * Kept so submitWithdraw can show the same bind prompt again.
     */
    private AlertDialog bindDialog;
    /**
     * Held so onDestroy can unsubscribe from AliPayUpdateEvent.
     */
    private Subscription busSubscription;
    /**
     * Starts true, so the first fold tap expands the bank card list.
     */
    private boolean collapsed = true;

    private String alipayAccount;
    private String realName;
    /**
     * Type code sent with the withdraw request; "2" and "1" are set by the normal and quick rows.
     */
    private String withdrawType = "3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before the listeners touch them, and the presenter must exist before
        // loadWithdrawInfo, which calls it without a null check.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_cash);
        ButterKnife.bind(this);
        initListeners();
        initPresenter();
        loadWithdrawInfo();
    }

    private void initListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created before initPresenter runs, so the callback checks presenter for null.
        busSubscription = RxBus.getInstance().toObservable(AliPayUpdateEvent.class)
                .subscribe(new Action1<AliPayUpdateEvent>() {
                    @Override
                    public void call(AliPayUpdateEvent event) {
                        if (presenter != null) {
                            // 重新拉取提现信息
                            presenter.getWithdrawInfo();
                        }
                    }
                });
        mToolbarTitle.setText("我的账户");
        // 提现信息加载中
        mMsvWithdraw.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // 加载错误，点击后重新拉取数据
        mMsvWithdraw.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadWithdrawInfo();
                    }
                });
        // 监听提现金额变化，提现金额有变动时，同时更新账户部分信息提示
        mEtWithdraw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Works in whole yuan: empty text counts as 0 and text too long for an int counts
                // as Integer.MAX_VALUE, so either way the cap below applies.
                String sWithdraw = s.toString();
                int iWithdraw;
                // 提现金额为空时，默认为0
                if (TextUtils.isEmpty(sWithdraw)) {
                    iWithdraw = 0;
                } else {
                    try {
                        iWithdraw = Integer.parseInt(sWithdraw);
                    } catch (NumberFormatException e) {
                        // Too many digits for an int; the cap below brings it down.
                        iWithdraw = Integer.MAX_VALUE;
                    }
                }
                // 不能输入超过最大提现值
                if (iWithdraw > maxWithdraw) {
                    // setText re-enters this watcher with the capped value, which no longer
                    // exceeds the cap, so the recursion stops after one pass; setSelection keeps
                    // the cursor at the end.
                    mEtWithdraw.setText(String.valueOf(maxWithdraw));
                    mEtWithdraw.setSelection(mEtWithdraw.getText().length());
                    iWithdraw = maxWithdraw;
                }
                int poundage;
                // Example without exemption: lefenRatio 0.333, accountLefen 1000, input 50 within
                // the cap gives fee ceil(0.333) = 1, credited cash 49, lefen deducted ceil(49 ×
                // 0.333) = ceil(16.317) = 17, account remainder (int)(1000 − 17 − 1) = 982.
                if (feeExempt) {
                    poundage = 0;
                } else {
                    poundage = (int) Math.ceil(lefenRatio);
                    iWithdraw--;
                }

                // An input of 0 or 1 without exemption would otherwise show a negative credited
                // amount.
                if (iWithdraw <= 0) iWithdraw = 0;

                mTvWithdrawMyMoney.setText(new SpanTextBuilder()
                        .append("我的现金", "#393939")
                        .append("　+" + iWithdraw + "元", "#F35833")
                        .build());
                mTvWithdrawPoundage.setText(new SpanTextBuilder()
                        .append("手续费", "#393939")
                        .append("　　-" + poundage + "乐分", "#F35833")
                        .build());
                mTvWithdrawMyLefen.setText(new SpanTextBuilder()
                        .append("我的乐分", "#393939")
                        .append("　-" + ((int) Math.ceil(iWithdraw * lefenRatio)) + "乐分", "#F35833")
                        .build());
                mTvWithdrawAccountLefen.setText(new SpanTextBuilder()
                        .append("账户乐分", "#393939")
                        .append("　" + ((int)(accountLefen - Math.ceil(iWithdraw * lefenRatio) - poundage)) + "乐分", "#F35833")
                        .build());
            }
        });
        // Tapping the empty-card placeholder opens the bank card screen.
        mMsvWithdrawLv.getView(MultiStateView.VIEW_STATE_EMPTY)
                .findViewById(R.id.rl_bank_card_empty)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(WithdrawCashActivity.this, BankCardActivity.class);
                        startActivity(intent);
                    }
                });
    }

    private void initPresenter() {

        // The activity is passed twice, once as the view that receives the callbacks and once as
        // the second constructor argument.
        presenter = new WithdrawPresenter(this, this);

        mBtnWithdraw.setOnClickListener(this);
        mBtnWithdrawAdd.setOnClickListener(this);
        mRlWithdrawFold.setOnClickListener(this);
        mRlWithdrawTypeAli.setOnClickListener(this);
        mRlWithdrawTypeQuick.setOnClickListener(this);
        // 隐藏普通提现和快速提现
        mRlWithdrawTypeNormal.setVisibility(View.GONE);
        mRlWithdrawTypeQuick.setVisibility(View.GONE);
        mRlWithdrawTypeNormal.setOnClickListener(this);
        mTvWithdrawCashAli.setOnClickListener(this);

        mLvWithdraw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks only the tapped card as selected and clears the rest, then redraws the
                // list through the adapter.
                selectedPosition = position;
                // 刷新了新的选中项
                for (int i = 0; i < bankCards.size(); i++) {
                    BankCard card = bankCards.get(i);
                    if (i == position) {
                        card.selected = true;
                    } else {
                        card.selected = false;
                    }
                    if (bankCardAdapter != null) {
                        bankCardAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 拉取提现信息
     */
    private void loadWithdrawInfo() {
        presenter.getWithdrawInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaching stops the presenter from calling back into this destroyed view; the
            // animator is ended and the bus subscription dropped for the same reason.
            presenter.detachView();
        }
        if (foldAnimator != null) {
            foldAnimator.end();
        }
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the login started on a -2 response. Cancelling login goes to the main
        // screen, while a successful login reloads the withdraw info.
        if (resultCode != Activity.RESULT_OK) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            loadWithdrawInfo();
        }
    }

    @Override
    public void showError(String msg) {
        // After the base handling, the page switches to its error state, whose reload button calls
        // loadWithdrawInfo.
        super.showError(msg);
        mMsvWithdraw.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onWithdrawInfo(HttpResult<WithdrawInfo> result) {
        int code = result.code;
        if (code == 1) {
            WithdrawInfo data = result.data;
            // Every field the text watcher reads is set before mEtWithdraw.setText("") below,
            // because that call runs the watcher with an amount of 0 and refreshes the summary
            // lines.
            mMsvWithdraw.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            // 账户乐分
            accountLefen = data.integral;
            // 乐分比例
            lefenRatio = Double.parseDouble(String.format(Locale.US, "%.3f", 1.0 / data.lefenRate));
            // 最大可提现
            maxWithdraw = (int) data.shiftRMB;
            // 是否免手续费
            feeExempt = data.flag;
            mTvWithdrawLefen.setText(new SpanTextBuilder()
                    .append("我的乐分：", "#393939")
                    .append(((int) accountLefen) + "乐分", "#F35833")
                    .append("（最多提现", "#393939")
                    .append(maxWithdraw + "元", "#F35833")
                    .append("）", "#393939")
                    .build());
            mEtWithdraw.setText("");
            // 支付宝账号
            alipayAccount = data.zfb;
            // 真实姓名
            realName = data.realName;
            // 未绑定支付宝或未填写真实姓名，提示绑定
            if (TextUtils.isEmpty(alipayAccount) || TextUtils.isEmpty(realName)) {
                // Shown when either the Alipay account or the real name is missing; confirming
                // opens the Alipay account screen without extras.
                bindDialog = new AlertDialog.Builder(this)
                        .setMessage("您还未绑定支付宝或未实名，是否立即绑定?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(WithdrawCashActivity.this, AliPayAccountActivity.class);
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
            // The account field is display-only; changes go through the "修改"/"填写" link, which
            // opens AliPayAccountActivity.
            mEtWithdrawCashAli.setEnabled(false);
            // 若已绑定支付宝，显示支付宝账号，可修改
            if (!TextUtils.isEmpty(alipayAccount)) {
                mEtWithdrawCashAli.setText(alipayAccount);
                mTvWithdrawCashAli.setText("修改");
            } else {
                mTvWithdrawCashAli.setText("填写");
            }
        } else if (code == -2)  {
            // Clears the stored login state and opens login for result with request code 1;
            // onActivityResult handles the outcome.
            ToastUtil.show(this, result.msg == null ? "请重新登录" : result.msg);
            SettingUtils.setLoginState(this, false);
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        } else {
            ToastUtil.show(this, result.msg == null ? "请求出错，请重试" : result.msg);
            mMsvWithdraw.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public void onWithdrawDone(HttpResult result) {
        int code = result.code;
        if (code == 1) {
            ToastUtil.show(this, result.msg);
            // Other subscribers can refresh their balances before this screen closes.
            RxBus.getInstance().post(new BalanceChangedEvent());
            // 提现申请完成，返回
            finish();
        } else if (code == -2) {
            ToastUtil.show(this, result.msg == null ? "请重新登录" : result.msg);
            SettingUtils.setLoginState(this, false);
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        } else {
            ToastUtil.show(this, result.msg == null ? "请求出错，请重试" : result.msg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_withdraw:// 提现
                submitWithdraw();
                break;
            case R.id.rl_withdraw_type_normal: // 普通提现
                withdrawType = "2";
                mIvWithdrawTypeNormal.setVisibility(View.VISIBLE);
                mIvWithdrawTypeQuick.setVisibility(View.GONE);
                break;
            case R.id.rl_withdraw_type_quick: // 快速提现
                withdrawType = "1";
                mIvWithdrawTypeNormal.setVisibility(View.GONE);
                mIvWithdrawTypeQuick.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_withdraw_cash_ali: // 支付宝账号
                // Passes the current account and real name as extras, when present, so the next
                // screen can start with them filled in.
                Intent intent = new Intent(this, AliPayAccountActivity.class);
                if (!TextUtils.isEmpty(alipayAccount)) {
                    intent.putExtra("ALIPAY_ACCOUNT", alipayAccount);
                }
                if (!TextUtils.isEmpty(realName)) {
                    intent.putExtra("userName", realName);
                }
                startActivity(intent);
                break;
            case R.id.rl_withdraw_fold: // 展开收起银行卡列表，银行卡超过3张时有效
                // Folding only applies with more than three cards; otherwise the tap is ignored.
                if (bankCards == null || bankCards.size() <= 3) return;
                toggleFold();
                break;
            case R.id.btn_withdraw_add: // 跳转到银行卡页面，添加银行卡
                startActivity(new Intent(this, BankCardActivity.class));
                break;
        }
    }

    // 提交提现申请
    private void submitWithdraw() {
        final String amount = mEtWithdraw.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            ToastUtil.show(this, "请输入要提现的数量！");
            return;
        }
        // Rejects an explicit zero. The text watcher has already capped the text at maxWithdraw,
        // so the parse stays within int range.
        if (Integer.parseInt(amount) == 0) {
            ToastUtil.show(this, "提现金额不可为0");
            return;
        }
        // Without a bound account and real name, the bind prompt is shown again instead of sending
        // the request.
        if (TextUtils.isEmpty(alipayAccount) || TextUtils.isEmpty(realName)) {
            bindDialog.show();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage("确认要提现到此支付宝账号？\n" + alipayAccount)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 确认后提交提现申请
                        presenter.withdraw("0", amount, withdrawType);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void toggleFold() {
        if (foldAnimator != null) {
            // Cancelling a running animation first lets a fast second tap reverse direction from
            // the stored heights.
            foldAnimator.cancel();
        }
        if (collapsed) {
            foldAnimator = ValueAnimator.ofInt(collapsedHeight, expandedHeight);
            mTvWithdrawFold.setText("收起∧");
            collapsed = false;
        } else {
            foldAnimator = ValueAnimator.ofInt(expandedHeight, collapsedHeight);
            mTvWithdrawFold.setText("更多∨");
            collapsed = true;
        }
        foldAnimator.setDuration(300);
        foldAnimator.setTarget(mMsvWithdrawLv);
        foldAnimator.start();

        // 300毫秒后滚动到底部
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // If the field is null when the timer fires, the scroll is skipped.
                        if (mSvWithdrawCash != null) {
                            mSvWithdrawCash.fullScroll(View.FOCUS_DOWN);
                        }
                    }
                });

        foldAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // On each frame the animated int becomes the list container's layout height, and
                // the params are set again so the layout is recomputed.
                int animatedValue = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = mMsvWithdrawLv.getLayoutParams();
                layoutParams.height = animatedValue;
                mMsvWithdrawLv.setLayoutParams(layoutParams);
            }
        });
    }
}
