package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The mall's main screen, find, shares, group snatch (circles) and franchisee endpoints of
 * api.ApiService: the cart badge count, share posts (list, detail, mine, submit), followed goods,
 * circles started from the seed's circleProducts (with or without a password), their shares put in
 * the cart and handed to settlement, my circles by state, and the franchisee invite page, account
 * and rewards computed from the users' invitations and invest records.
 */
public class MallShareRoutes implements StubServer.Routes {

    private static final int PAGE_SIZE = 10;
    /** A circle is sold in ten shares of a tenth of the product total each. */
    private static final int SHARES = 10;

    /** A circle (group snatch round) started by a user on a product. */
    static class Circle {
        int id;
        JsonObject product;
        State.User owner;
        String pwd;
        int deadline;
        /** The amount joined so far (paid shares × share price). */
        int hasJoin;
        /** 1 not yet opened, 2 opened and not delivered, 3 delivered. */
        int state = 1;
        int luckyNo;
        long createTime;
        final List<Order> orders = new ArrayList<>();
    }

    /** A paid part of a circle: the settlement endpoints add it once its cart line is paid. */
    static class Order {
        int id;
        State.User user;
        int amount;
        long createTime;
    }

    /** A line in a user's cart: an amount of a circle's shares. */
    static class CartLine {
        int id;
        Circle circle;
        int amount;
        String buyType;
        String shipWay;
    }

    /** A share post about a record. */
    static class Share {
        int id;
        State.User user;
        String proRecordId;
        String proId;
        String title;
        String desc;
        List<String> images = new ArrayList<>();
        long createTime;
    }

    private final State mState;
    private final List<Circle> mCircles = new ArrayList<>();
    private final List<Share> mShares = new ArrayList<>();
    // A minimal per-user cart of circle shares until the mall's cart (issue 7/8) is in State: the
    // lead joins them, so that the badge counts every cart line.
    private final Map<Integer, List<CartLine>> mCarts = new HashMap<>();
    // What the user handed to settlement last: SettlementActivity's settlement endpoint reads it.
    final Map<Integer, List<CartLine>> settlements = new HashMap<>();

    public MallShareRoutes(StubServer server) {
        mState = server.state();
        server.route(this, "cart/count", "cart/addCircle", "cart/settle",
                "share/list", "share/detail", "share/myShareList", "share/submit", "concern/list",
                "prorecord/circleList", "prorecord/circleProductList", "prorecord/addCircle",
                "prorecord/getCircleProductDetail", "prorecord/myCircleList",
                "franchisee/invite", "franchisee/account", "franchisee/rewardList");
    }

