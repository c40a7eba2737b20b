/*
 * Adds a bank card for the logged-in user. On start it shows a loading state and asks
 * BankCardPresenter2 for any saved card. The page then switches to its content view, or to an
 * error view whose reload button repeats the load. A saved card fills and locks the name and ID
 * number fields. The province and city come from an OptionsPickerView built from CityPickerUtils
 * data. Submission checks the fields in order, serializes them with Gson and hands the JSON to the
 * presenter. A result code of -2 from either load or add marks the user logged out and opens
 * LoginActivity, and onActivityResult decides what happens on return.
 */
package com.norberen.wlgmall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.google.gson.Gson;
import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.BankCardInfo;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.event.AccountUpdateEvent;
import com.norberen.wlgmall.event.AliPayUpdateEvent;
import com.norberen.wlgmall.presenter.BankCardPresenter2;
import com.norberen.wlgmall.presenter.impl.BankCardPresenterImpl2;
import com.norberen.wlgmall.utils.CityPickerUtils;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.BankCardView2;

import java.util.ArrayList;

public class BankCardActivity extends BaseActivity implements View.OnClickListener, BankCardView2 {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_bank_card_name)
    EditText mEtBankCardName;
    @BindView(R.id.et_bank_card_id)
    EditText mEtBankCardId;
    @BindView(R.id.et_bank_card_cardId)
    EditText mEtBankCardCardId;
    @BindView(R.id.tv_bank_card_address)
    TextView mTvBankCardAddress;
    @BindView(R.id.et_bank_card_bank_address)
    EditText mEtBankCardBankAddress;
    @BindView(R.id.tv_bank_card_default)
    TextView mTvBankCardDefault;
    @BindView(R.id.btn_bank_card_done)
    Button mBtnBankCardDone;
    @BindView(R.id.msv_bank_card)
    MultiStateView mMsvBankCard;

    private BankCardPresenter2 bankCardPresenter;

    /**
     * Built on first use in showCityPicker and reused after that.
     */
    private OptionsPickerView pickerView;
    /**
     * Filled by CityPickerUtils.initData. cityOptions.get(i) holds the cities of
     * provinceOptions.get(i), so both lists share the province index.
     */
    private ArrayList<IPickerViewData> provinceOptions = new ArrayList<>();
    private ArrayList<ArrayList<IPickerViewData>> cityOptions = new ArrayList<>();

    /**
     * Null until the user picks a location, which makes submitBankCard stop with the location
     * message.
     */
    private String province;
    private String city;
    /**
     * Last picked province and city indexes, starting at 0 and 0, so the picker reopens on the
     * previous choice.
     */
    private int[] selectedIndexes = new int[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        ButterKnife.bind(this);
        initViews();
        initListeners();
    }

    private void initViews() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText("银行卡");
        // Fills both option lists before any picker can be opened, since the picker is only built
        // later, on a tap.
        CityPickerUtils.initData(this, provinceOptions, cityOptions, null);
        // The error view holds the reload button, so a failed load can be retried from there.
        mMsvBankCard.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBankCard();
            }
        });
        // The loading state stays until onLoadResult or onError changes it.
        mMsvBankCard.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    private void initListeners() {
        mTvBankCardAddress.setOnClickListener(this);
        mTvBankCardDefault.setOnClickListener(this);
        mBtnBankCardDone.setOnClickListener(this);
        bankCardPresenter = new BankCardPresenterImpl2(this, this);
        // The presenter must exist before the first load, so it is created here, just before that
        // load.
        loadBankCard();
    }

    private void loadBankCard() {
        bankCardPresenter.getBankCardInfo();
    }

    @Override
    public void onAddResult(HttpResult result) {
        // Code 1 posts the two update events before finishing, so other listeners can refresh.
        // Code -2 marks the user logged out and opens login with request 1. Any other code only
        // shows the server message.
        switch (result.code) {
            case 1:
                ToastUtil.show(this, "添加银行卡成功！");
                RxBus.getInstance().post(new AliPayUpdateEvent());
                RxBus.getInstance().post(new AccountUpdateEvent());
                this.finish();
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

    @Override
    public void onLoadResult(HttpResult<BankCardInfo> result) {
        // Code 1 always shows the content view. With data, the saved name and ID number are shown
        // and locked; with null data, both stay editable for a first card. Card number, location
        // and branch are never filled from the load.
        switch (result.code) {
            case 1:
                BankCardInfo data = result.data;
                mMsvBankCard.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                if (data != null) {
                    mEtBankCardName.setText(data.userName);
                    mEtBankCardId.setText(data.cardNo);
                    mEtBankCardName.setEnabled(false);
                    mEtBankCardId.setEnabled(false);
                } else {
                    mEtBankCardName.setEnabled(true);
                    mEtBankCardId.setEnabled(true);
                }
                break;
            case -2:
                ToastUtil.show(this, result.msg);
                SettingUtils.setLoginState(this, false);
                // Request 2 marks this as a load failure, so onActivityResult reloads the card
                // after a successful login.
                startActivityForResult(new Intent(this, LoginActivity.class), 2);
                break;
            default:
                ToastUtil.show(this, result.msg);
                // A failed load shows the error view, the one with the reload button.
                mMsvBankCard.setViewState(MultiStateView.VIEW_STATE_ERROR);
                break;
        }
    }

    @Override
    public void onError(String error) {
        super.onError(error);
        // Any error reported to this screen switches the whole page to the error view and its
        // reload button.
        mMsvBankCard.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of login, sends the user to
        // MainActivity. After a login opened by a failed load (request 2) the card loads again.
        if (resultCode != RESULT_OK) {
            startActivity(new Intent(this, MainActivity.class));
        } else if (requestCode == 2) {
            loadBankCard();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bank_card_address:
                showCityPicker();
                break;
            case R.id.tv_bank_card_default:
                // submitBankCard reads this selected state as isdefault 1 when selected and 0
                // otherwise.
                mTvBankCardDefault.setSelected(!mTvBankCardDefault.isSelected());
                break;
            case R.id.btn_bank_card_done:
                submitBankCard();
                break;
            default:
                break;

        }
    }

    private void submitBankCard() {
        String name = mEtBankCardName.getText().toString().trim();
        String id = mEtBankCardId.getText().toString().trim();
        String cardId = mEtBankCardCardId.getText().toString().trim();
        String bankAddress = mEtBankCardBankAddress.getText().toString().trim();

        // The fields are checked in this order, and only the first empty one is reported. Values
        // are trimmed, so spaces alone count as empty.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "姓名不能为空");
        } else if (TextUtils.isEmpty(id)) {
            ToastUtil.show(this, "身份证号码不能为空");
        } else if (TextUtils.isEmpty(cardId)) {
            ToastUtil.show(this, "银行卡号不能为空");
        } else if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            ToastUtil.show(this, "请选择开户银行所在地！");
        } else if (TextUtils.isEmpty(bankAddress)) {
            ToastUtil.show(this, "请填写开户银行支行");
        } else {
            boolean isSelected = mTvBankCardDefault.isSelected();
            BankCardInfo info = new BankCardInfo();
            info.bankNo = cardId;//银行卡号
            info.cardNo = id;//客户身份证号
            info.userName = name;//客户姓名
            info.city = city;//开户银行所在市，必传
            info.province = province;//开户银行所在省，必传
            info.orange = bankAddress;//支行名称，必填
            info.isdefault = isSelected ? 1 : 0;//是否设置默认，0：否，1：是，默认为非默认
            // The card is sent as one JSON string that Gson builds from the BankCardInfo fields
            // set above.
            bankCardPresenter.addBankCard(new Gson().toJson(info));
        }
    }

    private void showCityPicker() {
        // The picker and its select listener are set up only once; later taps just reposition and
        // show it.
        if (pickerView == null) {
            pickerView = new OptionsPickerView(this);
            pickerView.setPicker(provinceOptions, cityOptions, true);
            pickerView.setTitle("选择所在地");
            pickerView.setCyclic(false);
            pickerView.setCancelable(true);
            pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // options1 indexes the province and option2 the city within it. Picking 3 then
                    // 1 sets province from provinceOptions.get(3) and city from
                    // cityOptions.get(3).get(1); the third index is ignored.
                    province = provinceOptions.get(options1).getPickerViewText();
                    city = cityOptions.get(options1).get(option2).getPickerViewText();
                    selectedIndexes[0] = options1;
                    selectedIndexes[1] = option2;

                    mTvBankCardAddress.setText(province + " " + city);
                }
            });
        }

        // Applied on every show, so the picker opens at the last chosen pair, or at 0 and 0 before
        // any pick.
        pickerView.setSelectOptions(selectedIndexes[0], selectedIndexes[1]);
        pickerView.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded in case the presenter was never created.
        if (bankCardPresenter != null) {
            bankCardPresenter.destroy();
        }
    }
}
