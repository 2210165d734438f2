/*
 * Stand-in for WeChat's own server (WeChatAuthor's WX_API, api.weixin.qq.com/sns/, reached through the
 * server setting as the other hosts are): the sign-in code that the WeChat app hands the app is exchanged
 * once for an access token and the WeChat user's openid (oauth2/access_token), and the token gives the
 * user's nickname (userinfo). No WeChat app runs here: a test plays its part, taking a code for a WeChat
 * user from authCode and handing it to the app's WXEntryActivity.
 */
package server;

import static server.BackendServer.map;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class WeChatRoutes implements BackendServer.Area {

    final BackendServer server;
    // 授权码 -> 微信用户 {openid, nickname}，换过一次即作废；access_token -> 微信用户
    final Map<String, Map<String, Object>> codes = new HashMap<>();
    final Map<String, Map<String, Object>> tokens = new HashMap<>();

    WeChatRoutes(BackendServer server) {
        this.server = server;
    }

    /** The WeChat server stand-in of a running stand-in. */
    public static WeChatRoutes of(BackendServer server) {
        return server.area(WeChatRoutes.class);
    }

    @Override
    public Object route(boolean post, String path, Map<String, String> p) {
        switch (path) {
            case "/sns/oauth2/access_token": return Json.write(accessToken(p));
            case "/sns/userinfo": return Json.write(userInfo(p));
            default: return null;
        }
    }

    Map<String, Object> accessToken(Map<String, String> p) {
        Map<String, Object> user = codes.remove(p.getOrDefault("code", ""));
        if (user == null) return map("errcode", 40029, "errmsg", "invalid code");
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return map("access_token", token, "expires_in", 7200, "openid", user.get("openid"), "scope", "snsapi_userinfo");
    }

    Map<String, Object> userInfo(Map<String, String> p) {
        Map<String, Object> user = tokens.get(p.getOrDefault("access_token", ""));
        if (user == null) return map("errcode", 40001, "errmsg", "invalid credential");
        return map("openid", user.get("openid"), "nickname", user.get("nickname"));
    }

    /** 只供测试（替微信 App）：给这个微信用户一个授权码 */
    public String authCode(String openid, String nickname) {
        synchronized (server) {
            String code = UUID.randomUUID().toString();
            codes.put(code, map("openid", openid, "nickname", nickname));
            return code;
        }
    }
}
