package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.utils.SettingUtils;

import org.robolectric.RuntimeEnvironment;

import server.MallOrderRoutes;
import server.State;

/**
 * Mall data of the server stand-in for the presenter tests: users logged in on the app's
 * side, cart lines and prize orders put straight into the stand-in's state.
 */
final class MallData {

    private MallData() {
    }

    static State state() {
        return TestServer.get().state();
    }

    /** A new user (phone unique per test), logged in: its token is the app's. */
    static State.User login(String phone) {
        State state = state();
        synchronized (state) {
            State.User user = state.addUser(phone, "MTIzNDU2", null);
            SettingUtils.setUserToken(RuntimeEnvironment.getApplication(), user.token);
            SettingUtils.setUserId(RuntimeEnvironment.getApplication(), user.id);
            return user;
        }
    }

    static MallOrderRoutes.CartItem addToCart(State.User user, int proRecordId, int buyNum) {
        State state = state();
        synchronized (state) {
            MallOrderRoutes.CartItem item = new MallOrderRoutes.CartItem();
            item.id = state.nextId();
            item.proRecordId = proRecordId;
            item.proId = state.find("mallGoods", proRecordId).get("proId").getAsInt();
            item.buyNum = buyNum;
            user.cart.add(item);
            return item;
        }
    }

    /** A cart line of the round, chosen for settlement. */
    static MallOrderRoutes.CartItem settle(State.User user, int proRecordId, int buyNum) {
        MallOrderRoutes.CartItem item = addToCart(user, proRecordId, buyNum);
        synchronized (state()) {
            user.settlement.add(item);
        }
        return item;
    }

    /** A red packet of reward 元 for orders of at least targetValue, valid for validMillis. */
    static MallOrderRoutes.Packet packet(State.User user, int reward, int targetValue, long validMillis) {
        State state = state();
        synchronized (state) {
            MallOrderRoutes.Packet packet = new MallOrderRoutes.Packet();
            packet.id = state.nextId();
            packet.title = "满" + targetValue + "减" + reward;
            packet.reward = reward;
            packet.targetValue = targetValue;
            packet.deadline = System.currentTimeMillis() + validMillis;
            user.packets.add(packet);
            return packet;
        }
    }

    /** A prize order of the round in the given state (as if won and moved on). */
    static MallOrderRoutes.Prize prize(State.User user, int proRecordId, int prizeState) {
        State state = state();
        synchronized (state) {
            MallOrderRoutes.Prize prize = new MallOrderRoutes.Prize();
            prize.id = state.nextId();
            prize.proRecordId = proRecordId;
            prize.proId = state.find("mallGoods", proRecordId).get("proId").getAsInt();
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

    /** A purchase record of the round holding the given lucky numbers (bought at once). */
    static MallOrderRoutes.Record record(State.User user, int proRecordId, Integer... luckyNos) {
        State state = state();
        synchronized (state) {
            MallOrderRoutes.Record record = new MallOrderRoutes.Record();
            record.id = state.nextId();
            record.proRecordId = proRecordId;
            record.proId = state.find("mallGoods", proRecordId).get("proId").getAsInt();
            record.createTime = System.currentTimeMillis();
            MallOrderRoutes.Buy buy = new MallOrderRoutes.Buy();
            buy.id = state.nextId();
            buy.time = record.createTime;
            java.util.Collections.addAll(buy.luckyNos, luckyNos);
            record.buys.add(buy);
            user.records.add(0, record);
            return record;
        }
    }

    static int hasJoin(int proRecordId) {
        State state = state();
        synchronized (state) {
            return state.find("mallGoods", proRecordId).get("hasJoin").getAsInt();
        }
    }
}
