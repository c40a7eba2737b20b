/*
 * Shows and edits the signed-in user's profile (avatar, nickname, real name, sex, birthday, Alipay
 * and QQ account), runs an app update check, and logs out. Profile data is loaded through
 * UserSettingsPresenterImpl with the stored user token and comes back in ShowView, which caches it
 * in mUserInfo. Sex and birthday edits are sent by rebuilding a JSON body from that cache in
 * initJsonData, while the text fields are edited in UserSettingEditInfoActvity. An avatar change
 * is a chain of activity results: pick or capture, crop to a file, upload, then a second presenter
 * call with the returned value. One bottom popup serves both avatar source and sex choice, and
 * mPopChooseType tells onClick which meaning its buttons have.
 */
package com.norberen.wlgmall.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.ui.activity.LoginActivity;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UpdateInfoBean;
import com.norberen.wlgmall.bean.UserInfoBean;
import com.norberen.wlgmall.event.LogOutEvent;
import com.norberen.wlgmall.event.RefreshSettingsValueEvent;
import com.norberen.wlgmall.event.UpDataUserInfoEvent;
import com.norberen.wlgmall.presenter.impl.UserSettingsPresenterImpl;
import com.norberen.wlgmall.utils.AppUtils;
import com.norberen.wlgmall.utils.FileUtils;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.utils.update.UpdateUtil;
import com.norberen.wlgmall.view.customview.CircleImageView;
import com.norberen.wlgmall.view.iview.IUserSettingsView;

import rx.Subscription;
import rx.functions.Action1;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the rows and popup buttons, as the view the presenter reports
 * back to, and as the listener that UpdateUtil reports its check result to.
 */
public class UserSettingsActivity extends BaseActivity implements View.OnClickListener, IUserSettingsView, UpdateUtil.UpdateListener {

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to continue the
     * avatar flow, where choose or capture leads to crop and crop leads to upload.
     */
    private static final int ACTION_CROP = 9;//剪切
    public static final int ACTION_CHOOSE =10;//选择
    public static final int ACTION_CAPTURE = 11;//拍照
    /**
     * Sex codes as the server returns them in userInfo.sex and as initJsonData sends them back as
     * a string, so SEX_WOMEN goes out as "1".
     */
    private static final int SEX_MAN = 0;
    private static final int SEX_WOMEN = 1;
    private static final int SEX_SECRET = -1;

    @BindView(R.id.iv_avator)
    CircleImageView mIvAvator;

