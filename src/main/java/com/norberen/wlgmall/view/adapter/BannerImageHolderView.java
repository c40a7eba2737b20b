/*
 * One banner page. createView makes the ImageView with the given scale type and a placeholder
 * image, then UpdateUI loads the banner's imgPath into that same view.
 */
package com.norberen.wlgmall.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.BannerBean;
import com.norberen.wlgmall.utils.ImageLoader;

/**
 * 首页轮播的一页：按给定的缩放方式显示广告图
 */
public class BannerImageHolderView implements Holder<BannerBean> {
    private ImageView.ScaleType mScaleType;
    private ImageView mImageView;

    public BannerImageHolderView(ImageView.ScaleType scaleType) {
        mScaleType = scaleType;
    }

    @Override
    public View createView(Context context) {
        // The view is kept in a field, so UpdateUI on this holder relies on createView having run
        // first.
        mImageView = new ImageView(context);
        mImageView.setScaleType(mScaleType);
        mImageView.setImageResource(R.drawable.place_holder);
        return mImageView;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerBean data) {
        ImageLoader.with(context).load(data.imgPath).into(mImageView);
    }
}
