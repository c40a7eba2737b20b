package server;

import java.util.Map;

/**
 * api.ApiService, section 揭晓、公告、消息、签到与网页: the mall's sign-in and make-up sign-in,
 * which follow the sign-in rules of SignInRoutes (same days, same rewards) and answer the reward
 * list after signing. The notices and messages the mall shows are SignInRoutes'/HomeRoutes' paths.
 */
public class MallNoticeRoutes implements StubServer.Routes {

    private final SignInRoutes mSign;

    public MallNoticeRoutes(StubServer server) {
        // the sign-in rules (SignInRoutes is registered before this)
        mSign = (SignInRoutes) server.routes("sign/addSign");
        server.route(this, "mallSign/addSign", "mallSign/addRepairSign");
    }

    @Override
    public Object handle(StubServer.Request req) {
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
}
