/*
 * Loads and shows one order's details: receiver, address or recharge account, phone, item image,
 * title, price, order number and two timestamps. onCreate first reads ADDRESS_INFO and POST_ID
 * from the intent and sets the loading state, then creates the presenter, then calls loadDetail;
 * the presenter answers through showOrderDetail or showError. Result code 1 fills the views, -2
 * logs the user out and opens login, and any other code shows the error view, whose reload button
 * calls loadDetail again.
 */
package com.norberen.wlgmall.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.OrderDetailBean;
import com.norberen.wlgmall.presenter.impl.OrderDetailPresenterImpl;
import com.norberen.wlgmall.presenter.OrderDetailPresenter;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.ImageOptions;
import com.norberen.wlgmall.ui.view.OrderDetailView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderDetailActivity extends BaseActivity implements OrderDetailView {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.msv_order_detail)
    MultiStateView mMsvOrderDetail;
    @BindView(R.id.tv_order_detail_receiver)
    TextView mTvOrderDetailReceiver;
    @BindView(R.id.tv_order_detail_address)
    TextView mTvOrderDetailAddress;
    @BindView(R.id.tv_order_detail_phone)
    TextView mTvOrderDetailPhone;
    @BindView(R.id.iv_order_detail)
    ImageView mIvOrderDetail;
    @BindView(R.id.tv_order_detail_title)
    TextView mTvOrderDetailTitle;
    @BindView(R.id.tv_order_detail_price)
    TextView mTvOrderDetailPrice;
    @BindView(R.id.tv_order_detail_num)
    TextView mTvOrderDetailNum;
    @BindView(R.id.tv_order_detail_create_time)
    TextView mTvOrderDetailCreateTime;
    @BindView(R.id.tv_order_detail_deliver_time)
    TextView mTvOrderDetailDeliverTime;
    @BindView(R.id.tv_order_detail_service)
    TextView mTvOrderDetailService;

    private OrderDetailPresenter presenter;

    /**
     * Passed unchanged, together with postId, to presenter.loadOrderDetail on every load,
     * including retries and reloads after login.
     */
    private String addressInfo;
    private String postId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        initToolbar();
        initListeners();
        // loadDetail must come after initListeners, since that is where presenter is created.
        loadDetail();
    }

    private void initToolbar() {
        mToolbarTitle.setText("订单详情");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Either extra is null when missing; both are passed to the presenter as read.
        addressInfo = getIntent().getStringExtra("ADDRESS_INFO");
        postId = getIntent().getStringExtra("POST_ID");
        mMsvOrderDetail.getView(MultiStateView.VIEW_STATE_ERROR).
                findViewById(R.id.btn_error_reload).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadDetail();
                    }
                });
        // The loading state is set before the first request, so the screen shows loading rather
        // than empty detail fields.
        mMsvOrderDetail.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    private void initListeners() {
        mTvOrderDetailService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks before leaving the app. The positive button uses ACTION_DIAL, which opens
                // the dialer with the number filled in but does not place the call.
                new AlertDialog.Builder(OrderDetailActivity.this).
                        setMessage("确定要拨打客服电话吗？").
                        setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_DIAL,
                                        Uri.parse("tel:000000000000"));
                                startActivity(intent);
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });
        presenter = new OrderDetailPresenterImpl(OrderDetailActivity.this, this);
    }

    private void loadDetail() {
        presenter.loadOrderDetail(addressInfo, postId);
    }

    @Override
    public void showOrderDetail(HttpResult<OrderDetailBean> result) {
        int code = result.code;
        // hideLoading runs before the switch, so it is called for every result code.
        hideLoading();
        switch (code) {
            case 1:
                OrderDetailBean detail = result.data;
                mMsvOrderDetail.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                mTvOrderDetailReceiver.setText("收货人：" + detail.name);
                // isVirtual == 1 labels the address line as a recharge account; any other value
                // labels it as a shipping address.
                if (detail.isVirtual == 1) {
                    mTvOrderDetailAddress.setText("充值账号：" + detail.address);
                } else {
                    mTvOrderDetailAddress.setText("收货地址：" + detail.address);
                }
                mTvOrderDetailPhone.setText(detail.phone);

                // The place holder drawable is shown until the image at detail.imgPath is loaded
                // into mIvOrderDetail.
                ImageOptions imageOptions = new ImageOptions.Builder()
                        .imageView(mIvOrderDetail)
                        .placeHolder(R.drawable.place_holder)
                        .url(detail.imgPath)
                        .build();
                ImageLoader.getInstance().loadImage(this, imageOptions);
                mTvOrderDetailTitle.setText(detail.title);
                mTvOrderDetailPrice.setText("价值：￥" + detail.price);
                mTvOrderDetailNum.setText("订单编号：" + detail.orderNo);
                // openTime and postTime are passed to Date(long), so they are milliseconds since
                // the epoch; they are formatted with a 24-hour pattern in the device's default
                // time zone.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                mTvOrderDetailCreateTime.setText("开奖时间：" + format.format(new Date(detail.openTime)));
                mTvOrderDetailDeliverTime.setText("发货时间：" + format.format(new Date(detail.postTime)));
                break;
            case -2:
                // A fallback text asking the user to log in again is used when the server sends no
                // message. Login starts with request code 1 and is handled in onActivityResult.
                ToastUtil.show(this, result.msg == null ? "请重新登录" : result.msg);
                SettingUtils.setLoginState(this, false);
                startActivityForResult(new Intent(this, LoginActivity.class), 1);
                break;
            default:
                // The fallback text here is a generic request-error message with a retry prompt.
                ToastUtil.show(this, result.msg == null ? "请求出错，请重试" : result.msg);
                mMsvOrderDetail.setViewState(MultiStateView.VIEW_STATE_ERROR);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked: RESULT_OK reloads the order, and any other result opens
        // MainActivity.
        if (resultCode == RESULT_OK) {
            loadDetail();
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void showError(String error) {
        // Shows the error view, whose reload button retries through loadDetail.
        super.showError(error);
        hideLoading();
        mMsvOrderDetail.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }
}
