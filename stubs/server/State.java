package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * In-memory state of the server stand-in: the seed data (seed.json on the class path beside this
 * class) and everything the requests add to it (users, tokens, auth codes, sign-ins, invest
 * records, money records, messages, uploaded images).
 *
 * The mall (seed keys "mall*"): goods, each in its running period (Goods.recordId, Goods.deadline);
 * joins, the shares bought in a period (a period's hasJoin is the sum of its joins' buyTimes);
 * periods, the announced ones; shares, the winners' share posts (seeded and submitted). Each user
 * has one cart: a list of CartItem {id (cart id), proId (goods id), recordId (period), buyNum,
 * checked}, one line per period, and the circles' lines (CartItem.circle); the checked lines are
 * what a settlement takes. User.concerns holds the followed goods, User.packets the red packets
 * received.
 */
public class State {

    /** Day of the month the server takes as today; 0 = the real date. Only tests set it. */
    public int dayOfMonth;

    public Calendar now() {
        Calendar c = Calendar.getInstance();
        if (dayOfMonth > 0) {
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        }
        return c;
    }


    public static class User {
        public int id;
        public String phone;
        public String password; // base64, as the app sends it
        public String token;
        public String nickName;
        public String avatar = "";
        public String inviteCode;
        public User inviter;
        /** The invested total reached invite.standardAmount and the inviter got the reward. */
        public boolean standard;
        public int sex = -1;
        public String birthday = "";
        public String qq = "";
        public String zfb = "";
        public String realName = "";
        public String address = "";
        public double lefen;
        public double brokerage;
        /** yyyyMMdd → 1 signed on the day, 2 signed later (repaired). */
        public final Map<Integer, Integer> signs = new HashMap<>();
        /** yyyyMM + "#" + reward type, for rewards already received. */
        public final Set<String> rewards = new HashSet<>();
        public final List<Invest> invests = new ArrayList<>();
        public final List<Money> money = new ArrayList<>();
        public final List<Message> messages = new ArrayList<>();
        public final List<Award> awards = new ArrayList<>();
        public final List<User> invited = new ArrayList<>();
        public final List<CartItem> cart = new ArrayList<>();
        public final List<Packet> packets = new ArrayList<>();
        /** The mall's luck points (earned by buying) and bank cards, the default one first. */
        public int luckPoint;
        public final List<Card> cards = new ArrayList<>();
        /** Goods the user follows, by goods id, as the goods list shows them (GoodsDetail's concern adds or removes). */
        public final Map<Integer, JsonObject> concerns = new LinkedHashMap<>();
        // 商城（MallOrderRoutes）：乐币余额、收货地址、购买记录（含幸运号码）、奖品订单
        public double lebi;
        /** The changes of the lebi (addLebi): charged, exchanged from lefen, spent on orders. */
        public final List<Money> lebiMoney = new ArrayList<>();
        public final List<MallOrderRoutes.Address> addresses = new ArrayList<>();
        public final List<MallOrderRoutes.Record> records = new ArrayList<>();
        public final List<MallOrderRoutes.Prize> prizes = new ArrayList<>();
    }

    /** A goods of the mall in its running period (seed "mallGoods"). */
    public static class Goods {
        public int proId;
        /** Category flag: i, c, k, e, d, b, j, g, h ("a" asks for all). */
        public String type;
        public String title;
        public String subtitle;
        public double price;
        /** Shares (人次) a period needs. */
        public int total;
        /** The running period: its id (proRecordId) and number (期号). */
        public int recordId;
        public int deadline;
        public String imgPath;
        public List<String> images;
        public String describes;
        /** 1: among the home page's recommendations. */
        public int recommend;
    }

    /** Shares bought in a period by one user (seed "mallJoins"; userId 0 for seeded buyers). */
    public static class Join {
        public int recordId;
        public int userId;
        public String nickName;
        public String avatar = "";
        public int buyTimes;
        public long createTime;
    }

    /** An announced period (seed "mallPeriods", oldest first): its lucky number and winner. */
    public static class Period {
        public int recordId;
        public int proId;
        public int deadline;
        public int total;
        public int luckyNo;
        public String nickName;
        public String avatar = "";
        /** The shares the winner bought in the period. */
        public int sumNumber;
        public long joinTime;
        public long openTime;
    }

    /** A winner's share post (seed "mallShares", then the ones users submit: MallShareRoutes). */
    public static class Share {
        public int id;
        public int proId;
        public int recordId;
        public int userId;
        public String nickName;
        public String avatar = "";
        public String title;
        public String shareDesc;
        public List<String> images;
        public long createTime;
    }

