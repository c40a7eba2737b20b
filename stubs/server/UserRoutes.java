package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * api.UserApi: login, password recovery and change, profile and avatar, balance records and
 * withdrawal, invest records, VIP level, invitations.
 */
public class UserRoutes implements StubServer.Routes {

    private static final int PAGE_SIZE = 10;

    private final State mState;

    public UserRoutes(StubServer server) {
        mState = server.state();
        server.route(this, "login", "findPwdSentMess", "returnCode", "updatePwd", "wangzuan/platformList",
                "upImage/uploadImg", "upImage/img",
                "userSetting/updateUserInfo", "resetPwd", "myWLg/myAccount", "wangzuan/addWangzuanInfo",
                "wangzuan/updateWangzuanInfo", "wangzuan/delWangzuanInfo", "userSetting/updateUserHead",
                "userSetting/getUserInfo", "myWLg/home", "myWLg/toWithdraw", "myWLg/myGrade",
                "withdraw/addWithdraw", "wangzuan/WangzuanInfoPass", "wangzuan/WangzuanInfoNoPass",
                "myWLg/myRecommend", "myWLg/recommendReward", "myWLg/recommendRewardList");
    }

    @Override
    public Object handle(StubServer.Request req) throws Exception {
        switch (req.path) {
            case "login":
                return login(req);
            case "findPwdSentMess":
                return mState.user(req.text("userName")) == null ? SignInRoutes.authCode(-1, "该手机号未注册")
                        : SignInRoutes.codeSent(mState, req.text("userName"));
            case "returnCode":
                if (!mState.checkCode(req.text("phone"), req.text("code"))) {
                    return StubServer.fail("验证码错误或已过期");
                }
                mState.verified.add(req.text("phone"));
                return StubServer.ok(null);
            case "updatePwd":
                return updatePwd(req);
            case "wangzuan/platformList": {
                List<Map<String, Object>> list = new ArrayList<>();
                List<String> names = mState.platforms();
                for (int i = 0; i < names.size(); i++) {
                    Map<String, Object> platform = new LinkedHashMap<>();
                    platform.put("id", i + 1);
                    platform.put("wzName", names.get(i));
                    list.add(platform);
                }
                return StubServer.ok(list);
            }
            case "upImage/uploadImg": {
                StubServer.Part file = req.parts.get("file");
                if (file == null || file.body.length == 0) {
                    return StubServer.fail("没有收到图片");
                }
                mState.images.add(file);
                return StubServer.ok(req.baseUrl() + "upImage/img?id=" + (mState.images.size() - 1));
            }
            case "upImage/img": {
                int id = req.intParam("id", -1);
                if (id < 0 || id >= mState.images.size()) {
                    return StubServer.fail("图片不存在");
                }
                StubServer.Part file = mState.images.get(id);
                String type = file.fileName == null ? null : URLConnection.guessContentTypeFromName(file.fileName);
                return new StubServer.Reply(type == null ? "application/octet-stream" : type, file.body);
            }
            default:
                break;
        }
        State.User user = req.user();
        if (user == null) {
            return StubServer.expired();
        }
        switch (req.path) {
            case "resetPwd":
                if (!user.password.equals(req.text("owd"))) {
                    return StubServer.fail("原密码错误");
                }
                return setPassword(user, req);
            case "userSetting/updateUserInfo":
                return updateUserInfo(user, req.text("data"));
            case "userSetting/updateUserHead":
                if (req.text("imgPath").isEmpty()) {
                    return StubServer.fail("头像地址不能为空");
                }
                user.avatar = req.text("imgPath");
                return StubServer.ok(null);
            case "userSetting/getUserInfo":
                return StubServer.ok(userInfoBean(user));
            case "myWLg/home":
                return StubServer.ok(home(user));
            case "myWLg/myAccount":
                return account(user, req);
            case "myWLg/toWithdraw":
                return StubServer.ok(withdrawInfo(user));
            case "withdraw/addWithdraw":
                return withdraw(user, req.text("money"));
            case "myWLg/myGrade": {
                double invested = mState.invested(user);
                int vip = mState.vip(invested);
                Map<String, Object> grade = new LinkedHashMap<>();
                grade.put("total", invested);
                grade.put("next", mState.nextLevel(vip));
                grade.put("vip", vip);
                return StubServer.ok(grade);
            }
            case "wangzuan/WangzuanInfoPass":
            case "wangzuan/WangzuanInfoNoPass":
                return invests(user, req.path.endsWith("NoPass") ? 2 : 1, req.pageNo());
            case "wangzuan/addWangzuanInfo":
            case "wangzuan/updateWangzuanInfo":
                return saveInvest(user, req);
            case "wangzuan/delWangzuanInfo": {
                State.Invest invest = invest(user, req.intParam("id", -1));
                if (invest == null || invest.state == 1) {
                    return StubServer.fail(invest == null ? "记录不存在" : "已审核通过的记录不能删除");
                }
                user.invests.remove(invest);
                return StubServer.ok(null);
            }
            case "myWLg/myRecommend":
                return StubServer.ok(recommendWay(user));
            case "myWLg/recommendReward":
                return StubServer.ok(recommendReward(user));
            default: // myWLg/recommendRewardList
                return StubServer.ok(StubServer.page(user.awards, req.pageNo(), PAGE_SIZE));
        }
    }

