/*
 * Lets a logged-in user enter the account number that a virtual product is credited to, under the
 * heading passed as the "Title" extra. The field is prefilled with the stored default QQ number
 * when the title is exactly "QQ账号", and with the stored default phone otherwise. After a
 * confirmation dialog the number is saved as the matching default and submitted with the post id
 * through the presenter. On success an AddressSelectedEvent carrying the list position is posted
 * on RxBus and the screen closes.
 */
package com.norberen.wlgmall.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.event.AddressSelectedEvent;
import com.norberen.wlgmall.presenter.VirtualGoodsAddressPresenter;
import com.norberen.wlgmall.presenter.impl.VirtualGoodsAddressPresenterImpl;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.VirtualGoodsAddressView;

/**
 * 选择虚拟商品收货号码
 */

public class VirtualGoodsAddressActivity extends BaseActivity implements VirtualGoodsAddressView {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_virtual_goods_address_title)
    TextView mTvVirtualGoodsAddressTitle;
    @BindView(R.id.et_virtual_goods_address)
    EditText mEtVirtualGoodsAddress;
    @BindView(R.id.btn_virtual_goods_address)
    Button mBtnVirtualGoodsAddress;
    private VirtualGoodsAddressPresenter presenter;
    /**
     * Shown as the heading, used in the confirmation message, and deciding between the QQ and
     * phone defaults.
     */
    private String title;
    /**
     * Read as an int and sent as a string; a missing extra gives "0".
     */
    private String postId;
    /**
     * Only echoed back in the AddressSelectedEvent so the receiver knows which item was handled;
     * defaults to 0.
     */
    private int position;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_goods_address);
        // Binding must precede initData and initView, which use the bound views.
        ButterKnife.bind(this);
        initData();
        initPresenter();
        initView();
    }

    private void initData() {
        title = getIntent().getStringExtra("Title");
        postId = String.valueOf(getIntent().getIntExtra("POST_ID", 0));
        position=getIntent().getIntExtra("POSITION",0);
        mToolbarTitle.setText("确认地址");
        String defaultText = "QQ账号".equals(title) ? SettingUtils.getDefaultQQ(this) : SettingUtils.getDefaultPhone(this);
        mEtVirtualGoodsAddress.setText(defaultText);
        // Puts the cursor after the prefilled text so the user can edit from the end.
        mEtVirtualGoodsAddress.setSelection(mEtVirtualGoodsAddress.getText().length());
    }

    private void initPresenter() {
        presenter = new VirtualGoodsAddressPresenterImpl(this, this);
    }

    private void initView() {
        mTvVirtualGoodsAddressTitle.setText(title);
        mBtnVirtualGoodsAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged out, the tap only opens login and nothing is submitted; the user has
                // to tap again afterwards.
                if (!SettingUtils.isLogin(VirtualGoodsAddressActivity.this)) {
                    Intent loginIntent = new Intent(VirtualGoodsAddressActivity.this, LoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    final String address = mEtVirtualGoodsAddress.getText().toString().trim();
                    // The number is trimmed first, so input of only spaces counts as empty.
                    if (TextUtils.isEmpty(address)) {
                        ToastUtil.show(VirtualGoodsAddressActivity.this, "号码不能为空");
                    } else {
                        new AlertDialog.Builder(VirtualGoodsAddressActivity.this)
                                .setTitle("注意")
                                .setMessage("请仔细核对您要充值的" + title + "，填写错误会导致充值到其他人账户，您确认填写无误吗？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The default is stored as soon as the user confirms,
                                        // before the server answers, so it is kept even if the
                                        // submit fails.
                                        if ("QQ账号".equals(title)) {
                                            SettingUtils.setDefaultQQ(VirtualGoodsAddressActivity.this, address);
                                        } else {
                                            SettingUtils.setDefaultPhone(VirtualGoodsAddressActivity.this, address);
                                        }
                                        presenter.submit(postId, address);
                                    }
                                })
                                .setNegativeButton("返回修改",null)
                                .show();
                    }
                }
            }
        });
    }

    @Override
    public void onSubmitResult(HttpResult result) {
        int code = result.code;
        if (code == 1) {
            ToastUtil.show(this, "选择收货地址成功！");
            RxBus.getDefault().post(new AddressSelectedEvent(position));
            finish();
        } else if (code == -2) {
            ToastUtil.show(this, result.msg);
            SettingUtils.setLoginState(this, false);
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            ToastUtil.show(this, result.msg);
        }
    }
   @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching keeps the presenter from calling back into a destroyed activity.
        if (presenter!=null){
            presenter.detachView();
        }
    }
}
