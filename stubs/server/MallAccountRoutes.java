package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * api.ApiService, section 账户与登录: third-party login and binding, claiming lucky points,
 * account safety (Alipay account, bank cards, email, phone number).
 * Login, sign-up, passwords and the profile are UserRoutes' and SignInRoutes' endpoints; the user
 * tab's data is MallOrderRoutes' user/info.
 */
public class MallAccountRoutes implements StubServer.Routes {

    /** Lucky points one claim takes; they turn into as many lefen. */
    private static final int LUCKY_POINT_STEP = 300;
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern CARD_NO = Pattern.compile("^\\d{12,19}$");
    private static final Pattern ID_NO = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

    private final State mState;
    /** QQ openid or WeChat unionid → the account it was bound to. */
    private final Map<String, State.User> mThirdParty = new HashMap<>();
    /** The last third-party id that logged in unbound: the next binding takes it. */
    private String mUnboundId;
    /** Users' bound emails, by user id. */
    private final Map<Integer, String> mEmails = new HashMap<>();
    /** Users who verified their old phone number and may bind a new one. */
    private final Set<Integer> mRebinding = new HashSet<>();

    public MallAccountRoutes(StubServer server) {
        mState = server.state();
        server.route(this, "thirdLogin", "thirdLogin/sendCode", "thirdLogin/bind",
                "user/luckyPoint", "user/accountSafety", "user/bindAliPay",
                "bankCard/list", "bankCard/holder", "bankCard/add", "bankCard/delete", "bankCard/setDefault",
                "email/sendCode", "email/bind",
                "phone/sendOldCode", "phone/checkOldCode", "phone/sendNewCode", "phone/bind");
    }

    @Override
    public Object handle(StubServer.Request req) throws Exception {
        switch (req.path) {
            case "thirdLogin":
                return thirdLogin(req.text("openId"));
            case "thirdLogin/sendCode":
                return sendBindCode(req.text("phone"), req.text("passWord"));
            case "thirdLogin/bind":
                return bind(req);
            default:
                break;
        }
        State.User user = req.user();
        if (user == null) {
            return StubServer.expired();
        }
        switch (req.path) {
            case "user/luckyPoint":
                if (user.luckPoint < LUCKY_POINT_STEP) {
                    return StubServer.fail("幸运值满" + LUCKY_POINT_STEP + "才能领取");
                }
                user.luckPoint -= LUCKY_POINT_STEP;
                mState.addMoney(user, 0, LUCKY_POINT_STEP, "幸运值兑换乐分");
                return StubServer.ok(null);
            case "user/accountSafety": {
                Map<String, Object> status = new LinkedHashMap<>();
                status.put("bankCount", user.cards.size());
                status.put("realName", user.realName);
                status.put("email", email(user));
                status.put("zfb", user.zfb);
                return StubServer.ok(status);
            }
            case "user/bindAliPay":
                if (req.text("zfb").trim().isEmpty() || req.text("realName").trim().isEmpty()) {
                    return StubServer.fail("支付宝账号和真实姓名不能为空");
                }
                user.zfb = req.text("zfb").trim();
                user.realName = req.text("realName").trim();
                return StubServer.ok(null);
            case "bankCard/list":
                return StubServer.ok(cards(user));
            case "bankCard/holder":
                return StubServer.ok(holder(user));
            case "bankCard/add":
                return addCard(user, req.text("data"));
            case "bankCard/delete":
                return deleteCard(user, req.intParam("id", -1));
            case "bankCard/setDefault":
                return setDefault(user, req.intParam("id", -1));
            case "email/sendCode":
                return sendEmailCode(user, req.text("email").trim());
            case "email/bind": {
                String email = req.text("email").trim();
                if (!mState.checkCode(email, req.text("code"))) {
                    return StubServer.fail("验证码错误或已过期");
                }
                mEmails.put(user.id, email);
                return StubServer.ok(null);
            }
            default:
                return phone(user, req);
        }
    }

    // ---- third-party login ----

