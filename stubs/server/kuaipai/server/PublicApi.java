/* Backend replacement: a stand-in for the app's server. The /app/public endpoints: login, SMS codes, register,
 * forgotten password, agreement/about texts, WeChat login, file uploads. */
package kuaipai.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static kuaipai.server.BackendServer.no;
import static kuaipai.server.BackendServer.ok;

final class PublicApi {
    private final BackendServer s;
    private final Store st;

    PublicApi(BackendServer s) {
        this.s = s;
        this.st = s.store;
        s.route("/app/public/login", this::login);
        s.route("/app/public/wx_login", this::wxLogin);
        s.route("/app/public/yzm", r -> code(r, "1".equals(r.str("type")) || r.str("type").isEmpty()));
        s.route("/app/public/getverify", r -> code(r, false));
        s.route("/app/public/register", this::register);
        s.route("/app/public/setpassword", this::setPassword);
        s.route("/app/public/register_info", this::registerInfo);
        s.route("/app/public/uploads", this::upload);
    }

    /** {mobile, password, imei} -> {uid, token, user_type} */
    private JsonObject login(BackendServer.Req r) {
        String mobile = r.str("mobile"), password = r.str("password");
        if (mobile.isEmpty() || password.isEmpty()) throw no("电话号码、密码不能为空");
        Store.User u = st.byMobile(mobile);
        if (u == null) throw no("该手机号未注册");
        if (!u.password.equals(password)) throw no("密码错误");
        return ok("登录成功", session(u));
    }

    /** {openid} -> the user bound to that WeChat openid, logged in. */
    private JsonObject wxLogin(BackendServer.Req r) {
        String openid = r.str("openid");
        if (!openid.isEmpty()) {
            for (Store.User u : st.users.values()) if (openid.equals(u.wxOpenid)) return ok("登录成功", session(u));
        }
        throw no("该微信未绑定账号，请先用手机号登录后绑定微信");
    }

    private Map<String, Object> session(Store.User u) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("uid", u.id);
        d.put("token", st.issueToken(u));
        d.put("user_type", u.userType);
        return d;
    }

    /** {mobile, type}: a new code for an unregistered mobile (register) or a registered one (password / pay password). */
    private JsonObject code(BackendServer.Req r, boolean forRegister) {
        String mobile = r.str("mobile");
        if (!mobile.matches("1\\d{10}")) throw no("请输入正确的手机号");
        boolean known = st.byMobile(mobile) != null;
        if (forRegister && known) throw no("该手机号已注册");
        if (!forRegister && !known) throw no("该手机号未注册");
        st.sendCode(mobile);
        return ok("验证码已发送", null);
    }

    /** {mobile, password, yzm, imei} */
    private JsonObject register(BackendServer.Req r) {
        String mobile = r.str("mobile"), password = r.str("password");
        if (!mobile.matches("1\\d{10}")) throw no("请输入正确的手机号");
        if (password.isEmpty()) throw no("请输入密码");
        if (st.byMobile(mobile) != null) throw no("该手机号已注册");
        st.checkCode(mobile, r.str("yzm"));
        st.useCode(mobile);
        Store.User u = st.addUser(mobile, password);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("uid", u.id);
        return ok("注册成功", d);
    }

    /** {mobile, tel_unique, password, repassword, verify}: sets a new login password. */
    private JsonObject setPassword(BackendServer.Req r) {
        String mobile = r.str("mobile"), password = r.str("password");
        Store.User u = st.byMobile(mobile);
        if (u == null) throw no("该手机号未注册");
        if (password.isEmpty()) throw no("请输入新密码");
        if (!password.equals(r.str("repassword"))) throw no("两次密码输入不一致");
        st.checkCode(mobile, r.str("verify"));
        st.useCode(mobile);
        u.password = password;
        return ok("密码修改成功，请重新登录", null);
    }

    /** {type}: 1 (or none) the registration agreement, 2 the about text; data is the text. */
    private JsonObject registerInfo(BackendServer.Req r) {
        String type = r.str("type").isEmpty() ? "1" : r.str("type");
        JsonElement text = s.catalog.getAsJsonObject("register_info").get(type);
        if (text == null) throw no("没有该内容");
        return ok("成功", text.getAsString());
    }

    /** multipart field "file" -> top-level id and pic (the stored path), also as data {id, path}. */
    private JsonObject upload(BackendServer.Req r) {
        byte[] bytes = r.files.get("file");
        if (bytes == null || bytes.length == 0) throw no("请选择要上传的文件");
        Store.Upload up = st.addUpload(r.fileNames.get("file"), bytes);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", up.id());
        d.put("path", up.path());
        JsonObject o = ok("上传成功", d);
        o.addProperty("id", up.id());
        o.addProperty("pic", up.path());
        return o;
    }
}
