/*
 * Shows one shared post, picked by the SHARE_ID intent extra: the poster's avatar and nickname,
 * post time, prize value, participation count, lucky number, title, text and a column of photos.
 * onCreate binds the views, sets up the toolbar and the retry button, puts the MultiStateView into
 * its loading state, creates the presenter and asks it for the detail. The presenter answers
 * through showShareDetail or showError, which switch the MultiStateView to content or error.
 * Tapping a photo opens PhotoBrowserActivity with every photo URL and the tapped index. The
 * presenter is detached in onDestroy.
 */
package com.norberen.wlgmall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.ShareDetailBean;
import com.norberen.wlgmall.presenter.impl.ShareDetailPresenterImpl;
import com.norberen.wlgmall.presenter.ShareDetailPresenter;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.ImageOptions;
import com.norberen.wlgmall.utils.DensityUtil;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.ShareDetailView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements ShareDetailView so that the presenter, which receives this activity in its
 * constructor, can report results back through showShareDetail and showError.
 */
public class ShareDetailActivity extends BaseActivity implements ShareDetailView {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_share_detail)
    ImageView mIvShareDetail;
    @BindView(R.id.tv_share_detail_name)
    TextView mTvShareDetailName;
    @BindView(R.id.tv_share_detail_time)
    TextView mTvShareDetailTime;
    @BindView(R.id.tv_share_detail_total)
    TextView mTvShareDetailTotal;
    @BindView(R.id.tv_share_detail_has_join)
    TextView mTvShareDetailHasJoin;
    @BindView(R.id.tv_share_detail_lucky_no_title)
    TextView mTvShareDetailLuckyNoTitle;
    @BindView(R.id.tv_share_detail_lucky_no)
    TextView mTvShareDetailLuckyNo;
    @BindView(R.id.tv_share_detail_title)
    TextView mTvShareDetailTitle;
    @BindView(R.id.tv_share_detail_content)
    TextView mTvShareDetailContent;
    @BindView(R.id.ll_share_detail_img_container)
    LinearLayout mLlShareDetailImgContainer;
    @BindView(R.id.msv_share_detail)
    MultiStateView mMsvShareDetail;
    /**
     * Read once from the intent in initView and sent unchanged on every load, including retries
     * from the error page.
     */
    private String shareId;
    private ShareDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_detail);
        // Must run before initView, because binding is what fills the @BindView fields that
        // initView and the result callbacks use.
        ButterKnife.bind(this);
        initView();
        // The presenter has to exist before loadShareDetail runs, since that method calls it
        // directly.
        initPresenter();
        loadShareDetail();
    }

    private void initView() {
        //获取shareId
        shareId = getIntent().getStringExtra("SHARE_ID");
        // TextUtils.isEmpty treats a missing (null) extra and an empty one the same way: a toast
        // is shown and the screen is asked to close.
        if (TextUtils.isEmpty(shareId)) {
            ToastUtil.show(this, "获取晒单Id失败");
            finish();
        }

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText(R.string.share_detail);
        //错误页面的重新加载按钮
        View errorView = mMsvShareDetail.getView(MultiStateView.VIEW_STATE_ERROR);
        errorView.findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the same shareId, and the result arrives through the same callbacks
                // as the first load.
                loadShareDetail();
            }
        });

        //显示加载页面
        mMsvShareDetail.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    private void initPresenter() {
        this.presenter = new ShareDetailPresenterImpl(this);
    }

    private void loadShareDetail() {
        presenter.loadShareDetail(shareId);
    }

    @Override
    public void showError(String error) {
        // After the base handling of the message, the error layout is shown so that its reload
        // button is available.
        super.showError(error);
        //显示错误页面
        mMsvShareDetail.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy. The presenter is always set in onCreate before the first load.
        presenter.detachView();
    }

    @Override
    public void showShareDetail(HttpResult<ShareDetailBean> result) {
        // Only code 1 counts as success. Any other code shows the error layout, plus the server
        // message when one is present.
        if (result.code == 1) {
            //显示内容页面
            mMsvShareDetail.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            ShareDetailBean shareDetailBean = result.data;
            // The poster's data sits under rewardRecord, so a success result is expected to carry
            // data, rewardRecord and user.
            ShareDetailBean.RewardRecordBean.UserBean user = shareDetailBean.rewardRecord.user;
            //加载头像
            ImageOptions imageOptions = new ImageOptions.Builder()
                    .placeholder(R.drawable.user_img)//加载中图片
                    .into(mIvShareDetail)//显示图片的ImageView
                    .url(user.avatar)
                    .build();
            // The avatar uses display with the user_img placeholder, while the post photos below
            // use load.
            ImageLoader.getInstance().display(this, imageOptions);
            //昵称
            mTvShareDetailName.setText(user.nickName);
            //发布时间
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
            // Date(long) reads createTime as milliseconds since the epoch. The pattern has no
            // year, so only month, day, hour and minute are shown.
            mTvShareDetailTime.setText(format.format(new Date(shareDetailBean.share.createTime)));
            //商品总价值
            mTvShareDetailTotal.setText("价值：￥" + shareDetailBean.rewardRecord.proRecord.total + ".00");
            //参与人次
            mTvShareDetailHasJoin.setText("人次：" + shareDetailBean.rewardRecord.sumNumber);
            //中奖标识
            mTvShareDetailLuckyNo.setText(String.valueOf(shareDetailBean.rewardRecord.proRecord.luckyNo));
            //晒单标题
            mTvShareDetailTitle.setText(shareDetailBean.share.title);
            //晒单内容
            mTvShareDetailContent.setText(shareDetailBean.share.shareDesc);
            //显示晒单图片
            showImages(shareDetailBean.share.sharImgList);
        } else {
            //显示错误页面
            mMsvShareDetail.setViewState(MultiStateView.VIEW_STATE_ERROR);
            if (result.msg != null) {
                ToastUtil.show(this, result.msg);
            }
        }
    }

    /**
     * A null list leaves the container as it is. Otherwise the container is emptied first, so a
     * repeated load replaces the photos instead of adding a second set.
     */
    private void showImages(List<ShareDetailBean.ShareBean.SharImgListBean> images) {
        if (images != null) {
            //清空晒图容器
            mLlShareDetailImgContainer.removeAllViews();
            //图片url
            final ArrayList<String> imagePaths = new ArrayList<String>();
            for (int i = 0; i < images.size(); i++) {
                imagePaths.add(images.get(i).imgPath);
            }
            for (int i = 0; i < imagePaths.size(); i++) {
                ImageView ivShareDetail = new ImageView(this);
                //设置ImageView布局参数 width:MATCH_PARENT height:180dp
                LinearLayout.LayoutParams imageViewParams
                        = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        DensityUtil.dp2px(this, 180.0F));
                imageViewParams.bottomMargin = 3;

                // A final copy of the loop index is kept for the click listener. For example,
                // tapping the third photo sends POSITION 2 along with the full list.
                final int position = i;
                ivShareDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ShareDetailActivity.this, PhotoBrowserActivity.class);
                        intent.putExtra("IMAGES", imagePaths);//所有图片地址
                        intent.putExtra("POSITION", position);//点击的图片位置
                        startActivity(intent);
                    }
                });

                //添加到容器
                mLlShareDetailImgContainer.addView(ivShareDetail, imageViewParams);
                //加载图片
                ImageOptions imageOptions = new ImageOptions.Builder()
                        .into(ivShareDetail)
                        .url(images.get(i).imgPath)
                        .placeholder(R.drawable.place_holder)
                        .build();
                // The photo is loaded into a view that is already in the container, and shows the
                // place_holder drawable until the image arrives.
                ImageLoader.getInstance().load(this, imageOptions);
            }
        }
    }
}
