/*
 * Pager that builds one full-size ImageView per image URL on demand, loads the image into it with
 * a placeholder, and removes the view when the pager discards that page.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.ImageOptions;

import java.util.ArrayList;

/**
 * 图片浏览：每页一张图
 */
public class PhotoPagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * A null list is allowed and makes the pager empty.
     */
    private final ArrayList<String> urls;

    public PhotoPagerAdapter(Context context, ArrayList<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoader.getInstance().display(context, new ImageOptions.Builder()
                .url(urls.get(position))
                .into(imageView)
                .placeholder(R.drawable.place_holder)
                .build());
        // The view must be attached here because the pager only keeps the returned key and never
        // adds the page view itself.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the ImageView returned by instantiateItem, so removing it undoes exactly that
        // add.
        container.removeView((View) object);
    }
}
