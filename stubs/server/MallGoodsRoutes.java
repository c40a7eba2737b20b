/*
 * Serves the mall's goods, announcement, channel-packet and cart paths from the shared in-memory
 * State, with no real server behind it. The first switch answers the public paths without looking
 * up a user. The second switch runs only after req.user() has found one, and otherwise the reply
 * is StubServer.expired(). Each goods is shown in its running period with a fixed state of 1, and
 * each period is shown as already announced with a fixed state of 3. Lists are paged by
 * StubServer.page at ten entries a page.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
 * api.ApiService, section 首页、分类与商品: the home page, goods by category or keyword, a goods'
 * detail, records, past periods, trend and shares, the latest announced periods, following a
 * goods, the channel's red packet, adding to the cart and handing cart lines to the settlement.
 *
 * The user's cart (State.User.cart) holds the mall's lines and the circles' (MallShareRoutes puts
 * them in): cart/count counts both, cart/settle checks the lines of both kinds that are sent. A
 * goods' shares are those of State.shares, in MallShareRoutes' form.
 */
public class MallGoodsRoutes implements StubServer.Routes {

    private static final int PAGE_SIZE = 10;
    /** The home page's sections, in the order of the category list the app keeps (HomeRvAdapter). */
    private static final String[][] CATEGORIES = {{"全部商品", "a"}, {"手机平板", "i"}, {"数码科技", "c"},
            {"美食天地", "k"}, {"轻奢时尚", "e"}, {"家用电器", "d"}, {"卡券系列", "b"}, {"户外运动", "j"},
            {"生活超市", "g"}, {"其他商品", "h"}};
    private static final int SECTION_SIZE = 4;
    private static final int TREND_SIZE = 10;

    private final State mState;
    private final MallShareRoutes mShares;

    public MallGoodsRoutes(StubServer server, MallShareRoutes shares) {
        mState = server.state();
        mShares = shares;
        server.route(this, "goods/home", "goods/list", "goods/detail", "goods/trend", "goods/trendList",
                "goods/records", "goods/preRecords", "goods/shares", "goods/announceList", "goods/channelPacket",
                "goods/follow", "goods/receivePacket", "cart/add", "cart/settle", "cart/count");
    }