    @BindView(R.id.module_avator)
    LinearLayout mModuleAvator;
    @BindView(R.id.module_nickname)
    LinearLayout mModuleNickname;
    @BindView(R.id.module_realname)
    LinearLayout mModuleRealname;
    @BindView(R.id.module_sex)
    LinearLayout mModuleSex;
    @BindView(R.id.module_birthday)
    LinearLayout mModuleBirthday;
    @BindView(R.id.module_alipay)
    LinearLayout mModuleAlipay;
    @BindView(R.id.module_qq)
    LinearLayout mModuleQq;
    @BindView(R.id.module_update)
    LinearLayout mModuleUpdate;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_realname)
    TextView mTvRealname;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_alipay)
    TextView mTvAlipay;
    @BindView(R.id.tv_qq)
    TextView mTvQq;
    @BindView(R.id.tv_update)
    TextView mTvUpdate;

    @BindView(R.id.btn_exit)
    Button mBtnExit;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.viewGroup)
    FrameLayout mViewGroup;

    private int mPopChooseType = 0;//0：头像选择弹窗，1：性别选择弹窗
    private PopupWindow mPopupWindow;
    private UserSettingsPresenterImpl mPresenter;
    /**
     * File the camera writes into; it is kept in a field because onActivityResult needs it again
     * to build the crop source after the camera returns.
     */
    private File mCaptureFile;
    /**
     * Output of the crop step, named with a crop_ prefix; uploadImage previews and sends this
     * file.
     */
    private File mCropFile;
    /**
     * Null until the first successful ShowView; while it is null, initJsonData returns false and
     * the edit screens get no editvalue extra.
     */
    private UserInfoBean mUserInfo;
    private String mJasonData;//更新个人信息时向服务器提供的json格式数据
    private String mDate;//生日更新时的值
    /**
     * ShowView copies the server value here and the sex popup buttons change it, so an edit of
     * another field sends the sex unchanged.
     */
    private int mSexType = 0;//0：男  1：女  -1：保密  默认：男
    /**
     * Subscription to RefreshSettingsValueEvent, cancelled in onDestroy.
     */
    private Subscription mDisposable;
    /**
     * Created on the first update-row click and reused by the update dialog buttons.
     */
    private UpdateUtil mUpdateUtil;
    /**
     * True when the server marks the update as forced; it sets the dialog's cancelability and is
     * passed on to UpdateUtil.update.
     */
    private boolean mMustUpdate;
    private AlertDialog mUpdateDialog;//升级弹窗

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_settings);
        // ButterKnife.bind must run before initView, which uses the bound views, and initView must
        // run before initData because it creates the presenter that initData calls.
        ButterKnife.bind(this);
        initView();
        initData();
        setTitle("设置中心");
    }

    private void initView() {
        mPresenter = new UserSettingsPresenterImpl(this, this);
        // Any RefreshSettingsValueEvent posted on the default RxBus reloads the profile from the
        // server.
        mDisposable = RxBus.getDefault().toObservable(RefreshSettingsValueEvent.class).subscribe(new Action1<RefreshSettingsValueEvent>() {
            @Override
            public void call(RefreshSettingsValueEvent refreshSettingsValueEvent) {
                initData();
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(R.color.main);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once instead of when the data arrives; the reload runs
                // on its own and ShowView updates the rows.
                mSwipeRefreshLayout.setRefreshing(false);
                initData();
            }
        });

        initClickListener();

    }

    /**
     * Each row and the exit button go to the single onClick switch.
     */
    private void initClickListener() {
        mModuleAvator.setOnClickListener(this);
        mModuleNickname.setOnClickListener(this);
        mModuleRealname.setOnClickListener(this);
        mModuleSex.setOnClickListener(this);
        mModuleBirthday.setOnClickListener(this);
        mModuleAlipay.setOnClickListener(this);
        mModuleQq.setOnClickListener(this);
        mModuleUpdate.setOnClickListener(this);
        mBtnExit.setOnClickListener(this);
    }

    private void initData() {
        // Results arrive later in ShowView or onError; the token is read from SettingUtils
        // storage.
        mPresenter.getUserData(SettingUtils.getUserToken(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.module_avator:
                mPopChooseType =0;
                showPopWindow();
                break;
            case R.id.module_nickname:
                // The edittype values are 1 for nickname, 2 for real name, 3 for Alipay account
                // and 4 for QQ; the loaded profile is attached as editvalue only once it exists.
                Intent nickName = new Intent(this, UserSettingEditInfoActvity.class);
                nickName.putExtra("edittype", 1);
                if (mUserInfo!=null){
                    nickName.putExtra("editvalue", mUserInfo);
                }
                startActivity(nickName);
                break;
            case R.id.module_realname:
                Intent realName = new Intent(this, UserSettingEditInfoActvity.class);
                realName.putExtra("edittype", 2);
                if (mUserInfo!=null){
                    realName.putExtra("editvalue", mUserInfo);
                }
                startActivity(realName);
                break;
            case R.id.module_sex:
                mPopChooseType=1;
                showPopWindow();
                break;
            case R.id.module_birthday:
                showDateDialog();
                break;
            case R.id.module_alipay:
                Intent alipay = new Intent(this, UserSettingEditInfoActvity.class);
                alipay.putExtra("edittype", 3);
                if (mUserInfo!=null){
                    alipay.putExtra("editvalue", mUserInfo);
                }
                startActivity(alipay);
                break;
            case R.id.module_qq:
                Intent qq = new Intent(this, UserSettingEditInfoActvity.class);
                qq.putExtra("edittype", 4);
                if (mUserInfo!=null){
                    qq.putExtra("editvalue", mUserInfo);
                }
                startActivity(qq);
                break;
            case R.id.module_update:
                // The same instance, with this activity as its listener, is later used by the
                // update dialog; the check result comes back in onSuccess.
                if (mUpdateUtil == null){
                    mUpdateUtil = new UpdateUtil(this, this);
                }
                mUpdateUtil.checkUpdate();
                break;
            case R.id.btn_exit:
                // Logout clears the stored login flag and sets the token to an empty string,
                // announces LogOutEvent on RxBus, then closes this screen.
                SettingUtils.setLoginState(this,false);
                SettingUtils.setUserToken(this, "");
                RxBus.getDefault().post(new LogOutEvent());
                finish();
                break;
            // The popup button ids arrive here too; mPopChooseType, set before showPopWindow,
            // decides whether top and bottom mean album and camera or man and secret.
            case R.id.btn_top:
                if (mPopChooseType==0){//选择照片
                    choosePhoto();
                }else {//选择性别
                    // The label changes before the request is sent, so it shows the new value even
                    // if the server rejects it.
                    mSexType = SEX_MAN;
                    mTvSex.setText("男");
                    if (initJsonData()) {
                        mPresenter.editUserInfo(mJasonData);
                    } else {
                        ToastUtil.showToast(this, "请求出错");
                    }
                }
                if (mPopupWindow!=null){
                    mPopupWindow.dismiss();
                }
                break;
            // Only the sex popup registers a listener on the center button, so this case always
            // means 女.
            case R.id.btn_center:
                mSexType = SEX_WOMEN;
                mTvSex.setText("女");
                if (initJsonData()){
                    mPresenter.editUserInfo(mJasonData);
                }else {
                    ToastUtil.showToast(this,"请求出错");
                }
                if (mPopupWindow!=null){
                    mPopupWindow.dismiss();
                }
                break;
            case R.id.btn_bottom:
                if (mPopChooseType==0){//拍照
                    takePhoto();
                }else {//选择性别
                    mSexType = SEX_SECRET;
                    mTvSex.setText("保密");
                    if (initJsonData()) {
                        mPresenter.editUserInfo(mJasonData);
                    } else {
                        ToastUtil.showToast(this, "请求出错");
                    }
                }
                if (mPopupWindow!=null){
                    mPopupWindow.dismiss();
                }
                break;
            case R.id.btn_pop_exit:
                if (mPopupWindow!=null){
                    mPopupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * 日期选择器
     */
    private void showDateDialog() {
        // Hides the keyboard so it does not cover the picker.
        hideSoftInput();
        //时间选择器
        final Calendar startDate = Calendar.getInstance();
        // Calendar months start at zero, so (1930, 0, 1) is 1 January 1930; the end is today's
        // date, so a birthday can be picked from that day up to today.
        startDate.set(1930, 0, 1);
        final Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is stored formatted in mDate, which initJsonData reads as
                // birthday, and the whole profile JSON is sent at once.
                mDate = getTime(date);
                mTvBirthday.setText(mDate);
                if (initJsonData()){
                    mPresenter.editUserInfo(mJasonData);
                }else {
                    ToastUtil.showToast(UserSettingsActivity.this,"请求出错");
                }

            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(startDate, endDate)
                .build();
        // The picker opens on today's date, not on the saved birthday.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    private String getTime(Date date) {
        // Formats as year-month-day with zero padding, so 5 March 1990 becomes 1990-03-05.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 添加弹窗
     */
    private void showPopWindow() {
        //设置contentView
        int layoutId;
        // The two-option layout serves avatar mode and the three-option layout serves sex mode;
        // btnCenter is only used in sex mode.
        if (mPopChooseType==0){
            layoutId = R.layout.popup_tow_option_layout;
        }else {
            layoutId = R.layout.popup_three_option_layout;
        }
        View contentView = LayoutInflater.from(this).inflate(layoutId, null);
        Button btnTop = contentView.findViewById(R.id.btn_top);
        Button btnCenter = contentView.findViewById(R.id.btn_center);
        Button btnBottom = contentView.findViewById(R.id.btn_bottom);
        Button btnExit = contentView.findViewById(R.id.btn_pop_exit);

        if (mPopChooseType==0){
            btnTop.setText("相册选择");
            btnBottom.setText("拍照选择");
        }else {
            btnTop.setText("男");
            btnCenter.setText("女");
            btnBottom.setText("保密");
            btnCenter.setOnClickListener(this);
        }

        btnTop.setOnClickListener(this);
        btnBottom.setOnClickListener(this);
        btnExit.setOnClickListener(this);
        // A new popup is built on each call and is focusable so it takes input while open;
        // mBtnExit only supplies the parent window, and the position comes from Gravity.BOTTOM
        // with zero offsets.
        mPopupWindow = new PopupWindow(contentView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.showAtLocation(mBtnExit, Gravity.BOTTOM, 0, 0);
        // The half alpha set here is undone by poponDismissListener whenever the popup closes,
        // whichever button or gesture closed it.
        mPopupWindow.setOnDismissListener(new poponDismissListener());
        backgroundAlpha(0.5f);
    }

    //关闭窗口后背景颜色恢复原状
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Sets the alpha of the whole activity window, 0.5 while a popup is shown and 1 after it
     * closes; FLAG_DIM_BEHIND is added on each call and is not cleared anywhere here.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * 从相册中选择照片
     */
    public void choosePhoto() {
        // The picked image's content URI comes back in onActivityResult under ACTION_CHOOSE.
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
        openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(openAlbumIntent, ACTION_CHOOSE);
    }

    /**
     * 拍照选择
     */
    public void takePhoto() {
        try {
            // Names the file after the current time in milliseconds, so each capture gets a new
            // name such as 1234567890123.jpg.
            String tmpFileName = String.format("%d.jpg", System.currentTimeMillis());
            String tmpFilePath = FileUtils.getFilePath(tmpFileName);
            LogUtil.e("filePath" + tmpFilePath);
            FileUtils.checkAndCreateDirs(tmpFilePath);
            // The empty file is created first so that a URI can be made for it and given to the
            // camera as EXTRA_OUTPUT; the photo then lands in mCaptureFile and not in the result
            // intent.
            mCaptureFile = new File(tmpFilePath);
            if (!mCaptureFile.exists()) {
                try {
                    //创建文件
                    mCaptureFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //如果在Android7.0以上,使用FileProvider获取Uri
            Uri uri = FileUtils.getUriForFile(this, mCaptureFile);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(captureIntent, ACTION_CAPTURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 is the login started from onChangeAvatarResult; if the login does not
            // return RESULT_OK, MainActivity is opened.
            case 1:
                if (resultCode != RESULT_OK) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
                break;
            // Both crop request codes lead to the upload, and a cancelled crop uploads nothing.
            case 69:
            case ACTION_CROP:
                if (resultCode ==RESULT_OK){
                    uploadImage();
                }
                break;
            case ACTION_CHOOSE:
                // Resolves the picked content URI to a file path, then crops into a file named
                // with a crop_ prefix under the FileUtils path, so IMG_01.jpg becomes
                // crop_IMG_01.jpg.
                if (resultCode == RESULT_OK && data!=null){

                    //获取图片的路径
                    String filePath = FileUtils.getImageAbsolutePath(this, data.getData());
                    File file = new File(filePath);
                    Uri sourceUri = Uri.fromFile(file);
                    String tmpFileName = file.getName();
                    tmpFileName = "crop_".concat(tmpFileName);
                    String tmpFilePath = FileUtils.getFilePath(tmpFileName);
                    FileUtils.checkAndCreateDirs(tmpFilePath);
                    mCropFile = new File(tmpFilePath);
                    cropImage(sourceUri,Uri.fromFile(mCropFile));

                }
                break;
            case ACTION_CAPTURE:
                if (resultCode ==RESULT_OK){//拍照
                    // The source URI is built from mCaptureFile the same way takePhoto built it,
                    // while the crop output uses a plain file URI.
                    Uri sourceUri = FileUtils.getUriForFile(this, mCaptureFile);
                    String tmpFileName = "crop_".concat(mCaptureFile.getName());
                    String tmpFilePath = FileUtils.getFilePath(tmpFileName);
                    FileUtils.checkAndCreateDirs(tmpFilePath);
                    mCropFile = new File(tmpFilePath);
                    cropImage(sourceUri,Uri.fromFile(mCropFile));
                }else {
                    clearTmpFile();
                }

                break;
        }
    }

    /**
     * 头像裁剪
     * @param uri
     * @param cropUri
     */
    public  void cropImage(Uri uri, Uri cropUri){
        // Asks for a square 1:1 crop scaled to a 1080 by 1080 JPEG; return-data false makes the
        // crop app write to cropUri instead of returning a bitmap, and the read grant lets it open
        // the source URI.
        Intent intent = new Intent("com.android.camera.action.CROP");
        //设置数据
        intent.setDataAndType(uri,"image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //是否可以剪切
        intent.putExtra("crop","true");
        //X方向的比例
        intent.putExtra("aspectX",1);
        //Y方向的比例
        intent.putExtra("aspectY",1);
        //裁剪区域的宽度
        intent.putExtra("outputX",1080);
        intent.putExtra("outputY",1080);
        intent.putExtra("return-data",false);
        //裁剪结果输出文件
        intent.putExtra("output",cropUri);

        // 图片格式
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection",
                true);
        intent.putExtra("scale",
                true);
        intent.putExtra("scaleUpIfNeeded",
                true);
        startActivityForResult(intent, ACTION_CROP);
    }
    private void uploadImage() {
        // Shows the cropped file in the avatar view right away, before the server confirms the
        // upload.
        if (!TextUtils.isEmpty(mCropFile.getAbsolutePath())){
            LogUtil.i(mCropFile.getAbsolutePath());
            mIvAvator.setImageBitmap(BitmapFactory.decodeFile(mCropFile.getAbsolutePath()));
        }
        // The file is sent as a multipart part named file under its own name, and the response
        // reaches onUploadAvatarResult.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), mCropFile);
        MultipartBody.Part imgParts = MultipartBody.Part.createFormData("file", mCropFile.getName(), fileBody);
        mProgressDialog.setMessage("正在上传");
        mPresenter.uploadImage(imgParts);

    }

    /**
     * 清理临时文件
     */
    private void clearTmpFile() {
    }

    /**
     * 初始化json数据
     */
    private boolean initJsonData() {
        // Builds the full profile JSON in mJasonData from the cached mUserInfo plus the current
        // mSexType and mDate, because each edit call sends all fields together; returns false and
        // leaves mJasonData as it was when no profile is loaded or a put fails.
        boolean isSuccess = false;
        if (mUserInfo!=null){
            JSONObject jsonObject = new JSONObject();
            String nickName = TextUtils.isEmpty(mUserInfo.nickName) ? "" : mUserInfo.nickName;
            String userName = TextUtils.isEmpty(mUserInfo.userInfo.realName) ? "" : mUserInfo.userInfo.realName;
            String AlipayAccount = TextUtils.isEmpty(mUserInfo.userInfo.zfb) ? "" : mUserInfo.userInfo.zfb;
            String QqAccount = TextUtils.isEmpty(mUserInfo.userInfo.qq) ? "" : mUserInfo.userInfo.qq;
            try {
                // Nickname, Alipay account and real name are left out when empty, while qq is
                // always sent, as an empty string if missing.
                if (!TextUtils.isEmpty(nickName)){
                    jsonObject.put("nickName",nickName);
                }
                if (!TextUtils.isEmpty(AlipayAccount)){
                    jsonObject.put("zfb",AlipayAccount);
                }
                if (!TextUtils.isEmpty(userName)){
                    jsonObject.put("realName",userName);
                }
                jsonObject.put("qq",QqAccount);
                // Sex goes out as a string, so SEX_SECRET becomes "-1".
                jsonObject.put("sex",""+mSexType);
                // mDate is set only by the date picker, so before a date is picked on this screen
                // it is null and JSONObject.put adds no birthday key.
                jsonObject.put("birthday",mDate);
                isSuccess = true;
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showToast(this,"输入有误");
                return isSuccess;
            }
            mJasonData = jsonObject.toString();
        }
        return isSuccess;
    }

    /**
     * 页面展示
     *
     * @param userData
     */
    @Override
    public void ShowView(HttpResult<UserInfoBean> userData) {
        // Code 1 means success; any other code only shows the server message, and only when there
        // is one.
        if (userData.code == 1) {
            mUserInfo = userData.data;
            mSexType = userData.data.userInfo.sex;
            ImageLoader.with(this)
                    .load(TextUtils.isEmpty(userData.data.avatar)?"":userData.data.avatar)
                    .into(mIvAvator);
            mTvNickname.setText(TextUtils.isEmpty(userData.data.nickName)?"":userData.data.nickName);
            mTvRealname.setText(TextUtils.isEmpty(userData.data.userInfo.realName)?"":userData.data.userInfo.realName);
            // Sex values other than 0, 1 and -1 match no case and leave the previous label.
            switch (userData.data.userInfo.sex){
                case SEX_MAN:
                    mTvSex.setText("男");
                    break;
                case SEX_WOMEN:
                    mTvSex.setText("女");
                    break;
                case SEX_SECRET:
                    mTvSex.setText("保密");
                    break;
            }
            mTvBirthday.setText(TextUtils.isEmpty(userData.data.userInfo.birthday)?"":userData.data.userInfo.birthday);
            mTvAlipay.setText(TextUtils.isEmpty(userData.data.userInfo.zfb)?"":userData.data.userInfo.zfb);
            mTvQq.setText(TextUtils.isEmpty(userData.data.userInfo.qq)?"":userData.data.userInfo.qq);
            // The version row shows the installed app's version name and is refreshed on every
            // successful load.
            mTvUpdate.setText("当前版本："+ AppUtils.getVersionName(this));
        } else {
            if (!TextUtils.isEmpty(userData.msg)){
                ToastUtil.showToast(this,userData.msg);
            }
        }
    }

    /**
     * 上传头像结果
     *
     * @param userData
     */
    @Override
    public void onUploadAvatarResult(HttpResult<String> userData) {
        // Code 1 means the upload worked and data holds the value passed to changeAvatar, a second
        // request whose answer reaches onChangeAvatarResult; -1 shows the message, -2 means the
        // token expired and opens login, and other codes show nothing.
        int code = userData.code;
        // Resets the progress message that uploadImage changed.
        mProgressDialog.setMessage("请稍后");
        if (code == 1) {
            mPresenter.changeAvatar(userData.data);
        } else if (code == -1) {
            ToastUtil.showToast(this, (TextUtils.isEmpty(userData.msg) ? "" : userData.msg));
        } else if (code == -2) {//token失效
            ToastUtil.showToast(this, userData.msg);
            //跳转到登录页面
            SettingUtils.setLoginState(this, false);
            startActivity(new Intent(this, LoginActivity.class));
        }
        clearTmpFile();
    }

    /**
     * 修改头像结果
     *
     * @param baseResult
     */
    @Override
    public void onChangeAvatarResult(HttpResult baseResult) {
        int code = baseResult.code;
        if (code == 1) {
            ToastUtil.showToast(this, "修改头像成功！");
        } else if (code == -2) {
            ToastUtil.showToast(this, baseResult.msg);
            //跳转至登录页
            SettingUtils.setLoginState(this, false);
            Intent login = new Intent(this, LoginActivity.class);
            // Started for a result with request code 1, which onActivityResult handles.
            startActivityForResult(login, 1);
        } else {
            ToastUtil.showToast(this, (TextUtils.isEmpty(baseResult.msg) ? "" : baseResult.msg));
        }
        clearTmpFile();
    }

    /**
     * 上传资料结果
     * @param baseResult
     */
    @Override
    public void showEditResult(HttpResult baseResult) {
        if (baseResult.code==1){
            ToastUtil.showToast(this, "资料修改成功");
            // Other RxBus subscribers learn that the profile changed through UpDataUserInfoEvent.
            RxBus.getDefault().post(new UpDataUserInfoEvent());
        }else {
            ToastUtil.showToast(this, TextUtils.isEmpty(baseResult.msg)?"":baseResult.msg);
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtil.showToast(this,msg);
    }

    /**
     * 升级检查结果
     *
     * @param needUpdate 是否需要升级
     * @param bean
     */
    @Override
    public void onSuccess(boolean needUpdate, final UpdateInfoBean bean) {
        // Called by UpdateUtil after checkUpdate; nothing is shown when no update is needed.
        if (needUpdate) {
            //对话框
            showUpdateDialog(bean);
        }
    }

    /**
     * 展示升级对话框
     *
     * @param bean
     */
    private void showUpdateDialog(final UpdateInfoBean bean) {

        int updateInstall = bean.updateInstall;

        // Only updateInstall equal to 1 makes the update forced: 0 gives false, 1 gives true, and
        // any other value such as 2 also gives false.
        mMustUpdate = updateInstall == 0 ? false : (updateInstall == 1);

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("发现新版本")
                .setMessage("发现新版本：" + bean.clientVersion + "\n更新内容：" + bean.cotent);

        // A forced update cannot be dismissed with back or an outside touch, and starting it also
        // shows a non-cancelable progress dialog before UpdateUtil.update runs.
        if (mMustUpdate) {
            mUpdateDialog = builder
                    .setCancelable(false)
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mProgressDialog.setCancelable(false);
                            mProgressDialog.show();
                            mUpdateDialog.dismiss();
                            mUpdateUtil.update(bean, mMustUpdate);
                        }
                    }).setNegativeButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mUpdateDialog.dismiss();
                        }
                    }).show();
        } else {
            // An optional update can be dismissed; both buttons close the dialog, and only 立即更新
            // also starts the update.
            mUpdateDialog = builder
                    .setCancelable(true)
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mUpdateDialog.dismiss();
                            mUpdateUtil.update(bean, mMustUpdate);
                        }
                    }).setNegativeButton("忽略", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mUpdateDialog.dismiss();
                        }
                    })
                    .show();
            mUpdateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog keeps its window from outliving the activity, and unsubscribing
        // stops the bus from calling initData on a destroyed activity.
        if (mUpdateDialog!=null){
            mUpdateDialog.dismiss();
            mUpdateDialog =null;
        }
        if (mDisposable != null && !mDisposable.isUnsubscribed()) {
            mDisposable.unsubscribe();
        }
    }


}
