/*
 * Shows a reward page: a grid of six account figures above a paged list of reward records, inside
 * an outer state view, with a second state view for the list alone. loadData and pull-to-refresh
 * send the account and reward requests together; their answers arrive separately in
 * onAccountResult and onRewardResult, and refreshStateIfReady shows the content only once both
 * flags are set. Later pages come from scrolling to the list bottom and are appended in
 * onMoreRewardResult. A -2 code from either first-page request opens LoginActivity with request
 * code 1, and loginStarted keeps the pair from opening it twice. Lists and adapters are created
 * once and refilled in place.
 */
package com.norberen.wlgmall.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseFragment;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.RecommendAccount;
import com.norberen.wlgmall.bean.RecommendAccountItem;
import com.norberen.wlgmall.bean.RecommendReward;
import com.norberen.wlgmall.presenter.FranchiseeRewardPresenter;
import com.norberen.wlgmall.presenter.impl.FranchiseeRewardPresenterImpl;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.FranchiseeRewardView;
import com.norberen.wlgmall.ui.activity.LoginActivity;
import com.norberen.wlgmall.ui.activity.MainActivity;
import com.norberen.wlgmall.ui.adapter.AccountAdapter;
import com.norberen.wlgmall.ui.adapter.RewardAdapter;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 【推荐奖励】
 */
public class FranchiseeRewardFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, FranchiseeRewardView, BottomRefreshListView.OnLoadMoreListener {

    /**
     * The heading and container are made visible by refreshStateIfReady; all seven views are bound
     * by FranchiseeRewardFragment_ViewBinding.
     */
    @BindView(R.id.tv_franchisee_reward)
    TextView mTvFranchiseeReward;
    @BindView(R.id.rv_franchisee_reward)
    RecyclerView mRvFranchiseeReward;
    @BindView(R.id.lv_franchisee_reward)
    BottomRefreshListView mLvFranchiseeReward;
    @BindView(R.id.sr_franchisee_reward)
    SwipeRefreshLayout mSrFranchiseeReward;
    /**
     * Inner state view for the reward list alone, switched between empty and content by
     * onRewardResult.
     */
    @BindView(R.id.msv_franchisee_reward_lv)
    MultiStateView mMsvFranchiseeRewardLv;
    /**
     * Outer state view for the whole page: loading at start, content once both requests have
     * answered, error on failure.
     */
    @BindView(R.id.msv_franchisee_reward)
    MultiStateView mMsvFranchiseeReward;
    @BindView(R.id.ll_franchisee_reward)
    LinearLayout mLlFranchiseeReward;


    private List<RecommendReward.ResultBean> rewardList;
    private RewardAdapter rewardAdapter;
    private AccountAdapter accountAdapter;
    private FranchiseeRewardPresenter presenter;
    /**
     * Each flag is set by the first result of its request. accountLoaded is cleared again by an
     * ordinary account failure. After the first pair of results, every later result shows content
     * on its own.
     */
    private boolean accountLoaded;
    private boolean rewardLoaded;
    /**
     * Stops LoginActivity from opening twice when both first-page requests report -2; cleared in
     * onActivityResult for request code 1.
     */
    private boolean loginStarted;
    /**
     * Backing list for AccountAdapter, cleared and refilled on each successful account result.
     */
    private List<RecommendAccountItem> accountItems;


    @Override
    protected View createView() {
        View view = View.inflate(getContext(), R.layout.layout_franchisee_reward, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        presenter = new FranchiseeRewardPresenterImpl(getContext(),this);

        mSrFranchiseeReward.setColorSchemeResources(R.color.color_main);
        mSrFranchiseeReward.setOnRefreshListener(this);
        mLvFranchiseeReward.setOnLoadMoreListener(this);
        // Pull-to-refresh works only while the reward list is at its top, so mid-list swipes
        // scroll the list.
        mLvFranchiseeReward.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTopChanged(boolean onTop) {
                mSrFranchiseeReward.setEnabled(onTop);
            }
        });