    @Override
    public Object handle(StubServer.Request req) throws Exception {
        switch (req.path) {
            case "share/list": {
                List<Object> list = new ArrayList<>();
                for (Share share : mShares) {
                    list.add(shareItem(share));
                }
                return StubServer.ok(StubServer.page(list, req.pageNo(), PAGE_SIZE));
            }
            case "share/detail": {
                Share share = share(req.intParam("shareId", -1));
                return share == null ? StubServer.fail("晒单不存在") : StubServer.ok(shareDetail(share));
            }
            case "prorecord/circleList": {
                List<Object> list = new ArrayList<>();
                for (Circle circle : mCircles) {
                    if (circle.state == 1) {
                        list.add(circleItem(circle));
                    }
                }
                return StubServer.ok(StubServer.page(list, req.pageNo(), PAGE_SIZE));
            }
            case "prorecord/getCircleProductDetail": {
                Circle circle = circle(req.text("prId"));
                return circle == null ? StubServer.fail("夺宝圈不存在") : StubServer.ok(circleDetail(circle));
            }
            default:
                break;
        }
        State.User user = req.user();
        if (user == null) {
            return StubServer.expired();
        }
        switch (req.path) {
            case "cart/count":
                return StubServer.ok(cart(user).size());
            case "cart/addCircle":
                return addToCart(user, req);
            case "cart/settle":
                return settle(user, req.text("data"));
            case "share/myShareList": {
                List<Object> list = new ArrayList<>();
                for (Share share : mShares) {
                    if (share.user == user) {
                        list.add(myShareItem(share));
                    }
                }
                return StubServer.ok(StubServer.page(list, req.pageNo(), PAGE_SIZE));
            }
            case "share/submit":
                return submitShare(user, req);
            case "concern/list":
                return StubServer.ok(StubServer.page(new ArrayList<>(user.concerns.values()), req.pageNo(), PAGE_SIZE));
            case "prorecord/circleProductList":
                return StubServer.ok(StubServer.page(mState.list("circleProducts"), req.pageNo(), PAGE_SIZE));
            case "prorecord/addCircle":
                return addCircle(user, req.text("productId"), req.text("pwd"));
            case "prorecord/myCircleList":
                return myCircles(user, req.intParam("state", -1), req.pageNo());
            case "franchisee/invite":
                return StubServer.ok(invite(user, req.pageNo()));
            case "franchisee/account":
                return StubServer.ok(account(user));
            default: { // franchisee/rewardList
                List<Object> list = new ArrayList<>();
                for (State.Award award : user.awards) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("createTime", award.createTime);
                    item.put("integral", award.totalAmount);
                    item.put("logDesc", "邀请好友" + award.nickName + "达标奖励");
                    item.put("type", 0);
                    item.put("userId", String.valueOf(user.id));
                    list.add(item);
                }
                return StubServer.ok(StubServer.page(list, req.pageNo(), PAGE_SIZE));
            }
        }
    }

    // ---- circles ----

    private Object addCircle(State.User user, String productId, String pwd) {
        JsonObject product = null;
        for (JsonObject p : mState.list("circleProducts")) {
            if (p.get("id").getAsString().equals(productId)) {
                product = p;
            }
        }
        if (product == null) {
            return StubServer.fail("商品不存在");
        }
        if (!pwd.isEmpty() && pwd.length() < 6) {
            return StubServer.fail("口令不能少于6位");
        }
        Circle circle = new Circle();
        circle.id = mState.nextId();
        circle.product = product;
        circle.owner = user;
        circle.pwd = pwd;
        circle.createTime = System.currentTimeMillis();
        for (Circle c : mCircles) {
            if (c.product == product) {
                circle.deadline = Math.max(circle.deadline, c.deadline);
            }
        }
        circle.deadline++;
        mCircles.add(0, circle);
        return StubServer.ok(String.valueOf(circle.id));
    }

    private Circle circle(String id) {
        for (Circle circle : mCircles) {
            if (String.valueOf(circle.id).equals(id)) {
                return circle;
            }
        }
        return null;
    }

    private static int total(Circle circle) {
        return circle.product.get("total").getAsInt();
    }

    /** The product's fields, then the round's: bean.GroupListPage.ResultBean. */
    private Map<String, Object> circleItem(Circle circle) {
        Map<String, Object> item = record(circle);
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", circle.id);
        c.put("prId", String.valueOf(circle.id));
        c.put("shareNum", SHARES);
        c.put("userId", circle.owner.id);
        c.put("pwd", circle.pwd);
        c.put("createTime", circle.createTime);
        item.put("circle", c);
        item.put("user", user(circle.owner));
        return item;
    }

    private Map<String, Object> record(Circle circle) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : circle.product.entrySet()) {
            item.put(e.getKey(), e.getValue());
        }
        item.put("id", circle.id);
        item.put("proId", circle.product.get("id").getAsInt());
        item.put("deadline", circle.deadline);
        item.put("hasJoin", circle.hasJoin);
        item.put("state", circle.state);
        item.put("luckyNo", circle.luckyNo);
        return item;
    }

    private static Map<String, Object> user(State.User u) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", u.id);
        user.put("nickName", u.nickName);
        user.put("avatar", u.avatar);
        return user;
    }

    /** bean.GroupDetail: the round with its images, and who joined with how much. */
    private Map<String, Object> circleDetail(Circle circle) {
        Map<String, Object> record = circleItem(circle);
        List<Object> attrs = new ArrayList<>();
        for (JsonElement img : circle.product.getAsJsonArray("images")) {
            Map<String, Object> attr = new LinkedHashMap<>();
            attr.put("maxImgPath", img.getAsString());
            attr.put("minImgPath", img.getAsString());
            attr.put("proRecordId", String.valueOf(circle.id));
            attrs.add(attr);
        }
        record.put("proAttrs", attrs);
        List<Object> orders = new ArrayList<>();
        for (Order o : circle.orders) {
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("id", String.valueOf(o.id));
            order.put("userId", o.user.id);
            order.put("nickName", o.user.nickName);
            order.put("avatar", o.user.avatar);
            order.put("amount", String.valueOf(o.amount));
            order.put("buyTimes", o.amount);
            order.put("proRecordId", circle.id);
            order.put("createTime", o.createTime);
            order.put("createSTime", time(o.createTime));
            orders.add(order);
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("proRecord", record);
        detail.put("orderList", orders);
        return detail;
    }

    /** Circles the user started or joined; state -1 is all of them. */
    private Object myCircles(State.User user, int state, int pageNo) {
        List<Object> list = new ArrayList<>();
        for (Circle circle : mCircles) {
            boolean mine = circle.owner == user;
            for (Order o : circle.orders) {
                mine |= o.user == user;
            }
            if (mine && (state == -1 || circle.state == state)) {
                list.add(record(circle));
            }
        }
        return StubServer.ok(StubServer.page(list, pageNo, PAGE_SIZE));
    }

    // ---- cart and settlement ----

    private List<CartLine> cart(State.User user) {
        List<CartLine> cart = mCarts.get(user.id);
        if (cart == null) {
            cart = new ArrayList<>();
            mCarts.put(user.id, cart);
        }
        return cart;
    }

    /** Shares of a circle go in the cart as an amount: whole shares, within what is left. */
    private Object addToCart(State.User user, StubServer.Request req) {
        Circle circle = circle(req.text("proRecordId"));
        if (circle == null || circle.state != 1) {
            return StubServer.fail("该夺宝圈已结束");
        }
        int amount = req.intParam("amount", 0);
        int share = total(circle) / SHARES;
        if (amount <= 0 || amount % share != 0) {
            return StubServer.fail("购买数量有误");
        }
        if (amount > total(circle) - circle.hasJoin) {
            return StubServer.fail("剩余份数不足");
        }
        if (!"0".equals(req.text("shipWay")) && !"1".equals(req.text("shipWay"))) {
            return StubServer.fail("请选择领取方式");
        }
        CartLine line = new CartLine();
        line.id = mState.nextId();
        line.circle = circle;
        line.amount = amount;
        line.buyType = req.text("buyType");
        line.shipWay = req.text("shipWay");
        List<CartLine> cart = cart(user);
        cart.add(line);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("cartId", line.id);
        bean.put("cartNum", cart.size());
        return StubServer.ok(bean);
    }

    /** data: the JSON list of SettlementGoodsBean; each id is a line of the user's cart. */
    private Object settle(State.User user, String data) {
        JsonArray goods;
        try {
            goods = new JsonParser().parse(data).getAsJsonArray();
        } catch (RuntimeException e) {
            return StubServer.fail("结算数据有误");
        }
        List<CartLine> lines = new ArrayList<>();
        for (JsonElement e : goods) {
            CartLine found = null;
            for (CartLine line : cart(user)) {
                if (line.id == e.getAsJsonObject().get("id").getAsInt()) {
                    found = line;
                }
            }
            if (found == null) {
                return StubServer.fail("购物车中没有该商品");
            }
            lines.add(found);
        }
        if (lines.isEmpty()) {
            return StubServer.fail("请选择要结算的商品");
        }
        settlements.put(user.id, lines);
        return StubServer.ok(null);
    }

    // ---- shares ----

    private Share share(int id) {
        for (Share share : mShares) {
            if (share.id == id) {
                return share;
            }
        }
        return null;
    }

    private Object submitShare(State.User user, StubServer.Request req) {
        if (req.text("proRecordId").isEmpty()) {
            return StubServer.fail("没有要晒单的记录");
        }
        if (req.text("title").trim().isEmpty()) {
            return StubServer.fail("标题不能为空");
        }
        if (req.text("shareDesc").trim().length() < 20) {
            return StubServer.fail("晒单感言不能少于20字");
        }
        if (req.text("imgs").trim().isEmpty()) {
            return StubServer.fail("请上传最少一张图片");
        }
        for (Share s : mShares) {
            if (s.user == user && s.proRecordId.equals(req.text("proRecordId"))) {
                return StubServer.fail("该记录已晒过单");
            }
        }
        Share share = new Share();
        share.id = mState.nextId();
        share.user = user;
        share.proRecordId = req.text("proRecordId");
        share.proId = req.text("proId");
        share.title = req.text("title").trim();
        share.desc = req.text("shareDesc").trim();
        for (String img : req.text("imgs").split(",")) {
            if (!img.trim().isEmpty()) {
                share.images.add(img.trim());
            }
        }
        share.createTime = System.currentTimeMillis();
        mShares.add(0, share);
        return StubServer.ok(null);
    }

    /** The title of the shared record, when it is one of the circles. */
    private String recordTitle(Share share) {
        Circle circle = circle(share.proRecordId);
        return circle == null ? "" : circle.product.get("title").getAsString();
    }

    private static List<Object> images(Share share) {
        List<Object> images = new ArrayList<>();
        for (String path : share.images) {
            Map<String, Object> img = new LinkedHashMap<>();
            img.put("imgPath", path);
            images.add(img);
        }
        return images;
    }

    /** bean.GoodsShareBean.ResultBean. */
    private Map<String, Object> shareItem(Share share) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", share.id);
        item.put("userId", share.user.id);
        item.put("user", user(share.user));
        item.put("title", share.title);
        item.put("shareDesc", share.desc);
        item.put("proTitle", recordTitle(share));
        item.put("proRecordId", parse(share.proRecordId));
        item.put("createTime", share.createTime);
        item.put("createSTime", time(share.createTime));
        item.put("sharImgList", images(share));
        item.put("sourceAttr", images(share));
        return item;
    }

    /** bean.ShareDetailBean: the share and the record it is about. */
    private Map<String, Object> shareDetail(Share share) {
        Circle circle = circle(share.proRecordId);
        Map<String, Object> proRecord = new LinkedHashMap<>();
        int joined = 0;
        if (circle != null) {
            proRecord.putAll(record(circle));
            proRecord.put("total", total(circle));
            for (Order o : circle.orders) {
                if (o.user == share.user) {
                    joined += o.amount;
                }
            }
        }
        Map<String, Object> rewardRecord = new LinkedHashMap<>();
        rewardRecord.put("user", user(share.user));
        rewardRecord.put("proRecord", proRecord);
        rewardRecord.put("sumNumber", joined);
        rewardRecord.put("proRecordId", share.proRecordId);
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("id", share.id);
        s.put("title", share.title);
        s.put("shareDesc", share.desc);
        s.put("createTime", share.createTime);
        s.put("sharImgList", images(share));
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("rewardRecord", rewardRecord);
        detail.put("share", s);
        return detail;
    }

    /** bean.MyShare.ResultBean. */
    private Map<String, Object> myShareItem(Share share) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("shareId", share.id);
        item.put("shareTitle", share.title);
        item.put("shareTime", share.createTime);
        item.put("proRecordId", parse(share.proRecordId));
        item.put("proId", parse(share.proId));
        item.put("proRecordTitle", recordTitle(share));
        item.put("imgPath", share.images.get(0));
        item.put("userId", share.user.id);
        return item;
    }

    // ---- franchisee ----

    /** bean.FranchiseeInvite; inviteCode carries the whole invite link ending in the code. */
    private Map<String, Object> invite(State.User user, int pageNo) {
        JsonObject invite = mState.seed.getAsJsonObject("invite");
        List<Object> list = new ArrayList<>();
        for (State.User friend : user.invited) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("id", friend.id);
            info.put("userId", String.valueOf(friend.id));
            info.put("ruserId", String.valueOf(user.id));
            info.put("lastRecommend", user.phone);
            info.put("phone", friend.phone);
            info.put("userName", friend.phone);
            info.put("nickName", friend.nickName);
            info.put("totalAmount", mState.invested(friend));
            info.put("isBuy", friend.standard ? 1 : 0);
            info.put("type", 0);
            info.put("coefficient", coefficient(friend));
            list.add(info);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("inviteCode", invite.get("url").getAsString() + user.inviteCode);
        bean.put("picture", invite.get("picture").getAsString());
        bean.put("result", StubServer.page(list, pageNo, PAGE_SIZE));
        return bean;
    }

    private double lowerTotal(State.User user) {
        double sum = 0;
        for (State.User friend : user.invited) {
            sum += mState.invested(friend);
        }
        return sum;
    }

    /** The partner level's reward percentage reached by own plus friends' totals (0 below all). */
    private int coefficient(State.User user) {
        double performance = mState.invested(user) + lowerTotal(user);
        int coefficient = 0;
        for (JsonObject level : mState.list("franchiseeLevels")) {
            if (performance >= level.get("amount").getAsDouble()) {
                coefficient = level.get("coefficient").getAsInt();
            }
        }
        return coefficient;
    }

    /** bean.RecommendAccount. */
    private Map<String, Object> account(State.User user) {
        double rewards = 0;
        for (State.Award award : user.awards) {
            rewards += award.totalAmount;
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userId", user.id);
        bean.put("nickName", user.nickName);
        bean.put("phone", user.phone);
        bean.put("coefficient", coefficient(user));
        bean.put("totalAmount", mState.invested(user));
        bean.put("lowerTotalAmount", lowerTotal(user));
        bean.put("totalIntegral", rewards);
        bean.put("brokerage", user.brokerage);
        bean.put("usableSum", user.lefen);
        return bean;
    }

    // ---- helpers ----

    private static int parse(String number) {
        try {
            return Integer.parseInt(number.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
