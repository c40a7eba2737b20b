package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The mall's cart list, settlement, addresses, purchase records and prize orders (api.ApiService,
 * section 购物车、结算、订单、地址与记录), on the goods and cart of MallGoodsRoutes (State.goods,
 * joins, periods, User.cart; the checked cart lines are the settlement).
 *
 * A period sells total 人次 at 1 元 each; the n-th 人次 sold in it has the lucky number 10000000 + n
 * (the joins in order). A period sold out is drawn at once: it becomes an announced State.Period,
 * the goods runs a new period, and a user holding the drawn number gets a prize order, which then
 * goes 1 待确认地址 → 2 待发货 → 3 待收货 (shipped SHIP_DELAY after the address was given) →
 * 4 待晒单 → 5 done (the share given up, or submitted: MallShareRoutes). A circle's cart line
 * (CartItem.circle) is settled and paid with the rest and becomes the user's part of the circle.
 * Per-user data of this class: State.User.lebi, addresses, records, prizes.
 */
public class MallOrderRoutes implements StubServer.Routes {

    /** A shipping address (bean.MyAddress.DataBean). */
    public static class Address {
        public int id;
        public String name;
        public String phone;
        public String province;
        public String city;
        public String area;
        public String address;
        public int isDefault;
    }

    /** One user's part in one period (proRecordId): each purchase with its lucky numbers. */
    public static class Record {
        public int id;
        public int proId;
        public int proRecordId;
        public long createTime;
        public final List<Buy> buys = new ArrayList<>();

        int buyTimes() {
            int n = 0;
            for (Buy b : buys) {
                n += b.luckyNos.size();
            }
            return n;
        }
    }

    public static class Buy {
        public int id;
        public long time;
        public final List<Integer> luckyNos = new ArrayList<>();
    }

    /** A won period: the prize order. */
    public static class Prize {
        public int id;
        public int proId;
        public int proRecordId;
        public int recordId;
        public long orderNo;
        public int luckyNo;
        public int state = 1;
        public long createTime;
        /** Where it goes: the address given (or the recharge account of virtual goods). */
        public int addressId;
        public String name;
        public String phone;
        public String address;
        public long confirmTime;
        public long postTime;
        public String expressName;
        public String expressNo;
        public int shareId;
        /** "0" waits for the share, "-1" share given up, "1" shared. */
        public String shareState;
    }

    private static final int PAGE_SIZE = 10;
    private static final int LUCKY_BASE = 10000000;
    /** How long after the address was given a prize counts as shipped. */
    static final long SHIP_DELAY = 60 * 1000L;

    private final State mState;
    private final Random mRandom = new Random();

    public MallOrderRoutes(StubServer server) {
        mState = server.state();
        server.route(this, "cart/list", "cart/delete", "user/info",
                "settlement/info", "settlement/freeOrder", "order/list", "order/confirmReceive",
                "order/cancelShare", "order/detail", "order/virtualAddress", "address/list", "address/add",
                "address/update", "address/delete", "address/setDefault", "address/confirm",
                "record/list", "record/detail");
    }

