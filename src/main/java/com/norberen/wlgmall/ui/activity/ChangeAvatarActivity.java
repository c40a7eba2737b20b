/*
 * Lets the user replace their avatar with a camera photo or a gallery image, which is cropped
 * square and then uploaded through the avatar presenter. Control always comes back through
 * onActivityResult. A capture or a pick launches the system crop activity, and a successful crop
 * calls uploadAvatar. The presenter then calls onAvatarUrlReceived with the stored URL, which goes
 * to changeAvatar, and onAvatarChanged ends the flow. captureFile and croppedFile are shared by
 * these steps, survive recreation via onSaveInstanceState, and are deleted when the flow ends.
 */
package com.norberen.wlgmall.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.presenter.AvatarPresenter;
import com.norberen.wlgmall.presenter.impl.AvatarPresenterImpl;
import com.norberen.wlgmall.utils.FileUtils;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.ImageOptions;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.AvatarView;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ChangeAvatarActivity extends BaseActivity implements View.OnClickListener, AvatarView {
    @BindView(R.id.btn_change_avatar_choose)
    Button mBtnChangeAvatarChoose;
    @BindView(R.id.btn_change_avatar_exit)
    Button mBtnChangeAvatarExit;
    @BindView(R.id.btn_change_avatar_capture)
    Button mBtnChangeAvatarCapture;
    @BindView(R.id.iv_upload_avatar)
    ImageView mIvUploadAvatar;
    /**
     * Created in initViews, so it stays null until onCreate has run; onDestroy checks for that
     * before detaching.
     */
    private AvatarPresenter avatarPresenter;
    /**
     * Request codes that onActivityResult dispatches on, so each value must stay distinct; code 1
     * is used for the login screen opened when the server reports an expired session.
     */
    private static final int ACTIVITY_2_UPDATE_AVATAR = 1;
    private static final int ACTIVITY_2_CHOOSE_PHOTO = 10;
    private static final int ACTIVITY_2_CAPTURE = 11;
    private static final int ACTIVITY_2_CROP_IMAGE = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera and crop screens run in other activities, so this one can be recreated while
        // they are open; restoring the paths lets onActivityResult still find the capture and crop
        // files. A key is present only when its field was non-null at save time.
        if (savedInstanceState != null) {
            String capturePath = savedInstanceState.getString("captureFile");
            if (capturePath != null) {
                captureFile = new File(capturePath);
            }
            String croppedPath = savedInstanceState.getString("croppedFile");
            if (croppedPath != null) {
                croppedFile = new File(croppedPath);
            }
        }
        setContentView(R.layout.activity_upload_avatar);
        // Binding has to happen before showAvatar and initViews, because both use the bound views.
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageView(this,null);
        showAvatar();
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (captureFile != null) {
            outState.putString("captureFile", captureFile.getAbsolutePath());
        }
        if (croppedFile != null) {
            outState.putString("croppedFile", croppedFile.getAbsolutePath());
        }
    }

    private void showAvatar() {
        // The current avatar URL comes from the starting intent under "MESSAGE_KEY" and is handed
        // to the loader together with the target view and a placeholder drawable.
        String avatarUrl = getIntent().getStringExtra("MESSAGE_KEY");
        ImageOptions options = new ImageOptions.Builder()
                .url(avatarUrl)
                .imageView(mIvUploadAvatar)
                .placeHolder(R.drawable.place_holder_main_color)
                .build();
        ImageLoader.getInstance().display(this, options);
    }

    private void initViews() {
        avatarPresenter = new AvatarPresenterImpl(this, this);
        mBtnChangeAvatarCapture.setOnClickListener(this);
        mBtnChangeAvatarChoose.setOnClickListener(this);
        mBtnChangeAvatarExit.setOnClickListener(this);
        // loadingDialog comes from BaseActivity; here only its color is set, and uploadAvatar and
        // onAvatarUrlReceived show it later.
        loadingDialog.setColor(R.color.color_00a9ff);
    }

    /**
     * Code 1 means the upload returned the stored file URL in data, which is then applied as the
     * new avatar. Any other code closes the loading dialog again, shows the message and deletes
     * the temporary images.
     */
    @Override
    public void onAvatarUrlReceived(HttpResult<String> result) {
        int code = result.code;
        // On success the dialog stays up while changeAvatar runs, and onAvatarChanged hides it.
        loadingDialog.show("请稍后");
        if (code == 1) {
            avatarPresenter.changeAvatar(result.data);
        } else {
            hideLoading();
            ToastUtil.show(this,result.msg);
            deleteTempFiles();
        }
    }

    /**
     * Code -2 marks the user logged out and opens the login screen. Every branch deletes the
     * temporary images and closes the loading dialog.
     */
    @Override
    public void onAvatarChanged(HttpResult result) {
        hideLoading();
        int code = result.code;
        if (code == 1) {
            ToastUtil.show(this,"修改头像成功！");
            // The new avatar is decoded from the local cropped file rather than reloaded from the
            // server, so this must run before deleteTempFiles removes that file.
            mIvUploadAvatar.setImageBitmap(BitmapFactory.decodeFile(croppedFile.getAbsolutePath()));
            deleteTempFiles();
        } else if (code == -2) {
            deleteTempFiles();
            ToastUtil.show(this,result.msg);
            SettingUtils.setLoginState(this, false);
            // Started with ACTIVITY_2_UPDATE_AVATAR so that onActivityResult can send the user to
            // MainActivity if login is not completed.
            startActivityForResult(new Intent(this, LoginActivity.class), ACTIVITY_2_UPDATE_AVATAR);
        } else {
            ToastUtil.show(this,result.msg);
            deleteTempFiles();
        }
    }

    /**
     * Either file may be null, because each path sets only some of them; for example, a gallery
     * pick never sets captureFile. The fields keep their File values after deletion, and the
     * exists checks skip files that are already gone.
     */
    private void deleteTempFiles() {
        if (captureFile != null && captureFile.exists()) {
            captureFile.delete();
        }
        if (croppedFile != null && croppedFile.exists()) {
            croppedFile.delete();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_change_avatar_choose:
                pickPhoto();
                break;
            case R.id.btn_change_avatar_capture:
                takePhoto();
                break;
            case R.id.btn_change_avatar_exit:
                finish();
                break;
        }
    }

    /**
     * Set by takePhoto. The camera writes into it, and it is the crop source on the capture path.
     */
    private File captureFile;

    private void takePhoto() {
        // The file is named from the current time in milliseconds, for example 1234567890123.jpg,
        // so repeated captures get different names.
        String filePath = FileUtils.getFilePath(String.format("%d.jpg", System.currentTimeMillis()));
        LogUtil.debug("filePath" + filePath);
        // Parent directories are created first so that createNewFile can succeed; an IOException
        // is only printed, and the camera is launched anyway.
        FileUtils.checkAndCreateDirs(filePath);
        captureFile = new File(filePath);
        if (!captureFile.exists()) {
            try {
                captureFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to this URI instead of returning it in the result
        // intent, which is why the ACTIVITY_2_CAPTURE branch reads captureFile rather than data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUriForFile(this, captureFile));
        startActivityForResult(intent, ACTIVITY_2_CAPTURE);
    }

    /**
     * Output of the crop step: the file that uploadAvatar sends and onAvatarChanged displays,
     * named "crop_" plus the source file name.
     */
    private File croppedFile;

    public void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ACTIVITY_2_CHOOSE_PHOTO);
    }

    /**
     * File URI of croppedFile, passed to the crop activity as its output location.
     */
    private Uri captureUri;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ACTIVITY_2_UPDATE_AVATAR:
                // If login is cancelled, the user is sent to MainActivity; otherwise this screen
                // simply stays.
                if (resultCode != RESULT_OK) {
                    startActivity(new Intent(this, MainActivity.class));
                }
                break;
            case ACTIVITY_2_CHOOSE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // The picked content URI is resolved to a file path so that the crop output
                    // can be named after it. For example, picking IMG_1.jpg gives crop_IMG_1.jpg
                    // under the path from FileUtils.getFilePath.
                    if (data != null) {
                        Uri uri = data.getData();
                        String path = FileUtils.getPathFromUri(this, uri);
                        File file = new File(path);
                        Uri fileUri = Uri.fromFile(file);
                        String filePath = FileUtils.getFilePath("crop_".concat(file.getName()));
                        FileUtils.checkAndCreateDirs(filePath);
                        croppedFile = new File(filePath);
                        captureUri = Uri.fromFile(croppedFile);
                        cropImage(fileUri, captureUri);
                    }
                }
                break;
            case ACTIVITY_2_CROP_IMAGE:
                if (resultCode == RESULT_OK) {
                    // Only a successful crop starts the upload.
                    uploadAvatar();
                }
                break;
            case ACTIVITY_2_CAPTURE:
                // The capture URI is rebuilt from captureFile, which may have been restored in
                // onCreate after recreation.
                if (resultCode == RESULT_OK) {
                    Uri fileUri = FileUtils.getUriForFile(this, captureFile);
                    String filePath = FileUtils.getFilePath("crop_".concat(captureFile.getName()));
                    FileUtils.checkAndCreateDirs(filePath);
                    croppedFile = new File(filePath);
                    captureUri = Uri.fromFile(croppedFile);
                    cropImage(fileUri, captureUri);
                } else {
                    // A cancelled capture removes the file that takePhoto created beforehand.
                    deleteTempFiles();
                }
                break;
        }
    }

    private void uploadAvatar() {
        // croppedFile is sent as the multipart part "file", with the file's own name, for example
        // crop_1234567890123.jpg.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), croppedFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", croppedFile.getName(), requestFile);
        // The dialog is closed by the failure branch of onAvatarUrlReceived or by onAvatarChanged.
        loadingDialog.show("正在上传");
        avatarPresenter.uploadAvatar(body);
    }

    //裁剪图片
    public void cropImage(Uri sourceUri, Uri cropUri) {
        // Asks the system crop activity for a 1:1 crop scaled to 1080 by 1080, saved as JPEG at
        // cropUri instead of returned as data. The read-permission flag lets it open sourceUri
        // when that is a content URI, and the result returns under ACTIVITY_2_CROP_IMAGE.
        Intent intent = new Intent("com.android.camera.action.CROP")
                .setDataAndType(sourceUri, "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra("crop", "true")
                //裁剪框的比例
                .putExtra("aspectX", 1)
                .putExtra("aspectY", 1)
                //裁剪后的图片的宽高
                .putExtra("outputX", 1080)
                .putExtra("outputY", 1080)
                .putExtra("return-data", false)
                .putExtra(MediaStore.EXTRA_OUTPUT, cropUri)
                .putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                .putExtra("noFaceDetection", true);
        startActivityForResult(intent, ACTIVITY_2_CROP_IMAGE);
    }

    @Override
    public void onRequestFailed(String errorMessage) {
        // A failed presenter request also ends the flow, so the temporary images are removed after
        // the base class has handled the error.
        super.onRequestFailed(errorMessage);
        deleteTempFiles();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (avatarPresenter != null) {
            // The null check covers the case where the activity is destroyed before initViews has
            // created the presenter.
            avatarPresenter.detach();
        }
    }
}
