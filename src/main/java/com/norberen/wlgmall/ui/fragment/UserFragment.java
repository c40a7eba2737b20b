/*
 * Shows the shopper's profile page and acts as the hub that opens the other account screens. The
 * page shows the nickname, a VIP icon, two balances, lucky points, four order-count badges and the
 * avatar. On each onResume and each pull-to-refresh, it checks the stored login state. When signed
 * in, it asks the presenter for the profile using the saved token. The presenter is built with
 * this fragment as its UserView, and showUserInfo, refreshUserInfo and showError are the view
 * methods it can call back. When signed out, the page shows a default avatar, hides the VIP views
 * and clears the badges. Both click paths check login first, so a signed-out tap on a bound view
 * leads to the login screen.
 */
package com.norberen.wlgmall.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseFragment;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.LoginUserBean;
import com.norberen.wlgmall.config.AppConfig;
import com.norberen.wlgmall.presenter.UserPresenter;
import com.norberen.wlgmall.presenter.impl.UserInfoPresenter;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.ImageOptions;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.UserView;
import com.norberen.wlgmall.ui.activity.AddFranchiseeActivity;
import com.norberen.wlgmall.ui.activity.ChangeAvatarActivity;
import com.norberen.wlgmall.ui.activity.ChargeCenterActivity;
import com.norberen.wlgmall.ui.activity.LoginActivity;
import com.norberen.wlgmall.ui.activity.MyAccountActivity;
import com.norberen.wlgmall.ui.activity.MyAddressActivity;
import com.norberen.wlgmall.ui.activity.MyGroupSnatchActivity;
import com.norberen.wlgmall.ui.activity.OrderListActivity;
import com.norberen.wlgmall.ui.activity.PacketListActivity;
import com.norberen.wlgmall.ui.activity.SettingActivity;
import com.norberen.wlgmall.ui.activity.ShareManagerActivity;
import com.norberen.wlgmall.ui.activity.UserConcernActivity;
import com.norberen.wlgmall.ui.activity.UserInfoActivity;
import com.norberen.wlgmall.ui.activity.UserRecordActivity;
import com.norberen.wlgmall.ui.activity.WebViewActivity;

/**
 * Acts as the swipe-refresh listener, the one click listener shared by most bound views, and the
 * view the presenter reports to.
 */
