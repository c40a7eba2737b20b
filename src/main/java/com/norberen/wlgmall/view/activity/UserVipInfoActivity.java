/*
 * Shows the user's VIP level screen. onCreate binds the views, reads the avatar URL from the
 * intent, creates the presenter and asks it for data, then sets up the title bar, the avatar and
 * the fixed level texts. The presenter calls back setAdapter with the list of level descriptions
 * and showData with the server reply. showData fills in the current level, the amount still needed
 * for the next level and the progress bar. onDestroy unsubscribes the presenter.
 */
package com.norberen.wlgmall.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.VipBean;
import com.norberen.wlgmall.presenter.impl.UserVipInfoPresenterImpl;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.view.adapter.VipLeveDescribeAdapter;
import com.norberen.wlgmall.view.customview.CircleImageView;
import com.norberen.wlgmall.view.customview.CustomProgress;
import com.norberen.wlgmall.view.iview.IUserVipInfoView;

public class UserVipInfoActivity extends BaseActivity implements IUserVipInfoView {

    @BindView(R.id.iv_user_avator)
    CircleImageView mIvUserAvator;
    @BindView(R.id.tv_vip_level)
    TextView mTvVipLevel;
    @BindView(R.id.tv_vip_level_describe)
    TextView mTvVipLevelDescribe;
    @BindView(R.id.lv_vip_describe)
    ListView mLvVipDescribe;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.iv_title_bar_back)
    ImageView mIvTitleBarBack;
    @BindView(R.id.tv_title_bar_title)
    TextView mTvTitleBarTitle;
    @BindView(R.id.image_top_bg)
    ImageView mImageTopBg;
    @BindView(R.id.tv_level_1_describe)
    TextView mTvLevel1Describe;
    @BindView(R.id.tv_level_2_describe)
    TextView mTvLevel2Describe;
    @BindView(R.id.tv_level_3_describe)
    TextView mTvLevel3Describe;
    @BindView(R.id.customProgress)
    CustomProgress mCustomProgress;
    /**
     * Created in initData. initView and onDestroy both call it, so initData must run first.
     */
    private UserVipInfoPresenterImpl mPresenter;
    /**
     * Avatar URL passed in the intent under the key "avator". It may be null or empty, and then no
     * image is loaded.
     */
    private String mAvator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_vip_info);
        // Views must be bound before initData and initView, which read the fields. initData comes
        // before initView because initView calls InitListView on the presenter that initData
        // creates.
        ButterKnife.bind(this);
        initData();
        initView();
    }


    private void initData() {
        mAvator = getIntent().getStringExtra("avator");
        mPresenter = new UserVipInfoPresenterImpl(this, this);
        mPresenter.getData();
    }

    private void initView() {
        mTvTitleBarTitle.setText("等级");
        mIvTitleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (!TextUtils.isEmpty(mAvator)) {
            ImageLoader.with(this).load(mAvator).into(mIvUserAvator);
        }
        mPresenter.InitListView();
        // Levels 1 and 3 are built from two string resources with the app name placed between
        // them; level 2 is a single resource.
        mTvLevel1Describe.setText(getString(R.string.vip_level_1_desc1) + getString(R.string.app_name) + getString(R.string.vip_level_1_desc2));
        mTvLevel2Describe.setText(getString(R.string.vip_level_2_desc));
        mTvLevel3Describe.setText(getString(R.string.vip_level_3_desc1) + getString(R.string.app_name) + getString(R.string.vip_level_3_desc2));
    }

    @Override
    public void setAdapter(VipLeveDescribeAdapter adapter) {
        mLvVipDescribe.setAdapter(adapter);
        /**
         * 将滚动的位置重置到最顶部
         */
        mScrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void showData(HttpResult<VipBean> result) {
        // Code 1 is success, -2 is a login timeout and -1 carries a server message. Any other code
        // changes nothing on screen.
        if (result.code == 1) {
            try {
                mTvVipLevel.setText("VIP" + result.data.vip);
                // This is the amount still missing to reach the next level, cut toward zero by
                // intValue when shown. With next 500 and total 320, the text says that 180 more
                // brings the user to the level after vip.
                double v = result.data.next - result.data.total;
                mTvVipLevelDescribe.setText("您当前等级是VIP" + result.data.vip + "，再投资" + new Double(v).intValue() + "元升级至VIP" + (result.data.vip + 1));
                // Progress is total as a share of next, scaled to 0–100 and cut to an int; a total
                // equal to next fills the bar at 100.
                double v1 = result.data.total / result.data.next;
                int progress = new Double(100 * v1).intValue();
                mCustomProgress.setProgress(progress);
            } catch (Exception ex) {
                LogUtil.e(ex.getMessage());
            }
        } else if (result.code == -2) {
            ToastUtil.showToast(this, "登陆超时,请重新登录");
        } else if (result.code == -1) {
            ToastUtil.showToast(this, TextUtils.isEmpty(result.msg) ? "" : result.msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.unsubcrible();
    }

}
