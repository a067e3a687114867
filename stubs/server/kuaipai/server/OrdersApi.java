/* Backend replacement: a stand-in for the app's server. The order records (the order kinds and the user's cleaning and fresh
 * orders by status), extra payment, after-sales requests, comments on cleaning orders and cancelling an order.
 * Cleaning orders are OrderApi's (kind "clean"), with status "0" unpaid, "1" paid (is_assign "0" waiting for a worker,
 * "1" a worker assigned), "2" in service, "3" served, waiting for the user's confirmation, "4" after-sales open (after_status:
 * the status it came from), "5" confirmed, to comment, "6" commented, "-1" cancelled; bu_price: an extra amount due (set by
 * the service side), bu_status "1" once it is paid. Fresh orders are FreshApi's. After-sales requests live in
 * user.list("after_sales"): id, order_id, kind, cause, cause_content, cause_img (paths), status "0" open, add_time. */
package kuaipai.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static kuaipai.server.BackendServer.no;
import static kuaipai.server.BackendServer.ok;
import static kuaipai.server.Store.str;

final class OrdersApi {
    /** The order kinds of the order records screen, in the app's order (item 0 cleaning, item 1 fresh): catalogue id -> kind. */
    private static final String[][] KINDS = {{"1", "clean"}, {"5", "fresh"}};

    private final BackendServer s;
    private final Store st;

    OrdersApi(BackendServer s) {
        this.s = s;
        this.st = s.store;
        s.route("/app/user/my_service", this::kinds);
        s.route("/app/member/order_list", this::list);
        s.route("/app/order/orderbu", this::extraPay);
        s.route("/app/member/order_after", r -> after(r, "clean"));
        s.route("/app/fresh/orderafter", r -> after(r, "fresh"));
        s.route("/app/user/get_order", this::cancel);
        st.orderComments.put("1", this::comment);
    }

    /** {token} -> the order kinds [{id, title, num: my orders of that kind}]. */
    private JsonObject kinds(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        JsonArray out = new JsonArray();
        for (String[] k : KINDS) {
            for (JsonElement e : s.catalog.getAsJsonArray("order_type")) {
                if (!e.getAsJsonObject().get("id").getAsString().equals(k[0])) continue;
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("num", u.list("orders").stream().filter(x -> k[1].equals(str(x, "kind"))).count());
                out.add(o);
            }
        }
        return ok("成功", out);
    }

