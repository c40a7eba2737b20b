package com.norberen.wlgmall.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.AddCartResultBean;
import com.norberen.wlgmall.bean.GroupDetail;
import com.norberen.wlgmall.bean.GroupListPage;
import com.norberen.wlgmall.bean.GroupProduct;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.MyGroupSnatch;
import com.norberen.wlgmall.bean.LoginUserBean;
import com.norberen.wlgmall.bean.SettlementBean;
import com.norberen.wlgmall.bean.SettlementGoodsBean;
import com.norberen.wlgmall.presenter.impl.GroupDetailPresenterImpl;
import com.norberen.wlgmall.presenter.impl.GroupProductPresenterImpl;
import com.norberen.wlgmall.presenter.impl.JoinGroupSnatchPresenterImpl;
import com.norberen.wlgmall.presenter.impl.MainPresenterImpl;
import com.norberen.wlgmall.presenter.impl.MyGroupSnatchPresenterImpl;
import com.norberen.wlgmall.presenter.impl.SettlementPresenter;
import com.norberen.wlgmall.ui.view.GroupDetailView;
import com.norberen.wlgmall.ui.view.IJoinGroupSnatchView;
import com.norberen.wlgmall.ui.view.IMyGroupSnatchView;
import com.norberen.wlgmall.ui.view.MainView;
import com.norberen.wlgmall.ui.view.SettlementView;
import com.norberen.wlgmall.ui.view.StartGroupSnatchView;
import com.norberen.wlgmall.utils.SettingUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Circles (group snatch): start one on a product (GroupProductPresenter), find it among the
 * circles to join (JoinGroupSnatchPresenter) and in my circles (MyGroupSnatchPresenter), open its
 * detail, put shares in the cart and hand them to settlement (GroupDetailPresenter), see the
 * cart badge count them (MainPresenter), and pay them with the settlement (SettlementPresenter).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSnatchPresentersTest {

    private Context context;

    static class Views implements StartGroupSnatchView, GroupDetailView, MainView {
        HttpResult<GroupProduct> products;
        HttpResult<GroupProduct> moreProducts;
        HttpResult<String> added;
        HttpResult<GroupListPage> circles;
        HttpResult<MyGroupSnatch> mine;
        HttpResult<GroupDetail> detail;
        HttpResult<AddCartResultBean> cart;
        HttpResult settled;
        HttpResult<Integer> badge;
        HttpResult<SettlementBean> settlement;
        HttpResult paid;
        String error;

        public void showProducts(HttpResult<GroupProduct> r) { products = r; }
        public void showMoreProducts(HttpResult<GroupProduct> r) { moreProducts = r; }
        public void showAddCircleResult(HttpResult<String> r) { added = r; }
        public void showError(String msg) { error = msg; }

        final IJoinGroupSnatchView join = new IJoinGroupSnatchView() {
            public void onSuccess(HttpResult<GroupListPage> r) { circles = r; }
            public void onLoadMoreSuccess(HttpResult<GroupListPage> r) { }
            public void onFailure(String msg) { error = msg; }
        };
        final IMyGroupSnatchView my = new IMyGroupSnatchView() {
            public void onSuccess(HttpResult<MyGroupSnatch> r) { mine = r; }
            public void onLoadMoreSuccess(HttpResult<MyGroupSnatch> r) { }
            public void onFailure(String msg) { error = msg; }
        };
        public void onGroupDetailLoaded(HttpResult<GroupDetail> r) { detail = r; }
        public void onAddCartResult(HttpResult<AddCartResultBean> r) { cart = r; }
        public void onSettlementResult(HttpResult r) { settled = r; }
        final SettlementView pay = new SettlementView() {
            public void onUserInfoResult(HttpResult<LoginUserBean> r) { }
            public void onSettlementResult(HttpResult<SettlementBean> r) { settlement = r; }
            public void onPayResult(HttpResult r) { paid = r; }
            public void showError(String msg) { error = msg; }
        };
        public void onError(String msg) { error = msg; }
        public void onBadgeCountResult(HttpResult<Integer> r) { badge = r; }
        public void onBadgeError(String msg) { error = msg; }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TestServer.get();
    }

    @Test
    public void aStartedCircleIsJoinableMineAndItsSharesGoToCartAndSettlement() throws Exception {
        TestServer.login("13900090001");
        final Views v = new Views();

        GroupProductPresenter products = new GroupProductPresenterImpl(context, v);
        products.refresh();
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.products != null; } });
        assertEquals(1, v.products.code);
        GroupProduct.ResultBean phone = v.products.data.result.get(0);
        products.addCircle(String.valueOf(phone.id), "secret1");
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.added != null; } });
        assertEquals(1, v.added.code);
        String prId = v.added.data;

        new JoinGroupSnatchPresenterImpl(context, v.join).refresh();
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.circles != null; } });
        GroupListPage.ResultBean circle = null;
        for (GroupListPage.ResultBean c : v.circles.data.result) {
            if (String.valueOf(c.id).equals(prId)) {
                circle = c;
            }
        }
        assertNotNull(circle);
        assertEquals("secret1", circle.circle.pwd);
        assertEquals(phone.id, circle.proId);

        new MyGroupSnatchPresenterImpl(context, v.my).refresh(1);
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.mine != null; } });
        assertEquals(1, v.mine.data.result.size());
        assertEquals(1, v.mine.data.result.get(0).state);

        GroupDetailPresenter detail = new GroupDetailPresenterImpl(context, v);
        detail.getGroupDetail(prId);
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.detail != null; } });
        GroupDetail.ProRecordBean record = v.detail.data.proRecord;
        assertEquals(phone.total, record.total);
        assertEquals(0, record.hasJoin);
        assertFalse(record.proAttrs.isEmpty());

        // three shares, as the screen computes the amount
        detail.addToCart(String.valueOf(record.proId), String.valueOf(3 * record.total / 10), prId, "1", "0");
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.cart != null; } });
        assertEquals(1, v.cart.code);
        assertEquals(1, v.cart.data.cartNum);

        new MainPresenterImpl(context, v).loadCartCount();
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.badge != null; } });
        assertEquals(Integer.valueOf(1), v.badge.data);

        ArrayList<SettlementGoodsBean> goods = new ArrayList<>();
        SettlementGoodsBean bean = new SettlementGoodsBean();
        bean.id = v.cart.data.cartId;
        bean.proRecordId = record.id;
        bean.buyNum = 3 * record.total / 10;
        goods.add(bean);
        detail.submitSettlement(new Gson().toJson(goods));
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.settled != null; } });
        assertEquals(1, v.settled.code);
    }

    @Test
    public void paidSharesOfACircleAreTheUsersPartOfItAndTheMallLinesStayInTheCart() throws Exception {
        final State.User user = TestServer.login("13900090004");
        State.CartItem mallLine = Screens.addToCart(user, 201, 1);
        user.lebi = 200;
        final Views v = new Views();
        new GroupProductPresenterImpl(context, v).addCircle("303", "");
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.added != null; } });
        GroupDetailPresenter detail = new GroupDetailPresenterImpl(context, v);
        detail.addToCart("303", "150", v.added.data, "1", "0");
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.cart != null; } });
        assertEquals(2, v.cart.data.cartNum);
        detail.submitSettlement("[{\"id\":" + v.cart.data.cartId + ",\"buyNum\":150}]");
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.settled != null; } });
        assertEquals(1, v.settled.code);

        SettlementPresenter settlement = new SettlementPresenter(context, v.pay);
        settlement.loadSettlement();
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.settlement != null; } });
        assertEquals(150, v.settlement.data.sumMoney);
        assertEquals(1, v.settlement.data.cartList.size());
        assertEquals("话费充值卡500元", v.settlement.data.cartList.get(0).title);
        settlement.submitFreeOrder(null);
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.paid != null; } });
        assertEquals(1, v.paid.code);
        assertEquals(50.0, user.lebi, 0.001);
        assertEquals(1, user.cart.size());
        assertEquals(mallLine, user.cart.get(0));

        detail.getGroupDetail(v.added.data);
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.detail != null; } });
        assertEquals(150, v.detail.data.proRecord.hasJoin);
        assertEquals(1, v.detail.data.orderList.size());
        assertEquals(user.id, v.detail.data.orderList.get(0).userId);
        assertEquals("150", v.detail.data.orderList.get(0).amount);
    }

    @Test
    public void cartRefusesMoreThanTheSharesLeftAndSettlementRefusesLinesNotInTheCart() throws Exception {
        TestServer.login("13900090002");
        final Views v = new Views();
        GroupProductPresenter products = new GroupProductPresenterImpl(context, v);
        products.addCircle("302", "");
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.added != null; } });
        GroupDetailPresenter detail = new GroupDetailPresenterImpl(context, v);
        detail.addToCart("302", "1650", v.added.data, "1", "0");
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.cart != null; } });
        assertEquals(-1, v.cart.code);

        detail.submitSettlement("[{\"id\":1}]");
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.settled != null; } });
        assertEquals(-1, v.settled.code);
    }

    @Test
    public void aPasswordShorterThanSixIsRefusedAndTheNextProductPageFollows() throws Exception {
        TestServer.login("13900090003");
        final Views v = new Views();
        GroupProductPresenter products = new GroupProductPresenterImpl(context, v);
        products.addCircle("301", "123");
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.added != null; } });
        assertEquals(-1, v.added.code);

        products.loadMore();
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.moreProducts != null; } });
        assertEquals(2, v.moreProducts.data.pageNo);
        assertTrue(v.moreProducts.data.result.isEmpty());
        assertFalse(v.moreProducts.data.isHasNext);
    }

    @Test
    public void anUnknownTokenIsAnExpiredLogin() throws Exception {
        SettingUtils.setUserToken(context, "no-such-token");
        final Views v = new Views();
        new MainPresenterImpl(context, v).loadCartCount();
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.badge != null; } });
        assertEquals(-2, v.badge.code);
    }
}
