/* Backend replacement: a stand-in for the app's server. The plain HTML pages the app's web view opens: a user's (group 1),
 * a merchant's (group 3) or a staff member's (group 4) orders of a kind, merchant sign-up, agent sign-up and the banners'
 * articles (catalog.json articles). The pages call into the app through its AndroidWebView bridge: returnHomeView() and
 * HuoQuDingDan(order JSON: the order with oid, and type / order_type = the order's kind id of catalog order_type).
 * A merchant sign-up goes to user.list("store") {id "", status "0" under review, ...} (user_type "2"); an agent sign-up to
 * user.list("agent") {type_title, agent_address, company, contact, mobile, update_time, status "0" under review}. */
package kuaipai.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static kuaipai.server.Store.str;

final class WebApi {
    /** Order record kind -> its kind id in catalog order_type. */
    private static final String[][] KINDS = {{"clean", "1"}, {"moving", "3"}, {"install", "4"}, {"fresh", "5"}};
    private static final String[] STATES = {"待支付", "待服务", "服务中", "待确认", "售后中", "待评价", "已完成"};

    private final BackendServer s;
    private final Store st;

    WebApi(BackendServer s) {
        this.s = s;
        this.st = s.store;
        s.route("/home/member/order", this::orders);
        s.route("/member/memtype", this::merchantForm);
        s.route("/home/member/memtype_save", this::merchantSave);
        s.route("/home/member/store_enter", this::agentForm);
        s.route("/home/member/store_enter_save", this::agentSave);
        s.route("/home/index/article", this::article);
    }

    /** {token, typeid, group}: group 1 my orders of kind typeid; 3 my store's, 4 mine as staff, of category typeid. Newest first. */
    private JsonObject orders(BackendServer.Req r) {
        Store.User u = user(r);
        if (u == null) return page("我的订单", "<p>请先登录</p>");
        String typeid = r.str("typeid"), group = r.str("group");
        List<String> store = new ArrayList<>();
        for (JsonObject x : u.list("store")) if ("1".equals(str(x, "status"))) store.add(str(x, "id"));
        StringBuilder b = new StringBuilder();
        for (Store.User owner : st.users.values()) {
            for (JsonObject o : owner.list("orders")) {
                boolean shown = group.equals("3") ? store.contains(str(o, "store_id")) && typeid.equals(str(o, "type1"))
                        : group.equals("4") ? u.uid().equals(str(o, "staff_id")) && typeid.equals(str(o, "type1"))
                        : owner == u && typeid.equals(kindId(o));
                if (shown) b.insert(0, row(o));
            }
        }
        return page("我的订单", (b.length() == 0 ? "<p>暂无订单</p>" : b) + "<button onclick=\"AndroidWebView.returnHomeView()\">返回</button>");
    }

    /** One order, with the button its state offers (the bridge opens pay, live tracking or comment from the JSON). */
    private static String row(JsonObject o) {
        JsonObject j = o.deepCopy();
        j.add("oid", o.get("order_id"));
        j.addProperty("type", kindId(o));
        j.addProperty("order_type", kindId(o));
        int status = Integer.parseInt(str(o, "status"));
        String state = status < 0 ? "已取消" : status == 1 && !"1".equals(str(o, "is_assign")) ? "待指派" : STATES[Math.min(status, 6)];
        String action = status == 0 ? "去支付" : kindId(o).equals("3") ? (status <= 2 ? "实时跟踪" : "")
                : status == 5 ? "去评价" : "";
        return "<div class=\"order\"><p>" + esc(str(o, "product_title")) + " ￥" + esc(str(o, "pay_price")) + " <b>" + state + "</b></p><p>"
                + esc(str(o, "contact_address")) + "</p>" + (action.isEmpty() ? "" : "<button data-order=\"" + esc(j.toString())
                + "\" onclick=\"AndroidWebView.HuoQuDingDan(this.dataset.order)\">" + action + "</button>") + "</div>";
    }

    /** {token}: the merchant sign-up form (store name, contact, category, licence photo), or the state of my application. */
    private JsonObject merchantForm(BackendServer.Req r) {
        Store.User u = user(r);
        if (u == null) return page("商家入驻", "<p>请先登录</p>");
        if (!u.list("store").isEmpty()) {
            return done("商家入驻", "1".equals(str(u.list("store").get(0), "status")) ? "店铺已开通" : "入驻申请已提交，正在审核");
        }
        StringBuilder kinds = new StringBuilder();
        for (JsonElement e : s.catalog.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            kinds.append("<option value=\"").append(esc(str(c, "id"))).append("\">").append(esc(str(c, "title"))).append("</option>");
        }
        return page("商家入驻", "<form method=\"post\" action=\"/home/member/memtype_save\" enctype=\"multipart/form-data\">"
                + "<input type=\"hidden\" name=\"token\" value=\"" + esc(r.str("token")) + "\">"
                + "<p>店铺名称 <input name=\"title\"></p><p>联系人 <input name=\"contact\"></p><p>联系电话 <input name=\"mobile\"></p>"
                + "<p>服务类别 <select name=\"typeid\">" + kinds + "</select></p>"
                + "<p>营业执照 <input type=\"file\" name=\"licence\" accept=\"image/*\"></p><button type=\"submit\">提交申请</button></form>");
    }