    /** {token, kind "clean" / "fresh", type: the status tab} -> my orders of that kind and tab, newest first (oid = order_id). */
    private JsonObject list(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        String kind = r.str("kind");
        int tab = r.num("type", -1);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : u.list("orders")) {
            if (!kind.equals(str(o, "kind")) || !inTab(kind, tab, o)) continue;
            JsonObject row = o.deepCopy();
            row.add("oid", o.get("order_id"));
            out.add(0, row);
        }
        return ok("成功", out);
    }

    /** Cleaning tabs 待支付 / 待指派 / 待服务 / 待确认 / 待评价 / 全部; fresh tabs 待付款 / 待收货 / 待评价 / 已完成 / 全部. */
    private static boolean inTab(String kind, int tab, JsonObject o) {
        int status = (int) num(o, "status");
        boolean assigned = "1".equals(str(o, "is_assign"));
        if (kind.equals("fresh")) {
            return tab == 0 ? status == 0 : tab == 1 ? status == 1 || status == 2 : tab == 2 ? status == 3 : tab != 3 || status == 4;
        }
        switch (tab) {
            case 0: return status == 0;
            case 1: return status == 1 && !assigned;
            case 2: return status == 1 && assigned || status == 2;
            case 3: return status == 3;
            case 4: return status == 5;
            default: return true;
        }
    }

    /** {order_id, pay_type 1 Alipay / 2 WeChat / 3 balance, pay_password, uid, token}: pays a cleaning order's extra amount. */
    private JsonObject extraPay(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        JsonObject o = order(u, r.str("order_id"), "clean");
        BigDecimal due = new BigDecimal(str(o, "bu_price").isEmpty() ? "0" : str(o, "bu_price"));
        if (due.signum() <= 0 || "1".equals(str(o, "bu_status"))) throw no("该订单无需补缴");
        String oid = str(o, "order_id");
        switch (r.num("pay_type", 0)) {
            case 3:
                Store.payFromBalance(u, r.str("pay_password"), due);
                o.addProperty("bu_status", "1");
                return ok("补缴成功", null);
            case 1: // Alipay's order string; the Alipay stand-in answers unpaid, so the amount stays due
                return ok("成功", Store.aliPay("BU" + oid, due, "补缴"));
            case 2: // WeChat's pay request; WeChat never answers here, so the amount stays due
                return ok("成功", Store.wxPay("wxBU" + oid + "_" + Store.money(due).replace(".", "")));
            default:
                throw no("请选择支付方式");
        }
    }

    /** {uid, id: the order, cause, cause_content, cause_img: upload ids} -> an after-sales request on a paid, unfinished order. */
    private JsonObject after(BackendServer.Req r, String kind) {
        Store.User u = st.user(r, 501);
        JsonObject o = order(u, r.str("id"), kind);
        int status = (int) num(o, "status");
        for (JsonObject a : u.list("after_sales")) {
            if (str(a, "order_id").equals(str(o, "order_id")) && "0".equals(str(a, "status"))) throw no("该订单已申请售后");
        }
        if (status < 1 || status > 3) throw no("该订单不能申请售后");
        if (kind.equals("fresh") && r.str("cause").isEmpty()) throw no("请选择售后原因");
        if (kind.equals("clean") && r.str("cause_content").isEmpty()) throw no("请描述遇到的问题");
        JsonObject a = new JsonObject();
        a.addProperty("id", u.list("after_sales").size() + 1);
        a.add("order_id", o.get("order_id"));
        a.addProperty("kind", kind);
        a.addProperty("cause", r.str("cause"));
        a.addProperty("cause_content", r.str("cause_content"));
        a.addProperty("cause_img", st.pics(r.str("cause_img")));
        a.addProperty("status", "0");
        a.addProperty("add_time", System.currentTimeMillis() / 1000);
        u.list("after_sales").add(a);
        if (kind.equals("clean")) {
            o.add("after_status", o.get("status"));
            o.addProperty("status", "4");
        }
        return ok("提交成功，请等待处理", null);
    }

    /** order_comment of order_type 1 {uid, id, content, imgarr, star, star_type 1 good / 2 middle / 3 bad, star_time, star_zhi,
     * star_tai}: a comment on a confirmed cleaning order, kept with the comments on its service (shop_id = pid). */
    private JsonObject comment(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        JsonObject o = order(u, r.str("id"), "clean");
        if (num(o, "status") != 5) throw no(num(o, "status") == 6 ? "该订单已评价" : "该订单还不能评价");
        int star = Store.commentStar(r), type = r.num("star_type", 0);
        if (type < 1 || type > 3) throw no("请选择评价");
        JsonObject c = st.addComment(u, o.get("pid"), star, type, r);
        c.add("order_id", o.get("order_id"));
        for (String k : new String[]{"star_time", "star_zhi", "star_tai"}) c.addProperty(k, r.num(k, star));
        o.addProperty("status", "6");
        return ok("评价成功", null);
    }

    /** {uid, type "2", id}: cancels my order (any kind) before its service starts; a balance payment goes back to the balance. */
    private JsonObject cancel(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        if (!r.str("type").equals("2")) throw no("操作类型错误");
        JsonObject o = order(u, r.str("id"), null);
        long status = num(o, "status");
        if (status == -1) throw no("该订单已取消");
        if (status > 1) throw no("服务已开始，不能取消订单");
        if (status == 1 && "3".equals(str(o, "pay_type"))) u.balance = u.balance.add(new BigDecimal(str(o, "pay_price")));
        o.addProperty("status", "-1");
        return ok(status == 1 && "3".equals(str(o, "pay_type")) ? "订单已取消，款项已退回余额" : "订单已取消", null);
    }

    // ---- helpers ----

    /** My order with this id (of this kind; null: any kind), else a refusal. */
    private static JsonObject order(Store.User u, String id, String kind) {
        for (JsonObject o : u.list("orders")) {
            if (str(o, "order_id").equals(id) && (kind == null || kind.equals(str(o, "kind")))) return o;
        }
        throw no("订单不存在");
    }

    private static long num(JsonObject o, String k) {
        try {
            return Long.parseLong(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
