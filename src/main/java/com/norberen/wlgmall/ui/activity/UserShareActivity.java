/*
 * Lets a user compose a share post with a title, a content text of at least 20 characters and one
 * or more images picked from the gallery or taken with the camera. Each chosen image is compressed
 * on an IO thread into a small copy and an upload copy, and the upload copy is sent through the
 * presenter. A successful upload appends an entry holding the server-returned path to
 * uploadImages, which the horizontal list shows. Submit joins those server paths with commas and
 * sends them with the two ids from the launching intent. The presenter answers through
 * onUploadResult and onSubmitResult, where code 1 means success.
 */
package com.norberen.wlgmall.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UploadImage;
import com.norberen.wlgmall.presenter.UserSharePresenter;
import com.norberen.wlgmall.presenter.impl.UserSharePresenterImpl;
import com.norberen.wlgmall.utils.ImageUtils;
import com.norberen.wlgmall.utils.FileUtils;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.UserShareView;
import com.norberen.wlgmall.ui.adapter.UploadImageAdapter;
import com.norberen.wlgmall.ui.widget.BaseDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserShareActivity extends BaseActivity implements View.OnClickListener, UserShareView {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_user_share_title)
    EditText mEtUserShareTitle;
    @BindView(R.id.et_user_share_content)
    EditText mEtUserShareContent;
    @BindView(R.id.iv_user_share_add)
    ImageView mIvUserShareAdd;
    @BindView(R.id.btn_user_share_submit)
    Button mBtnUserShareSubmit;
    @BindView(R.id.rv_user_share_container)
    RecyclerView mRvUserShareContainer;
    @BindView(R.id.tv_user_share_length)
    TextView mTvUserShareLength;

    /**
     * Handles both image uploads and the final submit; created in initView and detached in
     * onDestroy.
     */
    private UserSharePresenter presenter;
    private UploadImageAdapter adapter;
    /**
     * Successfully uploaded images in upload order. The adapter is built with this same list, so
     * adding here and then calling refresh updates the display; submit needs at least one entry.
     */
    private List<UploadImage> uploadImages = new ArrayList<>();
    /**
     * Built on the first tap of the add icon and reused for every later tap.
     */
    private BaseDialog chooseDialog;
    /**
     * Read from the launching intent and passed unchanged to submitUserShare; null if the extra is
     * absent.
     */
    private String proRecordId;
    private String proId;
    /**
     * Holds only the most recent compression job so onDestroy can unsubscribe it.
     */
    private Subscription uploadSubscription;
    /**
     * Camera output file, created in takePhoto. It is saved in onSaveInstanceState so the path
     * survives if the activity is recreated while the camera runs, and it is deleted after an
     * upload result, a compression failure or an error.
     */
    private File captureFile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera path so that a photo result arriving after recreation still finds
        // its file.
        if (savedInstanceState != null) {
            String capturePath = savedInstanceState.getString("captureFile");
            if (capturePath != null) {
                captureFile = new File(capturePath);
            }
        }
        setContentView(R.layout.activity_user_share);
        // Binding must precede initData and initView, which both use the bound views.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (captureFile != null) {
            outState.putString("captureFile", captureFile.getAbsolutePath());
        }
    }

    private void initData() {
        proRecordId = getIntent().getStringExtra("PRO_RECORD_ID");
        // The two extras use different key styles, so callers must pass exactly "PRO_RECORD_ID"
        // and "proId".
        proId = getIntent().getStringExtra("proId");
        mToolbarTitle.setText("晒单");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        presenter = new UserSharePresenterImpl(this, this);
        mIvUserShareAdd.setOnClickListener(this);
        mBtnUserShareSubmit.setOnClickListener(this);
        mEtUserShareContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 800, e.g. 25 characters display as 25/800字.
                mTvUserShareLength.setText(s.length() + "/800字");
            }
        });
        // Setting text after the watcher is attached fires afterTextChanged, so the counter shows
        // 0/800 from the start.
        mEtUserShareContent.setText("");
    }

    @Override
    public void onClick(View v) {
        // One handler serves the add icon, the submit button and the three dialog buttons; each
        // dialog button dismisses the dialog before acting.
        switch (v.getId()) {
            case R.id.iv_user_share_add:
                showChooseDialog();
                break;
            case R.id.btn_user_share_submit:
                submit();
                break;
            case R.id.btn_dialog_choose:
                if (chooseDialog != null) {
                    chooseDialog.dismiss();
                }
                openGallery();
                break;

            case R.id.btn_dialog_capture:
                if (chooseDialog != null) {
                    chooseDialog.dismiss();
                }
                takePhoto();
                break;
            case R.id.btn_dialog_exit:
                if (chooseDialog != null) {
                    chooseDialog.dismiss();
                }
                break;
        }

    }

    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 10 marks a gallery result in onActivityResult.
        startActivityForResult(intent, 10);
    }

    private void showChooseDialog() {
        if (chooseDialog == null) {
            chooseDialog = new BaseDialog(this, android.R.style.Theme_Dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_choose, null, false);
            // The dialog buttons route back to this activity's onClick.
            view.findViewById(R.id.btn_dialog_choose).setOnClickListener(this);
            view.findViewById(R.id.btn_dialog_capture).setOnClickListener(this);
            view.findViewById(R.id.btn_dialog_exit).setOnClickListener(this);
            chooseDialog.setContentView(view);
            //设置至底部显示
            Window window = chooseDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            //设置Dialog的左右边距为0 ，这样Dialog就会宽度全屏
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        chooseDialog.show();
    }

    /**
     * Checks run in order and only the first failure is shown: an empty title, content shorter
     * than 20 characters after trimming, then no uploaded image. Example: server paths a and b
     * build "a,b," and the trailing comma is removed to give "a,b".
     */
    private void submit() {
        String title = mEtUserShareTitle.getText().toString().trim();
        String content = mEtUserShareContent.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show(this, "标题不能为空！");
        } else if (TextUtils.isEmpty(content) || content.length() < 20) {
            ToastUtil.show(this, "晒单感言不能少于20字！");
        } else if (uploadImages.size() < 1) {
            ToastUtil.show(this, "请上传最少一张图片！");
        } else {
            StringBuffer imagesBuffer = new StringBuffer();

            for (int i = 0; i < uploadImages.size(); i++) {
                imagesBuffer.append(uploadImages.get(i).uploadPath + ",");
            }

            // At least one image is present here, so the buffer always ends with the comma this
            // removes.
            if (imagesBuffer.length() != 0) {
                imagesBuffer.deleteCharAt(imagesBuffer.length() - 1);
            }
            presenter.submitUserShare(proRecordId, proId, title, content, imagesBuffer.toString());

        }
    }

    private void takePhoto() {
        // The file name is the current time in milliseconds plus .jpg; for example, a time of 1234
        // gives 1234.jpg.
        String path = FileUtils.getFilePath(String.format("%d.jpg", System.currentTimeMillis()));
        LogUtil.log("filePath" + path);
        // Parent directories must exist before createNewFile. A creation failure is only printed,
        // and the camera is still launched.
        FileUtils.checkAndCreateDirs(path);
        captureFile = new File(path);
        if (!captureFile.exists()) {
            try {
                captureFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 创建打开照相机Intent
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes straight to captureFile through the Uri from FileUtils; request code
        // 11 marks a camera result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUriForFile(this, captureFile));
        this.startActivityForResult(intent, 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拍照
        if (requestCode == 11 && resultCode == RESULT_OK) {
            LogUtil.log("拍照成功，处理图片");
            loadingDialog.setMessage("正在处理图片");
            compressAndUpload(captureFile);
        }
        //从相册中选取图片
        if (requestCode == 10 && resultCode == RESULT_OK) {
            if (data != null) {
                // The picked Uri is turned into a file path by FileUtils and compressed from
                // there.
                String imagePaths = FileUtils.getPathFromUri(UserShareActivity.this, data.getData());
                File userFile = new File(imagePaths);
                loadingDialog.setMessage("正在处理图片");
                compressAndUpload(userFile);
            }
        }
        //如果用户未登录
        if (requestCode == 1 && resultCode != RESULT_OK) {
            startActivity(new Intent(UserShareActivity.this, MainActivity.class));
        }
    }

    @Override
    public void onError(String msg) {
        // After the base handling, the camera file is deleted so a failed request does not leave
        // it on disk.
        super.onError(msg);
        if (captureFile != null && captureFile.exists()) {
            captureFile.delete();
        }

    }

    /**
     * Derives two targets in the upload directory from the source name; for example, IMG.jpg gives
     * upload_IMG.jpg and small_IMG.jpg. Compression runs on an IO thread with arguments 100, 100
     * for the small copy and 480, 800 for the upload copy. Results arrive on the main thread. The
     * UploadImage carries both local paths so they can be deleted later.
     */
    private void compressAndUpload(File src) {
        final String fileName = src.getName();
        final String absPath = src.getAbsolutePath();

        String storagePath = FileUtils.getFilePath("/upload");
        final String uploadFilePath = String.format("%s/upload_%s", storagePath, fileName);
        final String smallFilePath = String.format("%s/small_%s", storagePath, fileName);
        // The directory must exist before compression writes into it.
        FileUtils.checkAndCreateDirs(storagePath);

        // Stays visible until onNext or onError hides it.
        showLoading();
        final UploadImage uploadImage = new UploadImage();
        uploadImage.uploadSrcPath = uploadFilePath;
        uploadImage.smallPath = smallFilePath;
        uploadSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                ImageUtils.compress(absPath, smallFilePath, 100, 100);
                ImageUtils.compress(absPath, uploadFilePath, 480, 800);
                // Emits once, so onNext starts a single upload of the larger copy.
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // A compression error hides the loading view, removes the capture and shows a
                // message; no upload starts.
                hideLoading();
                LogUtil.log("图片压缩失败:" + e.getMessage());
                if (captureFile != null && captureFile.exists()) {
                    captureFile.delete();
                }
                ToastUtil.show(UserShareActivity.this, "图片处理失败，请重试！");
            }

            @Override
            public void onNext(Boolean aBoolean) {
                hideLoading();
                LogUtil.log("图片压缩保存成功，调用上传方法");
                uploadImage(uploadFilePath, uploadImage);
            }
        });
    }

    /**
     * Sends the file as a multipart part named "file". The UploadImage goes to the presenter so it
     * comes back with the answer in onUploadResult.
     */
    private void uploadImage(String filePath, UploadImage uploadImage) {
        File file = new File(filePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part imageBodyPart =
                MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        loadingDialog.setMessage("正在上传");
        presenter.uploadImage(imageBodyPart, uploadImage);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        // Unsubscribing stops a pending compression from calling onNext on a destroyed activity.
        if (uploadSubscription != null) {
            uploadSubscription.unsubscribe();
        }
    }

    @Override
    public void onUploadResult(HttpResult<String> result, UploadImage uploadImage) {
        int code = result.code;
        loadingDialog.setMessage("请稍后");
        if (captureFile != null && captureFile.exists()) {
            captureFile.delete();
        }
        if (code == 1) {

            LogUtil.log("smallPath:" + uploadImage.smallPath);
            LogUtil.log("result :" + result.data);

            UploadImage uploadImage1 = new UploadImage();
            uploadImage1.smallPath = uploadImage.smallPath;
            uploadImage1.uploadSrcPath = uploadImage.uploadSrcPath;
            uploadImage1.uploadPath = result.data;

            uploadImages.add(uploadImage1);

            if (adapter == null) {
                adapter = new UploadImageAdapter(this, R.layout.item_user_share_iv, uploadImages);
                mRvUserShareContainer.setAdapter(adapter);
                LinearLayoutManager layoutManage = new LinearLayoutManager(this);
                layoutManage.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRvUserShareContainer.setLayoutManager(layoutManage);
                adapter.setOnImageCountChangeListener(new UploadImageAdapter.OnImageCountChangeListener() {
                    @Override
                    public void onImageCountChanged(int size) {
                        // The add icon hides when the adapter reports exactly 3 images and shows
                        // again for any other count.
                        if (size == 3) {
                            mIvUserShareAdd.setVisibility(View.GONE);
                        } else {
                            mIvUserShareAdd.setVisibility(View.VISIBLE);

                        }
                    }
                });


            }
            adapter.refresh();


        } else {
            File uploadSrcFile = new File(uploadImage.uploadSrcPath);
            File smallFile = new File(uploadImage.smallPath);
            if (uploadSrcFile.exists()) uploadSrcFile.delete();
            if (smallFile.exists()) smallFile.delete();
            ToastUtil.show(this, result.msg);
        }
    }

    @Override
    public void onSubmitResult(HttpResult result) {
        int code = result.code;
        if (code == 1) {
            if (uploadImages != null) {
                for (int i = 0; i < uploadImages.size(); i++) {
                    UploadImage image = uploadImages.get(i);
                    File srcFile = new File(image.uploadSrcPath);
                    File smallFile = new File(image.smallPath);
                    if (srcFile.exists()) srcFile.delete();
                    if (smallFile.exists()) smallFile.delete();
                }
            }
            ToastUtil.show(this, "提交晒单成功！我们将尽快进行审核！");
            finish();
        } else if (code == -2) {
            ToastUtil.show(this, result.msg);
            SettingUtils.setLoginState(this, false);
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        } else {
            ToastUtil.show(this, result.msg);
        }
    }
}
