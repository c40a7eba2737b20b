/*
 * Shows a full-screen image pager, given a list of image URLs and a start index in its intent.
 * initData reads the extras. initViewPager hands the list to PhotoPagerAdapter, jumps to the start
 * page and shows a "current/total" hint. onPageSelected keeps that hint and the swipe-back gesture
 * in step with the current page. Entry and exit use zoom animations.
 */
package com.norberen.wlgmall.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.ui.adapter.PhotoPagerAdapter;
import com.norberen.wlgmall.ui.widget.ViewPagerFixed;

import java.util.ArrayList;

public class PhotoBrowserActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.vp_photo_browser)
    ViewPagerFixed mVpPhotoBrowser;
    @BindView(R.id.tv_photo_browser_hint)
    TextView mTvPhotoBrowserHint;
    private int position;
    private ArrayList<String> images;
    private PagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_browser);
        ButterKnife.bind(this);
        // Zoom-in enter animation; onBackPressed sets the matching zoom-out exit.
        overridePendingTransition(R.anim.zoomin, 0);
        initData();
        initViewPager();
    }

    private void initData() {
        // Swipe-back starts off, because a horizontal swipe here should move between photos;
        // onPageSelected turns it on only at the first page.
        setSwipeBackEnable(false);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_ff000000));
        // A missing "POSITION" defaults to 0, but the image list must be present, because
        // initViewPager reads its size.
        images = getIntent().getStringArrayListExtra("IMAGES");
        position = getIntent().getIntExtra("POSITION", 0);
    }

    private void initViewPager() {
        adapter = new PhotoPagerAdapter(this, images);
        mVpPhotoBrowser.setAdapter(adapter);
        // The jump happens before the listener is added, so it does not run onPageSelected; the
        // hint is therefore set by hand below.
        mVpPhotoBrowser.setCurrentItem(position);
        mVpPhotoBrowser.addOnPageChangeListener(this);
        // Converts the zero-based index to one-based: position 2 with 5 images reads "3/5".
        mTvPhotoBrowserHint.setText(position + 1 + "/" + images.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mTvPhotoBrowserHint.setText(position + 1 + "/" + images.size());
        // Swipe-back is allowed only on page 0, where there is no earlier photo to swipe to.
        if (position == 0){
            setSwipeBackEnable(true);
        } else {
            setSwipeBackEnable(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.zoomout);
    }
}