    /**
     * One line of a user's cart. A circle's line holds the circle: proId is its product, recordId
     * the circle's id and buyNum the amount (元) of its shares.
     */
    public static class CartItem {
        public int id;
        public int proId;
        public int recordId;
        public int buyNum;
        public boolean checked = true;
        public MallShareRoutes.Circle circle;
    }

    /** A red packet a user received, in the form of bean.PacketInfo (state 0 unused). */
    public static class Packet {
        public int id;
        public int userId;
        public String title;
        public int reward;
        public int taskType;
        public int targetValue;
        public long addTime;
        public long deadline;
        public int state;
    }

    /** A bank card the user bound (the fields the app sends in bean.BankCardInfo). */
    public static class Card {
        public int id;
        public String userName;
        /** The holder's ID card number. */
        public String idNo;
        /** The card number. */
        public String cardNo;
        public String province;
        public String city;
        /** The bank branch. */
        public String branch;
        public int isdefault;
        public long addTime;
    }

    /** An invest record the user entered (the fields of UserApi.addInvestItem). */
    public static class Invest {
        public int id;
        public String investmentName;
        public String investmentPhone;
        public String platform;
        public String amount;
        public String cycle;
        public String investmentDate;
        public String cycleCompany;
        /** 1 passed the review, 2 not passed. */
        public int state;
        public String reason;
        public long createTime;
    }

    /** A change of the balance, in the form of bean.AccountDetailBean. */
    public static class Money {
        public double usableSum;
        /** 0 income, 1 withdrawal (the adapter shows 0 and 3 as "+", 1 and 2 as "-"). */
        public int type;
        public int userId;
        public double integral;
        public String logDesc;
        public long createTime;
    }

    /** bean.MessageDetailBean. */
    public static class Message {
        public int id;
        public String title;
        public String content;
        public int type;
        public long createTime;
    }

    /** An invite reward, in the form of bean.recommendAwardItemBean. */
    public static class Award {
        public double totalAmount;
        public String nickName;
        public long createTime;
    }

    public static class Code {
        public String code;
        public long endTime;
    }

    /** A sign-up that waits for its auth code. */
    public static class Pending {
        public String password;
        public String inviteCode;
        public String channel;
    }

    public static final long CODE_LIFETIME = 5 * 60 * 1000L;

    public final JsonObject seed;
    public final Map<String, User> usersByPhone = new LinkedHashMap<>();
    public final Map<String, User> usersByToken = new HashMap<>();
    public final Map<String, Code> codes = new HashMap<>();
    public final Map<String, Pending> pending = new HashMap<>();
    /** Phones whose reset code was checked, so updatePwd may set a new password once. */
    public final Set<String> verified = new HashSet<>();
    public final List<StubServer.Part> images = new ArrayList<>();
    public final List<Goods> goods;
    public final List<Join> joins;
    public final List<Period> periods;
    public final List<Share> shares;
    private final Random mRandom = new Random();
    private int mNextId = 1000; // above the seed's ids

