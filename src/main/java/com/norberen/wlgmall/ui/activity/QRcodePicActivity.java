/*
 * Shows a QR code for the string passed in the intent extra "QRcodepic" and closes when the image
 * is tapped. onCreate binds the image view, reads the content, attaches the tap listener and then
 * draws the code, so initData must run before showQrCode. The class extends a plain Activity
 * rather than BaseActivity.
 */
package com.norberen.wlgmall.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.utils.DensityUtil;

public class QRcodePicActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.imageView)
    ImageView mImageView;
    private String qrcodeContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcodeactivity);
        ButterKnife.bind(this);
        initData();
        initListeners();
        showQrCode();
    }

    private void initData() {
        //获取要显示的二维码
        qrcodeContent = getIntent().getStringExtra("QRcodepic");
    }

    private void initListeners() {
        mImageView.setOnClickListener(this);
    }

    private void showQrCode() {
        // Empty or missing content leaves the image view as the layout defines it; otherwise a
        // square bitmap, 339 dp per side converted to pixels for this screen, is drawn with null
        // as the last argument.
        if (!TextUtils.isEmpty(qrcodeContent)) {
            //生成二维码
            Bitmap qrcode = CodeUtils.createImage(qrcodeContent,DensityUtil.dp2px(this,339.0F),
                    DensityUtil.dp2px(this,339.0F), null);
            mImageView.setImageBitmap(qrcode);
        }
    }

    @Override
    public void onClick(View v) {
        // Any tap on the image closes the screen.
        finish();
    }
}
