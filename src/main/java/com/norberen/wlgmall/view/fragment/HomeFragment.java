/*
 * Drives the home screen: it inflates and binds the home layout, then hands list loading and the
 * welfare popup request to HomeFragmentPresenterImpl, which talks back through the
 * IHomeFragmentView callbacks. initView wires pull-to-refresh and the error view's reload button
 * to initData, and fades the title bar in as the list scrolls. It also re-requests the popup data
 * when an RxBus RegistSuccessEvent arrives, and starts a version check through UpdateUtil when the
 * manifest meta-data IS_OFFICIAL is true. UpdateUtil answers through onSuccess or onError.
 * onDestroy releases the presenter, the update checker, the dialog and the RxBus subscription.
 */
package com.norberen.wlgmall.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseFragment;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UpdateInfoBean;
import com.norberen.wlgmall.bean.welfareDataBean;
import com.norberen.wlgmall.event.RegistSuccessEvent;
import com.norberen.wlgmall.presenter.HomeFragmentPresenter;
import com.norberen.wlgmall.presenter.impl.HomeFragmentPresenterImpl;
import com.norberen.wlgmall.utils.AppUtils;
import com.norberen.wlgmall.utils.DensityUtil;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.utils.Utils;
import com.norberen.wlgmall.utils.update.UpdateUtil;
import com.norberen.wlgmall.view.activity.AnnouncementActivity;
import com.norberen.wlgmall.ui.activity.LoginActivity;
import com.norberen.wlgmall.ui.activity.MessageActivity;
import com.norberen.wlgmall.view.adapter.HomeFragmentAdapter;
import com.norberen.wlgmall.view.customview.ActivityWindow;
import com.norberen.wlgmall.view.iview.IHomeFragmentView;

import rx.Subscription;
import rx.functions.Action1;

