package com.norberen.wlgmall.presenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.api.UserApi;
import com.norberen.wlgmall.base.IBaseView;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.LoginUserBean;
import com.norberen.wlgmall.bean.SettlementBean;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.impl.SettlementPresenter;
import com.norberen.wlgmall.ui.view.SettlementView;
import com.norberen.wlgmall.utils.EncryptionUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.MallOrderRoutes;
import server.State;
import server.StubServer;

import static org.junit.Assert.assertEquals;

/**
 * What the presenter (and pay) tests share beyond TestServer: a plain activity standing for the
 * screen and the base of the test views, users registered without logging in, a route made to
 * fail, and mall data put straight into the server stand-in's state (cart lines, red packets,
 * purchase records, prize orders).
 * Periods (recordId): 201-212 run in the seed, 101-112 are announced. Tests that buy use goods of
 * their own (goods(...)), which cleanUp() takes away again with their joins and periods, so that
 * the seeded goods stay as the goods tests expect them.
 */
public final class Screens {

    /** The password TestServer.login and registered() give a user. */
    static final String PASSWORD = TestServer.PASSWORD;

    static final long DAY = 24 * 3600 * 1000L;

    private static final List<State.Goods> OWN_GOODS = new ArrayList<>();

    private Screens() {
    }

    /** The screen's activity; the server stand-in is up from here on. */
    static Activity activity() {
        TestServer.get();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A user registered on the server stand-in with PASSWORD, the device not logged in. */
    static State.User registered(String phone, State.User inviter) {
        State state = TestServer.get().state();
        synchronized (state) {
            return state.addUser(phone, EncryptionUtil.toBase64(PASSWORD), inviter);
        }
    }

    /** Enters an invest record for the user, as the invest input screen does. */
    static void invest(State.User user, String platform, String amount) {
        HttpResult result = RetrofitManager.getInstance().noCache().create(UserApi.class)
                .addInvestItem(user.token, "张三", user.phone, platform, amount, "30", "2024-05-01", "天")
                .toBlocking().first();
        if (result.code != 1) {
            throw new AssertionError(result.msg);
        }
    }

    /** The text a row of a RecyclerView adapter shows in the view of that id. */
    static String rowText(RecyclerView.Adapter adapter, int position, int id) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** Runs the call and waits for the toast it shows; returns its text. */
    static String toastOf(Runnable call) throws Exception {
        final int before = ShadowToast.shownToastCount();
        call.run();
        TestServer.waitFor(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The IBaseView part of a screen: counts progress shown, keeps the last error. */
    static class View implements IBaseView {
        int progress;
        String error;

        @Override
        public void showProgress() {
            progress++;
        }

        @Override
        public void hideProgress() {
        }

        @Override
        public void showErrorMessage(String msg) {
            error = msg;
        }
    }

    interface Call {
        void run() throws Exception;
    }

    /** Runs the call while the server fails on the path (answers HTTP 500). */
    static void whileFailing(String path, Call call) throws Exception {
        StubServer server = TestServer.get();
        StubServer.Routes routes = server.routes(path);
        server.route(new StubServer.Routes() {
            @Override
            public Object handle(StubServer.Request req) {
                throw new IllegalStateException("down");
            }
        }, path);
        try {
            call.run();
        } finally {
            server.route(routes, path);
        }
    }

    /** The goods of a period, running or announced. */
    private static int proId(int recordId) {
        State state = TestServer.get().state();
        synchronized (state) {
            for (State.Goods g : state.goods) {
                if (g.recordId == recordId) {
                    return g.proId;
                }
            }
            for (State.Period p : state.periods) {
                if (p.recordId == recordId) {
                    return p.proId;
                }
            }
            throw new IllegalArgumentException("no period " + recordId);
        }
    }

    /** A goods of the test's own, in its first period, in no category. */
    public static State.Goods goods(String title, int total) {
        State state = TestServer.get().state();
        synchronized (state) {
            State.Goods g = new State.Goods();
            g.proId = state.nextId();
            g.recordId = state.nextId();
            g.type = "test";
            g.title = title;
            g.subtitle = "";
            g.price = total;
            g.total = total;
            g.deadline = 1;
            g.imgPath = "http://img.mall.example/mall/test.jpg";
            g.images = Collections.singletonList(g.imgPath);
            g.describes = "";
            state.goods.add(g);
            OWN_GOODS.add(g);
            return g;
        }
    }

    /** Takes the tests' own goods away, with the joins and announced periods of their goods. */
    public static void cleanUp() {
        State state = TestServer.get().state();
        synchronized (state) {
            for (State.Goods g : OWN_GOODS) {
                final int proId = g.proId;
                final List<Integer> periods = new ArrayList<>();
                periods.add(g.recordId);
                for (State.Period p : state.periods) {
                    if (p.proId == proId) {
                        periods.add(p.recordId);
                    }
                }
                state.joins.removeIf(j -> periods.contains(j.recordId));
                state.periods.removeIf(p -> p.proId == proId);
                state.goods.remove(g);
            }
            OWN_GOODS.clear();
        }
    }

    /** A checked cart line: part of the settlement. */
    public static State.CartItem addToCart(State.User user, int recordId, int buyNum) {
        State state = TestServer.get().state();
        synchronized (state) {
            State.CartItem item = new State.CartItem();
            item.id = state.nextId();
            item.proId = proId(recordId);
            item.recordId = recordId;
            item.buyNum = buyNum;
            user.cart.add(item);
            return item;
        }
    }

    /** Buys with lebi through the settlement presenter, as the settlement screen does. */
    static void buy(State.User user, int proRecordId, int buyNum) throws Exception {
        user.lebi += buyNum;
        addToCart(user, proRecordId, buyNum);
        final HttpResult[] paid = new HttpResult[1];
        new SettlementPresenter(RuntimeEnvironment.getApplication(), new SettlementView() {
            public void onUserInfoResult(HttpResult<LoginUserBean> result) {
            }

            public void onSettlementResult(HttpResult<SettlementBean> result) {
            }

            public void onPayResult(HttpResult result) {
                paid[0] = result;
            }

            public void showError(String msg) {
            }
        }).submitFreeOrder(null);
        TestServer.waitFor(() -> paid[0] != null);
        assertEquals(1, paid[0].code);
    }

    /** A red packet of reward 元 for orders of at least targetValue, given now, valid for validMillis. */
    static State.Packet packet(State.User user, String title, int reward, int targetValue, long validMillis) {
        State state = TestServer.get().state();
        synchronized (state) {
            State.Packet packet = new State.Packet();
            packet.id = state.nextId();
            packet.userId = user.id;
            packet.title = title;
            packet.reward = reward;
            packet.targetValue = targetValue;
            packet.addTime = System.currentTimeMillis();
            packet.deadline = packet.addTime + validMillis;
            user.packets.add(packet);
            return packet;
        }
    }

    /** A prize order of the period in the given state (as if won and moved on). */
    static MallOrderRoutes.Prize prize(State.User user, int recordId, int prizeState) {
        State state = TestServer.get().state();
        synchronized (state) {
            MallOrderRoutes.Prize prize = new MallOrderRoutes.Prize();
            prize.id = state.nextId();
            prize.proRecordId = recordId;
            prize.proId = proId(recordId);
            prize.state = prizeState;
            prize.createTime = System.currentTimeMillis();
            prize.confirmTime = prize.createTime;
            if (prizeState == 4) {
                prize.shareId = state.nextId();
                prize.shareState = "0";
            }
            user.prizes.add(0, prize);
            return prize;
        }
    }

    /** A purchase record of the period holding the given lucky numbers (bought at once). */
    static MallOrderRoutes.Record record(State.User user, int recordId, Integer... luckyNos) {
        State state = TestServer.get().state();
        synchronized (state) {
            MallOrderRoutes.Record record = new MallOrderRoutes.Record();
            record.id = state.nextId();
            record.proRecordId = recordId;
            record.proId = proId(recordId);
            record.createTime = System.currentTimeMillis();
            MallOrderRoutes.Buy buy = new MallOrderRoutes.Buy();
            buy.id = state.nextId();
            buy.time = record.createTime;
            Collections.addAll(buy.luckyNos, luckyNos);
            record.buys.add(buy);
            user.records.add(0, record);
            return record;
        }
    }

    /** 人次 sold so far in a running period. */
    static int hasJoin(int recordId) {
        State state = TestServer.get().state();
        synchronized (state) {
            return state.hasJoin(state.goods(proId(recordId)));
        }
    }
}