public class UserFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, UserView {
    @BindView(R.id.ll_user_account_info)
    LinearLayout mLlUserAccountInfo;
    @BindView(R.id.btn_user_charge)
    Button mBtnUserCharge;
    @BindView(R.id.tv_user_account)
    TextView mTvUserAccount;
    @BindView(R.id.ll_user_lucky_point)
    LinearLayout mLlUserLuckyPoint;
    @BindView(R.id.btn_user_get_lucky_point)
    Button mBtnUserGetLuckyPoint;
    @BindView(R.id.tv_user_lucky_point)
    TextView mTvUserLuckyPoint;
    @BindView(R.id.iv_user_avatar)
    ImageView mIvUserAvatar;
    @BindView(R.id.iv_user_edit)
    ImageView mIvUserEdit;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.tv_vip_lv)
    TextView mTvVipLv;
    @BindView(R.id.bgatv_user_address)
    BGABadgeTextView mBgatvUserAddress;
    @BindView(R.id.bgatv_user_deliver)
    BGABadgeTextView mBgatvUserDeliver;
    @BindView(R.id.bgatv_user_receive)
    BGABadgeTextView mBgatvUserReceive;
    @BindView(R.id.bgatv_user_share)
    BGABadgeTextView mBgatvUserShare;
    @BindView(R.id.rl_user_record)
    RelativeLayout mRlUserRecord;
    @BindView(R.id.rl_user_concern)
    RelativeLayout mRlUserConcern;
    @BindView(R.id.rl_user_share)
    RelativeLayout mRlUserShare;
    @BindView(R.id.rl_user_account)
    RelativeLayout mRlUserAccount;
    @BindView(R.id.rl_user_address)
    RelativeLayout mRlAddress;
    @BindView(R.id.rl_user_invite)
    RelativeLayout mRlUserInvite;
    @BindView(R.id.rl_user_setting)
    RelativeLayout mRlUserSetting;
    @BindView(R.id.rl_user_packet)
    RelativeLayout mRlUserPacket;
    @BindView(R.id.sr_user_fragment)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_user_lf_account)
    TextView mTvUserLfAccount;
    @BindView(R.id.rl_user_get)
    RelativeLayout mRlUserGet;
    @BindView(R.id.rl_user_group_snatch)
    RelativeLayout mRlUserGroupSnatch;

    /**
     * Address of the avatar last requested for the image view. It stays null until the first
     * onResume, and changeAvatar opens nothing while it is null.
     */
    private String avatarUrl;

    /**
     * Created in initView and detached in onDestroy. Every profile fetch and lucky-point claim
     * goes through it with the stored user token.
     */
    private UserPresenter presenter;

    @Override
    protected View createView() {
        View view = View.inflate(getContext(), R.layout.fragment_user, null);
        // ButterKnife.bind fills every @BindView field from this inflated view, so any code that
        // touches those fields needs this to have run first.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        // Passes this fragment as the view, so presenter results arrive at the UserView methods
        // below.
        presenter = new UserInfoPresenter(getContext(), this);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_main);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Signed in means a network refresh; signed out means the local defaults below, with no
        // request made.
        if (SettingUtils.isLogin(getContext())) {
            loadUserInfo();
        } else {
            ImageOptions imageOptions = new ImageOptions.Builder()
                    .imageView(mIvUserAvatar)
                    .placeholder(R.drawable.user_img)
                    .url("http://www.mall.example/resources/images/defaultHead.png")
                    .build();

            // Kept equal to the image just requested, so the avatar screen gets the same address
            // the view shows.
            avatarUrl = "http://www.mall.example/resources/images/defaultHead.png";

            ImageLoader.getInstance().loadImage(getContext(), imageOptions);

            mTvNickName.setText("点击登录");
            // GONE also hides the claim button, which the VISIBLE path leaves alone.
            setVipViewsVisibility(View.GONE);

            // Clears every badge so that counts from an earlier signed-in state do not stay on
            // screen.
            mBgatvUserAddress.hiddenBadge();
            mBgatvUserDeliver.hiddenBadge();
            mBgatvUserReceive.hiddenBadge();
            mBgatvUserShare.hiddenBadge();
        }
    }

    /**
     * Toggles the VIP-only views together. On VISIBLE the claim button is not touched, so
     * updateLuckyPointButton alone decides it after the points are known.
     */
    private void setVipViewsVisibility(int visibility) {
        mTvVipLv.setVisibility(visibility);
        mIvUserEdit.setVisibility(visibility);
        mLlUserAccountInfo.setVisibility(visibility);
        mLlUserLuckyPoint.setVisibility(visibility);
        mBtnUserCharge.setVisibility(visibility);
        if(visibility == View.GONE){
            mBtnUserGetLuckyPoint.setVisibility(visibility);
        }
    }

    private void loadUserInfo() {
        presenter.getUserInfo(SettingUtils.getUserToken(getContext()));
    }

    private void gotoLogin() {
        // Clears the stored login flag before opening login, so every isLogin check in this
        // fragment reads false from here on.
        SettingUtils.setLoginState(getContext(), false);

        // Request code 1 is only logged in onActivityResult. The page refreshes through onResume
        // when the user comes back.
        startActivityForResult(new Intent(getContext(), LoginActivity.class), 1);
    }

    @Override
    protected void initListeners() {
        bindClickListeners();
    }

    private void bindClickListeners() {
        mLlUserAccountInfo.setOnClickListener(this);
        mLlUserLuckyPoint.setOnClickListener(this);
        mIvUserAvatar.setOnClickListener(this);
        mIvUserEdit.setOnClickListener(this);
        mBtnUserCharge.setOnClickListener(this);
        mBtnUserGetLuckyPoint.setOnClickListener(this);
        mBgatvUserAddress.setOnClickListener(this);
        mBgatvUserDeliver.setOnClickListener(this);
        mBgatvUserReceive.setOnClickListener(this);
        mBgatvUserShare.setOnClickListener(this);
        mRlUserRecord.setOnClickListener(this);
        mRlUserConcern.setOnClickListener(this);
        mRlUserShare.setOnClickListener(this);
        mRlUserAccount.setOnClickListener(this);
        mRlAddress.setOnClickListener(this);
        mRlUserInvite.setOnClickListener(this);
        mRlUserSetting.setOnClickListener(this);
        mRlUserGet.setOnClickListener(this);
        mRlUserPacket.setOnClickListener(this);
        mRlUserGroupSnatch.setOnClickListener(this);

        // The nickname gets its own listener instead of this. It acts only when signed out, so a
        // signed-in tap on the name does nothing.
        mTvNickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!SettingUtils.isLogin(getContext())) {
                    gotoLogin();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No result handling beyond the log; the data reload happens in onResume.
        LogUtil.log("resultCode:" + resultCode);
    }

    @Override
    public void onClick(View v) {
        // A single login gate for every view bound to this listener, so none of the cases below
        // runs while signed out.
        if(!SettingUtils.isLogin(getContext())) {
            gotoLogin();
        } else {
            switch (v.getId()) {
                case R.id.iv_user_avatar:
                    changeAvatar();
                    break;
                case R.id.iv_user_edit:
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));
                    break;
                // Braces give each case its own intent variable, so the same name can be reused in
                // later cases.
                case R.id.ll_user_account_info: {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("Title", getString(R.string.leb_lef));
                    intent.putExtra("url", AppConfig.UrlConfig.ACCOUNT_INTRO_URL);
                    startActivity(intent);
                }
                    break;
                case R.id.btn_user_charge:
                    startActivity(new Intent(getActivity(), ChargeCenterActivity.class));
                    break;
                case R.id.ll_user_lucky_point: {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("Title", getString(R.string.lucky_introduce));
                    intent.putExtra("url", AppConfig.UrlConfig.LUCKY_INTRO_URL);
                    startActivity(intent);
                }
                    break;
                case R.id.btn_user_get_lucky_point:
                    // Claims lucky points with the stored token. The button is only visible once
                    // the shown points reach 300.
                    presenter.getLuckyPoint(SettingUtils.getUserToken(getContext()));
                    break;
                // The four badge views pass order_type 1, 2, 3 and 4 in the order address,
                // deliver, receive, share. rl_user_get passes -1 to the same list screen.
                case R.id.bgatv_user_address: {
                    Intent intent = new Intent(getActivity(), OrderListActivity.class);
                    intent.putExtra("order_type", 1);
                    startActivity(intent);
                }
                    break;
                case R.id.bgatv_user_deliver: {
                    Intent intent = new Intent(getActivity(), OrderListActivity.class);
                    intent.putExtra("order_type", 2);
                    startActivity(intent);
                }
                    break;
                case R.id.bgatv_user_receive: {
                    Intent intent = new Intent(getActivity(), OrderListActivity.class);
                    intent.putExtra("order_type", 3);
                    startActivity(intent);
                }
                    break;
                case R.id.bgatv_user_share: {
                    Intent intent = new Intent(getActivity(), OrderListActivity.class);
                    intent.putExtra("order_type", 4);
                    startActivity(intent);
                }
                    break;
                case R.id.rl_user_record:
                    startActivity(new Intent(getActivity(), UserRecordActivity.class));
                    break;
                case R.id.rl_user_get: {
                    Intent intent = new Intent(getActivity(), OrderListActivity.class);
                    intent.putExtra("order_type", -1);
                    startActivity(intent);
                }
                    break;
                case R.id.rl_user_concern:
                    startActivity(new Intent(getActivity(), UserConcernActivity.class));
                    break;
                case R.id.rl_user_share:
                    startActivity(new Intent(getContext(), ShareManagerActivity.class));
                    break;
                case R.id.rl_user_account:
                    startActivity(new Intent(getContext(), MyAccountActivity.class));
                    break;
                case R.id.rl_user_address:
                    startActivity(new Intent(getContext(), MyAddressActivity.class));
                    break;
                case R.id.rl_user_invite:
                    startActivity(new Intent(getContext(), AddFranchiseeActivity.class));
                    break;
                case R.id.rl_user_packet:
                    startActivity(new Intent(getActivity(), PacketListActivity.class));
                    break;
                case R.id.rl_user_group_snatch:
                    startActivity(new Intent(getActivity(), MyGroupSnatchActivity.class));
                    break;
                case R.id.rl_user_setting:
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                    break;
                // Bound views without a case here, such as the lucky-point button, are ignored.
                default:
                    break;
            }
        }
    }

    private void changeAvatar() {
        if(avatarUrl != null) {
            Intent intent = new Intent(getContext(), ChangeAvatarActivity.class);
            intent.putExtra("MESSAGE_KEY", avatarUrl);
            startActivity(intent);
        }
    }

    @Override
    public void showUserInfo(HttpResult<LoginUserBean> httpResult) {
        // Stops the spinner first, whichever branch follows, including a failure response.
        mSwipeRefreshLayout.setRefreshing(false);

        // A code of 1 fills the page. Any other code with a message shows a toast and sends the
        // user to login. Any other code with a null message only stops the spinner.
        if(httpResult.code == 1) {
            // The nickname mask that follows replaces every run of eleven digits, not only a whole
            // name. For example, 13812345678 becomes 138****5678, while shorter runs stay
            // unchanged.
            LoginUserBean data = httpResult.data;

            // Mask the middle four digits when the nickname is a phone number
            mTvNickName.setText(data.nickname.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));

            // data.vip is used directly as an index into vipIcons, so levels 0 through 10 map to
            // the eleven icons in order.
            Drawable drawable = getResources().getDrawable(vipIcons[data.vip]);
            // setCompoundDrawables draws nothing for a drawable without bounds, so its natural
            // size is applied first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setVipViewsVisibility(View.VISIBLE);
            mTvVipLv.setCompoundDrawables(null, null, drawable, null);

            // Balances arrive as decimal strings, are parsed as double and are truncated toward
            // zero. For example, "128.75" shows as 128 after the fixed label prefix.
            mTvUserAccount.setText("乐币" + String.valueOf((int) Double.parseDouble(httpResult.data.lebi)));
            mTvUserLfAccount.setText("乐分" + String.valueOf((int) Double.parseDouble(httpResult.data.lefen)));
            // The same truncation decides the claim threshold. For example, "299.9" becomes 299
            // and keeps the button hidden.
            int luckPoint = (int) Double.parseDouble(httpResult.data.luckPoint);
            mTvUserLuckyPoint.setText(String.valueOf(luckPoint));
            updateLuckyPointButton(luckPoint);

            // Each badge shows its count as text when non-zero and is hidden at zero. The same
            // rule is repeated for the four counters.
            if (!isZeroCount(data.dqr)) {
                mBgatvUserAddress.showTextBadge(intToString(data.dqr));
            } else {
                mBgatvUserAddress.hiddenBadge();
            }

            if (!isZeroCount(data.dfh)) {
                mBgatvUserDeliver.showTextBadge(intToString(data.dfh));
            } else {
                mBgatvUserDeliver.hiddenBadge();
            }

            if (!isZeroCount(data.dsh)) {
                mBgatvUserReceive.showTextBadge(intToString(data.dsh));
            } else {
                mBgatvUserReceive.hiddenBadge();
            }

            if (!isZeroCount(data.dsd)) {
                mBgatvUserShare.showTextBadge(intToString(data.dsd));
            } else {
                mBgatvUserShare.hiddenBadge();
            }

            ImageOptions imageOptions = new ImageOptions.Builder()
                    .imageView(mIvUserAvatar)
                    .placeholder(R.drawable.user_img)
                    .url(data.avatar)
                    .build();

            // Updated together with the request so that changeAvatar passes the newest address.
            avatarUrl = data.avatar;

            ImageLoader.getInstance().loadImage(getContext(), imageOptions);
        } else if(httpResult.msg != null) {
            ToastUtil.show(getContext(), httpResult.msg);
            gotoLogin();
        }
    }

    @Override
    public void refreshUserInfo() {
        // Refetches the whole profile with the stored token, using the same path as onResume.
        loadUserInfo();
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // Ends the refresh spinner on failure as well, after the base class handles the message.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    // The claim button is shown only from 300 lucky points on
    private void updateLuckyPointButton(int luckyPoint) {
        // The boundary counts: exactly 300 shows the button, and 299 hides it.
        if(luckyPoint >= 300) {
            mBtnUserGetLuckyPoint.setVisibility(View.VISIBLE);
        } else {
            mBtnUserGetLuckyPoint.setVisibility(View.GONE);
        }
    }

    private boolean isZeroCount(int count) {
        return count == 0;
    }

    private String intToString(int count) {
        return String.valueOf(count);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // presenter is only assigned in initView, so it may still be null here.
        if(presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void onRefresh() {
        // When signed out no request is sent, so the spinner the swipe started must be stopped
        // here or it would keep turning.
        if(SettingUtils.isLogin(getContext())) {
            loadUserInfo();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * VIP level icons in index order 0 to 10. As an instance field initializer it is set at
     * construction, so its place at the end of the class does not matter.
     */
    private int[] vipIcons = {
            R.drawable.vip0, R.drawable.vip1, R.drawable.vip2, R.drawable.vip3,
            R.drawable.vip4, R.drawable.vip5, R.drawable.vip6, R.drawable.vip7,
            R.drawable.vip8, R.drawable.vip9, R.drawable.vip10
    };
}
