package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * api.SignInApi: the daily sign-in calendar and its rewards, and signing up with an auth code.
 */
public class SignInRoutes implements StubServer.Routes {

    private final State mState;

    public SignInRoutes(StubServer server) {
        mState = server.state();
        server.route(this, "sign/getSignByMonthList", "sign/addSign", "sign/addRepairSign",
                "signReward/receive", "writeRegInfo", "reSendPhoneCode", "register", "checkUser");
    }

    @Override
    public Object handle(StubServer.Request req) {
        switch (req.path) {
            case "checkUser":
                return mState.user(req.text("userName")) != null ? StubServer.fail("该手机号已注册")
                        : StubServer.ok(null);
            case "writeRegInfo":
                return writeRegInfo(req);
            case "reSendPhoneCode":
                return mState.pending.containsKey(req.text("userName")) ? codeSent(mState, req.text("userName"))
                        : authCode(-1, "请先填写注册信息");
            case "register":
                return register(req);
            default:
                break;
        }
        State.User user = req.user();
        if (user == null) {
            return StubServer.expired();
        }
        switch (req.path) {
            case "sign/getSignByMonthList":
                return StubServer.ok(signInfo(user));
            case "sign/addSign":
                return signIn(user);
            case "sign/addRepairSign":
                return repair(user, req.intParam("addTime", -1));
            default: // signReward/receive
                return receive(user, req.intParam("type", -1));
        }
    }

    // ---- signing up ----

    private Object writeRegInfo(StubServer.Request req) {
        String phone = req.text("userName");
        if (phone.isEmpty() || req.text("passWord").isEmpty()) {
            return authCode(-1, "手机号和密码不能为空");
        }
        if (mState.user(phone) != null) {
            return authCode(-1, "该手机号已注册");
        }
        String invite = req.text("inviteCode").trim();
        if (!invite.isEmpty() && mState.userByInviteCode(invite) == null) {
            return authCode(-1, "邀请码不存在");
        }
        State.Pending pending = new State.Pending();
        pending.password = req.text("passWord");
        pending.inviteCode = invite;
        pending.channel = req.text("channel");
        mState.pending.put(phone, pending);
        return codeSent(mState, phone);
    }

    private Object register(StubServer.Request req) {
        String phone = req.text("userName");
        State.Pending pending = mState.pending.get(phone);
        if (pending == null) {
            return StubServer.fail("请先获取验证码");
        }
        if (!mState.checkCode(phone, req.text("code"))) {
            return StubServer.fail("验证码错误或已过期");
        }
        mState.pending.remove(phone);
        State.User inviter = pending.inviteCode.isEmpty() ? null : mState.userByInviteCode(pending.inviteCode);
        return StubServer.ok(userInfo(mState, mState.addUser(phone, pending.password, inviter)));
    }

    /** bean.UserInfo of a user, also the answer to login. */
    static Map<String, Object> userInfo(State state, State.User u) {
        double invested = state.invested(u);
        int vip = state.vip(invested);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", u.id);
        info.put("userName", u.phone);
        info.put("phone", u.phone.length() == 11 ? u.phone.substring(0, 3) + "****" + u.phone.substring(7) : u.phone);
        info.put("ophone", u.phone);
        info.put("inviteCode", u.inviteCode);
        info.put("token", u.token);
        info.put("avatar", u.avatar);
        info.put("nickname", u.nickName);
        info.put("vip", vip);
        info.put("total", invested);
        info.put("next", state.nextLevel(vip));
        info.put("referee", u.inviter == null ? 0 : u.inviter.id);
        return info;
    }

    /** Sends a new auth code to the phone; the answer in bean.AuthCodeBean form. */
    static Map<String, Object> codeSent(State state, String phone) {
        State.Code code = state.sendCode(phone);
        Map<String, Object> bean = authCode(1, "验证码已发送");
        bean.put("codeTimeOut", State.CODE_LIFETIME / 1000);
        bean.put("endTime", code.endTime);
        bean.put("newCode", 1);
        return bean;
    }