    public State() {
        try {
            InputStream in = State.class.getResourceAsStream("seed.json");
            seed = new JsonParser().parse(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
            in.close();
        } catch (Exception e) {
            throw new IllegalStateException("server/seed.json not on the class path", e);
        }
        Gson gson = new Gson();
        goods = gson.fromJson(seed.get("mallGoods"), new TypeToken<ArrayList<Goods>>() {}.getType());
        joins = gson.fromJson(seed.get("mallJoins"), new TypeToken<ArrayList<Join>>() {}.getType());
        periods = gson.fromJson(seed.get("mallPeriods"), new TypeToken<ArrayList<Period>>() {}.getType());
        shares = gson.fromJson(seed.get("mallShares"), new TypeToken<ArrayList<Share>>() {}.getType());
    }

    public int nextId() {
        return mNextId++;
    }

    public List<JsonObject> list(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    public JsonObject find(String list, int id) {
        for (JsonObject o : list(list)) {
            if (o.get("id").getAsInt() == id) {
                return o;
            }
        }
        return null;
    }

    public double number(String name) {
        return seed.get(name).getAsDouble();
    }

    // ---- users ----

    public User user(String phone) {
        return usersByPhone.get(phone);
    }

    public User userByInviteCode(String code) {
        for (User u : usersByPhone.values()) {
            if (u.inviteCode.equalsIgnoreCase(code)) {
                return u;
            }
        }
        return null;
    }

    public User addUser(String phone, String password, User inviter) {
        User u = new User();
        u.id = nextId();
        u.phone = phone;
        u.password = password;
        u.nickName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.inviteCode = Integer.toString(100000 + u.id * 7919 % 900000);
        u.inviter = inviter;
        if (inviter != null) {
            inviter.invited.add(u);
        }
        usersByPhone.put(phone, u);
        newToken(u);
        addMoney(u, 0, number("newUserLefen"), "注册奖励");
        message(u, "注册成功", "欢迎加入，注册奖励" + (int) number("newUserLefen") + "乐分已到账。");
        return u;
    }

    /** Gives the user a new token; the one before it answers as expired from now on. */
    public String newToken(User u) {
        if (u.token != null) {
            usersByToken.remove(u.token);
        }
        u.token = Long.toHexString(mRandom.nextLong()) + Long.toHexString(System.nanoTime());
        usersByToken.put(u.token, u);
        return u.token;
    }

    // ---- auth codes ----

    public Code sendCode(String phone) {
        Code code = new Code();
        code.code = String.valueOf(100000 + mRandom.nextInt(900000));
        code.endTime = System.currentTimeMillis() + CODE_LIFETIME;
        codes.put(phone, code);
        return code;
    }

    /** True once per code: a right, unexpired code is used up. */
    public boolean checkCode(String phone, String given) {
        Code code = codes.get(phone);
        if (code == null || !code.code.equals(given) || code.endTime < System.currentTimeMillis()) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    // ---- balance, messages ----

    /** type 0 adds amount to the balance, type 1 takes it off; both are recorded. */
    public void addMoney(User u, int type, double amount, String desc) {
        u.lefen += type == 0 ? amount : -amount;
        Money m = new Money();
        m.usableSum = u.lefen;
        m.type = type;
        m.userId = u.id;
        m.integral = amount;
        m.logDesc = desc;
        m.createTime = System.currentTimeMillis();
        u.money.add(0, m);
    }

    /** type 0 adds amount to the lebi, type 1 takes it off; both are recorded (lebiMoney). */
    public void addLebi(User u, int type, double amount, String desc) {
        u.lebi += type == 0 ? amount : -amount;
        Money m = new Money();
        m.usableSum = u.lebi;
        m.type = type;
        m.userId = u.id;
        m.integral = amount;
        m.logDesc = desc;
        m.createTime = System.currentTimeMillis();
        u.lebiMoney.add(0, m);
    }

    public void message(User u, String title, String content) {
        Message m = new Message();
        m.id = nextId();
        m.title = title;
        m.content = content;
        m.type = 1;
        m.createTime = System.currentTimeMillis();
        u.messages.add(0, m);
    }

    // ---- invest records, VIP ----

    /** Sum of the amounts of the records that passed the review. */
    public double invested(User u) {
        double sum = 0;
        for (Invest i : u.invests) {
            if (i.state == 1) {
                sum += Double.parseDouble(i.amount);
            }
        }
        return sum;
    }

    /** The VIP level reached with this invested total (0 below the first threshold). */
    public int vip(double invested) {
        JsonArray levels = seed.getAsJsonArray("vipLevels");
        int vip = 0;
        for (int i = 0; i < levels.size(); i++) {
            if (invested >= levels.get(i).getAsDouble()) {
                vip = i + 1;
            }
        }
        return vip;
    }

    /** The invested total the level after vip needs (the top threshold at the top level). */
    public double nextLevel(int vip) {
        JsonArray levels = seed.getAsJsonArray("vipLevels");
        return levels.get(Math.min(vip, levels.size() - 1)).getAsDouble();
    }

    /** The platform names of the rebate offers; an invest record passes only on one of them. */
    public List<String> platforms() {
        List<String> names = new ArrayList<>();
        for (JsonObject o : list("rebates")) {
            String name = o.get("wzName").getAsString();
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }

    // ---- mall ----

    public Goods goods(int proId) {
        for (Goods g : goods) {
            if (g.proId == proId) {
                return g;
            }
        }
        return null;
    }

    /** The joins of a period, newest first. */
    public List<Join> joins(int recordId) {
        List<Join> list = new ArrayList<>();
        for (Join j : joins) {
            if (j.recordId == recordId) {
                list.add(0, j);
            }
        }
        return list;
    }

    /** Shares bought so far in the goods' running period. */
    public int hasJoin(Goods g) {
        int sum = 0;
        for (Join j : joins) {
            if (j.recordId == g.recordId) {
                sum += j.buyTimes;
            }
        }
        return sum;
    }

    /** The goods' announced periods, newest first. */
    public List<Period> periods(int proId) {
        List<Period> list = new ArrayList<>();
        for (Period p : periods) {
            if (p.proId == proId) {
                list.add(0, p);
            }
        }
        return list;
    }
}
