/* Backend replacement: a stand-in for the app's server. The /app/user endpoints of the logged-in user. */
package kuaipai.server;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static kuaipai.server.BackendServer.ok;

final class UserApi {
    private final BackendServer s;
    private final Store st;

    UserApi(BackendServer s) {
        this.s = s;
        this.st = s.store;
        s.route("/app/user/user", this::user);
        s.route("/app/user/index", this::index);
    }

    /** {token, uid} -> the user's profile (ProUserInfo-compatible: uid is a number). */
    private JsonObject user(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("uid", u.id);
        d.put("username", u.username);
        d.put("icon_img", u.iconImg);
        d.put("balance", Store.money(u.balance));
        d.put("mobile", u.mobile);
        d.put("user_type", u.userType);
        d.put("wx_openid", u.wxOpenid);
        d.put("pay_password", u.payPassword.isEmpty() ? "" : "1"); // only whether one is set
        d.put("agent", u.agent);
        d.put("garde", u.garde);
        d.put("store", u.list("store").isEmpty() ? null : u.list("store").get(0)); // a merchant's {id, status} (StoreApi)
        d.put("agent_info", u.list("agent").isEmpty() ? null : u.list("agent").get(0)); // an agent's type_title, agent_address, company, update_time
        return ok("成功", d);
    }

    /** {token, uid} -> the me tab's counters and order kinds. */
    private JsonObject index(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("order_type", s.catalog.get("order_type"));
        d.put("coupon_num", String.valueOf(u.list("coupons").size()));
        d.put("collect_num", String.valueOf(u.list("collections").size()));
        return ok("成功", d);
    }
}
