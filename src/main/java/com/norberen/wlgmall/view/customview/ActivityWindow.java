/*
 * Builds a dialog holding a promotional image loaded from a URL, a close button that dismisses it
 * and a detail text whose label and click action callers supply. After construction, callers place
 * the window with setPosition and fill the image with initContentView.
 */
package com.norberen.wlgmall.view.customview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.utils.ImageLoader;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 活动弹窗：一张活动图片、关闭键和“查看详情”；已登录的用户不显示“查看详情”
 */
public class ActivityWindow extends Dialog {
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_see_detail)
    TextView mTvSeeDetail;
    @BindView(R.id.iv_content)
    ImageView mIvContent;

    public ActivityWindow(Activity activity, boolean isLogin) {
        super(activity, R.style.progress_dialog);
        // The layout must be set before ButterKnife.bind, which looks the bound views up inside
        // it.
        setContentView(R.layout.dialog_activity_window);
        ButterKnife.bind(this);
        mTvSeeDetail.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 窗口相对居中位置的偏移
     */
    public void setPosition(int x, int y) {
        // Changed attributes take effect only once written back with setAttributes.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = x;
        params.y = y;
        getWindow().setAttributes(params);
    }

    public void initContentView(String pictureUrl) {
        ImageLoader.with(getContext()).load(pictureUrl).into(mIvContent);
    }

    public void setOnConfirmClicklistener(String text, View.OnClickListener listener) {
        // When the window was built for a logged-in user the detail view is gone, so this listener
        // never fires.
        mTvSeeDetail.setText(text);
        mTvSeeDetail.setOnClickListener(listener);
    }
}
