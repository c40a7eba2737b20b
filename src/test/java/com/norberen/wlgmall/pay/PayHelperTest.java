package com.norberen.wlgmall.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayHelperTest {

    static class AliAnswer implements AliPayHelper.AliPayCallback {
        Integer code;

        @Override
        public void onPayCallback(int errorNum, String result, String msg) {
            code = errorNum;
        }
    }

    static class WeChatAnswer implements WeChatPayHelper.WeChatPayCallback {
        Integer code;
        String msg;

        @Override
        public void onSuccess() {
            code = 1;
        }

        @Override
        public void onError(int errorNo, String msg) {
            code = errorNo;
            this.msg = msg;
        }
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();

    @After
    public void unpaid() {
        PayTask.setTestResult(null);
        Screens.cleanUp();
    }

    @Test
    public void aPaidAlipaySettlementBuysTheCartTogetherWithTheLebi() throws Exception {
        State.User user = TestServer.login("13606000056");
        State state = TestServer.get().state();
        State.Goods goods = Screens.goods("测试商品", 100);
        Screens.addToCart(user, goods.recordId, 30);
        synchronized (state) {
            state.addLebi(user, 0, 10, "充值");
        }
        PayTask.setTestResult("9000");
        AliAnswer answer = new AliAnswer();
        new AliPayHelper(activity).pay(answer, true, null);
        TestServer.waitFor(() -> answer.code != null);
        assertEquals(9000, (int) answer.code);
        // 30 元 due: 20 through Alipay, 10 off the lebi
        assertTrue(user.cart.isEmpty());
        assertEquals(30, state.hasJoin(goods));
        assertEquals(0, user.lebi, 0.001);
        assertEquals("购买商品", user.lebiMoney.get(0).logDesc);
    }

    @Test
    public void aWeChatOrderStaysUnpaid() throws Exception {
        State.User user = TestServer.login("13606000055");
        String orderNo = RetrofitManager.getInstance().noCache().create(ApiService.class)
                .weChatPayCharge(user.token, "100").toBlocking().first().data.extData;
        WeChatAnswer answer = new WeChatAnswer();
        new WeChatPayHelper(activity).queryPayResult(orderNo, answer);
        TestServer.waitFor(() -> answer.code != null);
        assertEquals("订单未支付", answer.msg);
        assertEquals(0, user.lebi, 0.001);
    }
}