    private Object thirdLogin(String openId) {
        if (openId.isEmpty()) {
            return StubServer.fail("授权信息不完整");
        }
        State.User user = mThirdParty.get(openId);
        if (user == null) {
            mUnboundId = openId;
            return new StubServer.Result(0, "请先绑定账号", null);
        }
        mState.newToken(user);
        return StubServer.ok(SignInRoutes.userInfo(mState, user));
    }

    /** A registered phone needs its password; an unregistered one is signed up on binding. */
    private Object sendBindCode(String phone, String password) {
        if (!MOBILE.matcher(phone).matches()) {
            return StubServer.fail("请输入正确的手机号");
        }
        State.User user = mState.user(phone);
        if (user != null && !user.password.equals(password)) {
            return StubServer.fail("密码错误");
        }
        mState.sendCode(phone);
        return StubServer.ok(null);
    }

    private Object bind(StubServer.Request req) {
        String phone = req.text("phone");
        String password = req.text("passWord");
        int type = req.intParam("type", 0);
        if (type != 1 && type != 2) {
            return StubServer.fail("未知的登录方式");
        }
        if (mUnboundId == null) {
            return StubServer.fail("请先用QQ或微信登录");
        }
        State.User user = mState.user(phone);
        if (user != null && !user.password.equals(password)) {
            return StubServer.fail("密码错误");
        }
        if (!mState.checkCode(phone, req.text("code"))) {
            return StubServer.fail("验证码错误或已过期");
        }
        if (user == null) {
            if (password.isEmpty()) {
                return StubServer.fail("密码不能为空");
            }
            user = mState.addUser(phone, password, null);
            if (!req.text("nickName").isEmpty()) {
                user.nickName = req.text("nickName");
            }
            user.avatar = req.text("headPicture");
        }
        mThirdParty.put(mUnboundId, user);
        mUnboundId = null;
        mState.newToken(user);
        return StubServer.ok(SignInRoutes.userInfo(mState, user));
    }

    // ---- account safety ----

    private String email(State.User user) {
        String email = mEmails.get(user.id);
        return email == null ? "" : email;
    }

    private Object sendEmailCode(State.User user, String email) {
        if (!EMAIL.matcher(email).matches()) {
            return StubServer.fail("请输入正确的邮箱账号");
        }
        for (Map.Entry<Integer, String> bound : mEmails.entrySet()) {
            if (bound.getValue().equalsIgnoreCase(email) && bound.getKey() != user.id) {
                return StubServer.fail("该邮箱已被其他账号绑定");
            }
        }
        mState.sendCode(email);
        return StubServer.ok(null);
    }

    // ---- bank cards ----