public class HomeFragment extends BaseFragment implements IHomeFragmentView, View.OnClickListener,UpdateUtil.UpdateListener {
    @BindView(R.id.rv_home)
    RecyclerView mRecyclerView;
    @BindView(R.id.msv_home_fragment)
    MultiStateView mMultiStateView;
    @BindView(R.id.sr_home_fragment)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.ib_home_announcement)
    ImageButton mIbHomeAnnouncement;
    @BindView(R.id.ib_home_message)
    ImageButton mIbHomeMessage;
    @BindView(R.id.fake_status_bar)
    View mFakeStatusBar;
    @BindView(R.id.rl_home_title)
    RelativeLayout mRlHomeTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private HomeFragmentPresenter mPresenter;
    private AlertDialog mUpdateDialog;
    /**
     * True only when the app meta-data IS_OFFICIAL is true; it gates the update check in initView.
     */
    private boolean mIsOfficial;

    private UpdateUtil mUpdateUtil;
    /**
     * Scroll distance in pixels (220 dp) over which the title bar goes from transparent to opaque.
     */
    private int mBannerHeight;
    private ActivityWindow mActivityDialog;
    /**
     * Kept so that onDestroy can stop listening for registration events.
     */
    private Subscription mRegistSuccessDisposable;
    /**
     * 是否需要强制更新
     */
    private boolean mMustUpdate;

    @Override
    protected View getFragmentView() {
        View view = View.inflate(getActivity(), R.layout.home_fragment, null);
        // Fills the @BindView fields from the inflated view; the Unbinder is stored in mUnbinder,
        // which this class does not declare.
        mUnbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void initView() {
        // Created first because the listeners and the welfare request below call it.
        mPresenter = new HomeFragmentPresenterImpl(getActivity(), this);
        StatusBarUtil.setTransparentForImageViewInFragment(getActivity(),null);
        //下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh runs as soon as initData returns, not when showRecyclerView or
                // noData is later called.
                initData();
                refreshlayout.finishRefresh();
            }
        });
        // Only pull-down refresh is used; pull-up loading is switched off.
        mSwipeRefreshLayout.setEnableLoadmore(false);
        // 1: error state
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        //首页公告
        mIbHomeAnnouncement.setOnClickListener(this);
        //消息
        mIbHomeMessage.setOnClickListener(this);
        //toolbar滑动效果
        mBannerHeight = DensityUtil.dip2px(getContext(), 220);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This is the total offset from the top, not the per-event dy, so the title bar
                // color depends only on the list's current position.
                int top = mRecyclerView.computeVerticalScrollOffset();
                setColor(top);
            }
        });

        // Each registration success requests the welfare data again, so the popup is rebuilt with
        // the new login state.
        mRegistSuccessDisposable = RxBus.getDefault().toObservable(RegistSuccessEvent.class).subscribe(new Action1<RegistSuccessEvent>() {
            @Override
            public void call(RegistSuccessEvent registSuccessEvent) {
                mPresenter.getWelfareData();
            }
        });
        //App每次进来都检查版本更新
        mUpdateUtil = new UpdateUtil(getContext(),this);
        // When this meta-data is false, no update check is started here, so onSuccess and onError
        // are not triggered from this path.
        mIsOfficial = AppUtils.getAppMetaDataBoolean(getContext(),"IS_OFFICIAL");
        //每次进来都检查更新
        if(mIsOfficial){
            mUpdateUtil.checkUpdate();
        }
            // mFristShow is not declared here. The popup data is requested on the first initView
            // only, and the flag is then cleared so later calls skip the request.
            if (mFristShow) {
                mPresenter.getWelfareData();
                mFristShow = false;
            }
    }

    @Override
    protected void initData() {
        // Only the list is reloaded; the welfare popup is requested separately, in initView and on
        // registration events.
        mPresenter.initRecyclerViewData();
    }

    @Override
    public void showRecyclerView( HomeFragmentAdapter homeFragmentAdapter) {
        hideProgress();
        // 0: content state
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // Every call sets a new adapter and attaches a new LinearLayoutManager, replacing the
        // previous ones.
        mRecyclerView.setAdapter(homeFragmentAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void noData() {
        // 2: empty state
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    /*福利社弹窗*/
    @Override
    public void showWelfareWindow( HttpResult<welfareDataBean> result) {
        // Code 1 is treated as success and any other code is only logged. With code 1, result.data
        // is used without a null check.
        if (result.code == 1) {
            boolean islogin = SettingUtils.isLogin(getActivity());
            // A guest sees the window only when pictureUrlNo is non-empty; a logged-in user always
            // sees it.
            if (islogin || !TextUtils.isEmpty(result.data.pictureUrlNo)) {
                // The window is built with the login state of that moment, and built again for a
                // logged-in user, so one who has logged in since is not offered the login.
                if (mActivityDialog == null || islogin)
                    mActivityDialog = new ActivityWindow(getActivity(), islogin);
                mActivityDialog.setPosition(0, -100);
                mActivityDialog.initContentView(result.data.pictureUrlNo);
                // The confirm button, shown to a guest only, opens LoginActivity.
                mActivityDialog.setOnConfirmClicklistener("查看详情", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        mActivityDialog.dismiss();
                    }

                });
                mActivityDialog.show();
            }
        } else {
            LogUtil.e("请求出错");
        }
    }

    @Override
    public void showErrorMessage(String msg) {
        // The base class handles the message first. Switching to the error state then exposes the
        // reload button wired in initView.
        super.showErrorMessage(msg);
        // 1: error state
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    /**
     * Maps the scroll offset to the title bar's opacity. For example, with mBannerHeight 660 and
     * an offset of 165, scale is 0.25. The backgrounds then get alpha (int)63.75 = 63, and the
     * title gets alpha 0.25. An offset of 0 gives full transparency, and anything past
     * mBannerHeight gives alpha 255.
     */
    private void setColor(int top) {
        // Any exception thrown while recoloring is printed and swallowed, so scrolling carries on.
        try {
            int abs = Math.abs(top);
            if (abs <= 0) {
                mTvTitle.setAlpha(0.0f);
                mFakeStatusBar.setBackgroundColor(Color.argb((int) 0, 243, 88, 51));
                mRlHomeTitle.setBackgroundColor(Color.argb((int) 0, 243, 88, 51));
            } else if (abs > 0 && abs <= mBannerHeight) {
                float scale = (float) abs / mBannerHeight;
                float alpha = (255 * scale);
                mFakeStatusBar.setBackgroundColor(Color.argb((int) alpha, 243, 88, 51));
                mRlHomeTitle.setBackgroundColor(Color.argb((int) alpha, 243, 88, 51));
                mTvTitle.setAlpha(scale);
            } else {
                mTvTitle.setAlpha(1f);
                mFakeStatusBar.setBackgroundColor(Color.argb(255, 243, 88, 51));
                mRlHomeTitle.setBackgroundColor(Color.argb(255, 243, 88, 51));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        // Only the announcement and message buttons register this listener; any other id falls
        // through with no action.
        switch (v.getId()) {
            case R.id.ib_home_announcement:
                startActivity(new Intent(getActivity(), AnnouncementActivity.class));
                break;
            case R.id.ib_home_message://消息
                Utils.StartActivity(getActivity(), new Intent(getActivity(), MessageActivity.class));
                break;
        }
    }

    /**
     * A failed update check is ignored: no dialog and no message.
     */
    @Override
    public void onError(String message) {

    }

    @Override
    public void onSuccess(boolean hasNew, final UpdateInfoBean bean) {
        // Nothing is shown when no newer version exists.
        if(hasNew){
            showUpdateDialog(bean);
        }
    }

    /**
     * 显示更新提示弹窗
     */
    private void showUpdateDialog(final UpdateInfoBean bean) {
        int updateInstall = bean.updateInstall;
        // Only updateInstall 1 forces the update; 0 and any other value, for example 2, give the
        // optional dialog.
        mMustUpdate = updateInstall == 0 ? false : updateInstall == 1 ? true : false;
        final String ignoreVersion = bean.insideVersion;
        //判断是否是忽略的版本
        if (ignoreVersion == null || !(ignoreVersion.equals((SettingUtils.getIgnoreVersion(getContext())))))
        {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext())
                    .setTitle("发现新版本")
                    .setMessage("发现新版本：" + bean.clientVersion + "\n" + "更新内容：" + bean.cotent);
            // 添加选择按钮并注册监听
            if(mMustUpdate){
                // Forced path: the dialog cannot be cancelled, so the user must either update or
                // leave.
                mUpdateDialog = dialogBuilder
                        .setCancelable(false)
                        .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //显示progressDialog
                                mProgressDialog.setCancelable(false);
                                // mProgressDialog is not declared here; it is shown as
                                // non-cancelable before the update starts with mMustUpdate true.
                                mProgressDialog.show();
                                mUpdateDialog.dismiss();
                                mUpdateUtil.update(bean,mMustUpdate);
                            }
                        })
                        .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                               mUpdateDialog.dismiss();
                               // Refusing a forced update closes the hosting activity.
                               getActivity().finish();
                            }
                        }).show();
            }else{
                // Optional path: the dialog can be cancelled with back or an outside touch.
                mUpdateDialog = dialogBuilder
                        .setCancelable(true)
                        .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mUpdateDialog.dismiss();
                                mUpdateUtil.update(bean,mMustUpdate);
                            }
                        })
                        .setNegativeButton("忽略", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //记录忽略的版本
                                SettingUtils.setIgnoreVersion(getContext(), bean.insideVersion);
                                // The stored version is what the check above compares against, so
                                // this release is not offered again.
                                ToastUtil.showToast(getContext(), "已忽略当前版本更新！你可以到设置-->版本更新手动更新。");
                                mUpdateDialog.dismiss();

                            }
                        }).show();
                // Cancelling records nothing, so a version that was dismissed but not ignored is
                // offered again at the next check.
                mUpdateDialog.setOnCancelListener(
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {

                            }
                        });
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if initView never ran.
        if (mPresenter != null)
            mPresenter.unsubcrible();
        if(mUpdateUtil != null){
            mUpdateUtil.unSubscripe();
        }
        if(mUpdateDialog != null){
            // Dismissed so the dialog window does not outlive the fragment.
            mUpdateDialog.dismiss();
            mUpdateDialog = null;
        }
        if(mRegistSuccessDisposable!= null){
            // Stops RegistSuccessEvent delivery, whose handler calls the presenter.
            mRegistSuccessDisposable.unsubscribe();
        }
        }
}
