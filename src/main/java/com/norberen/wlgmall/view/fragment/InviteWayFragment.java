/*
 * Shows the user's invitation code and link, and shares the link to WeChat chats, WeChat moments,
 * QQ or QQ zone. getFragmentView builds the layout and initView creates the presenter and wires
 * the listeners; initData relies on that presenter, switches to loading and requests data. The
 * presenter answers through showView or showErrorMessage. showView fills the share URL, icon and
 * masked phone fields that every share method reads later, so a share made before a successful
 * load sends empty URL and phone text. QQ and QQ zone results come back through onActivityResult
 * to the same mUiListener that the share calls use.
 */
package com.norberen.wlgmall.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.tencent.connect.common.Constants;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseFragment;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.recommendWayBean;
import com.norberen.wlgmall.presenter.impl.InviteWayPresenterImpl;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.ShareUtil;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.view.iview.IInviteWayView;

import java.util.ArrayList;

/**
 * 邀请好友的方式
 */

public class InviteWayFragment extends BaseFragment implements View.OnClickListener, IInviteWayView {
    /**
     * Shows the phone followed by the last path segment of the invite link; it is set only when
     * the link contains a slash.
     */
    @BindView(R.id.tv_invited_code)
    EditText mTvInvitedCode;
    /**
     * Holds the full invite link; a long press copies its trimmed text to the clipboard.
     */
    @BindView(R.id.tv_invited_link)
    EditText mTvInvitedLink;
    @BindView(R.id.iv_web_share_wechat)
    ImageView mIvWebShareWechat;
    @BindView(R.id.iv_web_share_friends)
    ImageView mIvWebShareFriends;
    @BindView(R.id.iv_web_share_qq)
    ImageView mIvWebShareQq;
    @BindView(R.id.iv_web_share_qqzone)
    ImageView mIvWebShareQqzone;
    @BindView(R.id.iv_web_share_microblog)
    ImageView mIvWebShareMicroblog;
    /**
     * Switches between loading, content and error; the reload button in its error view runs
     * initData again.
     */
    @BindView(R.id.msv_franchisee_invite)
    MultiStateView mMsvFranchiseeInvite;
    @BindView(R.id.tv_ruler3_hint)
    TextView mTvRuler3Hint;
    /**
     * Rebuilt on every QQ or QQ zone share, so keys from one kind of share never carry into the
     * other.
     */
    private Bundle params;
    /**
     * The whole invite link from showView; shares send an empty string while it is null or empty.
     */
    private String mStringShareUrl;
    private String mStringCode;
    private IUiListener mUiListener;
    private InviteWayPresenterImpl mPresenter;
    /**
     * Image URL for the QQ and QQ zone shares; it stays null until a successful load.
     */
    private String mStringShareIcon;
    /**
     * Phone with its middle digits masked; set only for phones longer than ten characters,
     * otherwise left as it was (null at first, so shares omit it).
     */
    private String mStringSharePhone;