    /** bean.BankCard of each card. */
    private static List<Map<String, Object>> cards(State.User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Card card : user.cards) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", card.id);
            bean.put("userName", card.userName);
            bean.put("cardNo", card.idNo);
            bean.put("bankNoStr", card.cardNo);
            bean.put("bankname", card.branch);
            bean.put("cardlength", String.valueOf(card.cardNo.length()));
            bean.put("isdefault", card.isdefault);
            bean.put("addTime", String.valueOf(card.addTime));
            bean.put("userId", String.valueOf(user.id));
            bean.put("isDel", "0");
            list.add(bean);
        }
        return list;
    }

    /** bean.BankCardInfo of the cards' holder (cardNo = ID number), or null before the first card. */
    private static Map<String, Object> holder(State.User user) {
        if (user.cards.isEmpty()) {
            return null;
        }
        State.Card card = user.cards.get(0);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userName", card.userName);
        bean.put("cardNo", card.idNo);
        return bean;
    }

    /** data is bean.BankCardInfo as JSON: bankNo the card number, cardNo the holder's ID number. */
    private Object addCard(State.User user, String data) {
        JsonObject json;
        try {
            json = new JsonParser().parse(data).getAsJsonObject();
        } catch (RuntimeException e) {
            return StubServer.fail("银行卡信息格式错误");
        }
        State.Card card = new State.Card();
        card.cardNo = text(json, "bankNo");
        card.idNo = text(json, "cardNo");
        card.userName = text(json, "userName");
        card.province = text(json, "province");
        card.city = text(json, "city");
        card.branch = text(json, "orange");
        if (!CARD_NO.matcher(card.cardNo).matches()) {
            return StubServer.fail("银行卡号格式不正确");
        }
        if (!ID_NO.matcher(card.idNo).matches()) {
            return StubServer.fail("身份证号码格式不正确");
        }
        if (card.userName.isEmpty() || card.province.isEmpty() || card.city.isEmpty() || card.branch.isEmpty()) {
            return StubServer.fail("请填写完整的银行卡信息");
        }
        if (!user.cards.isEmpty()) {
            State.Card first = user.cards.get(0);
            if (!first.userName.equals(card.userName) || !first.idNo.equalsIgnoreCase(card.idNo)) {
                return StubServer.fail("持卡人须与已绑定的银行卡一致");
            }
        }
        for (State.Card bound : user.cards) {
            if (bound.cardNo.equals(card.cardNo)) {
                return StubServer.fail("该银行卡已绑定");
            }
        }
        card.id = mState.nextId();
        card.addTime = System.currentTimeMillis();
        boolean isDefault = user.cards.isEmpty() || (json.has("isdefault") && json.get("isdefault").getAsInt() == 1);
        user.cards.add(card);
        if (isDefault) {
            makeDefault(user, card);
        }
        return StubServer.ok(null);
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString().trim() : "";
    }

    private static State.Card card(State.User user, int id) {
        for (State.Card card : user.cards) {
            if (card.id == id) {
                return card;
            }
        }
        return null;
    }

    private Object deleteCard(State.User user, int id) {
        State.Card card = card(user, id);
        if (card == null) {
            return StubServer.fail("银行卡不存在");
        }
        user.cards.remove(card);
        if (card.isdefault == 1 && !user.cards.isEmpty()) {
            makeDefault(user, user.cards.get(0));
        }
        return StubServer.ok(null);
    }

    private Object setDefault(State.User user, int id) {
        State.Card card = card(user, id);
        if (card == null) {
            return StubServer.fail("银行卡不存在");
        }
        makeDefault(user, card);
        return StubServer.ok(null);
    }

    /** The default card is the only one with isdefault 1 and comes first. */
    private static void makeDefault(State.User user, State.Card card) {
        for (State.Card other : user.cards) {
            other.isdefault = 0;
        }
        card.isdefault = 1;
        user.cards.remove(card);
        user.cards.add(0, card);
    }

    // ---- phone number: verify the old one, then bind a new one ----

    private Object phone(State.User user, StubServer.Request req) {
        String phone = req.text("phone").trim();
        switch (req.path) {
            case "phone/sendOldCode":
                if (!phone.equals(user.phone)) {
                    return StubServer.fail("手机号与当前账号不符");
                }
                mState.sendCode(phone);
                return StubServer.ok(null);
            case "phone/checkOldCode":
                if (!phone.equals(user.phone)) {
                    return StubServer.fail("手机号与当前账号不符");
                }
                if (!mState.checkCode(phone, req.text("code"))) {
                    return StubServer.fail("验证码错误或已过期");
                }
                mRebinding.add(user.id);
                return StubServer.ok(null);
            case "phone/sendNewCode":
                if (!mRebinding.contains(user.id)) {
                    return StubServer.fail("请先验证原手机号码");
                }
                if (mState.user(phone) != null) {
                    return StubServer.fail("该手机号已注册");
                }
                mState.sendCode(phone);
                return StubServer.ok(null);
            default: // phone/bind
                if (!mRebinding.contains(user.id)) {
                    return StubServer.fail("请先验证原手机号码");
                }
                if (mState.user(phone) != null) {
                    return StubServer.fail("该手机号已注册");
                }
                if (!mState.checkCode(phone, req.text("code"))) {
                    return StubServer.fail("验证码错误或已过期");
                }
                mRebinding.remove(user.id);
                mState.usersByPhone.remove(user.phone);
                user.phone = phone;
                mState.usersByPhone.put(phone, user);
                // the new number logs in again
                mState.newToken(user);
                return StubServer.ok(null);
        }
    }
}
