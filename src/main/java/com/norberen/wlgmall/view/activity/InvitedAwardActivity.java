/*
 * Shows an invite screen with two tabbed pages, invite ways and invite rewards, in a ViewPagerEx
 * linked to a TabLayout. It also has a banner image that stays hidden unless a server reply
 * supplies a picture. initView builds the pages and tabs, turns swipe-back on only for the first
 * page, then calls getData. getData requests the user's recommend way with the saved token and app
 * type on an IO thread and handles the reply on the main thread. The resulting Subscription is
 * kept so onDestroy can cancel a request that is still pending.
 */
package com.norberen.wlgmall.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.api.UserApi;
import com.norberen.wlgmall.base.ClientAppLike;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.recommendWayBean;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.view.adapter.FranchiseeVpAdapter;
import com.norberen.wlgmall.ui.widget.ViewPagerEx;
import com.norberen.wlgmall.base.BaseFragment;
import com.norberen.wlgmall.view.fragment.InviteWayFragment;
import com.norberen.wlgmall.view.fragment.InvitedAwardFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvitedAwardActivity extends BaseActivity {
    @BindView(R.id.iv_banner)
    ImageView mIvBanner;
    @BindView(R.id.tl_add_franchisee)
    TabLayout mTlAddFranchisee;
    @BindView(R.id.vp_add_franchisee)
    ViewPagerEx mVpAddFranchisee;


    private Unbinder mUnbinder;
    private Subscription mSubscribe;
    private int iconType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invited_award);
        ButterKnife.bind(this);
        setTitle("邀请有礼");
        initView();
    }

    private void initView() {
        // The banner starts hidden, so it takes no space while loading or when the reply has no
        // picture.
        mIvBanner.setVisibility(View.GONE);
        List<BaseFragment> data = new ArrayList<>();

        // Titles pair with fragments by index: title 0 labels InviteWayFragment and title 1 labels
        // InvitedAwardFragment, so both lists must keep the same order.
        String[] titleArr = {"邀请方式", "邀请奖励"};
        //邀请方式
        data.add(new InviteWayFragment());
        //邀请奖励
        data.add(new InvitedAwardFragment());

        FranchiseeVpAdapter adapter = new FranchiseeVpAdapter(getSupportFragmentManager(), data, titleArr);
        mVpAddFranchisee.setAdapter(adapter);
        mTlAddFranchisee.setupWithViewPager(mVpAddFranchisee);
        mVpAddFranchisee.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipe-back is enabled on the first page and disabled on any other page, which
                // with two pages means the rewards page.
                if (position == 0) {
                    InvitedAwardActivity.this.setSwipeBackEnable(true);
                } else {
                    InvitedAwardActivity.this.setSwipeBackEnable(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The request starts only after the views are bound and set up, because its reply writes
        // to mIvBanner.
        getData();
    }

    public void getData() {

        //获得从Retrofit中创建的UserApi对象
        mSubscribe = RetrofitManager.getInstance()
                .create(UserApi.class)
                .getMyRecommendWay(SettingUtils.getUserToken(InvitedAwardActivity.this), ClientAppLike.getAppType())
                       .subscribeOn(Schedulers.io())
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(new Subscriber<HttpResult<recommendWayBean>>() {
                                      @Override
                                      public void onCompleted() {
                                      }

                                      @Override
                                      public void onError(Throwable e) {
                                          // A failed request shows the throwable's message through
                                          // BaseActivity and leaves the banner hidden.
                                          showErrorMessage(e.getMessage());
                                      }

                                      @Override
                                      public void onNext(HttpResult<recommendWayBean> httpResult) {
                                          if (httpResult.code == 1) {
                                              // A null or empty picture becomes "", so only a
                                              // non-empty URL reveals the banner and loads it into
                                              // the ImageView.
                                              String picture = TextUtils.isEmpty(httpResult.data.picture) ? "" : httpResult.data.picture;
                                              if (!picture.equals("")) {
                                                  mIvBanner.setVisibility(View.VISIBLE);
                                                  ImageLoader.with(InvitedAwardActivity.this).load(picture).into(mIvBanner);
                                              }
                                          } else{
                                              // Non-success codes are only logged, and the banner
                                              // keeps its hidden state.
                                              LogUtil.e(httpResult.msg);
                                          }
                                      }
                                  }

                       );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mSubscribe is null only if onCreate never reached getData; otherwise an in-flight
        // request is cancelled so onNext cannot touch views after destruction.
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
    }
}