    @Override
    public Object handle(StubServer.Request req) {
        State.User user = req.user();
        if (user == null) {
            if (req.path.equals("address/list")) {
                return addressList(-2, "登录已失效，请重新登录", null);
            }
            return StubServer.expired();
        }
        ship(user);
        switch (req.path) {
            case "cart/list":
                return cartList(user);
            case "cart/delete":
                return deleteCart(user, req.text("ids"));
            case "user/info":
                return StubServer.ok(userInfo(user));
            case "settlement/info":
                return settlementInfo(user);
            case "settlement/freeOrder":
                return placeOrder(mState, user, req.param("packetId"), true, 0);
            case "order/list":
                return orderList(user, req.intParam("type", -1), req.pageNo());
            case "order/confirmReceive":
                return confirmReceive(user, req.intParam("orderId", -1), req.intParam("goodsId", -1),
                        req.intParam("status", -1));
            case "order/cancelShare":
                return cancelShare(user, req.intParam("orderId", -1), req.intParam("shareId", -1));
            case "order/detail":
                return orderDetail(user, req.intParam("postId", -1));
            case "order/virtualAddress":
                return virtualAddress(user, req.intParam("postId", -1), req.text("account").trim());
            case "address/list":
                return addressList(1, "成功", user.addresses);
            case "address/add":
                return saveAddress(user, req, null);
            case "address/update": {
                Address address = address(user, req.intParam("id", -1));
                return address == null ? StubServer.fail("地址不存在") : saveAddress(user, req, address);
            }
            case "address/delete": {
                Address address = address(user, req.intParam("id", -1));
                if (address == null) {
                    return StubServer.fail("地址不存在");
                }
                user.addresses.remove(address);
                return StubServer.ok(null);
            }
            case "address/setDefault": {
                Address address = address(user, req.intParam("id", -1));
                if (address == null) {
                    return StubServer.fail("地址不存在");
                }
                makeDefault(user, address);
                return StubServer.ok(null);
            }
            case "address/confirm":
                return confirmAddress(user, req.intParam("addressId", -1), req.intParam("postId", -1));
            case "record/list":
                return recordList(user, req.intParam("userId", -1), req.intParam("type", -1), req.pageNo());
            default: // record/detail
                return recordDetail(user, req.intParam("proId", -1), req.intParam("proRecordId", -1));
        }
    }

    // ---- goods and periods (MallGoodsRoutes' State.goods, joins, periods) ----

    /** The goods running this period, or null once the period is over. */
    static State.Goods running(State state, int recordId) {
        for (State.Goods g : state.goods) {
            if (g.recordId == recordId) {
                return g;
            }
        }
        return null;
    }

    static State.Period announced(State state, int recordId) {
        for (State.Period p : state.periods) {
            if (p.recordId == recordId) {
                return p;
            }
        }
        return null;
    }

    /** 卡券系列 (type b) are sent as a recharge, not shipped. */
    private static boolean isVirtual(State.Goods g) {
        return "b".equals(g.type);
    }

