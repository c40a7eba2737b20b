/*
 * Shows an invite page: a header with a banner, the invite code as text and as a QR image, copy
 * and share buttons, above a paged list of invite entries. loadData and pull-to-refresh ask the
 * presenter for the first page, whose answer fills both header and list in onInviteResult;
 * reaching the list bottom asks for the next page, which onMoreInviteResult appends. The header
 * views are looked up by hand in initHeaderView and must exist before initView wires their
 * listeners, while the three outer views come from the generated binding. A -2 result code opens
 * LoginActivity with request code 1, and onActivityResult then reloads or returns to MainActivity.
 * QQ and Qzone shares report through the single shareListener, which onActivityResult also hands
 * to the Tencent SDK.
 */
package com.norberen.wlgmall.ui.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseFragment;
import com.norberen.wlgmall.bean.FranchiseeInvite;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.InviteInfo;
import com.norberen.wlgmall.config.AppConfig;
import com.norberen.wlgmall.presenter.FranchiseeInvitePresenter;
import com.norberen.wlgmall.presenter.impl.FranchiseeInvitePresenterImpl;
import com.norberen.wlgmall.utils.DensityUtil;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ShareUtil;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.ImageOptions;
import com.norberen.wlgmall.ui.view.FranchiseeInviteView;
import com.norberen.wlgmall.ui.activity.LoginActivity;
import com.norberen.wlgmall.ui.activity.MainActivity;
import com.norberen.wlgmall.ui.activity.QRcodePicActivity;
import com.norberen.wlgmall.ui.activity.WebViewActivity;
import com.norberen.wlgmall.ui.adapter.InviteAdapter;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 【推荐邀请】
 */
public class FranchiseeInviteFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, FranchiseeInviteView, BottomRefreshListView.OnLoadMoreListener {

    /**
     * Bound by FranchiseeInviteFragment_ViewBinding; this list also hosts the inflated header as
     * its first row.
     */
    @BindView(R.id.lv_franchisee_invite)
    BottomRefreshListView mLvFranchiseeInvite;
    @BindView(R.id.sr_franchisee_invite)
    SwipeRefreshLayout mSrFranchiseeInvite;
    @BindView(R.id.msv_franchisee_invite)
    MultiStateView mMsvFranchiseeInvite;
    /**
     * These four header views are not bound by ButterKnife; initHeaderView finds them in the
     * header layout, so they are null until it runs.
     */
    ImageView bannerView;
    TextView urlText;
    Button copyButton;
    ImageView qrCodeView;

    /**
     * One listener serves both QQ and Qzone shares and the results routed back through
     * onActivityResult; it only logs success, failure and cancel.
     */
    private IUiListener shareListener;
    /**
     * Backing list for InviteAdapter; the same object is cleared and refilled on each first-page
     * result and appended to by later pages.
     */
    private List<InviteInfo> inviteList;
    /**
     * Holds the last successfully loaded invite code; until then it is null, which keeps the
     * QR-code click from opening the viewer.
     */
    private String inviteCode;
    private FranchiseeInvitePresenter presenter;
    private InviteAdapter adapter;
    /**
     * Rebuilt from scratch by each share method, so keys from a QQ share never carry into a Qzone
     * share.
     */
    private Bundle shareBundle;

    @Override
    protected View createView() {
        View view = View.inflate(getContext(), R.layout.layout_franchisee_invite, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        isPrepared = true;
    }

    @Override
    protected void initView() {
        // The fragment implements FranchiseeInviteView, whose callbacks onInviteResult,
        // onMoreInviteResult and onError receive the presenter's answers.
        presenter = new FranchiseeInvitePresenterImpl(getContext(), this);

        // Must run before the listeners below, because bannerView and copyButton are only assigned
        // inside initHeaderView.
        initHeaderView();

        // The reload button lives inside the error-state view; tapping it repeats the full
        // first-page load, including showLoading.
        mMsvFranchiseeInvite.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
        mSrFranchiseeInvite.setColorSchemeResources(R.color.color_main);
        mSrFranchiseeInvite.setOnRefreshListener(this);
        // Pull-to-refresh is enabled only while the list is at its top, so a downward swipe
        // mid-list scrolls the list instead of refreshing.
        mLvFranchiseeInvite.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTopChanged(boolean onTop) {
                mSrFranchiseeInvite.setEnabled(onTop);
            }
        });
        mLvFranchiseeInvite.setOnLoadMoreListener(this);
        mMsvFranchiseeInvite.setViewState(MultiStateView.VIEW_STATE_LOADING);

        bannerView.setOnClickListener(this);
        copyButton.setOnClickListener(this);

