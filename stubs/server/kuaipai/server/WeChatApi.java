/* Backend replacement: a stand-in for WeChat's open API (api.weixin.qq.com), not the real service. It knows WeChat
 * accounts (openid, nickname), the login codes the WeChat app was handed for them, and the access tokens it issued. */
package kuaipai.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class WeChatApi {
    private final Map<String, String> nicknames = new HashMap<>(); // openid -> nickname
    private final Map<String, String> codes = new HashMap<>();     // login code -> openid (used once)
    private final Map<String, String> tokens = new HashMap<>();    // access token -> openid

    WeChatApi(BackendServer s) {
        s.route("/sns/oauth2/access_token", this::accessToken);
        s.route("/sns/userinfo", this::userInfo);
    }

    /** The WeChat user agrees to log in to the app: the code the WeChat app hands to the app. */
    String authorize(String openid, String nickname) {
        nicknames.put(openid, nickname);
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, openid);
        return code;
    }

    /** {appid, secret, code, grant_type} -> {access_token, expires_in, refresh_token, openid, scope} */
    private JsonObject accessToken(BackendServer.Req r) {
        String openid = codes.remove(r.str("code"));
        if (openid == null || !"authorization_code".equals(r.str("grant_type"))) return error(40029, "invalid code");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, openid);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("expires_in", 7200);
        o.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        o.addProperty("openid", openid);
        o.addProperty("scope", "snsapi_userinfo");
        return o;
    }

    /** {access_token, openid} -> the WeChat profile of that openid */
    private JsonObject userInfo(BackendServer.Req r) {
        String openid = tokens.get(r.str("access_token"));
        if (openid == null || !openid.equals(r.str("openid"))) return error(40001, "invalid credential");
        JsonObject o = new JsonObject();
        o.addProperty("openid", openid);
        o.addProperty("nickname", nicknames.get(openid));
        o.addProperty("sex", 0);
        o.addProperty("province", "");
        o.addProperty("city", "");
        o.addProperty("country", "");
        o.addProperty("headimgurl", "");
        o.add("privilege", new JsonArray());
        return o;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", msg);
        return o;
    }
}
