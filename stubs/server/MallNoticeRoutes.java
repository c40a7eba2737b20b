package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * api.ApiService, section 揭晓、公告、消息、签到与网页: the announcement of one period (on the
 * mall's goods and periods, State.goods and State.periods; a period is announced once drawn, see
 * MallOrderRoutes), and the mall's sign-in and make-up sign-in, which follow the sign-in rules of
 * SignInRoutes (same days, same rewards) and answer the reward list after signing. The notices and
 * messages the mall shows are HomeRoutes' paths, its records and past periods MallGoodsRoutes'.
 */
public class MallNoticeRoutes implements StubServer.Routes {

    private final State mState;
    private final SignInRoutes mSign;

    public MallNoticeRoutes(StubServer server) {
        mState = server.state();
        // the sign-in rules (SignInRoutes is registered before this)
        mSign = (SignInRoutes) server.routes("sign/addSign");
        server.route(this, "goods/announceDetail", "mallSign/addSign", "mallSign/addRepairSign");
    }

    @Override
    public Object handle(StubServer.Request req) {
        if ("goods/announceDetail".equals(req.path)) {
            return announce(req.intParam("proId", -1), req.intParam("proRecordId", -1));
        }
        State.User user = req.user();
        if (user == null) {
            return StubServer.expired();
        }
        switch (req.path) {
            case "mallSign/addSign":
                return rewards(mSign.signIn(user));
            default: // mallSign/addRepairSign
                return rewards(mSign.repair(user, req.intParam("addTime", -1)));
        }
    }

    /** The signRewardMaps of a successful sign-in answer; a refusal as it is. */
    @SuppressWarnings("unchecked")
    private static Object rewards(Object answer) {
        StubServer.Result result = (StubServer.Result) answer;
        if (result.code == 1) {
            result.data = ((Map<String, Object>) result.data).get("signRewardMaps");
        }
        return result;
    }

    /**
     * bean.AnnounceBean of an announced period (state 3): the goods' images and the winner's
     * record. The running period is not announced yet.
     */
    private Object announce(int proId, int recordId) {
        State.Goods goods = mState.goods(proId);
        if (goods == null) {
            return StubServer.fail("商品不存在");
        }
        State.Period period = null;
        for (State.Period p : mState.periods) {
            if (p.recordId == recordId && p.proId == proId) {
                period = p;
            }
        }
        if (period == null) {
            return StubServer.fail(goods.recordId == recordId ? "本期尚未揭晓" : "该期不存在");
        }
        List<Map<String, Object>> images = new ArrayList<>();
        for (String url : goods.images) {
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("minImgPath", url);
            images.add(image);
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", period.recordId);
        record.put("proId", period.proId);
        record.put("title", goods.title);
        record.put("deadline", period.deadline);
        record.put("total", period.total);
        record.put("price", goods.price);
        record.put("state", 3);
        record.put("luckyNo", period.luckyNo);
        record.put("openTime", period.openTime);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("nickName", period.nickName);
        user.put("avatar", period.avatar);
        user.put("loginAddress", "");
        Map<String, Object> reward = new LinkedHashMap<>();
        reward.put("proId", String.valueOf(period.proId));
        reward.put("proRecordId", String.valueOf(period.recordId));
        reward.put("title", goods.title);
        reward.put("winLuckyNo", String.valueOf(period.luckyNo));
        reward.put("sumNumber", period.sumNumber);
        reward.put("joinTime", period.joinTime);
        reward.put("joinSTime", time(period.joinTime));
        reward.put("openTime", period.openTime);
        reward.put("openSTime", time(period.openTime));
        reward.put("proRecord", record);
        reward.put("user", user);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("state", 3);
        bean.put("proAttrs", images);
        bean.put("rewardRecord", reward);
        return StubServer.ok(bean);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