    @Override
    public Object handle(StubServer.Request req) throws Exception {
        switch (req.path) {
            case "goods/home":
                return home();
            case "goods/list":
                return goodsList(req);
            case "goods/detail":
                return detail(req);
            case "goods/trend": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (State.Period p : mState.periods(req.intParam("proId", -1))) {
                    if (list.size() < TREND_SIZE) {
                        list.add(0, period(p)); // oldest on the left of the chart
                    }
                }
                return StubServer.ok(list);
            }
            case "goods/trendList":
                return StubServer.ok(periods(mState.periods(req.intParam("proId", -1))));
            case "goods/records":
                return StubServer.ok(StubServer.page(joins(mState.joins(req.intParam("proRecordId", -1))),
                        req.pageNo(), PAGE_SIZE));
            case "goods/preRecords":
                return StubServer.ok(StubServer.page(periods(mState.periods(req.intParam("proId", -1))),
                        req.pageNo(), PAGE_SIZE));
            case "goods/shares":
                return shares(req);
            case "goods/announceList": {
                List<State.Period> all = new ArrayList<>(mState.periods);
                Collections.reverse(all);
                return StubServer.ok(StubServer.page(periods(all), req.pageNo(), PAGE_SIZE));
            }
            case "goods/channelPacket":
                return channelPacket(req);
            default:
                break;
        }
        State.User user = req.user();
        if (user == null) {
            return StubServer.expired();
        }
        switch (req.path) {
            case "goods/follow": {
                State.Goods goods = mState.goods(req.intParam("proId", -1));
                if (goods == null) {
                    return StubServer.fail("商品不存在");
                }
                if (user.concerns.remove(goods.proId) == null) {
                    JsonObject concern = new Gson().toJsonTree(item(goods)).getAsJsonObject();
                    concern.remove("proAttrs"); // a String in bean.UserConcern
                    user.concerns.put(goods.proId, concern);
                }
                return StubServer.ok(user.concerns.containsKey(goods.proId) ? 1 : 0);
            }
            case "goods/receivePacket":
                return receivePacket(user, req);
            case "cart/add":
                return addToCart(user, req);
            case "cart/count":
                return StubServer.ok(user.cart.size());
            default: // cart/settle
                return settle(user, req);
        }
    }

    // ---- home ----

    private Object home() {
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("adverts", mState.seed.get("mallBanners"));
        List<Map<String, Object>> recommend = new ArrayList<>();
        for (State.Goods g : mState.goods) {
            if (g.recommend == 1) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("id", g.proId);
                bean.put("title", g.title);
                bean.put("subtitle", g.subtitle);
                bean.put("imgPath", g.imgPath);
                bean.put("price", String.valueOf(g.price));
                bean.put("total", String.valueOf(g.total));
                recommend.add(bean);
            }
        }
        home.put("recommendList", recommend);
        List<State.Period> latest = new ArrayList<>(mState.periods);
        Collections.reverse(latest);
        home.put("orderList", periods(latest.subList(0, Math.min(PAGE_SIZE, latest.size()))));
        List<Map<String, Object>> sections = new ArrayList<>();
        for (String[] category : CATEGORIES) {
            List<State.Goods> goods = byType(category[1]);
            if ("a".equals(category[1])) {
                sortByProgress(goods);
            }
            Map<String, Object> section = new LinkedHashMap<>();
            section.put("listTile", category[0]);
            section.put("proRecordList", items(goods.subList(0, Math.min(SECTION_SIZE, goods.size()))));
            sections.add(section);
        }
        home.put("proRecord", sections);
        return StubServer.ok(home);
    }

    /** The goods nearest to their draw first (the largest share of the period taken). */
    private void sortByProgress(List<State.Goods> goods) {
        Collections.sort(goods, new Comparator<State.Goods>() {
            @Override
            public int compare(State.Goods a, State.Goods b) {
                return Double.compare((double) mState.hasJoin(b) / b.total, (double) mState.hasJoin(a) / a.total);
            }
        });
    }

    /** The goods of a category flag; "a" (or none) is all of them. */
    private List<State.Goods> byType(String type) {
        List<State.Goods> list = new ArrayList<>();
        for (State.Goods g : mState.goods) {
            if (type == null || "a".equals(type) || g.type.equals(type)) {
                list.add(g);
            }
        }
        return list;
    }

    // ---- goods ----

    /** A category's goods (typeFlag) or the goods whose title or subtitle holds the keyword (search). */
    private Object goodsList(StubServer.Request req) {
        String search = req.param("search");
        List<State.Goods> list;
        if (search != null) {
            String keyword = search.trim().toLowerCase(Locale.ROOT);
            if (keyword.isEmpty()) {
                return StubServer.fail("请输入要搜索的信息");
            }
            list = new ArrayList<>();
            for (State.Goods g : mState.goods) {
                if (g.title.toLowerCase(Locale.ROOT).contains(keyword)
                        || g.subtitle.toLowerCase(Locale.ROOT).contains(keyword)) {
                    list.add(g);
                }
            }
        } else {
            list = byType(req.param("typeFlag"));
        }
        Map<String, Object> page = StubServer.page(items(list), req.pageNo(), PAGE_SIZE);
        Map<String, Object> pd = new LinkedHashMap<>();
        pd.put("typeFlag", req.param("typeFlag"));
        pd.put("search", search);
        pd.put("pageNo", String.valueOf(req.pageNo()));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("last", (Boolean) page.get("isHasNext") ? 0 : 1);
        bean.put("pd", pd);
        bean.put("page", page);
        return StubServer.ok(bean);
    }

    /** The goods in its running period; with a token also whether the user follows it. */
    private Object detail(StubServer.Request req) {
        State.Goods goods = mState.goods(req.intParam("proId", -1));
        if (goods == null) {
            return StubServer.fail("商品不存在");
        }
        int follow = 0;
        if (req.param("token") != null) {
            State.User user = req.user();
            if (user == null) {
                return StubServer.expired();
            }
            follow = user.concerns.containsKey(goods.proId) ? 1 : 0;
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("follow", follow);
        bean.put("proRecord", item(goods));
        return StubServer.ok(bean);
    }

    private List<Map<String, Object>> items(List<State.Goods> goods) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Goods g : goods) {
            list.add(item(g));
        }
        return list;
    }

    /** bean.GoodsItemBean: the goods in its running period (id is the period's). */
    private Map<String, Object> item(State.Goods g) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", g.recordId);
        bean.put("proId", g.proId);
        bean.put("type", g.type);
        bean.put("title", g.title);
        bean.put("subtitle", g.subtitle);
        bean.put("deadline", g.deadline);
        bean.put("total", g.total);
        bean.put("hasJoin", mState.hasJoin(g));
        bean.put("price", g.price);
        bean.put("state", 1);
        bean.put("imgPath", g.imgPath);
        bean.put("minImgPath", g.imgPath);
        bean.put("maxImgPath", g.images.get(0));
        bean.put("describes", g.describes);
        List<Map<String, Object>> attrs = new ArrayList<>();
        for (int i = 0; i < g.images.size(); i++) {
            Map<String, Object> attr = new LinkedHashMap<>();
            attr.put("id", i + 1);
            attr.put("minImgPath", g.images.get(i));
            attr.put("maxImgPath", g.images.get(i));
            attr.put("proRecordId", String.valueOf(g.recordId));
            attrs.add(attr);
        }
        bean.put("proAttrs", attrs);
        return bean;
    }

    /** Records of a period, in the form of bean.GoodsRecordBean.ResultBean. */
    private List<Map<String, Object>> joins(List<State.Join> joins) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Join j : joins) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("proRecordId", j.recordId);
            bean.put("userId", j.userId);
            bean.put("nickName", j.nickName);
            bean.put("avatar", j.avatar);
            bean.put("buyTimes", j.buyTimes);
            bean.put("createTime", j.createTime);
            bean.put("createSTime", time(j.createTime));
            list.add(bean);
        }
        return list;
    }

    private List<Map<String, Object>> periods(List<State.Period> periods) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Period p : periods) {
            list.add(period(p));
        }
        return list;
    }

    /**
     * An announced period with its winner, in the fields that bean.ChartBean, ChartListBean,
     * PreGoodsRecordBean.ResultBean, AnnounceListBean.ResultBean and HomeFragmentBean.OrderListBean
     * read.
     */
    private Map<String, Object> period(State.Period p) {
        State.Goods g = mState.goods(p.proId);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("nickName", p.nickName);
        user.put("avatar", p.avatar);
        user.put("loginAddress", "");
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", p.recordId);
        record.put("proId", p.proId);
        record.put("title", g.title);
        record.put("deadline", p.deadline);
        record.put("total", p.total);
        record.put("luckyNo", p.luckyNo);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", p.recordId);
        bean.put("proId", p.proId);
        bean.put("proRecordId", p.recordId);
        bean.put("title", g.title);
        bean.put("imgPath", g.imgPath);
        bean.put("minImgPath", g.imgPath);
        bean.put("price", g.price);
        bean.put("deadline", p.deadline);
        bean.put("total", p.total);
        bean.put("state", 3);
        bean.put("luckyNo", p.luckyNo);
        bean.put("luckyNo_id", p.luckyNo);
        bean.put("winLuckyNo", String.valueOf(p.luckyNo));
        bean.put("sumNumber", p.sumNumber);
        bean.put("joinTime", p.joinTime);
        bean.put("joinSTime", time(p.joinTime));
        bean.put("openTime", p.openTime);
        bean.put("openSTime", time(p.openTime));
        bean.put("strOpenTime", time(p.openTime));
        bean.put("user", user);
        bean.put("proRecord", record);
        return bean;
    }

    /** A goods' share posts, newest first, in the form of bean.GoodsShareBean. */
    private Object shares(StubServer.Request req) {
        int proId = req.intParam("proId", -1);
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Share s : mShares.shares()) {
            if (s.proId == proId) {
                list.add(mShares.shareItem(s));
            }
        }
        Map<String, Object> page = StubServer.page(list, req.pageNo(), PAGE_SIZE);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("proId", String.valueOf(proId));
        params.put("scCount", list.size());
        page.put("params", params);
        return StubServer.ok(page);
    }

    // ---- red packet of the channel ----

    /** The packet the app offers on its home page; shown unless this user has received it. */
    private Object channelPacket(StubServer.Request req) {
        JsonObject packet = mState.seed.getAsJsonObject("mallChannelPacket");
        boolean received = false;
        if (req.param("token") != null) {
            State.User user = req.user();
            if (user == null) {
                return StubServer.expired();
            }
            received = packet(user, packet.get("taskType").getAsInt()) != null;
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("isShow", !received);
        bean.put("taskType", packet.get("taskType").getAsInt());
        bean.put("title", packet.get("title").getAsString());
        bean.put("content", packet.get("content").getAsString());
        bean.put("type", packet.get("type").getAsString());
        return StubServer.ok(bean);
    }

    private Object receivePacket(State.User user, StubServer.Request req) {
        JsonObject seed = mState.seed.getAsJsonObject("mallChannelPacket");
        int taskType = seed.get("taskType").getAsInt();
        if (req.intParam("taskType", -1) != taskType) {
            return StubServer.fail("红包不存在");
        }
        if (packet(user, taskType) != null) {
            return StubServer.fail("红包已领取");
        }
        State.Packet packet = new State.Packet();
        packet.id = mState.nextId();
        packet.userId = user.id;
        packet.title = seed.get("title").getAsString();
        packet.reward = seed.get("reward").getAsInt();
        packet.taskType = taskType;
        packet.targetValue = seed.get("targetValue").getAsInt();
        packet.addTime = System.currentTimeMillis();
        packet.deadline = packet.addTime + seed.get("days").getAsLong() * 24 * 3600 * 1000;
        user.packets.add(packet);
        return StubServer.ok(null);
    }

    private static State.Packet packet(State.User user, int taskType) {
        for (State.Packet p : user.packets) {
            if (p.taskType == taskType) {
                return p;
            }
        }
        return null;
    }

    // ---- cart ----

    /**
     * Adds buyNum shares of the goods' running period to the user's cart (one line per period).
     * The answer holds the line's id and the number of lines, the cart badge.
     */
    private Object addToCart(State.User user, StubServer.Request req) {
        State.Goods goods = mState.goods(req.intParam("proId", -1));
        if (goods == null) {
            return StubServer.fail("商品不存在");
        }
        int buyNum = req.intParam("buyNum", 0);
        if (buyNum < 1) {
            return StubServer.fail("请输入正确的数量");
        }
        if (req.intParam("proRecordId", -1) != goods.recordId) {
            return StubServer.fail("本期已结束，请参与最新一期");
        }
        State.CartItem line = null;
        for (State.CartItem item : user.cart) {
            if (item.recordId == goods.recordId) {
                line = item;
            }
        }
        int inCart = line == null ? 0 : line.buyNum;
        if (inCart + buyNum > goods.total - mState.hasJoin(goods)) {
            return StubServer.fail("剩余人次不足");
        }
        if (line == null) {
            line = new State.CartItem();
            line.id = mState.nextId();
            line.proId = goods.proId;
            line.recordId = goods.recordId;
            user.cart.add(line);
        }
        line.buyNum = inCart + buyNum;
        line.checked = true;
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("cartId", line.id);
        bean.put("cartNum", user.cart.size());
        return StubServer.ok(bean);
    }

    /**
     * data: JSON list of bean.SettlementGoodsBean (id = cart line, buyNum: 人次, or a circle line's
     * amount). The lines sent become the checked ones, with these numbers; the settlement takes
     * the checked lines.
     */
    private Object settle(State.User user, StubServer.Request req) {
        Map<Integer, Integer> chosen = new LinkedHashMap<>();
        try {
            JsonArray goods = new JsonParser().parse(req.text("data")).getAsJsonArray();
            for (JsonElement e : goods) {
                JsonObject o = e.getAsJsonObject();
                chosen.put(o.get("id").getAsInt(), o.get("buyNum").getAsInt());
            }
        } catch (RuntimeException e) {
            return StubServer.fail("结算商品格式错误");
        }
        if (chosen.isEmpty()) {
            return StubServer.fail("请选择要结算的商品");
        }
        for (Map.Entry<Integer, Integer> e : chosen.entrySet()) {
            State.CartItem line = cartItem(user, e.getKey());
            if (line == null) {
                return StubServer.fail("购物车中没有该商品");
            }
            String refused = line.circle != null ? MallShareRoutes.refuse(line.circle, e.getValue())
                    : e.getValue() < 1 ? "请输入正确的数量" : null;
            if (refused != null) {
                return StubServer.fail(refused);
            }
        }
        for (State.CartItem line : user.cart) {
            line.checked = chosen.containsKey(line.id);
            if (line.checked) {
                line.buyNum = chosen.get(line.id);
            }
        }
        return StubServer.ok(null);
    }

    private static State.CartItem cartItem(State.User user, int id) {
        for (State.CartItem item : user.cart) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
