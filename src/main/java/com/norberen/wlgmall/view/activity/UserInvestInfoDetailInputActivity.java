/*
 * Form for recording one investment. onCreate wires the platform picker, date picker, code image
 * and confirm button, draws a fresh four-digit code, and asks the presenter for platforms, which
 * arrive in showPlatformData. Confirm runs check on the trimmed fields. Only when check returns
 * null does it send them to the presenter, together with the current unit label. Success toasts,
 * posts RefreshInVestListEvent on RxBus and closes the screen. An error redraws the code.
 */
package com.norberen.wlgmall.view.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.PlatformBean;
import com.norberen.wlgmall.event.RefreshInVestListEvent;
import com.norberen.wlgmall.presenter.UserInvestInfoInputPresenter;
import com.norberen.wlgmall.presenter.impl.UserInvestInfoInputPresenterImpl;
import com.norberen.wlgmall.utils.PhoneUtil;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.view.iview.IUserInvestInfoInputView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 录入一条投资记录：投资人、手机、平台、金额、期限（天/月）、日期，核对右侧验证码后提交；
 * 成功后通知列表页（RefreshInVestListEvent）刷新
 */
public class UserInvestInfoDetailInputActivity extends BaseActivity implements View.OnClickListener, IUserInvestInfoInputView {
    @BindView(R.id.et_invset_name)
    EditText mEtInvsetName;
    @BindView(R.id.et_invset_phone)
    EditText mEtInvsetPhone;
    @BindView(R.id.tv_invest_shops)
    TextView mTvInvestShops;
    @BindView(R.id.iv_invest_shops)
    ImageView mIvInvestShops;
    @BindView(R.id.et_invset_number)
    EditText mEtInvsetNumber;
    @BindView(R.id.et_invset_cycle)
    EditText mEtInvsetCycle;
    @BindView(R.id.tv_invest_date)
    TextView mTvInvestDate;
    @BindView(R.id.iv_invest_date)
    ImageView mIvInvestDate;
    @BindView(R.id.et_invset_code)
    EditText mEtInvsetCode;
    @BindView(R.id.iv_invset_code)
    ImageView mIvInvsetCode;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.tv_invset_cycle_tag)
    TextView mTvInvsetCycleTag;
    @BindView(R.id.btn_switch)
    Switch mBtnSwitch;

    private UserInvestInfoInputPresenter mPresenter;
    /**
     * Stays null until showPlatformData receives a code-1 result with data.
     */
    private ArrayList<PlatformBean> mPlatforms;
    /**
     * 右侧图片上的验证码
     */
    private String mCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_invest_info_detail_input);
        ButterKnife.bind(this);
        setTitle("录入投资记录");
        mTvInvestShops.setOnClickListener(this);
        mIvInvestShops.setOnClickListener(this);
        mTvInvestDate.setOnClickListener(this);
        mIvInvestDate.setOnClickListener(this);
        mIvInvsetCode.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        // 期限单位：关为天，开为月
        mBtnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The label's text is sent as the term unit on commit, so switching changes what
                // is submitted, not only what is displayed.
                mTvInvsetCycleTag.setText(isChecked ? "月" : "天");
            }
        });
        // The code is drawn here, before any click can reach commit, so mCode is set when confirm
        // is pressed.
        refreshCode();
        mPresenter = new UserInvestInfoInputPresenterImpl(this, this);
        mPresenter.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_invest_shops:
            case R.id.iv_invest_shops:
                choosePlatform();
                break;
            case R.id.tv_invest_date:
            case R.id.iv_invest_date:
                chooseDate();
                break;
            case R.id.iv_invset_code:
                refreshCode();
                break;
            case R.id.tv_confirm:
                commit();
                break;
        }
    }

    private void choosePlatform() {
        // If the platforms are not loaded yet or came back empty, the user is asked to wait and
        // the load is requested again, instead of opening an empty dialog.
        if (mPlatforms == null || mPlatforms.isEmpty()) {
            ToastUtil.showToast(this, "正在获取平台列表，请稍候");
            mPresenter.initData();
            return;
        }
        final String[] names = new String[mPlatforms.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mPlatforms.get(i).wzName;
        }
        new AlertDialog.Builder(this)
                .setTitle("选择投资平台")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the chosen name is kept, and the text view's content is what commit
                        // submits as the platform.
                        mTvInvestShops.setText(names[which]);
                    }
                })
                .show();
    }

    private void chooseDate() {
        hideSoftInput();
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so this is 1 January 2000. With the current time as the
        // upper bound, no future date can be picked.
        startDate.set(2000, 0, 1);
        TimePickerView picker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The date is stored as zero-padded year-month-day text, and that text is
                // submitted unchanged.
                mTvInvestDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(startDate, Calendar.getInstance())
                .build();
        picker.setDate(Calendar.getInstance());
        picker.show();
    }

    /**
     * 换一个四位数字验证码，画在右侧图片上
     */
    private void refreshCode() {
        // nextInt(9000) returns 0–8999, so the code falls in 1000–9999: always four digits and
        // never a leading zero.
        mCode = String.valueOf(1000 + new Random().nextInt(9000));
        Bitmap bitmap = Bitmap.createBitmap(160, 64, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(243, 88, 51));
        paint.setTextSize(40);
        paint.setTextAlign(Paint.Align.CENTER);
        // x 80 is the horizontal centre of the 160 px bitmap because the text is centre-aligned; y
        // 46 is the baseline within the 64 px height.
        canvas.drawText(mCode, 80, 46, paint);
        mIvInvsetCode.setImageBitmap(bitmap);
    }

    private void commit() {
        String name = mEtInvsetName.getText().toString().trim();
        String phone = mEtInvsetPhone.getText().toString().trim();
        String platform = mTvInvestShops.getText().toString().trim();
        String amount = mEtInvsetNumber.getText().toString().trim();
        String cycle = mEtInvsetCycle.getText().toString().trim();
        String date = mTvInvestDate.getText().toString().trim();
        // The typed code is trimmed before comparison, so surrounding spaces do not cause a
        // mismatch.
        String error = check(name, phone, platform, amount, cycle, date,
                mEtInvsetCode.getText().toString().trim(), mCode);
        if (error != null) {
            ToastUtil.showToast(this, error);
            return;
        }
        // Fields are sent as raw strings; amount and term were only validated, not converted.
        mPresenter.addInvestItem(name, phone, platform, amount, cycle, date, mTvInvsetCycleTag.getText().toString());
    }

    /**
     * 校验输入，返回第一条错误提示；都对时返回null
     */
    static String check(String name, String phone, String platform, String amount, String cycle,
                        String date, String code, String expectedCode) {
        // Checks run in a fixed order and return at the first failure, so the user sees one
        // message at a time and the code is compared last.
        if (TextUtils.isEmpty(name)) {
            return "请输入投资人姓名";
        }
        if (!PhoneUtil.isMobile(phone)) {
            return "请输入正确的手机号";
        }
        if (TextUtils.isEmpty(platform)) {
            return "请选择投资平台";
        }
        try {
            // Empty text or "abc" throws NumberFormatException, and "0" or a negative value fails
            // the comparison; all of these get the same message.
            if (Double.parseDouble(amount) <= 0) {
                return "请输入正确的投资金额";
            }
        } catch (NumberFormatException e) {
            return "请输入正确的投资金额";
        }
        try {
            // The term must be a positive whole number, so "1.5" fails parseInt just as empty text
            // does.
            if (Integer.parseInt(cycle) <= 0) {
                return "请输入正确的投资期限";
            }
        } catch (NumberFormatException e) {
            return "请输入正确的投资期限";
        }
        if (TextUtils.isEmpty(date)) {
            return "请选择投资日期";
        }
        // TextUtils.equals tolerates null on either side, and the comparison is an exact string
        // match.
        if (!TextUtils.equals(code, expectedCode)) {
            return "验证码错误";
        }
        return null;
    }

    @Override
    public void showPlatformData(HttpResult<ArrayList<PlatformBean>> result) {
        // On failure the previous list is kept, and nothing is shown when the message is empty.
        if (result.code == 1 && result.data != null) {
            mPlatforms = result.data;
        } else if (!TextUtils.isEmpty(result.msg)) {
            ToastUtil.showToast(this, result.msg);
        }
    }

    @Override
    public void SuccessAdd() {
        ToastUtil.showToast(this, "提交成功");
        // The event is posted before finish so the list screen can reload.
        RxBus.getDefault().post(new RefreshInVestListEvent());
        finish();
    }

    @Override
    public void SuccessEdit() {
        // An edit ends exactly like an add: toast, event, close.
        SuccessAdd();
    }

    @Override
    public void showErrorMessage(String msg) {
        super.showErrorMessage(msg);
        // A failed submission replaces the code, so the user must type the newly drawn one before
        // retrying.
        refreshCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubcrible();
    }
}
