package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.utils.SettingUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.MallOrderRoutes;
import server.State;

/**
 * Mall data of the server stand-in for the presenter tests: users logged in on the app's side,
 * cart lines, red packets, purchase records and prize orders put straight into its state.
 * Periods (recordId): 201-212 run in the seed, 101-112 are announced. Tests that buy use goods of
 * their own (goods(...)), which cleanUp() takes away again with their joins and periods, so that
 * the seeded goods stay as the goods tests expect them.
 */
final class MallData {

    private static final List<State.Goods> OWN_GOODS = new ArrayList<>();

    private MallData() {
    }

    static State state() {
        return TestServer.get().state();
    }

    /** A new user (phone unique per test), logged in: its token and id are the app's. */
    static State.User login(String phone) {
        State state = state();
        synchronized (state) {
            State.User user = state.addUser(phone, "MTIzNDU2", null);
            SettingUtils.setUserToken(RuntimeEnvironment.getApplication(), user.token);
            SettingUtils.setUserId(RuntimeEnvironment.getApplication(), user.id);
            return user;
        }
    }

    /** The goods of a period, running or announced. */
    static int proId(int recordId) {
        State state = state();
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
    static State.Goods goods(String title, int total) {
        State state = state();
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
    static void cleanUp() {
        State state = state();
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
    static State.CartItem addToCart(State.User user, int recordId, int buyNum) {
        State state = state();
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

    /** A red packet of reward 元 for orders of at least targetValue, valid for validMillis. */
    static State.Packet packet(State.User user, int reward, int targetValue, long validMillis) {
        State state = state();
        synchronized (state) {
            State.Packet packet = new State.Packet();
            packet.id = state.nextId();
            packet.userId = user.id;
            packet.title = "满" + targetValue + "减" + reward;
            packet.reward = reward;
            packet.targetValue = targetValue;
            packet.deadline = System.currentTimeMillis() + validMillis;
            user.packets.add(packet);
            return packet;
        }
    }

    /** A prize order of the period in the given state (as if won and moved on). */
    static MallOrderRoutes.Prize prize(State.User user, int recordId, int prizeState) {
        State state = state();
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
        State state = state();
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
        State state = state();
        synchronized (state) {
            return state.hasJoin(state.goods(proId(recordId)));
        }
    }
}