    // ---- login and passwords (passwords stay base64, as the app sends them) ----

    private Object login(StubServer.Request req) {
        State.User user = mState.user(req.text("userName"));
        if (user == null) {
            return StubServer.fail("该手机号未注册");
        }
        if (!user.password.equals(req.text("passWord"))) {
            return StubServer.fail("密码错误");
        }
        mState.newToken(user);
        return StubServer.ok(SignInRoutes.userInfo(mState, user));
    }

    private Object updatePwd(StubServer.Request req) {
        State.User user = mState.user(req.text("phone"));
        if (user == null || !mState.verified.contains(user.phone)) {
            return StubServer.fail("请先验证手机号");
        }
        Object result = setPassword(user, req);
        if (((StubServer.Result) result).code == 1) {
            mState.verified.remove(user.phone);
            mState.newToken(user);
        }
        return result;
    }

    private Object setPassword(State.User user, StubServer.Request req) {
        String password = req.text("passWord");
        if (password.trim().isEmpty()) {
            return StubServer.fail("密码不能为空");
        }
        if (!password.equals(req.text("repwd"))) {
            return StubServer.fail("两次输入的密码不一致");
        }
        user.password = password;
        return StubServer.ok(null);
    }

    // ---- profile ----

    /** data is JSON (nickName, zfb, realName, qq, sex, birthday, address); empty values keep the old. */
    private Object updateUserInfo(State.User user, String data) {
        JsonObject json;
        try {
            json = new JsonParser().parse(data).getAsJsonObject();
        } catch (RuntimeException e) {
            return StubServer.fail("资料格式错误");
        }
        user.nickName = value(json, "nickName", user.nickName);
        user.zfb = value(json, "zfb", user.zfb);
        user.realName = value(json, "realName", user.realName);
        user.qq = value(json, "qq", user.qq);
        user.birthday = value(json, "birthday", user.birthday);
        user.address = value(json, "address", user.address);
        try {
            user.sex = Integer.parseInt(value(json, "sex", String.valueOf(user.sex)).trim());
        } catch (NumberFormatException e) {
            return StubServer.fail("性别格式错误");
        }
        return StubServer.ok(null);
    }

