/*
 * Shows and edits the signed-in user's profile. On create it asks the presenter to load the
 * profile and fills the fields, keeping inputs locked until an edit icon, picker choice or sex
 * change reveals the save button. Month, day, province, city and the avatar source are chosen
 * through the shared RegionDatePicker, which reports choices back through the listener callbacks
 * here. Saving gathers the fields into a JSON string for the presenter. The avatar path runs
 * gallery or camera, then a UCrop crop, then upload, then an avatar-change call, and removes the
 * temporary image files afterwards.
 */
package com.norberen.wlgmall.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.ui.activity.LoginActivity;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UserDetailInfo;
import com.norberen.wlgmall.bean.UserInfoBean;
import com.norberen.wlgmall.event.UpDataUserInfoEvent;
import com.norberen.wlgmall.helper.RegionDatePicker;
import com.norberen.wlgmall.presenter.impl.UserInfoPresenter;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.FileUtils;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.view.contract.UserInfoView;
import com.norberen.wlgmall.view.customview.CircleImageView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInformationActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, RegionDatePicker.PickerListener, RegionDatePicker.DateAddressListener, UserInfoView {

    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.tv_change_avator)
    TextView mTvChangeAvator;
    @BindView(R.id.et_user_nickname)
    EditText mEtUserNickname;
    @BindView(R.id.iv_user_nickname_edit)
    ImageView mIvUserNicknameEdit;
    @BindView(R.id.bt_man)
    CheckBox mBtMan;
    @BindView(R.id.bt_woman)
    CheckBox mBtWoman;
    @BindView(R.id.bt_secrecy)
    CheckBox mBtSecrecy;
    @BindView(R.id.et_month_choose)
    EditText mEtMonthChoose;
    @BindView(R.id.iv_month_choose)
    ImageView mIvMonthChoose;
    @BindView(R.id.et_day_choose)
    EditText mEtDayChoose;
    @BindView(R.id.iv_day_choose)
    ImageView mIvDayChoose;
    @BindView(R.id.et_province_choose)
    EditText mEtProvinceChoose;
    @BindView(R.id.iv_province_choose)
    ImageView mIvProvinceChoose;
    @BindView(R.id.et_city_choose)
    EditText mEtCityChoose;
    @BindView(R.id.iv_city_choose)
    ImageView mIvCityChoose;
    @BindView(R.id.et_user_name)
    EditText mEtUserName;
    @BindView(R.id.iv_user_name_edit)
    ImageView mIvUserNameEdit;
    @BindView(R.id.tv_phone_num)
    EditText mTvPhoneNum;
    @BindView(R.id.tv_alipay_account)
    EditText mTvAlipayAccount;
    @BindView(R.id.ll_user_information)
    LinearLayout mLlUserInformation;
    @BindView(R.id.tv_qq_account)
    EditText mTvQqAccount;

    @BindView(R.id.button)
    Button mButton;

    /**
     * Source of the default date and region values and of every popup; released and nulled in
     * onDestroy.
     */
    private RegionDatePicker pickerHelper;
    /**
     * Keys are checkbox slots (0 man, 1 woman, 2 secrecy), which differ from the sex codes sent to
     * the server, where secrecy is -1.
     */
    private HashMap<Integer, CheckBox> sexCheckBoxes = new HashMap<>();
    /**
     * Sex code used when saving: 0 man, 1 woman, -1 secrecy; stays 0 until a checkbox changes it.
     */
    private int sex = 0;
    /**
     * Stays false while onUserInfoLoaded fills the form, so its own setChecked calls do not reveal
     * the save button; set true once the first load answer arrives, whatever its code.
     */
    private boolean infoLoaded = false;
    /**
     * Written by buildUserInfoJson just before onClick passes it to saveUserInfo.
     */
    private String userInfoJson;
    private UserInfoPresenter presenter;
    /**
     * Photo target handed to the camera app; its path survives recreation through
     * onSaveInstanceState so request 11 can still find it.
     */
    private File cameraFile;
    /**
     * Output of the crop step and the file uploadAvatar sends; deleted together with cameraFile by
     * deleteTempFiles.
     */
    private File cropFile;
    private Uri cropUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the temp file paths because the camera or crop screen may return after this
        // activity was recreated, and onActivityResult reads them.
        if (savedInstanceState != null) {
            String cameraPath = savedInstanceState.getString("cameraFile");
            if (cameraPath != null) {
                cameraFile = new File(cameraPath);
            }
            String cropPath = savedInstanceState.getString("cropFile");
            if (cropPath != null) {
                cropFile = new File(cropPath);
            }
        }

        setContentView(R.layout.activity_user_information);
        ButterKnife.bind(this);

        // initData must run first, because initListeners reads its defaults from the pickerHelper
        // created there.
        initData();
        initListeners();
        setTitleText("个人资料");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
        if (cropFile != null) {
            outState.putString("cropFile", cropFile.getAbsolutePath());
        }
    }

    private void initData() {
        presenter = new UserInfoPresenter(this, this);
        // The answer arrives through onUserInfoLoaded.
        presenter.loadUserInfo(SettingUtils.getUserToken(this));

        pickerHelper = new RegionDatePicker(this, this, this);
        pickerHelper.loadData();

        sexCheckBoxes.put(0, mBtMan);
        sexCheckBoxes.put(1, mBtWoman);
        sexCheckBoxes.put(2, mBtSecrecy);
    }

    private void initListeners() {
        //默认的日期和省份
        mEtDayChoose.setText(pickerHelper.getDefaultDay());
        mEtMonthChoose.setText(pickerHelper.getDefaultMonth());
        mEtProvinceChoose.setText(pickerHelper.getDefaultProvince());
        mEtCityChoose.setText(pickerHelper.getDefaultCity());
        //性别选择事件
        mBtMan.setOnCheckedChangeListener(this);
        mBtWoman.setOnCheckedChangeListener(this);
        mBtSecrecy.setOnCheckedChangeListener(this);

        // The save button and the text inputs start hidden or locked; edit icons, picker choices
        // and sex changes unlock them.
        mButton.setVisibility(View.GONE);
        disableInputs();

        mTvChangeAvator.setOnClickListener(this);
        mIvUserNicknameEdit.setOnClickListener(this);
        mIvUserNameEdit.setOnClickListener(this);
        mIvDayChoose.setOnClickListener(this);
        mIvMonthChoose.setOnClickListener(this);
        mIvProvinceChoose.setOnClickListener(this);
        mIvCityChoose.setOnClickListener(this);
        mButton.setOnClickListener(this);
    }

    /**
     * Phone is never re-enabled after this, since neither setEditMode nor enableNicknameEdit
     * touches it.
     */
    private void disableInputs() {
        mEtUserNickname.setEnabled(false);
        mEtUserName.setEnabled(false);
        mTvQqAccount.setEnabled(false);
        mTvAlipayAccount.setEnabled(false);
        mTvPhoneNum.setEnabled(false);
    }

    @Override
    public void onUserInfoLoaded(HttpResult<UserInfoBean> bean) {

        // Code 1 means success; any other code only shows the server message, if one was sent.
        if (bean.code == 1) {
            // Copying into fresh beans turns each null or empty string into "", so the later
            // contains and split calls never see null.
            UserInfoBean userInfoBean = new UserInfoBean();
            UserDetailInfo userDetailInfo = new UserDetailInfo();
            userInfoBean.id = bean.data.id;
            userInfoBean.avatar = TextUtils.isEmpty(bean.data.avatar) ? "" : bean.data.avatar;
            userInfoBean.nickName = TextUtils.isEmpty(bean.data.nickName) ? "" : bean.data.nickName;
            userInfoBean.phone = TextUtils.isEmpty(bean.data.phone) ? "" : bean.data.phone;

            userDetailInfo.sex = bean.data.userInfo.sex;
            userDetailInfo.birthday = TextUtils.isEmpty(bean.data.userInfo.birthday) ? "" : bean.data.userInfo.birthday;
            userDetailInfo.qq = TextUtils.isEmpty(bean.data.userInfo.qq) ? "" : bean.data.userInfo.qq;
            userDetailInfo.zfb = TextUtils.isEmpty(bean.data.userInfo.zfb) ? "" : bean.data.userInfo.zfb;
            userDetailInfo.realName = TextUtils.isEmpty(bean.data.userInfo.realName) ? "" : bean.data.userInfo.realName;
            userDetailInfo.address = TextUtils.isEmpty(bean.data.userInfo.address) ? "" : bean.data.userInfo.address;
            userInfoBean.userInfo = userDetailInfo;

            ImageLoader.with(this).load(userInfoBean.avatar).into(mIvAvatar);
            mEtUserName.setText(userInfoBean.userInfo.realName);
            mEtUserNickname.setText(userInfoBean.nickName);
            mTvPhoneNum.setText(userInfoBean.phone);
            mTvAlipayAccount.setText(userInfoBean.userInfo.zfb);
            mTvQqAccount.setText(userInfoBean.userInfo.qq);

            // Server codes are -1 secrecy, 0 man, 1 woman; any other value leaves every box as it
            // was.
            switch (userInfoBean.userInfo.sex) {
                case -1:
                    mBtSecrecy.setChecked(true);
                    break;
                case 0:
                    mBtMan.setChecked(true);
                    break;
                case 1:
                    mBtWoman.setChecked(true);
                    break;
                default:
                    break;
            }

            // Expects "month-day": "3-15" gives month "3" and day "15". Split with limit -1 keeps
            // a trailing empty part, so "3-" gives day "". Without a dash the picker defaults from
            // initListeners stay.
            String birthday = userInfoBean.userInfo.birthday;
            if (birthday.contains("-")) {
                String month = birthday.split("-", -1)[0];
                String day = birthday.split("-", -1)[1];
                mEtMonthChoose.setText(month);
                if(pickerHelper != null){
                    pickerHelper.setDay(day);
                }
                mEtDayChoose.setText(day);
                if(pickerHelper != null){
                    pickerHelper.setMonth(month);
                }
            }

            // Address is province and city joined by one space, as buildUserInfoJson writes it: "A
            // B" gives province "A" and city "B", and "A" alone gives city "".
            if (!TextUtils.isEmpty(userInfoBean.userInfo.address)) {
                String address = userInfoBean.userInfo.address;
                String[] parts = address.split(" ", -1);
                String province = parts[0];
                String city = parts.length > 1 ? parts[1] : "";
                mEtProvinceChoose.setText(province);
                pickerHelper.setProvince(province);
                mEtCityChoose.setText(city);
            }
        } else if (!TextUtils.isEmpty(bean.msg)) {
            ToastUtil.show(this, bean.msg);
        }

        // Set even on a failed load, so later picker and sex changes can still reveal the save
        // button.
        infoLoaded = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_avator:
                //修改头像
                pickerHelper.showPicker(mLlUserInformation, 5);
                break;
            case R.id.iv_user_nickname_edit:
                //昵称编辑
                enableNicknameEdit();
                break;
            case R.id.iv_month_choose:
                //弹出月份
                pickerHelper.showPicker(mEtMonthChoose, 0);
                break;
            case R.id.iv_day_choose:
                //弹出日期选择
                pickerHelper.showPicker(mEtDayChoose, 1);
                break;
            case R.id.iv_province_choose:
                //弹出省份
                pickerHelper.showPicker(mEtProvinceChoose, 2);
                break;
            case R.id.iv_city_choose:
                //弹出城市
                pickerHelper.showPicker(mEtCityChoose, 3);
                break;
            case R.id.iv_user_name_edit:
                //姓名编辑 其它的编辑也一起
                setEditMode(true, R.color.color_8f8f8f, R.color.white);
                break;
            case R.id.button:
                // Nothing is sent when the nickname is empty or the JSON could not be built.
                if (buildUserInfoJson()) {
                    presenter.saveUserInfo(userInfoJson);
                }
                break;
        }
    }

    /**
     * Toggles the save button and the three editable fields. textColor applies in both modes, bg
     * only when leaving edit mode, since edit mode uses the input drawable instead.
     */
    private void setEditMode(boolean editMode, int textColor, int bg) {
        if (editMode) {
            mButton.setVisibility(View.VISIBLE);
        } else {
            mButton.setVisibility(View.GONE);
        }

        mEtUserName.setEnabled(editMode);
        mTvAlipayAccount.setEnabled(editMode);
        mTvQqAccount.setEnabled(editMode);

        mEtUserName.setTextColor(getResources().getColor(textColor));
        mTvAlipayAccount.setTextColor(getResources().getColor(textColor));
        mTvQqAccount.setTextColor(getResources().getColor(textColor));

        if (editMode) {
            mEtUserName.setBackground(getResources().getDrawable(R.drawable.shape_invest_input_code1));
            mTvAlipayAccount.setBackground(getResources().getDrawable(R.drawable.shape_invest_input_code1));
            mTvQqAccount.setBackground(getResources().getDrawable(R.drawable.shape_invest_input_code1));
        } else {
            mEtUserName.setBackgroundColor(getResources().getColor(bg));
            mTvAlipayAccount.setBackgroundColor(getResources().getColor(bg));
            mTvQqAccount.setBackgroundColor(getResources().getColor(bg));
        }
    }

    /**
     * Only reveals the save button and unlocks the nickname; the other fields keep their state.
     */
    private void enableNicknameEdit() {
        mButton.setVisibility(View.VISIBLE);
        mEtUserNickname.setEnabled(true);
        mEtUserNickname.setTextColor(getResources().getColor(R.color.color_8f8f8f));
        mEtUserNickname.setBackground(getResources().getDrawable(R.drawable.shape_invest_input_code1));
    }

    private boolean buildUserInfoJson() {
        JSONObject jo = new JSONObject();

        // The nickname is the only required field; all others may be empty and are sent as they
        // are.
        String nickname = mEtUserNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.show(this, "昵称不能为空");
            return false;
        }
        String day = mEtDayChoose.getText().toString().trim();
        String month = mEtMonthChoose.getText().toString().trim();
        String province = mEtProvinceChoose.getText().toString().trim();
        String city = mEtCityChoose.getText().toString().trim();
        String realName = mEtUserName.getText().toString().trim();
        String zfb = mTvAlipayAccount.getText().toString().trim();
        String qq = mTvQqAccount.getText().toString().trim();
        try {
            // birthday and address mirror the formats parsed in onUserInfoLoaded: month "3", day
            // "15", province "A", city "B" give "3-15" and "A B". Sex goes as a string, such as
            // "-1".
            jo.put("nickName", nickname);
            jo.put("sex", sex + "");
            jo.put("birthday", month + "-" + day);
            jo.put("address", province + " " + city);
            jo.put("realName", realName);
            jo.put("zfb", zfb);
            jo.put("qq", qq);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(this, "输入有误");
            return false;
        }
        userInfoJson = jo.toString();
        return true;
    }

    @Override
    public void onPickerValueSelected(String value, int editType) {
        // editType 0 is month, 1 day, 2 province, 3 city; any other value only reaches the save
        // button check.
        switch (editType) {
            case 0:
                mEtMonthChoose.setText(value);
                mEtMonthChoose.clearFocus();
                break;
            case 1:
                mEtDayChoose.setText(value);
                mEtDayChoose.clearFocus();
                break;
            case 2:
                mEtProvinceChoose.setText(value);
                // A new province resets the city to that province's first city, so the pair stays
                // consistent.
                mEtCityChoose.setText(pickerHelper.getFirstCity(value));
                mEtProvinceChoose.clearFocus();
                break;
            case 3:
                mEtCityChoose.setText(value);
                mEtCityChoose.clearFocus();
                break;
        }

        // Picker choices count as edits only once the profile has loaded.
        if (infoLoaded) {
            mButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.bt_man:
                if (isChecked) {
                    uncheckOtherSex(0);
                }
                // Assigned after uncheckOtherSex because unchecking a previously checked box
                // re-enters this method and writes that box's code. Tapping woman while man is
                // checked passes through 0 and ends at 1.
                sex = 0;
                break;
            case R.id.bt_woman:
                if (isChecked) {
                    uncheckOtherSex(1);
                }
                sex = 1;
                break;
            case R.id.bt_secrecy:
                if (isChecked) {
                    uncheckOtherSex(2);
                }
                sex = -1;
                break;
            default:
                uncheckOtherSex(0);
                break;
        }

        if (infoLoaded) {
            mButton.setVisibility(View.VISIBLE);
        }
    }

    private void uncheckOtherSex(int key) {
        // _K is unboxed for the comparison, so values are compared. setChecked(false) on a box
        // that is already unchecked does not call the listener again.
        for (Integer _K : sexCheckBoxes.keySet()) {
            if (_K != key) {
                sexCheckBoxes.get(_K).setChecked(false);
            }
        }
    }

    @Override
    public void openGallery() {
        // Asks the media store for an image; the pick returns under request code 10.
        Intent getImage = new Intent(Intent.ACTION_PICK);
        getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(getImage, 10);
    }

    @Override
    public void openCamera() {
        try {
            // first open camera
            String cameraFileName = String.format("%d.jpg", System.currentTimeMillis());

            String filePath = FileUtils.getFilePath(cameraFileName);
            LogUtil.log("filePath" + filePath);
            FileUtils.prepareFile(filePath);
            cameraFile = new File(filePath);
            Uri uri;
            if (!cameraFile.exists()) {
                try {
                    cameraFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app writes into cameraFile through this Uri, which is why that field must
            // survive recreation.
            uri = FileUtils.getUriForFile(this, cameraFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(takePictureIntent, 11);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closes any open picker popup before handling any result.
        pickerHelper.dismissPopup();
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 1 comes from the login screen started in onAvatarChangeResult; if login did
            // not end with RESULT_OK, the main screen opens instead.
            case 1:
                if (resultCode != RESULT_OK) {
                    startActivity(new Intent(this, MainActivity.class));
                }
                break;
            case 10:
                if (resultCode == RESULT_OK && data != null) {
                    // from gallery
                    Uri uri = data.getData();
                    String filePath = FileUtils.getPathFromUri(this, uri);
                    File file = new File(filePath);
                    Uri localUri = Uri.fromFile(file);
                    // The crop target is named "crop_" plus the source name, so "photo.jpg"
                    // becomes "crop_photo.jpg" in the FileUtils directory.
                    String cropFileName = "crop_".concat(file.getName());
                    String cropFileUri = FileUtils.getFilePath(cropFileName);
                    FileUtils.prepareFile(cropFileUri);
                    cropFile = new File(cropFileUri);
                    cropUri = Uri.fromFile(cropFile);
                    startCrop(localUri, cropUri);
                }
                break;
            case 11:
                if (resultCode == RESULT_OK) {
                    Uri uri = Uri.fromFile(cameraFile);
                    // Same crop naming as the gallery path. A cancelled capture deletes the empty
                    // file made in openCamera.
                    String cropFileName = "crop_".concat(cameraFile.getName());
                    String cropFileUri = FileUtils.getFilePath(cropFileName);
                    FileUtils.prepareFile(cropFileUri);
                    cropFile = new File(cropFileUri);
                    cropUri = Uri.fromFile(cropFile);
                    startCrop(uri, cropUri);
                } else {
                    deleteTempFiles();
                }

                break;
            // 69 is the request code UCrop's start uses, so this is the cropped result; only a
            // successful crop starts the upload.
            case 69:
                if (resultCode == RESULT_OK) {
                    uploadAvatar();
                }
                break;
        }
    }

    /**
     * Crops to a square, since both ratio values are equal, and writes the result to the "to" Uri,
     * which callers pass as cropUri.
     */
    public void startCrop(Uri from, Uri to) {
        UCrop.of(from, to)
                .withAspectRatio(14f, 14f)//宽高比例
                .withMaxResultSize(android.R.attr.maxWidth, android.R.attr.maxHeight)//最大范围
                .start(UserInformationActivity.this);
    }

    private void uploadAvatar() {
        // Shows the cropped image locally at once, before the server answers.
        if (!TextUtils.isEmpty(cropFile.getAbsolutePath())) {
            Bitmap bitmap = BitmapFactory.decodeFile(cropFile.getAbsolutePath());
            mIvAvatar.setImageBitmap(bitmap);
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), cropFile);

        // The whole cropped file goes as the multipart part named "file"; hideProgress closes the
        // dialog when the presenter answers.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", cropFile.getName(), requestBody);

        loadingDialog.show("正在上传");

        presenter.uploadImage(body);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        // Each presenter answer or error also ends the upload's and the avatar change's loading dialog.
        hideLoading();
    }

    @Override
    public void onUploadResult(HttpResult<String> result) {
        int code = result.code;
        if (code == 1) {
            //上传成功
            loadingDialog.show("请稍后");
            presenter.changeAvatar(result.data);
        } else if (code == -1) {
            ToastUtil.show(this, TextUtils.isEmpty(result.msg) ? "" : result.msg);
        } else if (code == -2) {
            //token过期
            ToastUtil.show(this, result.msg);
            SettingUtils.setLoginState(this, false);
            startActivity(new Intent(this, LoginActivity.class));
        }
        deleteTempFiles();
    }

    @Override
    public void onAvatarChangeResult(HttpResult result) {
        int code = result.code;
        if (code == 1) {
            ToastUtil.show(this, "修改头像成功！");
        } else if (code == -2) {
            //token过期
            ToastUtil.show(this, result.msg);
            SettingUtils.setLoginState(this, false);
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        } else {
            ToastUtil.show(this, TextUtils.isEmpty(result.msg) ? "" : result.msg);
        }

        deleteTempFiles();
    }

    /**
     * The null and exists checks make repeat calls harmless, as both result callbacks call this.
     */
    private void deleteTempFiles() {
        if (cameraFile != null && cameraFile.exists()) {
            cameraFile.delete();
        }
        if (cropFile != null && cropFile.exists()) {
            cropFile.delete();
        }
    }

    @Override
    public void onProfileSaveResult(HttpResult result) {
        if (result.code == 1) {
            ToastUtil.show(this, "资料修改成功");
            //禁用编辑状态
            setEditMode(false, R.color.white, R.color.color_ee4040);
            disableInputs();
            mEtUserNickname.setEnabled(false);
            mEtUserNickname.setTextColor(getResources().getColor(R.color.white));
            mEtUserNickname.setBackgroundColor(getResources().getColor(R.color.color_ee4040));
            RxBus.getInstance().post(new UpDataUserInfoEvent());
        } else {
            ToastUtil.show(this, TextUtils.isEmpty(result.msg) ? "" : result.msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the picker once; nulling it lets the null check skip a second release.
        if (pickerHelper != null) {
            pickerHelper.release();
            pickerHelper = null;
        }
    }
}