    /** bean.GoodsItemBean of a period: running (state 1) or announced (state 3, its lucky number). */
    static Map<String, Object> goodsItem(State state, int proId, int recordId) {
        State.Goods g = state.goods(proId);
        State.Period p = announced(state, recordId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", recordId);
        bean.put("proId", proId);
        bean.put("title", g.title);
        bean.put("subtitle", g.subtitle);
        bean.put("imgPath", g.imgPath);
        bean.put("minImgPath", g.imgPath);
        bean.put("price", g.price);
        bean.put("total", p == null ? g.total : p.total);
        bean.put("hasJoin", p == null ? state.hasJoin(g) : p.total);
        bean.put("deadline", p == null ? g.deadline : p.deadline);
        bean.put("state", p == null ? 1 : 3);
        bean.put("area", 1);
        bean.put("isVirtual", isVirtual(g) ? "1" : "0");
        if (p != null) {
            bean.put("luckyNo", p.luckyNo);
            bean.put("openTime", p.openTime);
            bean.put("user", p.nickName);
        }
        return bean;
    }

    // ---- cart ----

    private Object cartList(State.User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.CartItem item : user.cart) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", item.id);
            bean.put("proId", item.proId);
            bean.put("proRecordId", item.recordId);
            bean.put("buyNum", item.buyNum);
            bean.put("flag", item.checked);
            bean.put("userId", user.id);
            bean.put("proRecord", proRecord(item));
            list.add(bean);
        }
        return StubServer.ok(list);
    }

    /** The line's period (bean.GoodsItemBean), or its circle. */
    private Map<String, Object> proRecord(State.CartItem item) {
        return item.circle == null ? goodsItem(mState, item.proId, item.recordId) : MallShareRoutes.record(item.circle);
    }

    private static State.CartItem cartItem(State.User user, int id) {
        for (State.CartItem item : user.cart) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    private Object deleteCart(State.User user, String ids) {
        int removed = 0;
        for (String id : ids.split(",")) {
            try {
                State.CartItem item = cartItem(user, Integer.parseInt(id.trim()));
                if (item != null) {
                    user.cart.remove(item);
                    removed++;
                }
            } catch (NumberFormatException ignored) {
                // not a cart id
            }
        }
        return removed == 0 ? StubServer.fail("删除失败") : StubServer.ok(null);
    }

    /** The settlement: the checked cart lines (cart/settle checks the lines chosen). */
    static List<State.CartItem> settlement(State.User user) {
        List<State.CartItem> lines = new ArrayList<>();
        for (State.CartItem item : user.cart) {
            if (item.checked) {
                lines.add(item);
            }
        }
        return lines;
    }

    // ---- user info, settlement, paying ----

    /** bean.LoginUserBean: the lebi balance and the prize orders counted by state. */
    private Map<String, Object> userInfo(State.User user) {
        Map<String, Object> info = SignInRoutes.userInfo(mState, user);
        info.put("lebi", String.valueOf(user.lebi));
        info.put("lefen", String.valueOf(user.lefen));
        info.put("luckPoint", String.valueOf(user.luckPoint));
        int[] counts = new int[6];
        for (Prize p : user.prizes) {
            counts[p.state]++;
        }
        info.put("dqr", counts[1]);
        info.put("dfh", counts[2]);
        info.put("dsh", counts[3]);
        info.put("dsd", counts[4]);
        return info;
    }

    /** 1 元 per 人次. */
    static int sumMoney(State.User user) {
        int sum = 0;
        for (State.CartItem item : settlement(user)) {
            sum += item.buyNum;
        }
        return sum;
    }

    /** The unused packet with the highest reward the sum reaches, or null. */
    static State.Packet bestPacket(State.User user, int sum) {
        State.Packet best = null;
        for (State.Packet p : user.packets) {
            if (usable(p, sum) && (best == null || p.reward > best.reward)) {
                best = p;
            }
        }
        return best;
    }

    private static boolean usable(State.Packet p, int sum) {
        return p.state == 0 && p.targetValue <= sum && p.deadline > System.currentTimeMillis();
    }

    private Object settlementInfo(State.User user) {
        if (settlement(user).isEmpty()) {
            return StubServer.fail("没有待结算的商品");
        }
        List<Map<String, Object>> goodsList = new ArrayList<>();
        for (State.CartItem item : settlement(user)) {
            Map<String, Object> goods = proRecord(item);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", item.id);
            bean.put("proId", item.proId);
            bean.put("proRecordId", item.recordId);
            bean.put("buyNum", item.buyNum);
            bean.put("title", goods.get("title"));
            bean.put("imgPath", goods.get("imgPath"));
            bean.put("total", goods.get("total"));
            bean.put("price", goods.get("price"));
            goodsList.add(bean);
        }
        int sum = sumMoney(user);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("sumMoney", sum);
        bean.put("coupon", bestPacket(user, sum));
        bean.put("cartList", goodsList);
        return StubServer.ok(bean);
    }

    /**
     * What is left to pay for the settlement after the packet (packetId, may be null) and, when
     * useLebi, the lebi balance; a Result instead when the packet can't be used.
     */
    public static Object amountToPay(State.User user, String packetId, boolean useLebi) {
        int sum = sumMoney(user);
        State.Packet packet = null;
        if (packetId != null && !packetId.isEmpty()) {
            for (State.Packet p : user.packets) {
                if (String.valueOf(p.id).equals(packetId)) {
                    packet = p;
                }
            }
            if (packet == null || !usable(packet, sum)) {
                return StubServer.fail("红包不可用");
            }
        }
        int actual = sum - (packet == null ? 0 : packet.reward);
        return Math.max(0, useLebi ? actual - (int) user.lebi : actual);
    }

    /**
     * Turns the settlement into purchases: paid is what came from outside (a paid payment); when
     * useLebi the rest comes off the lebi balance, which must cover it. Also for the payment
     * routes once their payment answered paid.
     */
    public static Object placeOrder(State state, State.User user, String packetId, boolean useLebi, int paid) {
        List<State.CartItem> lines = settlement(user);
        if (lines.isEmpty()) {
            return StubServer.fail("没有待结算的商品");
        }
        Object due = amountToPay(user, packetId, false);
        if (due instanceof StubServer.Result) {
            return due;
        }
        int fromLebi = Math.max(0, (Integer) due - paid);
        if (fromLebi > 0 && (!useLebi || user.lebi < fromLebi)) {
            return StubServer.fail(useLebi ? "乐币不足，请先充值" : "支付金额不足");
        }
        for (State.CartItem item : lines) {
            if (item.circle != null) {
                String refused = MallShareRoutes.refuse(item.circle, item.buyNum);
                if (refused != null) {
                    return StubServer.fail(refused);
                }
                continue;
            }
            State.Goods goods = running(state, item.recordId);
            if (goods == null) {
                return StubServer.fail("该商品本期已结束");
            }
            if (item.buyNum > goods.total - state.hasJoin(goods)) {
                return StubServer.fail(goods.title + "剩余人次不足");
            }
        }
        if (fromLebi > 0) {
            state.addLebi(user, 1, fromLebi, "购买商品");
        }
        if (packetId != null) {
            for (State.Packet p : user.packets) {
                if (String.valueOf(p.id).equals(packetId)) {
                    p.state = 1;
                }
            }
        }
        for (State.CartItem item : lines) {
            if (item.circle == null) {
                buy(state, user, item);
            } else {
                MallShareRoutes.pay(state, user, item);
            }
            user.cart.remove(item);
        }
        return StubServer.ok(null);
    }

    /** Joins the period: the next lucky numbers, a State.Join, and the draw once sold out. */
    private static void buy(State state, State.User user, State.CartItem item) {
        State.Goods goods = running(state, item.recordId);
        Record record = record(user, item.recordId);
        if (record == null) {
            record = new Record();
            record.id = state.nextId();
            record.proId = item.proId;
            record.proRecordId = item.recordId;
            record.createTime = System.currentTimeMillis();
            user.records.add(0, record);
        }
        Buy buy = new Buy();
        buy.id = state.nextId();
        buy.time = System.currentTimeMillis();
        int hasJoin = state.hasJoin(goods);
        for (int i = 1; i <= item.buyNum; i++) {
            buy.luckyNos.add(LUCKY_BASE + hasJoin + i);
        }
        record.buys.add(0, buy);
        State.Join join = new State.Join();
        join.recordId = item.recordId;
        join.userId = user.id;
        join.nickName = user.nickName;
        join.avatar = user.avatar;
        join.buyTimes = item.buyNum;
        join.createTime = buy.time;
        state.joins.add(join);
        if (hasJoin + item.buyNum == goods.total) {
            draw(state, goods);
        }
    }

    /**
     * A sold-out period: one of its numbers wins; the period is announced, the goods runs the next
     * one, and a user holding the number gets the prize order.
     */
    private static void draw(State state, State.Goods goods) {
        int luckyNo = LUCKY_BASE + 1 + new Random().nextInt(goods.total);
        State.Join winner = null;
        int sold = 0;
        for (State.Join j : state.joins) {
            if (j.recordId == goods.recordId) {
                if (winner == null && luckyNo - LUCKY_BASE <= sold + j.buyTimes) {
                    winner = j;
                }
                sold += j.buyTimes;
            }
        }
        State.Period period = new State.Period();
        period.recordId = goods.recordId;
        period.proId = goods.proId;
        period.deadline = goods.deadline;
        period.total = goods.total;
        period.luckyNo = luckyNo;
        period.nickName = winner.nickName;
        period.avatar = winner.avatar;
        period.joinTime = winner.createTime;
        period.openTime = System.currentTimeMillis();
        for (State.Join j : state.joins) {
            if (j.recordId == goods.recordId && j.userId == winner.userId && j.nickName.equals(winner.nickName)) {
                period.sumNumber += j.buyTimes;
            }
        }
        state.periods.add(period);
        goods.recordId = state.nextId();
        goods.deadline++;
        for (State.User u : state.usersByPhone.values()) {
            if (u.id == winner.userId) {
                Prize prize = new Prize();
                prize.id = state.nextId();
                prize.proId = period.proId;
                prize.proRecordId = period.recordId;
                prize.recordId = record(u, period.recordId).id;
                prize.orderNo = period.openTime * 10 + prize.id % 10;
                prize.luckyNo = luckyNo;
                prize.createTime = period.openTime;
                u.prizes.add(0, prize);
            }
        }
    }

    // ---- prize orders ----

    private static Prize prize(State.User user, int id) {
        for (Prize p : user.prizes) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    /** Prizes whose address was given SHIP_DELAY ago are on their way. */
    private void ship(State.User user) {
        long now = System.currentTimeMillis();
        for (Prize p : user.prizes) {
            if (p.state == 2 && now - p.confirmTime >= SHIP_DELAY) {
                p.state = 3;
                p.postTime = now;
                boolean virtual = isVirtual(mState.goods(p.proId));
                p.expressName = virtual ? "直充" : "顺丰速运";
                p.expressNo = virtual ? "" : String.valueOf(900000000000L + mRandom.nextInt(99999999));
            }
        }
    }

    /** bean.OrderListBean.ResultBean. */
    private Map<String, Object> order(State.User user, Prize p) {
        Record record = record(user, p.proRecordId);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", String.valueOf(p.recordId));
        order.put("orderNo", p.orderNo);
        order.put("title", mState.goods(p.proId).title);
        order.put("buyTimes", record == null ? 0 : record.buyTimes());
        order.put("winLuckyNo", String.valueOf(p.luckyNo));
        order.put("openTime", String.valueOf(p.createTime));
        order.put("proRecordId", p.proRecordId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", p.id);
        bean.put("orderId", p.recordId);
        bean.put("orderNo", String.valueOf(p.orderNo));
        bean.put("addressId", p.addressId);
        bean.put("proId", p.proId);
        bean.put("proRecordId", p.proRecordId);
        bean.put("type", p.state);
        bean.put("createTime", time(p.createTime));
        bean.put("userId", user.id);
        bean.put("userName", user.phone);
        bean.put("nickName", user.nickName);
        bean.put("buyTimes", String.valueOf(record == null ? 0 : record.buyTimes()));
        bean.put("expressName", p.expressName);
        bean.put("expressNo", p.expressNo);
        bean.put("shareId", p.shareId == 0 ? null : String.valueOf(p.shareId));
        bean.put("shareState", p.shareState);
        bean.put("order", order);
        bean.put("proRecord", goodsItem(mState, p.proId, p.proRecordId));
        return bean;
    }

    private Object orderList(State.User user, int type, int pageNo) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Prize p : user.prizes) {
            if (type == -1 || p.state == type) {
                list.add(order(user, p));
            }
        }
        return StubServer.ok(StubServer.page(list, pageNo, PAGE_SIZE));
    }

    private Object confirmReceive(State.User user, int orderId, int goodsId, int status) {
        Prize p = prize(user, orderId);
        if (p == null || p.proRecordId != goodsId) {
            return StubServer.fail("订单不存在");
        }
        if (p.state != 3 || status != p.state) {
            return StubServer.fail("订单状态已变化，请刷新");
        }
        p.state = 4;
        p.shareId = mState.nextId();
        p.shareState = "0";
        return StubServer.ok(null);
    }

    private Object cancelShare(State.User user, int orderId, int shareId) {
        Prize p = prize(user, orderId);
        if (p == null || p.shareId != shareId) {
            return StubServer.fail("订单不存在");
        }
        if (p.state != 4) {
            return StubServer.fail("订单状态已变化，请刷新");
        }
        p.state = 5;
        p.shareState = "-1";
        return StubServer.ok(null);
    }

    private Object orderDetail(State.User user, int postId) {
        Prize p = prize(user, postId);
        if (p == null) {
            return StubServer.fail("订单不存在");
        }
        State.Goods goods = mState.goods(p.proId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("name", p.name == null ? "" : p.name);
        bean.put("phone", p.phone == null ? "" : p.phone);
        bean.put("address", p.address == null ? "未填写" : p.address);
        bean.put("isVirtual", isVirtual(goods) ? 1 : 0);
        bean.put("imgPath", goods.imgPath);
        bean.put("title", goods.title);
        bean.put("price", goods.price);
        bean.put("orderNo", p.orderNo);
        bean.put("openTime", p.createTime);
        bean.put("postTime", p.postTime);
        return StubServer.ok(bean);
    }

    private Object virtualAddress(State.User user, int postId, String account) {
        Prize p = prize(user, postId);
        if (p == null || !isVirtual(mState.goods(p.proId))) {
            return StubServer.fail("订单不存在");
        }
        if (p.state != 1) {
            return StubServer.fail("该订单已确认过地址");
        }
        if (account.isEmpty()) {
            return StubServer.fail("号码不能为空");
        }
        p.name = user.nickName;
        p.phone = user.phone;
        p.address = account;
        p.state = 2;
        p.confirmTime = System.currentTimeMillis();
        return StubServer.ok(null);
    }

    // ---- addresses ----

    private static Address address(State.User user, int id) {
        for (Address a : user.addresses) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    /** bean.MyAddress: code and msg beside the list itself. */
    private static Map<String, Object> addressList(int code, String msg, List<Address> data) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("code", code);
        bean.put("msg", msg);
        bean.put("data", data);
        return bean;
    }

    private static void makeDefault(State.User user, Address address) {
        for (Address a : user.addresses) {
            a.isDefault = a == address ? 1 : 0;
        }
    }

    /** Adds (address null) or changes an address; the first one is the default. */
    private Object saveAddress(State.User user, StubServer.Request req, Address address) {
        String[] required = {"name", "phone", "province", "address"};
        String[] names = {"收货人", "手机号码", "所在地", "详细地址"};
        for (int i = 0; i < required.length; i++) {
            if (req.text(required[i]).trim().isEmpty()) {
                return StubServer.fail(names[i] + "不能为空");
            }
        }
        if (address == null) {
            address = new Address();
            address.id = mState.nextId();
            user.addresses.add(address);
        }
        address.name = req.text("name").trim();
        address.phone = req.text("phone").trim();
        address.province = req.text("province");
        address.city = req.text("city");
        address.area = req.text("area");
        address.address = req.text("address").trim();
        if (req.intParam("isDefault", 0) == 1 || user.addresses.size() == 1) {
            makeDefault(user, address);
        } else {
            address.isDefault = 0;
        }
        return StubServer.ok(null);
    }

    private Object confirmAddress(State.User user, int addressId, int postId) {
        Address address = address(user, addressId);
        Prize p = prize(user, postId);
        if (address == null) {
            return StubServer.fail("地址不存在");
        }
        if (p == null || isVirtual(mState.goods(p.proId))) {
            return StubServer.fail("订单不存在");
        }
        if (p.state != 1) {
            return StubServer.fail("该订单已确认过地址");
        }
        p.addressId = address.id;
        p.name = address.name;
        p.phone = address.phone;
        p.address = address.province + " " + address.city + " " + address.area + " " + address.address;
        p.state = 2;
        p.confirmTime = System.currentTimeMillis();
        return StubServer.ok(null);
    }

    // ---- purchase records ----

    private static Record record(State.User user, int proRecordId) {
        for (Record r : user.records) {
            if (r.proRecordId == proRecordId) {
                return r;
            }
        }
        return null;
    }

    /** Records of user userId; type is the round's state (1 进行中, 2 即将揭晓, 3 已揭晓, -1 all). */
    private Object recordList(State.User user, int userId, int type, int pageNo) {
        State.User owner = null;
        for (State.User u : mState.usersByPhone.values()) {
            if (u.id == userId) {
                owner = u;
            }
        }
        if (owner == null) {
            return StubServer.fail("用户不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Record r : owner.records) {
            State.Goods goods = mState.goods(r.proId);
            State.Period period = announced(mState, r.proRecordId);
            int state = period == null ? 1 : 3;
            if (type != -1 && state != type) {
                continue;
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", r.id);
            bean.put("proId", r.proId);
            bean.put("proRecordId", r.proRecordId);
            bean.put("title", goods.title);
            bean.put("price", goods.price);
            bean.put("state", state);
            bean.put("buyTimes", r.buyTimes());
            bean.put("userId", owner.id);
            bean.put("nickName", owner.nickName);
            bean.put("area", "1");
            bean.put("createTime", r.createTime);
            bean.put("createSTime", time(r.createTime));
            if (period != null) {
                bean.put("openTime", period.openTime);
                bean.put("strOpenTime", time(period.openTime));
                bean.put("winLuckyNo", String.valueOf(period.luckyNo));
                bean.put("getNickName", period.nickName);
                bean.put("isWin", owns(r, period.luckyNo) ? "1" : "0");
            }
            bean.put("proRecord", goodsItem(mState, r.proId, r.proRecordId));
            list.add(bean);
        }
        Map<String, Object> page = StubServer.page(list, pageNo, PAGE_SIZE);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userId", owner.id);
        params.put("state", type);
        page.put("params", params);
        return StubServer.ok(page);
    }

    private static boolean owns(Record r, int luckyNo) {
        for (Buy b : r.buys) {
            if (b.luckyNos.contains(luckyNo)) {
                return true;
            }
        }
        return false;
    }

    /** bean.UserRecordDetail: the round, then each purchase with its numbers. */
    private Object recordDetail(State.User user, int proId, int proRecordId) {
        Record r = record(user, proRecordId);
        if (r == null || r.proId != proId) {
            return StubServer.fail("没有该商品的购买记录");
        }
        State.Goods goods = mState.goods(proId);
        int state = announced(mState, proRecordId) == null ? 1 : 3;
        Map<String, Object> proRecord = new LinkedHashMap<>();
        proRecord.put("imgPath", goods.imgPath);
        proRecord.put("state", state);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", r.id);
        info.put("proId", r.proId);
        info.put("prId", r.proId);
        info.put("title", goods.title);
        info.put("price", goods.price);
        info.put("state", state);
        info.put("createTime", r.createTime);
        info.put("createSTime", time(r.createTime));
        info.put("proRecordId", proRecordId);
        info.put("buyTimes", r.buyTimes());
        info.put("area", "1");
        info.put("proRecord", proRecord);
        List<Map<String, Object>> details = new ArrayList<>();
        for (Buy b : r.buys) {
            List<Map<String, Object>> numbers = new ArrayList<>();
            for (int luckyNo : b.luckyNos) {
                Map<String, Object> n = new LinkedHashMap<>();
                n.put("id", b.id);
                n.put("orderId", String.valueOf(b.id));
                n.put("proRecordId", String.valueOf(proRecordId));
                n.put("userId", String.valueOf(user.id));
                n.put("luckyNo", luckyNo);
                numbers.add(n);
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("createSTime", time(b.time));
            detail.put("orderDetailList", numbers);
            details.add(detail);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("orderInfo", info);
        bean.put("ordersDetails", details);
        return StubServer.ok(bean);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