    private static String value(JsonObject json, String key, String old) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() || value.getAsString().isEmpty() ? old : value.getAsString();
    }

    /** bean.UserInfoBean with its userInfo (bean.UserDetailInfo). */
    private static Map<String, Object> userInfoBean(State.User user) {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("sex", user.sex);
        detail.put("birthday", user.birthday);
        detail.put("qq", user.qq);
        detail.put("zfb", user.zfb);
        detail.put("realName", user.realName);
        detail.put("address", user.address);
        detail.put("id", user.id);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", user.id);
        bean.put("nickName", user.nickName);
        bean.put("phone", user.phone);
        bean.put("avatar", user.avatar);
        bean.put("userInfo", detail);
        return bean;
    }

    /** bean.UserHomeBean. */
    private Map<String, Object> home(State.User user) {
        Set<String> platforms = new HashSet<>();
        int notPassed = 0;
        for (State.Invest invest : user.invests) {
            if (invest.state == 1) {
                platforms.add(invest.platform);
            } else {
                notPassed++;
            }
        }
        double earned = 0;
        for (State.Money money : user.money) {
            if (money.type == 0) {
                earned += money.integral;
            }
        }
        double invested = mState.invested(user);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("avatar", user.avatar);
        bean.put("totalAmount", invested);
        bean.put("brokerage", user.brokerage);
        bean.put("vip", mState.vip(invested));
        bean.put("nickname", user.nickName);
        bean.put("count", platforms.size());
        bean.put("totalIntegral", (int) earned);
        bean.put("lefen", user.lefen);
        bean.put("notPassCount", notPassed);
        return bean;
    }

    // ---- balance ----

    /** The balance records between startTime and endTime (yyyy-MM-dd, both days included). */
    private Object account(State.User user, StubServer.Request req) throws ParseException {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String start = req.text("startTime");
        String end = req.text("endTime");
        long from = start.length() < 10 ? Long.MIN_VALUE : day.parse(start.substring(0, 10)).getTime();
        long to = end.length() < 10 ? Long.MAX_VALUE : day.parse(end.substring(0, 10)).getTime() + 24 * 3600 * 1000L;
        List<State.Money> list = new ArrayList<>();
        for (State.Money money : user.money) {
            if (money.createTime >= from && money.createTime < to) {
                list.add(money);
            }
        }
        StubServer.Result result = StubServer.ok(StubServer.page(list, req.pageNo(), PAGE_SIZE));
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("usableSum", String.format(Locale.US, "%.2f", user.lefen / mState.number("lefenRate")));
        account.put("integral", user.lefen);
        result.account = account;
        return result;
    }

    /** Yuan the balance may be withdrawn as, to the cent below. */
    private double withdrawable(State.User user) {
        return Math.floor(user.lefen / mState.number("lefenRate") * 100) / 100;
    }

    /** bean.WithDrawBean. */
    private Map<String, Object> withdrawInfo(State.User user) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("lebi", user.lefen);
        bean.put("integral", user.lefen);
        bean.put("lefenRate", mState.number("lefenRate"));
        bean.put("shiftRMB", withdrawable(user));
        bean.put("flag", !user.zfb.isEmpty() && withdrawable(user) > 0);
        bean.put("zfb", user.zfb);
        return bean;
    }

    private Object withdraw(State.User user, String money) {
        double yuan;
        try {
            yuan = Double.parseDouble(money.trim());
        } catch (NumberFormatException e) {
            return StubServer.fail("提现金额格式不正确");
        }
        if (yuan <= 0) {
            return StubServer.fail("提现金额必须大于0");
        }
        if (user.zfb.isEmpty()) {
            return StubServer.fail("请先绑定支付宝账号");
        }
        if (yuan > withdrawable(user)) {
            return StubServer.fail("可提现余额不足");
        }
        mState.addMoney(user, 1, yuan * mState.number("lefenRate"), "提现到支付宝");
        mState.message(user, "提现申请已受理", "您申请提现" + money.trim() + "元到支付宝账号" + user.zfb + "。");
        return StubServer.ok(null);
    }

    // ---- invest records ----

    private static State.Invest invest(State.User user, int id) {
        for (State.Invest invest : user.invests) {
            if (invest.id == id) {
                return invest;
            }
        }
        return null;
    }

    private Object invests(State.User user, int state, int pageNo) {
        List<State.Invest> list = new ArrayList<>();
        for (State.Invest invest : user.invests) {
            if (invest.state == state) {
                list.add(invest);
            }
        }
        return StubServer.ok(StubServer.page(list, pageNo, PAGE_SIZE));
    }

    /** Adds a record, or with an id changes one that did not pass; each is reviewed at once. */
    private Object saveInvest(State.User user, StubServer.Request req) {
        State.Invest invest;
        if (req.param("id") != null) {
            invest = invest(user, req.intParam("id", -1));
            if (invest == null || invest.state == 1) {
                return StubServer.fail(invest == null ? "记录不存在" : "已审核通过的记录不能修改");
            }
        } else {
            invest = new State.Invest();
            invest.id = mState.nextId();
            invest.createTime = System.currentTimeMillis();
            invest.cycleCompany = req.text("cycleCompany");
            user.invests.add(0, invest);
        }
        invest.investmentName = req.text("investmentName");
        invest.investmentPhone = req.text("investmentPhone");
        invest.platform = req.text("platform");
        invest.amount = req.text("amount");
        invest.cycle = req.text("cycle");
        invest.investmentDate = req.text("investmentDate");
        review(user, invest);
        return StubServer.ok(null);
    }

    /**
     * A record passes when its platform is one of the offers' platforms and its amount is a
     * positive number. An invited user whose passed total reaches invite.standardAmount earns the
     * inviter invite.reward once.
     */
    private void review(State.User user, State.Invest invest) {
        double amount;
        try {
            amount = Double.parseDouble(invest.amount.trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (!mState.platforms().contains(invest.platform)) {
            invest.state = 2;
            invest.reason = "平台不在合作平台之列";
        } else if (amount <= 0) {
            invest.state = 2;
            invest.reason = "投资金额有误";
        } else {
            invest.state = 1;
            invest.reason = "";
        }
        mState.message(user, invest.state == 1 ? "投资记录审核通过" : "投资记录审核未通过",
                invest.platform + " " + invest.amount + "元" + (invest.state == 1 ? "" : "：" + invest.reason));
        JsonObject invite = mState.seed.getAsJsonObject("invite");
        if (user.inviter != null && !user.standard
                && mState.invested(user) >= invite.get("standardAmount").getAsDouble()) {
            user.standard = true;
            State.Award award = new State.Award();
            award.totalAmount = invite.get("reward").getAsDouble();
            award.nickName = user.nickName;
            award.createTime = System.currentTimeMillis();
            user.inviter.awards.add(0, award);
            user.inviter.brokerage += award.totalAmount;
        }
    }

    // ---- invitations ----

    /** bean.recommendWayBean; inviteCode carries the whole invite link ending in the code. */
    private Map<String, Object> recommendWay(State.User user) {
        JsonObject invite = mState.seed.getAsJsonObject("invite");
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("phone", user.phone);
        bean.put("inviteCode", invite.get("url").getAsString() + user.inviteCode);
        bean.put("icon", invite.get("icon").getAsString());
        bean.put("picture", invite.get("picture").getAsString());
        bean.put("uploadUrl", invite.get("uploadUrl").getAsString());
        return bean;
    }

    /** bean.recommendAwardBean: invited users, those who invested, those who reached the standard. */
    private Map<String, Object> recommendReward(State.User user) {
        int invested = 0;
        int standard = 0;
        for (State.User friend : user.invited) {
            if (mState.invested(friend) > 0) {
                invested++;
            }
            if (friend.standard) {
                standard++;
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("recommendCount", user.invited.size());
        bean.put("brokerage", user.brokerage);
        bean.put("standardCount", standard);
        bean.put("investmentCount", invested);
        return bean;
    }
}