    /** The merchant form's post (multipart: title, contact, mobile, typeid, licence file, token). */
    private JsonObject merchantSave(BackendServer.Req r) {
        Store.User u = user(r);
        if (u == null) return page("商家入驻", "<p>请先登录</p>");
        if (!u.list("store").isEmpty()) return done("商家入驻", "您已提交过入驻申请");
        String wrong = r.str("title").isEmpty() ? "请输入店铺名称" : r.str("contact").isEmpty() ? "请输入联系人"
                : !r.str("mobile").matches("1\\d{10}") ? "请输入正确的联系电话" : !category(r.str("typeid")) ? "请选择服务类别"
                : r.files.get("licence") == null || r.files.get("licence").length == 0 ? "请上传营业执照" : null;
        if (wrong != null) return page("商家入驻", "<p>" + wrong + "</p><button onclick=\"history.back()\">返回修改</button>");
        JsonObject rec = new JsonObject();
        rec.addProperty("id", "");
        rec.addProperty("status", "0");
        for (String k : new String[]{"title", "contact", "mobile", "typeid"}) rec.addProperty(k, r.str(k));
        rec.addProperty("licence", st.addUpload(r.fileNames.get("licence"), r.files.get("licence")).path());
        rec.addProperty("add_time", System.currentTimeMillis() / 1000);
        u.list("store").add(rec);
        u.userType = "2";
        return done("商家入驻", "提交成功，请等待审核");
    }

    /** {token, type}: the agent sign-up form, or the state of my application. */
    private JsonObject agentForm(BackendServer.Req r) {
        Store.User u = user(r);
        if (u == null) return page("代理商入驻", "<p>请先登录</p>");
        if (u.agent != 0) return done("代理商入驻", "您已是代理商");
        if (!u.list("agent").isEmpty()) return done("代理商入驻", "代理申请已提交，正在审核");
        return page("代理商入驻", "<form method=\"post\" action=\"/home/member/store_enter_save\" enctype=\"multipart/form-data\">"
                + "<input type=\"hidden\" name=\"token\" value=\"" + esc(r.str("token")) + "\">"
                + "<p>公司名称 <input name=\"company\"></p><p>代理区域 <input name=\"agent_address\"></p>"
                + "<p>代理类别 <input name=\"type_title\" placeholder=\"保洁,维修\"></p>"
                + "<p>联系人 <input name=\"contact\"></p><p>联系电话 <input name=\"mobile\"></p><button type=\"submit\">提交申请</button></form>");
    }

    /** The agent form's post (company, agent_address, type_title, contact, mobile, token). */
    private JsonObject agentSave(BackendServer.Req r) {
        Store.User u = user(r);
        if (u == null) return page("代理商入驻", "<p>请先登录</p>");
        if (u.agent != 0 || !u.list("agent").isEmpty()) return done("代理商入驻", "您已提交过代理申请");
        String wrong = r.str("company").isEmpty() ? "请输入公司名称" : r.str("agent_address").isEmpty() ? "请输入代理区域"
                : r.str("type_title").isEmpty() ? "请输入代理类别" : r.str("contact").isEmpty() ? "请输入联系人"
                : !r.str("mobile").matches("1\\d{10}") ? "请输入正确的联系电话" : null;
        if (wrong != null) return page("代理商入驻", "<p>" + wrong + "</p><button onclick=\"history.back()\">返回修改</button>");
        JsonObject rec = new JsonObject();
        for (String k : new String[]{"company", "agent_address", "type_title", "contact", "mobile"}) rec.addProperty(k, r.str(k));
        rec.addProperty("update_time", String.valueOf(System.currentTimeMillis() / 1000));
        rec.addProperty("status", "0");
        u.list("agent").add(rec);
        return done("代理商入驻", "提交成功，请等待审核");
    }

    /** {id}: a banner's article. */
    private JsonObject article(BackendServer.Req r) {
        for (JsonElement e : s.catalog.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "id").equals(r.str("id"))) return done(str(a, "title"), str(a, "content"));
        }
        return done("文章", "文章不存在");
    }

    // ---- helpers ----

    private Store.User user(BackendServer.Req r) {
        try {
            return st.user(r, 501);
        } catch (BackendServer.Refusal e) {
            return null;
        }
    }

    private boolean category(String id) {
        for (JsonElement e : s.catalog.getAsJsonArray("categories")) if (str(e.getAsJsonObject(), "id").equals(id)) return true;
        return false;
    }

    private static String kindId(JsonObject o) {
        for (String[] k : KINDS) if (k[0].equals(str(o, "kind"))) return k[1];
        return "";
    }

    /** A page with a text and the button back into the app. */
    private static JsonObject done(String title, String text) {
        return page(title, "<p>" + esc(text) + "</p><button onclick=\"AndroidWebView.returnHomeView()\">返回</button>");
    }

    /** A plain HTML page: the server answers it as text/html. */
    private static JsonObject page(String title, String body) {
        JsonObject o = new JsonObject();
        o.addProperty("html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>");
        return o;
    }

    private static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
