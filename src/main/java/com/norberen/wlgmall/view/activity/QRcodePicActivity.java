/*
 * Encodes the string passed as the extra "qrcodepic" into a square QR code image with the zxing
 * CodeUtils helper and closes when the image is tapped. The string is the content that gets
 * encoded, not a file that is loaded.
 */
package com.norberen.wlgmall.view.activity;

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
    private String mQRcodePath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcodeactivity);
        ButterKnife.bind(this);
        initData();
        initListener();
        initView();
    }


    private void initData() {
        mQRcodePath = getIntent().getStringExtra("qrcodepic");
    }

    private void initListener() {
        mImageView.setOnClickListener(this);
    }


    private void initView() {
        // An empty or missing extra leaves the ImageView without a bitmap.
        if (!TextUtils.isEmpty(mQRcodePath)) {
         // Both width and height are 339dp converted to pixels for this screen; the last argument
         // is null, so no extra bitmap is given.
         Bitmap bitmap = CodeUtils.createImage(mQRcodePath, DensityUtil.dip2px(this,339),DensityUtil.dip2px(this,339), null);
            mImageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onClick(View v) {
        // Any tap on the image ends the activity.
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