        mMsvFranchiseeReward.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // The error-state reload button repeats the full loadData, including both requests.
        mMsvFranchiseeReward.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });


    }

    @Override
    protected void loadData() {
        showLoading();
        // Both requests go out together and may answer in either order; refreshStateIfReady waits
        // for both before showing content.
        presenter.loadAccount();
        presenter.loadReward();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter!=null){
            presenter.detach();
        }
    }

    @Override
    public void onError(String msg) {
        super.onError(msg);

        // Every indicator is reset, since this may follow either first-page request, a refresh or
        // a load-more.
        mLvFranchiseeReward.finishLoading();
        hideLoading();
        mSrFranchiseeReward.setRefreshing(false);
        mMsvFranchiseeReward.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onAccountResult(HttpResult<RecommendAccount> result) {
        int code = result.code;
        // The flag is set before the code is checked. An ordinary failure clears it again below,
        // so that a later reward result cannot replace the error state.
        accountLoaded = true;

        // Runs before the code branch, so when the reward answer is already in, content shows and
        // spinners stop here, before this result's own data or error is applied.
        refreshStateIfReady();

        if (code == 1) {
            List<RecommendAccountItem> list = buildAccountItems(result.data);
            // buildAccountItems returns null only when the data is missing, which becomes the
            // error state.
            if (list == null) {
                this.onError("List<RecommendAccountItem> == null");
            } else {
                if (accountItems == null) {
                    accountItems = new ArrayList<>();
                }
                accountItems.clear();
                accountItems.addAll(list);

                // The adapter and the three-column grid are set up once; the six items fill two
                // rows.
                if (accountAdapter == null) {
                    accountAdapter = new AccountAdapter(getContext(), R.layout.item_franchisee_reward_account, accountItems);
                    mRvFranchiseeReward.setAdapter(accountAdapter);
                    mRvFranchiseeReward.setLayoutManager(new GridLayoutManager(getContext(), 3));
                }
                accountAdapter.notifyDataSetChanged();
            }
        } else if (code == -2) { //需要重新登录
            ToastUtil.show(getContext(), result.msg);
            SettingUtils.setLoginState(getContext(), false);
            if (!loginStarted) {
                loginStarted = true;
                startActivityForResult(new Intent(getContext(), LoginActivity.class), 1);
            }
        } else {
            ToastUtil.show(getContext(), result.msg);
            accountLoaded = false;
            hideLoading();
            mSrFranchiseeReward.setRefreshing(false);
            mMsvFranchiseeReward.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    //账户和奖励列表都返回后才显示内容
    private void refreshStateIfReady() {
        if (rewardLoaded && accountLoaded) {
            mMsvFranchiseeReward.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            mTvFranchiseeReward.setVisibility(View.VISIBLE);
            // Besides the outer state, this reveals the heading and container and stops both the
            // base loading and the swipe spinner.
            mLlFranchiseeReward.setVisibility(View.VISIBLE);

            hideLoading();
            mSrFranchiseeReward.setRefreshing(false);
        }
    }

    /**
     * Turns the account record into six label-value items in a fixed order: level, coefficient,
     * total performance, friends' recharge, own recharge and reward points; null data gives null.
     */
    private List<RecommendAccountItem> buildAccountItems(RecommendAccount data) {
        if (data == null) {
            return null;
        }

        List<RecommendAccountItem> list = new ArrayList<>();
        String level;
        int coefficient = data.coefficient;
        // Coefficients 2 to 5 map to the bronze, silver, gold and diamond partner labels, and any
        // other value such as 0 or 6 gives the non-partner label; for example, coefficient 3
        // yields the silver label and the text 3%.
        switch (coefficient) {
            case 2:
                level = "铜牌合伙人";
                break;
            case 3:
                level = "银牌合伙人";
                break;
            case 4:
                level = "金牌合伙人";
                break;
            case 5:
                level = "钻石合伙人";
                break;
            default:
                level = "非合伙人";
                break;
        }
        RecommendAccountItem levelItem = new RecommendAccountItem("我的加盟等级", level);
        RecommendAccountItem coefficItem = new RecommendAccountItem("我的加盟奖励系数", coefficient + "%");
        // The parentheses combine the two amounts before the unit suffix is appended, so this item
        // joins the own and friends' totals shown separately below.
        RecommendAccountItem performItem = new RecommendAccountItem("累积业绩", (data.totalAmount + data.lowerTotalAmount) + "元");
        RecommendAccountItem friendItem = new RecommendAccountItem("好友充值总额", data.lowerTotalAmount + "元");
        RecommendAccountItem rechargeItem = new RecommendAccountItem("我的充值总额", data.totalAmount + "元");
        RecommendAccountItem dpItem = new RecommendAccountItem("奖励乐分", data.totalIntegral + "乐分");

        list.add(levelItem);
        list.add(coefficItem);
        list.add(performItem);
        list.add(friendItem);
        list.add(rechargeItem);
        list.add(dpItem);

        return list;
    }

    /**
     * Handles the first reward page; the inner state view shows empty for an empty page, while the
     * outer view is left to refreshStateIfReady and the error branches.
     */
    @Override
    public void onRewardResult(HttpResult<RecommendReward> result) {
        int code = result.code;
        rewardLoaded = true;

        refreshStateIfReady();

        if (code == 1) {
            RecommendReward data = result.data;
            // setNoMore receives the inverse of isHasNext, so a last page turns off load-more.
            mLvFranchiseeReward.setNoMore(data.isHasNext ? false : true);

            List<RecommendReward.ResultBean> list = data.result;
            // An empty page leaves rewardList and the adapter as they were and only switches the
            // inner view to its empty state.
            if (list == null || list.size() == 0) {
                mMsvFranchiseeRewardLv.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            } else {
                mMsvFranchiseeRewardLv.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                if (rewardList == null) {
                    rewardList = new ArrayList<>();
                }
                // The list object is kept and refilled, so the adapter created once on it stays in
                // use.
                rewardList.clear();
                rewardList.addAll(list);

                if (rewardAdapter == null) {
                    rewardAdapter = new RewardAdapter(getContext(), R.layout.item_franchisee_reward, rewardList);
                    mLvFranchiseeReward.setAdapter(rewardAdapter);
                }
                rewardAdapter.notifyDataSetChanged();
            }

        } else if (code == -2) { //需要重新登录
            ToastUtil.show(getContext(), result.msg);
            SettingUtils.setLoginState(getContext(), false);
            if (!loginStarted) {
                loginStarted = true;
                startActivityForResult(new Intent(getContext(), LoginActivity.class), 1);
            }
        } else {
            ToastUtil.show(getContext(), result.msg);
            mMsvFranchiseeReward.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    /**
     * Appends a further page after the current rows; the footer loading state ends before
     * branching.
     */
    @Override
    public void onMoreRewardResult(HttpResult<RecommendReward> result) {
        int code = result.code;

        mLvFranchiseeReward.finishLoading();
        if (code == 1) {
            RecommendReward data = result.data;

            mLvFranchiseeReward.setNoMore(data.isHasNext ? false : true);

            List<RecommendReward.ResultBean> list = data.result;
            if (list != null && list.size() > 0) {
                rewardList.addAll(list);
                rewardAdapter.notifyDataSetChanged();
            }
        } else if (code == -2) { //需要重新登录
            ToastUtil.show(getContext(), result.msg);
            SettingUtils.setLoginState(getContext(), false);
            startActivityForResult(new Intent(getContext(), LoginActivity.class), 1);
        } else {
            ToastUtil.show(getContext(), result.msg);
            mMsvFranchiseeReward.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request clears the guard; the redirect below checks resultCode alone, for
        // any request code.
        if (requestCode == 1) {
            loginStarted = false;
        }
        if (resultCode != Activity.RESULT_OK) {
            startActivity(new Intent(getContext(), MainActivity.class));
        }
    }

    @Override
    public void onRefresh() {
        // Refresh sends both requests without showLoading; the swipe spinner is stopped by
        // refreshStateIfReady or an error path.
        presenter.loadAccount();
        presenter.loadReward();
    }

    @Override
    public void onLoadMore() {
        // The next page arrives in onMoreRewardResult.
        presenter.loadMoreReward();
    }
}
