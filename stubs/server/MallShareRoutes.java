package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The mall's main screen, find, shares, group snatch (circles) and franchisee endpoints of
 * api.ApiService: share posts (State.shares: list, detail, mine, submit; a share submitted on a won
 * period closes its prize order), followed goods, circles started from the seed's circleProducts
 * (with or without a password), their shares put in the user's cart (State.User.cart, which
 * MallGoodsRoutes counts and settles and MallOrderRoutes pays), my circles by state, and the
 * franchisee invite page, account and rewards computed from the users' invitations and invest
 * records.
 */
public class MallShareRoutes implements StubServer.Routes {

    private static final int PAGE_SIZE = 10;
    /** A circle is sold in ten shares of a tenth of the product total each. */
    private static final int SHARES = 10;

    /** A circle (group snatch round) started by a user on a product. */
    public static class Circle {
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

    /** A paid part of a circle: MallOrderRoutes adds it once its cart line is paid (pay). */
    static class Order {
        int id;
        State.User user;
        int amount;
        long createTime;
    }

    private final State mState;
    private final List<Circle> mCircles = new ArrayList<>();

    public MallShareRoutes(StubServer server) {
        mState = server.state();
        server.route(this, "cart/addCircle",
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
                for (State.Share share : shares()) {
                    list.add(shareItem(share));
                }
                return StubServer.ok(StubServer.page(list, req.pageNo(), PAGE_SIZE));
            }
            case "share/detail": {
                State.Share share = share(req.intParam("shareId", -1));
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
            case "cart/addCircle":
                return addToCart(user, req);
            case "share/myShareList": {
                List<Object> list = new ArrayList<>();
                for (State.Share share : shares()) {
                    if (share.userId == user.id) {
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

    static Map<String, Object> record(Circle circle) {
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

    // ---- cart ----

    /** Why amount (元) of the circle's shares can't be bought, or null: whole shares within what is left. */
    static String refuse(Circle circle, int amount) {
        if (circle.state != 1) {
            return "该夺宝圈已结束";
        }
        if (amount <= 0 || amount % (total(circle) / SHARES) != 0) {
            return "购买数量有误";
        }
        return amount > total(circle) - circle.hasJoin ? "剩余份数不足" : null;
    }

    /** Shares of a circle go in the user's cart as a line of their amount. */
    private Object addToCart(State.User user, StubServer.Request req) {
        Circle circle = circle(req.text("proRecordId"));
        if (circle == null) {
            return StubServer.fail("该夺宝圈已结束");
        }
        int amount = req.intParam("amount", 0);
        String refused = refuse(circle, amount);
        if (refused != null) {
            return StubServer.fail(refused);
        }
        if (!"0".equals(req.text("shipWay")) && !"1".equals(req.text("shipWay"))) {
            return StubServer.fail("请选择领取方式");
        }
        State.CartItem line = new State.CartItem();
        line.id = mState.nextId();
        line.proId = circle.product.get("id").getAsInt();
        line.recordId = circle.id;
        line.buyNum = amount;
        line.circle = circle;
        user.cart.add(line);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("cartId", line.id);
        bean.put("cartNum", user.cart.size());
        return StubServer.ok(bean);
    }

    /** A paid circle line (MallOrderRoutes.placeOrder): the user's part in the circle. */
    static void pay(State state, State.User user, State.CartItem line) {
        Order order = new Order();
        order.id = state.nextId();
        order.user = user;
        order.amount = line.buyNum;
        order.createTime = System.currentTimeMillis();
        line.circle.orders.add(order);
        line.circle.hasJoin += line.buyNum;
    }

    // ---- shares ----

    /** All shares, seeded and submitted, newest first (also for the goods' share list). */
    List<State.Share> shares() {
        List<State.Share> list = new ArrayList<>();
        for (State.Share share : mState.shares) {
            list.add(0, share);
        }
        Collections.sort(list, new Comparator<State.Share>() {
            @Override
            public int compare(State.Share a, State.Share b) {
                return Long.compare(b.createTime, a.createTime);
            }
        });
        return list;
    }

    private State.Share share(int id) {
        for (State.Share share : mState.shares) {
            if (share.id == id) {
                return share;
            }
        }
        return null;
    }

    /** A share of a record of the user's; a prize order of the record waiting for it is done. */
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
        int recordId = parse(req.text("proRecordId"));
        for (State.Share s : mState.shares) {
            if (s.userId == user.id && s.recordId == recordId) {
                return StubServer.fail("该记录已晒过单");
            }
        }
        State.Share share = new State.Share();
        share.id = mState.nextId();
        share.userId = user.id;
        share.nickName = user.nickName;
        share.avatar = user.avatar;
        share.recordId = recordId;
        share.proId = parse(req.text("proId"));
        share.title = req.text("title").trim();
        share.shareDesc = req.text("shareDesc").trim();
        share.images = new ArrayList<>();
        for (String img : req.text("imgs").split(",")) {
            if (!img.trim().isEmpty()) {
                share.images.add(img.trim());
            }
        }
        share.createTime = System.currentTimeMillis();
        mState.shares.add(share);
        for (MallOrderRoutes.Prize p : user.prizes) {
            if (p.proRecordId == recordId && p.state == 4) {
                p.state = 5;
                p.shareId = share.id;
                p.shareState = "1";
            }
        }
        return StubServer.ok(null);
    }

    /** The title of the shared record: one of the circles or a goods' period. */
    private String recordTitle(State.Share share) {
        Circle circle = circle(String.valueOf(share.recordId));
        State.Goods goods = mState.goods(share.proId);
        return circle != null ? circle.product.get("title").getAsString() : goods != null ? goods.title : "";
    }

    private static List<Object> images(State.Share share) {
        List<Object> images = new ArrayList<>();
        for (String path : share.images) {
            Map<String, Object> img = new LinkedHashMap<>();
            img.put("imgPath", path);
            images.add(img);
        }
        return images;
    }

    private static Map<String, Object> user(State.Share share) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", share.userId);
        user.put("nickName", share.nickName);
        user.put("avatar", share.avatar);
        return user;
    }

    /** bean.GoodsShareBean.ResultBean (share/list and the goods' goods/shares). */
    Map<String, Object> shareItem(State.Share share) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", share.id);
        item.put("userId", share.userId);
        item.put("user", user(share));
        item.put("title", share.title);
        item.put("shareDesc", share.shareDesc);
        item.put("proTitle", recordTitle(share));
        item.put("proRecordId", share.recordId);
        item.put("createTime", share.createTime);
        item.put("createSTime", time(share.createTime));
        item.put("sharImgList", images(share));
        item.put("sourceAttr", images(share));
        return item;
    }

    /** bean.ShareDetailBean: the share and the record it is about (a circle or a goods' period). */
    private Map<String, Object> shareDetail(State.Share share) {
        Circle circle = circle(String.valueOf(share.recordId));
        Map<String, Object> proRecord = new LinkedHashMap<>();
        int joined = 0;
        if (circle != null) {
            proRecord.putAll(record(circle));
            proRecord.put("total", total(circle));
            for (Order o : circle.orders) {
                if (o.user.id == share.userId) {
                    joined += o.amount;
                }
            }
        } else if (mState.goods(share.proId) != null) {
            proRecord.putAll(MallOrderRoutes.goodsItem(mState, share.proId, share.recordId));
            State.Period period = MallOrderRoutes.announced(mState, share.recordId);
            joined = period == null ? 0 : period.sumNumber;
        }
        Map<String, Object> rewardRecord = new LinkedHashMap<>();
        rewardRecord.put("user", user(share));
        rewardRecord.put("proRecord", proRecord);
        rewardRecord.put("sumNumber", joined);
        rewardRecord.put("proRecordId", String.valueOf(share.recordId));
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("id", share.id);
        s.put("title", share.title);
        s.put("shareDesc", share.shareDesc);
        s.put("createTime", share.createTime);
        s.put("sharImgList", images(share));
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("rewardRecord", rewardRecord);
        detail.put("share", s);
        return detail;
    }

    /** bean.MyShare.ResultBean. */
    private Map<String, Object> myShareItem(State.Share share) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("shareId", share.id);
        item.put("shareTitle", share.title);
        item.put("shareTime", share.createTime);
        item.put("proRecordId", share.recordId);
        item.put("proId", share.proId);
        item.put("proRecordTitle", recordTitle(share));
        item.put("imgPath", share.images.get(0));
        item.put("userId", share.userId);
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
