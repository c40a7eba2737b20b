package com.norberen.wlgmall.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.FranchiseeInvite;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.RecommendAccount;
import com.norberen.wlgmall.bean.RecommendReward;
import com.norberen.wlgmall.bean.UserConcern;
import com.norberen.wlgmall.presenter.impl.FranchiseeInvitePresenterImpl;
import com.norberen.wlgmall.presenter.impl.FranchiseeRewardPresenterImpl;
import com.norberen.wlgmall.presenter.impl.UserConcernPresenterImpl;
import com.norberen.wlgmall.ui.view.FranchiseeInviteView;
import com.norberen.wlgmall.ui.view.FranchiseeRewardView;
import com.norberen.wlgmall.ui.view.UserConcernView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The franchisee pages (FranchiseeInvitePresenter, FranchiseeRewardPresenter) computed from the
 * user's invited friends, their invest records and the invite rewards; the followed goods
 * (UserConcernPresenter).
 */
@RunWith(RobolectricTestRunner.class)
public class FranchiseeAndConcernPresentersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    static class Views implements FranchiseeInviteView, FranchiseeRewardView, UserConcernView {
        HttpResult<FranchiseeInvite> invite;
        HttpResult<FranchiseeInvite> moreInvite;
        HttpResult<RecommendAccount> account;
        HttpResult<RecommendReward> reward;
        HttpResult<RecommendReward> moreReward;
        HttpResult<UserConcern> concern;
        HttpResult<UserConcern> moreConcern;
        String error;

        public void onInviteResult(HttpResult<FranchiseeInvite> r) { invite = r; }
        public void onMoreInviteResult(HttpResult<FranchiseeInvite> r) { moreInvite = r; }
        public void onAccountResult(HttpResult<RecommendAccount> r) { account = r; }
        public void onRewardResult(HttpResult<RecommendReward> r) { reward = r; }
        public void onMoreRewardResult(HttpResult<RecommendReward> r) { moreReward = r; }
        public void onConcernLoaded(HttpResult<UserConcern> r) { concern = r; }
        public void onLoadMoreLoaded(HttpResult<UserConcern> r) { moreConcern = r; }
        public void onError(String msg) { error = msg; }
    }

    /** A friend who signed up with the user's invite code and has a passed invest record. */
    private static void invite(State.User user, String phone, String amount) {
        State state = TestServer.get().state();
        synchronized (state) {
            State.User friend = Screens.registered(phone, user);
            State.Invest invest = new State.Invest();
            invest.amount = amount;
            invest.state = 1;
            friend.invests.add(invest);
            State.Award award = new State.Award();
            award.totalAmount = 2000;
            award.nickName = friend.nickName;
            user.awards.add(award);
        }
    }

    @Test
    public void invitedFriendsAndTheirTotalsMakeTheInvitePageAccountAndRewards() throws Exception {
        State.User user = TestServer.login("13900090021");
        invite(user, "13900090022", "60000");
        final Views v = new Views();

        FranchiseeInvitePresenter invitePresenter = new FranchiseeInvitePresenterImpl(context, v);
        invitePresenter.loadInvite();
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.invite != null; } });
        assertTrue(v.invite.data.inviteCode.endsWith(user.inviteCode));
        assertEquals("13900090022", v.invite.data.result.result.get(0).phone);
        assertEquals(60000, v.invite.data.result.result.get(0).totalAmount, 0);
        invitePresenter.loadMoreInvite();
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.moreInvite != null; } });
        assertTrue(v.moreInvite.data.result.result.isEmpty());

        FranchiseeRewardPresenter reward = new FranchiseeRewardPresenterImpl(context, v);
        reward.loadAccount();
        reward.loadReward();
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.account != null && v.reward != null; } });
        assertEquals(60000, v.account.data.lowerTotalAmount, 0);
        assertEquals(3, v.account.data.coefficient);
        assertEquals(2000, v.account.data.totalIntegral, 0);
        assertEquals(2000, v.reward.data.result.get(0).integral, 0);
        assertFalse(v.reward.data.isHasNext);
        reward.loadMoreReward();
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.moreReward != null; } });
        assertEquals(2, v.moreReward.data.pageNo);
    }

    @Test
    public void withoutFriendsThePartnerLevelIsNone() throws Exception {
        TestServer.login("13900090023");
        final Views v = new Views();
        new FranchiseeRewardPresenterImpl(context, v).loadAccount();
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.account != null; } });
        assertEquals(0, v.account.data.coefficient);
    }

    @Test
    public void followedGoodsAreListedAndPaged() throws Exception {
        State.User user = TestServer.login("13900090024");
        State state = TestServer.get().state();
        synchronized (state) {
            for (int id = 1; id <= 11; id++) {
                JsonObject goods = new JsonObject();
                goods.addProperty("proId", id);
                goods.addProperty("title", "商品" + id);
                goods.addProperty("total", 100);
                goods.addProperty("hasJoin", 40);
                user.concerns.put(id, goods);
            }
        }
        final Views v = new Views();
        UserConcernPresenter presenter = new UserConcernPresenterImpl(context, v);
        presenter.init();
        presenter.refresh();
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.concern != null; } });
        assertEquals(10, v.concern.data.result.size());
        assertEquals("商品1", v.concern.data.result.get(0).title);
        assertTrue(v.concern.data.isHasNext);
        presenter.loadMore();
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.moreConcern != null; } });
        assertEquals(11, v.moreConcern.data.result.get(0).proId);
    }
}
