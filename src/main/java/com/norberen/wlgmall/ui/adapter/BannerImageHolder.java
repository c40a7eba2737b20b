/*
 * Shows one banner page as an image loaded from a URL string. createView builds the ImageView with
 * the scale type given to the constructor and keeps it. UpdateUI later loads the URL into that
 * kept view, so it works only after createView has run on the same holder.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.ImageOptions;

/**
 * 轮播图的一页：按图片地址显示
 */
public class BannerImageHolder implements Holder<String> {

    private final ImageView.ScaleType scaleType;
    private ImageView imageView;

    public BannerImageHolder(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(scaleType);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String url) {
        // The place_holder drawable shows until the image at url has loaded.
        ImageLoader.getInstance().display(context, new ImageOptions.Builder()
                .url(url)
                .into(imageView)
                .placeholder(R.drawable.place_holder)
                .build());
    }
}
