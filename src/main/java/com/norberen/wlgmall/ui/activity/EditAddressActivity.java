/*
 * Adds or edits a shipping address; an optional ADDRESS_INFO extra switches the screen to edit
 * mode and prefills its fields. A three-level province, city and area picker, fed once from
 * CityPickerUtils in onCreate, sets the region strings. The confirm button checks the input in a
 * fixed order and then asks the presenter either to update the existing address by id or to add a
 * new one. The presenter answers through onSaveResult, which on success posts an
 * AddressChangedEvent and closes the screen.
 */
package com.norberen.wlgmall.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.MyAddress;
import com.norberen.wlgmall.event.AddressChangedEvent;
import com.norberen.wlgmall.presenter.EditAddressPresenter;
import com.norberen.wlgmall.presenter.impl.EditAddressPresenterImpl;
import com.norberen.wlgmall.utils.CityPickerUtils;
import com.norberen.wlgmall.utils.PhoneUtil;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.EditAddressView;

import java.util.ArrayList;

public class EditAddressActivity extends BaseActivity implements View.OnClickListener, EditAddressView {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_edit_address_name)
    EditText mEtEditAddressName;
    @BindView(R.id.et_edit_address_phone)
    EditText mEtEditAddressPhone;
    @BindView(R.id.iv_edit_address_jt1)
    ImageView mIvEditAddressJt1;
    @BindView(R.id.tv_edit_address_address)
    TextView mTvEditAddressAddress;
    @BindView(R.id.rl_edit_address_address)
    RelativeLayout mRlEditAddressAddress;
    @BindView(R.id.et_edit_address_detail_address)
    EditText mEtEditAddressDetailAddress;
    @BindView(R.id.tv_edit_address_default)
    TextView mTVSetDefault;
    @BindView(R.id.btn_edit_address_ensure)
    Button mBtnEnsure;
    @BindView(R.id.btn_edit_address_cancel)
    Button mBtnCancel;

    /**
     * Nested picker data: cityItems.get(p) holds the cities of province p and
     * areaItems.get(p).get(c) the areas of that city, so the three picker indexes address all
     * three lists.
     */
    private ArrayList<IPickerViewData> provinceItems = new ArrayList<>();
    private ArrayList<ArrayList<IPickerViewData>> cityItems = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<IPickerViewData>>> areaItems = new ArrayList<>();
    /**
     * Address being edited, or null when adding; decides update versus add and which success toast
     * is shown.
     */
    MyAddress.DataBean address;
    /**
     * Last confirmed picker positions; they seed the wheels only when the picker is first built.
     */
    private int[] selectedIndexes = new int[3];
    private EditAddressPresenter presenter;
    private OptionsPickerView areaPicker;
    /**
     * Region strings sent on save, prefilled from the edited address or set by the picker; an
     * empty province means no region was chosen.
     */
    private String province;
    private String city;
    private String area;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        ButterKnife.bind(this);
        // Loads region data in place before any picker use.
        CityPickerUtils.initData(this, provinceItems, cityItems, areaItems);
        initViews();
        initPresenter();
        initListeners();
    }

    private void initViews() {
        address = (MyAddress.DataBean) getIntent().getSerializableExtra("ADDRESS_INFO");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText("编辑地址");
    }

    private void initPresenter() {
        presenter = new EditAddressPresenterImpl(this, this);
    }

    /**
     * Prefill happens here, so an edited address keeps its region even if the picker is never
     * opened.
     */
    private void initListeners() {
        if (address != null) {
            mEtEditAddressName.setText(address.name);
            mEtEditAddressPhone.setText(address.phone);
            province = address.province;
            city = address.city;
            area = address.area;
            mTvEditAddressAddress.setText(address.province + " " + address.city + " " + address.area);
            mEtEditAddressDetailAddress.setText(address.address);
            // The default flag lives in the TextView's selected state; it is toggled on tap and
            // read as 1 or 0 on submit.
            mTVSetDefault.setSelected(address.isDefault == 1);
        }
        mRlEditAddressAddress.setOnClickListener(this);
        mTVSetDefault.setOnClickListener(this);
        mBtnEnsure.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_edit_address_address:
                hideKeyboard();
                showAreaPicker();
                break;
            case R.id.tv_edit_address_default:
                mTVSetDefault.setSelected(!mTVSetDefault.isSelected());
                break;
            case R.id.btn_edit_address_ensure:
                submitAddress();
                break;
            case R.id.btn_edit_address_cancel:
                finish();
                break;
        }
    }

    private void submitAddress() {
        String name = mEtEditAddressName.getText().toString().trim();
        String phone = mEtEditAddressPhone.getText().toString().trim();
        String detailAddress = mEtEditAddressDetailAddress.getText().toString().trim();
        // Checks stop at the first failure with one toast; for example a filled name with an empty
        // phone reports only the phone.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "收货人名称不能为空！");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, "手机号码不能为空！");
        } else if (!PhoneUtil.isMobile(phone)) {
            ToastUtil.show(this, "请输入正确的手机号！");
        } else if (TextUtils.isEmpty(province)) {
            ToastUtil.show(this, "请选择所在地！");
        } else if (TextUtils.isEmpty(detailAddress)) {
            ToastUtil.show(this, "详细地址不能为空！");
        } else {
            int isDefault = mTVSetDefault.isSelected() ? 1 : 0;
            // Editing passes the existing id so the presenter updates that address instead of
            // adding one.
            if (address != null)
                presenter.updateAddress(name, phone, province, city, area, detailAddress, isDefault, address.id);
            else
                presenter.addAddress(name, phone, province, city, area, detailAddress, isDefault);
        }
    }

    private void showAreaPicker() {
        // Built lazily once and then reused, so setSelectOptions runs only on that first build.
        if (areaPicker == null) {
            areaPicker = new OptionsPickerView(this);
            // 设置数据
            areaPicker.setPicker(provinceItems, cityItems, areaItems, true);
            areaPicker.setTitle("选择所在地");
            areaPicker.setCyclic(false);
            areaPicker.setCancelable(true);
            //监听确定选择按钮
            areaPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    //返回的分别是三个级别的选中位置
                    province = provinceItems.get(options1).getPickerViewText();
                    // Picker indexes select into the nested lists; options1 = 2 with option2 = 1
                    // takes the second city of the third province.
                    city = cityItems.get(options1).get(option2).getPickerViewText();
                    area = areaItems.get(options1).get(option2).get(options3).getPickerViewText();
                    String tx = province + " " + city + " " + area;
                    selectedIndexes[0] = options1;
                    selectedIndexes[1] = option2;
                    selectedIndexes[2] = options3;
                    mTvEditAddressAddress.setText(tx);

                }
            });
            areaPicker.setSelectOptions(selectedIndexes[0], selectedIndexes[1], selectedIndexes[2]);
        }
        areaPicker.show();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open picker first and only leaves the screen when no picker is showing.
        if (areaPicker != null && areaPicker.isShowing()) {
            areaPicker.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onSaveResult(HttpResult result) {
        // Code 1 is success; any other code shows the server message and keeps the screen open for
        // another try.
        if (result.code == 1) {
            if (address != null)
                ToastUtil.show(this, "修改地址成功！");
            else
                ToastUtil.show(this, "添加地址成功！");
            RxBus.getDefault().post(new AddressChangedEvent());
            finish();
        } else {
            ToastUtil.show(this, result.msg);
        }
    }

}
