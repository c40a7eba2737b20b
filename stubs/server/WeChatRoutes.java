package server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for WeChat's sign-in web API that api.ApiService names by its absolute address
 * (getWxAccessToken, getWxUserInfo; RetrofitManager sends them here when the base URL points at
 * this server). In WeChat's own form, not HttpResult: the fields, or errcode and errmsg.
 * The authorization code is what the WeChat app hands to wxapi.WXEntryActivity (here only a
 * test's own answer): each code stands for one WeChat user and is exchanged once for a token.
 */
public class WeChatRoutes implements StubServer.Routes {

    /** access_token → the openid it was given for. */
    private final Map<String, String> mTokens = new HashMap<>();
    private final Map<String, Boolean> mUsedCodes = new HashMap<>();

    public WeChatRoutes(StubServer server) {
        server.route(this, "sns/oauth2/access_token", "sns/userinfo");
    }

    @Override
    public synchronized Object handle(StubServer.Request req) {
        Map<String, Object> answer = new LinkedHashMap<>();
        if ("sns/userinfo".equals(req.path)) {
            String openId = mTokens.get(req.text("access_token"));
            if (openId == null || !openId.equals(req.text("openid"))) {
                return error(40001, "invalid credential, access_token is invalid");
            }
            answer.put("openid", openId);
            answer.put("nickname", "微信用户" + openId.substring(openId.length() - 4));
            answer.put("sex", 0);
            answer.put("headimgurl", "http://wx.example/head/" + openId + ".png");
            answer.put("unionid", "union-" + openId);
            return answer;
        }
        String code = req.text("code");
        if (code.isEmpty() || mUsedCodes.containsKey(code)
                || !"authorization_code".equals(req.text("grant_type"))) {
            return error(40029, "invalid code");
        }
        mUsedCodes.put(code, true);
        String openId = "wx-" + code;
        String token = "wx-token-" + mTokens.size();
        mTokens.put(token, openId);
        answer.put("access_token", token);
        answer.put("expires_in", 7200);
        answer.put("refresh_token", "wx-refresh-" + mTokens.size());
        answer.put("openid", openId);
        answer.put("scope", "snsapi_userinfo");
        answer.put("unionid", "union-" + openId);
        return answer;
    }

    private static Map<String, Object> error(int code, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errcode", code);
        answer.put("errmsg", msg);
        return answer;
    }
}