    /** bean.AuthCodeBean (not wrapped in HttpResult). */
    static Map<String, Object> authCode(int code, String msg) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("code", code);
        bean.put("msg", msg);
        return bean;
    }

    // ---- sign-in ----

    private static int day(Calendar c) {
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    private int today() {
        return day(mState.now());
    }

    /** Days signed or repaired in the current month. */
    private int signedThisMonth(State.User u) {
        int month = today() / 100;
        int count = 0;
        for (int day : u.signs.keySet()) {
            if (day / 100 == month) {
                count++;
            }
        }
        return count;
    }

    /**
     * bean.SignInfo: one entry per day of the current month (state as in SignInDateAdapter: 0
     * missed, 1 signed, 2 repaired, 3 today unsigned, 4 today signed, 5 to come; addTime is the
     * day as yyyyMMdd) and the rewards (isReceive 1 received, 0 can be received, 2 not reached).
     */
    private Map<String, Object> signInfo(State.User u) {
        int today = today();
        Calendar c = mState.now();
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<Map<String, Object>> signs = new ArrayList<>();
        for (int d = 1; d <= days; d++) {
            int key = today / 100 * 100 + d;
            Integer signed = u.signs.get(key);
            int state;
            if (key < today) {
                state = signed == null ? 0 : signed;
            } else if (key == today) {
                state = signed == null ? 3 : 4;
            } else {
                state = 5;
            }
            Map<String, Object> sign = new LinkedHashMap<>();
            sign.put("addTime", key);
            sign.put("state", state);
            sign.put("date", String.valueOf(d));
            sign.put("isEmpty", false);
            signs.add(sign);
        }
        int signed = signedThisMonth(u);
        List<Map<String, Object>> rewards = new ArrayList<>();
        for (JsonObject reward : mState.list("signRewards")) {
            int type = reward.get("type").getAsInt();
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("type", type);
            bean.put("isReceive", u.rewards.contains(today / 100 + "#" + type) ? 1
                    : signed >= reward.get("days").getAsInt() ? 0 : 2);
            bean.put("typeText", reward.get("lefen").getAsInt() + "乐分");
            bean.put("numberText", "本月累计签到" + reward.get("days").getAsInt() + "天");
            rewards.add(bean);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("signRewardMaps", rewards);
        info.put("signs", signs);
        info.put("signRuleHtml", mState.seed.get("signRuleHtml").getAsString());
        return info;
    }

    Object signIn(State.User u) {
        int today = today();
        if (u.signs.containsKey(today)) {
            return StubServer.fail("今天已经签到过了");
        }
        u.signs.put(today, 1);
        mState.addMoney(u, 0, mState.number("signLefen"), "每日签到");
        return StubServer.ok(signInfo(u));
    }

    /** Repairs a missed day of the current month; it counts for the rewards but earns nothing. */
    Object repair(State.User u, int day) {
        int today = today();
        if (day / 100 != today / 100 || day >= today || day % 100 < 1) {
            return StubServer.fail("只能补签本月之前的日子");
        }
        if (u.signs.containsKey(day)) {
            return StubServer.fail("该日已签到");
        }
        u.signs.put(day, 2);
        return StubServer.ok(signInfo(u));
    }

    private Object receive(State.User u, int type) {
        for (JsonObject reward : mState.list("signRewards")) {
            if (reward.get("type").getAsInt() != type) {
                continue;
            }
            String key = today() / 100 + "#" + type;
            if (u.rewards.contains(key)) {
                return StubServer.fail("本月已领取该奖励");
            }
            if (signedThisMonth(u) < reward.get("days").getAsInt()) {
                return StubServer.fail("签到天数不足，暂不能领取");
            }
            u.rewards.add(key);
            mState.addMoney(u, 0, reward.get("lefen").getAsDouble(), "签到奖励");
            return StubServer.ok(null);
        }
        return StubServer.fail("没有该奖励");
    }
}