    @Override
    protected View getFragmentView() {
        // Inflated without a parent; the view is returned to BaseFragment to attach.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_franchisee_invite, null, false);
        ButterKnife.bind(this, rootView);
        // The layout is shared with another screen: this fragment shows the invite-way section and
        // hides the refresh section.
        rootView.findViewById(R.id.ll_invite_way).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.sr_franchisee_invite).setVisibility(View.GONE);
        return rootView;
    }

    @Override
    protected void initView() {
        //初始化presnter
        mPresenter = new InviteWayPresenterImpl(getActivity(), this);

        mMsvFranchiseeInvite.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });

        mIvWebShareWechat.setOnClickListener(this);
        mIvWebShareFriends.setOnClickListener(this);
        mIvWebShareQq.setOnClickListener(this);
        mIvWebShareQqzone.setOnClickListener(this);
        mIvWebShareMicroblog.setOnClickListener(this);
        // One listener serves the QQ and QQ zone share calls and the results forwarded in
        // onActivityResult, and only shows toasts.
        mUiListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                ToastUtil.showToast(getActivity(), "分享成功");
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtil.showToast(getActivity(), "分享失败");
                LogUtil.e("分享失败errorMessage:" + uiError.errorMessage + "errorDetail" + uiError.errorDetail);
            }

            @Override
            public void onCancel() {
                ToastUtil.showToast(getActivity(), "分享取消");
            }
        };
        mTvInvitedLink.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(mTvInvitedLink.getText().toString().trim());
                ToastUtil.showToast(getActivity(), "复制成功");
                // Returning false leaves the long press unconsumed, so the EditText's own
                // long-press handling still runs after the copy.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // The rule hint puts the app name between two string resources, and is rebuilt on every
        // load and reload.
        mTvRuler3Hint.setText(getString(R.string.ruler3_hint1) + getString(R.string.app_name) + getString(R.string.ruler3_hint2));
        // Loading stays on screen until the presenter calls showView or showErrorMessage.
        mMsvFranchiseeInvite.setViewState(MultiStateView.VIEW_STATE_LOADING);
        //获取数据
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_web_share_wechat:
                //微信分享（0：会话，1：朋友圈）
                sharaToWechat(TextUtils.isEmpty(mStringShareUrl) ? "" : mStringShareUrl, 0);
                break;
            case R.id.iv_web_share_friends:
                sharaToWechat(TextUtils.isEmpty(mStringShareUrl) ? "" : mStringShareUrl, 1);
                break;
            case R.id.iv_web_share_qq:
                shareToQQ();
                break;
            case R.id.iv_web_share_qqzone:
                shareToQzone();
                break;
            case R.id.iv_web_share_microblog:
                break;
        }
    }

    /**
     * 分享到微信
     */
    private void sharaToWechat(String url, int scene) {

        // Title and content are built the same way as in the QQ shares, with the masked phone
        // inserted between the two content parts.
        String title = getString(R.string.app_name) + getString(R.string.share_title);
        String content = getString(R.string.share_content_part_frist)
                + (TextUtils.isEmpty(mStringSharePhone) ? "" : mStringSharePhone)
                + getString(R.string.share_content_part_last);
        // WeChat gets the bundled app icon, not the icon URL from the server.
        ShareUtil.shareToWeChat(getContext(), url, title, content, R.mipmap.icon, scene);
    }

    /**
     * 分享到QQ
     */
    private void shareToQQ() {
        params = new Bundle();
        // The default type is a link share: title, summary, target URL and image URL.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, getString(R.string.app_name) + getString(R.string.share_title));
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, mStringShareIcon);
        String content = getString(R.string.share_content_part_frist)
                + (TextUtils.isEmpty(mStringSharePhone) ? "" : mStringSharePhone)
                + getString(R.string.share_content_part_last);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, content);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, TextUtils.isEmpty(mStringShareUrl) ? "" : mStringShareUrl);
        ShareUtil.shareToQq(getActivity(), params, mUiListener);
    }

    /**
     * 分享到QQ空间
     */
    private void shareToQzone() {
        // A fresh Bundle replaces the one from any earlier QQ share.
        params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, getString(R.string.app_name) + getString(R.string.share_title));
        String content = getString(R.string.share_content_part_frist)
                + (TextUtils.isEmpty(mStringSharePhone) ? "" : mStringSharePhone)
                + getString(R.string.share_content_part_last);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, content);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, TextUtils.isEmpty(mStringShareUrl) ? "" : mStringShareUrl);
        ArrayList<String> imgUrlList = new ArrayList<String>();
        imgUrlList.add(mStringShareIcon);
        // Unlike the QQ share, the image key holds a one-element list here, whose entry may be
        // null before a load.
        params.putStringArrayList(QQShare.SHARE_TO_QQ_IMAGE_URL, imgUrlList);
        ShareUtil.shareToQzone(getActivity(), params, mUiListener);

    }

    @Override
    public void showView(HttpResult<recommendWayBean> httpResult) {
        // Code 1 means success; any other code shows the server message and the error state.
        if (httpResult.code != 1) {
            ToastUtil.showToast(getActivity(), httpResult.msg);
            mMsvFranchiseeInvite.setViewState(MultiStateView.VIEW_STATE_ERROR);
        } else {
            mMsvFranchiseeInvite.setViewState(MultiStateView.VIEW_STATE_CONTENT);

            String inviteCode = TextUtils.isEmpty(httpResult.data.inviteCode) ? "" : httpResult.data.inviteCode;
            // The share URL is the invite link itself, so the shares and the link field show the
            // same value.
            mStringShareUrl = inviteCode;
            String phone = TextUtils.isEmpty(httpResult.data.phone) ? "" : httpResult.data.phone;
            mStringShareIcon = TextUtils.isEmpty(httpResult.data.icon) ? "" : httpResult.data.icon;
            // Needs at least 11 characters because substring(7, 11) reads up to index 10;
            // "13812345678" becomes "138****5678", and anything after the 11th character is
            // dropped.
            if (phone.length() > 10){
                mStringSharePhone = phone.substring(0, 3) + "****" + phone.substring(7, 11);

            }

            // For a link such as "a/b/AB12" the code is "AB12" and the field reads "13812345678  或
            // AB12"; a link without a slash leaves the code field unchanged.
            if (inviteCode.contains("/")) {
                String[] split = inviteCode.split("/");
                mStringCode = split[split.length - 1];
                SpannableString spannableString = new SpannableString(phone + "  或  " + split[split.length - 1]);
                // Offset phone.length() + 2 skips the phone and two spaces, so only the single
                // character "或" turns gray.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#5c5c5c")), phone.length() + 2,
                        phone.length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mTvInvitedCode.setText(spannableString);
            }
            // The link field is set even when no code could be split out.
            mTvInvitedLink.setText(inviteCode);
        }
    }

    /**
     * activity返回回来的事件（在该方法内处理qq回调）
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        传过来的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Tencent SDK with the shared listener, whatever the request
        // code.
        Tencent.onActivityResultData(requestCode, resultCode, data, mUiListener);
        // For the SDK's API request with a QQ, QQ zone or old-style share result code, the data is
        // also given to handleResultData with the same listener.
        if (requestCode == Constants.REQUEST_API) {
            if (resultCode == Constants.REQUEST_QQ_SHARE || resultCode == Constants.REQUEST_QZONE_SHARE
                    || resultCode == Constants.REQUEST_OLD_SHARE) {
                Tencent.handleResultData(data, mUiListener);
            }
        }

    }

    @Override
    public void showErrorMessage(String msg) {
        super.showErrorMessage(msg);
        // Any presenter error shows the error view, whose reload button calls initData.
        mMsvFranchiseeInvite.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls the presenter's unsubcrible; mPresenter is set in initView and is not null-checked
        // here.
        mPresenter.unsubcrible();
    }


}
