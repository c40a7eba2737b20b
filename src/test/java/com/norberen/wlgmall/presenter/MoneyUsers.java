package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.utils.EncryptionUtil;
import com.norberen.wlgmall.utils.SettingUtils;

import org.robolectric.RuntimeEnvironment;

import server.State;

/**
 * Users of the money tests: registered in the server stand-in and logged in on the app (their
 * token stored where the presenters read it).
 */
public final class MoneyUsers {

    public static final String PASSWORD = "pw123456";

    private MoneyUsers() {
    }

    public static State state() {
        return TestServer.get().state();
    }

    public static State.User register(String phone) {
        State state = state();
        synchronized (state) {
            return state.addUser(phone, EncryptionUtil.toBase64(PASSWORD), null);
        }
    }

    /** A red packet of 30 days given to the user now (call holding the state's lock). */
    public static State.Packet packet(State.User user, String title, int reward, int targetValue) {
        State.Packet packet = new State.Packet();
        packet.id = state().nextId();
        packet.userId = user.id;
        packet.title = title;
        packet.reward = reward;
        packet.targetValue = targetValue;
        packet.addTime = System.currentTimeMillis();
        packet.deadline = packet.addTime + 30 * 24 * 3600 * 1000L;
        user.packets.add(packet);
        return packet;
    }

    public static State.User login(String phone) {
        State.User user = register(phone);
        SettingUtils.setUserToken(RuntimeEnvironment.getApplication(), user.token);
        return user;
    }
}
