package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * api.HomeAPi: welfare window, home page, rebate (wangzuan) offers, notices, system messages.
 */
public class HomeRoutes implements StubServer.Routes {

    /** firstCast of the red-packet offers (config.Constant.RedPacket_ReBate) shown on the home page. */
    private static final int HOME_FIRST_CAST = 2;
    private static final int PAGE_SIZE = 10;

    private final State mState;

    public HomeRoutes(StubServer server) {
        mState = server.state();
        server.route(this, "act/welfareData", "", "wangzuan/getWangzuanListByPage",
                "wangzuan/getWangzuanRecordByIdApp", "notice/getNoticeList", "notice/noticeDetail",
                "myWLg/mySysMessage");
    }

    @Override
    public Object handle(StubServer.Request req) {
        switch (req.path) {
            case "act/welfareData":
                return StubServer.ok(mState.seed.get("welfare"));
            case "":
                return homeInfo();
            case "wangzuan/getWangzuanListByPage":
                return rebateList(req);
            case "wangzuan/getWangzuanRecordByIdApp": {
                JsonObject rebate = mState.find("rebates", req.intParam("id", -1));
                return rebate == null ? StubServer.fail("该产品不存在") : StubServer.ok(rebate);
            }
            case "notice/getNoticeList": {
                int type = req.intParam("type", 0);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject notice : mState.list("notices")) {
                    if (type == 0 || notice.get("type").getAsInt() == type) {
                        list.add(notice);
                    }
                }
                return StubServer.ok(list);
            }
            case "notice/noticeDetail": {
                JsonObject notice = mState.find("notices", req.intParam("id", -1));
                return notice == null ? StubServer.fail("公告不存在") : StubServer.ok(notice);
            }
            default: // myWLg/mySysMessage
                return sysMessages(req);
        }
    }

    private Object homeInfo() {
        List<JsonObject> offers = new ArrayList<>();
        for (JsonObject rebate : mState.list("rebates")) {
            if (rebate.get("firstCast").getAsInt() == HOME_FIRST_CAST) {
                offers.add(rebate);
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("adverts", mState.seed.get("banners"));
        List<JsonObject> notices = mState.list("notices");
        info.put("noticeList", notices.subList(0, Math.min(5, notices.size())));
        info.put("wangzuanList", top(offers, "incomeTotal"));
        info.put("wangzuanListNew", top(offers, "createTime"));
        info.put("advertFixed", mState.seed.get("advertFixed"));
        info.put("bannerUrl", mState.seed.get("bannerUrl"));
        return StubServer.ok(info);
    }

    private static List<JsonObject> top(List<JsonObject> offers, String key) {
        List<JsonObject> sorted = new ArrayList<>(offers);
        sort(sorted, key, false);
        return sorted.subList(0, Math.min(4, sorted.size()));
    }

    /**
     * Offers of one firstCast, filtered by title (or platform name), sorted by the one sort key
     * sent (isNew: createTime, profit: incomeTotal, termOrder: term; 2 ascending, else
     * descending), paged by pageNo.
     */
    private Object rebateList(StubServer.Request req) {
        int firstCast = req.intParam("firstCast", 0);
        String title = req.text("title").trim();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject rebate : mState.list("rebates")) {
            if (rebate.get("firstCast").getAsInt() == firstCast
                    && (rebate.get("title").getAsString().contains(title)
                    || rebate.get("wzName").getAsString().contains(title))) {
                list.add(rebate);
            }
        }
        String[][] keys = {{"isNew", "createTime"}, {"profit", "incomeTotal"}, {"termOrder", "term"}};
        for (String[] key : keys) {
            if (req.param(key[0]) != null) {
                sort(list, key[1], req.intParam(key[0], 1) == 2);
            }
        }
        return StubServer.ok(StubServer.page(list, req.pageNo(), PAGE_SIZE));
    }

    private static void sort(List<JsonObject> list, final String key, final boolean ascending) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Double.compare(a.get(key).getAsDouble(), b.get(key).getAsDouble());
                return ascending ? c : -c;
            }
        });
    }

    /** The user's own messages and the seeded system-wide ones, newest first. */
    private Object sysMessages(StubServer.Request req) {
        State.User user = req.user();
        if (user == null) {
            return StubServer.expired();
        }
        List<Object> all = new ArrayList<Object>(user.messages);
        all.addAll(mState.list("sysMessages"));
        Collections.sort(all, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                return Long.compare(time(b), time(a));
            }
        });
        return StubServer.ok(StubServer.page(all, req.pageNo(), PAGE_SIZE));
    }

    private static long time(Object message) {
        return message instanceof State.Message ? ((State.Message) message).createTime
                : ((JsonObject) message).get("createTime").getAsLong();
    }
}