        shareListener = new IUiListener() {

            @Override
            public void onComplete(Object o) {
                LogUtil.log("分享成功");
            }

            @Override
            public void onError(UiError uiError) {
                LogUtil.log("分享失败errorMessage:" + uiError.errorMessage + "errorDetail" + uiError.errorDetail);
            }

            @Override
            public void onCancel() {
                LogUtil.log("分享取消");
            }
        };
    }

    private void initHeaderView() {
        // Inflated without a parent and added as a list header, so it scrolls together with the
        // invite rows.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_franchisee_invite, null, false);
        bannerView = headerView.findViewById(R.id.franchisee_invite_banner);
        qrCodeView = headerView.findViewById(R.id.iv_franchisee_invite_qrCode);
        urlText = headerView.findViewById(R.id.tv_franchisee_invite_url);
        copyButton = headerView.findViewById(R.id.btn_franchisee_invite_copy);
        qrCodeView.setOnClickListener(this);
        headerView.findViewById(R.id.ib_franchisee_invite_wexin_share).setOnClickListener(this);
        headerView.findViewById(R.id.ib_franchisee_invite_friend_share).setOnClickListener(this);
        headerView.findViewById(R.id.ib_franchisee_invite_qq_share).setOnClickListener(this);
        headerView.findViewById(R.id.ib_franchisee_invite_qzone_share).setOnClickListener(this);

        mLvFranchiseeInvite.addHeaderView(headerView);
    }

    @Override
    protected void loadData() {
        // The answer is handled in onInviteResult or onError, both of which call hideLoading to
        // end this loading state.
        showLoading();
        presenter.loadInvite();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initView created the presenter.
        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * Handles the first page: code 1 fills header and list, -2 sends the user to log in, and any
     * other code shows the message and the error state.
     */
    @Override
    public void onInviteResult(HttpResult<FranchiseeInvite> result) {
        int code = result.code;

        // Both spinners are stopped before branching, so they end whichever branch runs and
        // whether the call came from loadData or a pull-to-refresh.
        mSrFranchiseeInvite.setRefreshing(false);
        hideLoading();

        if (code == 1) {
            FranchiseeInvite data = result.data;

            mMsvFranchiseeInvite.setViewState(MultiStateView.VIEW_STATE_CONTENT);

            //设置轮播图
            ImageOptions options = new ImageOptions.Builder()
                    .target(bannerView)
                    .url(data.picture)
                    .placeholder(R.drawable.place_holder)
                    .build();
            ImageLoader.getInstance().display(getContext(), options);
            //设置二维码和邀请码
            urlText.setText(data.inviteCode);
            // The QR image encodes the same string shown in urlText, drawn as a 113 dp square
            // converted to pixels for this screen.
            Bitmap bitmap = CodeUtils.createImage(data.inviteCode, DensityUtil.dip2px(getContext(), 113.0F),
                    DensityUtil.dip2px(getContext(), 113.0F), null);
            inviteCode = data.inviteCode;
            qrCodeView.setImageBitmap(bitmap);

            //处理列表数据
            FranchiseeInvite.InviteList listData = data.result;
            // A missing inner page goes through onError, which replaces the content state set
            // above with the error state.
            if (listData == null) {
                this.onError("listData == null");
            } else {
                List<InviteInfo> list = listData.result;
                // A null or empty page becomes one InviteInfo with type -1, so the adapter
                // receives at least one entry; an empty response yields a list of size 1.
                if (list == null || list.size() == 0) {
                    list = new ArrayList<>();
                    InviteInfo info = new InviteInfo();
                    info.type = -1;
                    list.add(info);
                }

                // Load-more is switched off when no next page is reported: isHasNext false gives
                // setNoMore(true).
                mLvFranchiseeInvite.setNoMore(listData.isHasNext ? false : true);

                if (inviteList == null) {
                    inviteList = new ArrayList<>();
                }
                // The list object is kept and refilled, and the adapter is created once around it,
                // so later pages append to the same list.
                inviteList.clear();
                inviteList.addAll(list);

                if (adapter == null) {
                    adapter = new InviteAdapter(inviteList, getContext());
                    mLvFranchiseeInvite.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
            }
        } else if (code == -2) { //需要重新登录
            // The login state is cleared and LoginActivity is started with request code 1, the
            // code onActivityResult checks.
            ToastUtil.show(getContext(), result.msg);
            SettingUtils.setLoginState(getContext(), false);
            startActivityForResult(new Intent(getContext(), LoginActivity.class), 1);
        } else {
            ToastUtil.show(getContext(), result.msg);
            mMsvFranchiseeInvite.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    /**
     * Handles a further page; it appends to inviteList and notifies adapter, so it expects
     * onInviteResult to have created both.
     */
    @Override
    public void onMoreInviteResult(HttpResult<FranchiseeInvite> result) {
        int code = result.code;

        // The footer loading state ends before branching, so it stops whatever code comes back.
        mLvFranchiseeInvite.finishLoading();
        if (code == 1) {
            FranchiseeInvite.InviteList listData = result.data.result;
            if (listData == null) {
                this.onError("listData == null");
                return;
            }
            mLvFranchiseeInvite.setNoMore(listData.isHasNext ? false : true);

            List<InviteInfo> list = listData.result;
            if (list != null) {
                inviteList.addAll(list);
                adapter.notifyDataSetChanged();
            }
        } else if (code == -2) { //需要重新登录
            ToastUtil.show(getContext(), result.msg);
            SettingUtils.setLoginState(getContext(), false);
            startActivityForResult(new Intent(getContext(), LoginActivity.class), 1);
        } else {
            ToastUtil.show(getContext(), result.msg);
            mMsvFranchiseeInvite.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request (code 1) redirects to MainActivity, and only when it did not
        // return RESULT_OK; a login that did loads the page again.
        if (requestCode == 1 && resultCode != Activity.RESULT_OK) {
            startActivity(new Intent(getContext(), MainActivity.class));
        } else if (requestCode == 1) {
            loadData();
        }
        //QQ分享结果交给分享监听处理
        Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
        // Share results can also arrive under REQUEST_API with one of the three share result
        // codes; those go to handleResultData with the same listener.
        if (requestCode == Constants.REQUEST_API) {
            if (resultCode == Constants.REQUEST_QQ_SHARE || resultCode == Constants.REQUEST_QZONE_SHARE
                    || resultCode == Constants.REQUEST_OLD_SHARE) {
                Tencent.handleResultData(data, shareListener);
            }
        }
    }

    @Override
    public void onError(String msg) {
        super.onError(msg);

        // Every loading indicator is reset, because this can follow a first-page load, a refresh
        // or a load-more.
        mLvFranchiseeInvite.finishLoading();
        mSrFranchiseeInvite.setRefreshing(false);
        hideLoading();
        mMsvFranchiseeInvite.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.franchisee_invite_banner:
                intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", AppConfig.UrlConfig.franchiseeUrl);
                intent.putExtra("Title", "加盟合伙");
                startActivity(intent);
                break;
            case R.id.btn_franchisee_invite_copy:
                // The copied text is the invite code set by onInviteResult, the same string the QR
                // image encodes and the shares send as their link.
                if (urlText.getText() != null) {
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(urlText.getText());
                    ToastUtil.show(getContext(), "链接已复制到剪贴板");
                }
                break;
            case R.id.ib_franchisee_invite_wexin_share:
                // The two WeChat buttons differ only in the last argument to
                // ShareUtil.shareToWeChat, 0 here and 1 below.
                ShareUtil.shareToWeChat(getContext(), urlText.getText().toString(), getString(R.string.invite_title), getString(R.string.f_invite_title), R.mipmap.icon, 0);
                break;
            case R.id.ib_franchisee_invite_friend_share:
                ShareUtil.shareToWeChat(getContext(), urlText.getText().toString(), getString(R.string.invite_title), getString(R.string.f_invite_title), R.mipmap.icon, 1);
                break;
            case R.id.ib_franchisee_invite_qq_share:
                shareToQq();
                break;
            case R.id.ib_franchisee_invite_qzone_share:
                shareToQzone();
                break;
            case R.id.iv_franchisee_invite_qrCode:
                // The viewer receives the code string rather than the bitmap and opens only after
                // a successful load has set it.
                if (!TextUtils.isEmpty(inviteCode)) {
                    Intent intent2 = new Intent(getActivity(), QRcodePicActivity.class);
                    intent2.putExtra("QRcodepic", inviteCode);
                    startActivity(intent2);
                }

                break;
        }
    }

    /**
     * 分享到QQ
     */
    private void shareToQq() {
        // The bundle carries req_type, title, summary, targetUrl and imageUrl through ShareUtil,
        // with the invite code text as the target link.
        shareBundle = new Bundle();
/*分享类型*/
        shareBundle.putInt("req_type", 1);
/*分享的标题*/
        shareBundle.putString("title", getString(R.string.invite_title));
/*分享的摘要*/
        shareBundle.putString("summary", getString(R.string.f_invite_title));
/*这条分享消息被好友点击后的跳转URL*/
        shareBundle.putString("targetUrl", urlText.getText().toString());
/*分享的图片URL*/
        shareBundle.putString("imageUrl", "http://www.shop.example/upload/images/app/icon.png");
        ShareUtil.shareToQq(getActivity(), shareBundle, shareListener);

    }

    /**
     * 分享到QQ空间
     */
    private void shareToQzone() {
//        分享类型
        shareBundle = new Bundle();
        shareBundle.putInt("req_type", 1);
//        标题
        shareBundle.putString("title", getString(R.string.invite_title));
//        摘要
        shareBundle.putString("summary", getString(R.string.f_invite_title));
//跳转URL，点击消息后的跳转页面
        shareBundle.putString("targetUrl", urlText.getText().toString());

        // Unlike the QQ share, the Qzone bundle carries its image as a string list under imageUrl.
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add("http://www.shop.example/upload/images/app/icon.png");
        shareBundle.putStringArrayList("imageUrl", imageUrls);
        ShareUtil.shareToQzone(getActivity(), shareBundle, shareListener);
    }

    @Override
    public void onLoadMore() {
        // The next page arrives in onMoreInviteResult.
        presenter.loadMoreInvite();
    }

    @Override
    public void onRefresh() {
        // Unlike loadData this skips showLoading; the swipe indicator shows progress and
        // onInviteResult stops it.
        presenter.loadInvite();
    }
}
