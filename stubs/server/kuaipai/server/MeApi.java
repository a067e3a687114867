/* Backend replacement: a stand-in for the app's server. The "me" endpoints: profile edit, WeChat binding, the user's
 * messages (kept in user.list("messages"): id, title, message, add_time, status "0" unread / "1" read), pay password. */
package kuaipai.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static kuaipai.server.BackendServer.no;
import static kuaipai.server.BackendServer.ok;

public final class MeApi {
    private final Store st;

    MeApi(BackendServer s) {
        this.st = s.store;
        s.route("/app/user/edit_user", this::editUser);
        s.route("/app/user/set_wx", this::setWx);
        s.route("/app/user/message", this::messages);
        s.route("/app/user/edit_mes", this::readMessage);
        s.route("/app/user/sys_pay_password", this::payPassword);
    }

    /** A new unread message for the user, newest of all. */
    public static void notify(Store.User u, String title, String text) {
        List<JsonObject> list = u.list("messages");
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(list.size() + 1));
        m.addProperty("title", title);
        m.addProperty("message", text);
        m.addProperty("add_time", System.currentTimeMillis() / 1000);
        m.addProperty("status", "0");
        list.add(m);
    }

    /** {token, uid, username, [icon] = an upload id}: sets the nickname and, when given, the avatar. */
    private JsonObject editUser(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        String name = r.str("username"), icon = r.str("icon");
        if (name.isEmpty()) throw no("请输入昵称");
        if (name.length() > 20) throw no("昵称不能超过20个字");
        if (!icon.isEmpty()) {
            Store.Upload up = st.uploads.stream().filter(x -> String.valueOf(x.id()).equals(icon)).findFirst()
                    .orElseThrow(() -> no("头像不存在，请重新上传"));
            u.iconImg = up.path();
        }
        u.username = name;
        return ok("修改成功", null);
    }

    /** {uid, token, openid}: binds the WeChat account to the user (one account per openid). */
    private JsonObject setWx(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        String openid = r.str("openid");
        if (openid.isEmpty()) throw no("微信授权失败");
        for (Store.User o : st.users.values()) {
            if (o != u && openid.equals(o.wxOpenid)) throw no("该微信已绑定其他账号");
        }
        u.wxOpenid = openid;
        notify(u, "账号安全", "您的账号已绑定微信");
        return ok("绑定成功", null);
    }

    /** {token, page, limit}: the user's messages, newest first, one page. */
    private JsonObject messages(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        List<JsonObject> all = new ArrayList<>(u.list("messages"));
        all.sort(Comparator.comparingLong((JsonObject m) -> m.get("add_time").getAsLong())
                .thenComparingInt(m -> m.get("id").getAsInt()).reversed());
        return ok("成功", Store.page(all, r.num("page", 1), Math.max(1, r.num("limit", 20))));
    }

    /** {id, token}: marks the user's message read. */
    private JsonObject readMessage(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        for (JsonObject m : u.list("messages")) {
            if (m.get("id").getAsString().equals(r.str("id"))) {
                m.addProperty("status", "1");
                return ok("成功", null);
            }
        }
        throw no("消息不存在");
    }

    /** {uid, pay_password, token, verify}: sets or changes the pay password with an SMS code sent to the user's mobile. */
    private JsonObject payPassword(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        String pwd = r.str("pay_password");
        if (!pwd.matches("\\d{6}")) throw no("支付密码须为6位数字");
        st.checkCode(u.mobile, r.str("verify"));
        st.useCode(u.mobile);
        boolean had = !u.payPassword.isEmpty();
        u.payPassword = pwd;
        notify(u, "账号安全", had ? "您的支付密码已修改" : "您已设置支付密码");
        return ok(had ? "支付密码修改成功" : "支付密码设置成功", null);
    }
}
