/* Backend replacement: a stand-in for the app's server. The /App/Kitchen endpoints: private chefs (catalog.json chefs,
 * chef_grades, chef_cuisines, chef_yclist), their bookings (user.list("chef_orders"): status 0 unpaid / 1 paid, to serve /
 * 2 served, to comment / 3 commented / 4 closed) and the comments on chefs (order_comment of order_type "6"). */
package kuaipai.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static kuaipai.server.BackendServer.no;
import static kuaipai.server.BackendServer.ok;
import static kuaipai.server.HomeApi.pick;

final class KitchenApi {
    private final BackendServer s;
    private final Store st;
    private int lastOrderId = 7000;

    KitchenApi(BackendServer s) {
        this.s = s;
        this.st = s.store;
        for (JsonElement e : s.catalog.getAsJsonArray("chef_comments")) st.comments.add(e.getAsJsonObject().deepCopy());
        s.route("/app/kitchen/index", this::index);
        s.route("/app/kitchen/details", this::details);
        s.route("/app/kitchen/order", r -> ok("成功", Map.of("yclist", s.catalog.get("chef_yclist"))));
        s.route("/app/kitchen/addorder", this::addOrder);
        s.route("/app/kitchen/payorder", this::pay);
        s.route("/app/kitchen/kitorderlist", this::orders);
        s.route("/app/kitchen/close_order", this::close);
        s.route("/app/kitchen/orderpart", this::confirm);
        // The comment screen serves every kind of order: each kind's endpoint puts its handler in st.orderComments.
        s.route("/app/member/order_comment", r -> {
            BackendServer.Handler h = st.orderComments.get(r.str("order_type"));
            if (h == null) throw no("该订单不存在");
            return h.handle(r);
        });
        st.orderComments.put("6", this::comment);
    }

    /** {gid, cuisine ("" or "0": any), page, limit} -> {garde, cuisine: the filter lists, list: the chefs of the page}. */
    private JsonObject index(BackendServer.Req r) {
        String gid = r.str("gid"), cuisine = r.str("cuisine");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : chefs()) {
            if (!gid.isEmpty() && !"0".equals(gid) && !gid.equals(c.get("gid").getAsString())) continue;
            if (!cuisine.isEmpty() && !"0".equals(cuisine) && !ids(c.getAsJsonArray("cuisine")).contains(cuisine)) continue;
            JsonObject row = pick(c, "id", "title", "icon", "description", "servicenum", "monorate");
            row.addProperty("xing", stars(c));
            row.add("garde", grade(c).get("title"));
            row.add("cuisine", cuisines(c));
            all.add(row);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("garde", s.catalog.get("chef_grades"));
        d.put("cuisine", s.catalog.get("chef_cuisines"));
        d.put("list", Store.page(all, r.num("page", 1), Math.max(1, r.num("limit", 20))));
        return ok("成功", d);
    }

    /** {pid} -> {product: the chef (garde as an object), atlas: [{path}], recomList: chefs of the same grade, best rated first}. */
    private JsonObject details(BackendServer.Req r) {
        JsonObject c = chef(r.str("pid"));
        if (c == null) throw no("该厨师不存在");
        JsonObject product = pick(c, "id", "title", "icon", "description", "monorate");
        product.add("service_num", c.get("servicenum"));
        product.addProperty("month_sale", c.get("month_sale").getAsInt() + sold(c.get("id").getAsInt()));
        product.addProperty("xing", stars(c));
        product.add("garde", grade(c));
        product.add("cuisine", cuisines(c));
        JsonArray atlas = new JsonArray();
        for (JsonElement p : c.getAsJsonArray("atlas")) {
            JsonObject o = new JsonObject();
            o.add("path", p);
            atlas.add(o);
        }
        List<JsonObject> more = new ArrayList<>();
        for (JsonObject o : chefs()) {
            if (o == c || !o.get("gid").equals(c.get("gid"))) continue;
            JsonObject row = pick(o, "id", "title", "icon", "description", "servicenum", "monorate");
            row.addProperty("xing", stars(o));
            row.add("gardes", grade(o).get("title"));
            row.addProperty("cuisineArr", cuisines(o).toString());
            more.add(row);
        }
        more.sort(Comparator.comparing((JsonObject o) -> o.get("xing").getAsString()).reversed());
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("product", product);
        d.put("atlas", atlas);
        d.put("recomList", more);
        return ok("成功", d);
    }

    /** {kid, uid, ycnum, is_cj, is_cp, is_cd ("是"/"否"), ..., total_price, token} -> top-level order_id; prices are the catalogue's. */
    private JsonObject addOrder(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        JsonObject c = chef(r.str("kid"));
        if (c == null) throw no("该厨师不存在");
        JsonObject size = null;
        for (JsonElement e : s.catalog.getAsJsonArray("chef_yclist")) {
            if (e.getAsJsonObject().get("ycnum").getAsString().equals(r.str("ycnum"))) size = e.getAsJsonObject();
        }
        if (size == null) throw no("请选择就餐人数");
        JsonObject o = new JsonObject();
        o.addProperty("id", ++lastOrderId);
        o.add("kid", c.get("id"));
        o.add("title", c.get("title"));
        o.add("garde", grade(c).get("title"));
        o.add("ycnum", size.get("ycnum"));
        BigDecimal total = size.get("price").getAsBigDecimal();
        for (String k : new String[]{"cj", "cp", "cd"}) {
            String yes = r.str("is_" + k);
            if (!yes.equals("是") && !yes.equals("否")) throw no("请选择是否提供" + Map.of("cj", "餐具", "cp", "菜品", "cd", "场地").get(k));
            o.addProperty("is_" + k, yes);
            total = total.add(size.get(k + (yes.equals("是") ? "_s_price" : "_f_price")).getAsBigDecimal());
        }
        o.addProperty("total_price", Store.money(total));
        o.addProperty("price", Store.money(total));
        o.addProperty("status", 0);
        o.addProperty("pay_type", "");
        o.addProperty("create_time", System.currentTimeMillis() / 1000);
        u.list("chef_orders").add(o);
        JsonObject reply = ok("下单成功", Map.of("order_id", o.get("id")));
        reply.add("order_id", o.get("id"));
        return reply;
    }

    /** {order_id, pay_type 1 Alipay / 2 WeChat / 3 balance, pay_password (3), token}; data is a flat object for every pay type. */
    private JsonObject pay(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        JsonObject o = order(u, r.str("order_id"));
        if (o.get("status").getAsInt() != 0) throw no("该订单已支付");
        BigDecimal price = o.get("total_price").getAsBigDecimal();
        String oid = o.get("id").getAsString();
        switch (r.num("pay_type", 0)) {
            case 3:
                Store.payFromBalance(u, r.str("pay_password"), price);
                o.addProperty("status", 1);
                o.addProperty("pay_type", "3");
                return ok("支付成功", null);
            case 1:
                // An Alipay order string; the Alipay stand-in answers unpaid, so the order stays unpaid.
                return ok("成功", Store.aliPay("chef" + oid, price, "私厨" + o.get("title").getAsString()));
            case 2:
                // WeChat's pay request; WeChat never answers here, so the order stays unpaid.
                return ok("成功", Store.wxPay("wxchef" + oid + "_" + Store.money(price).replace(".", "")));
            default:
                throw no("请选择支付方式");
        }
    }

    /** {uid, status (absent: the open ones, 0-2), page, limit, token} -> the user's chef orders, newest first; "" when none. */
    private JsonObject orders(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        String status = r.str("status");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : u.list("chef_orders")) {
            int at = o.get("status").getAsInt();
            if (status.isEmpty() ? at <= 2 : status.equals(String.valueOf(at))) mine.add(0, o);
        }
        List<JsonObject> page = Store.page(mine, r.num("page", 1), Math.max(1, r.num("limit", 20)));
        return page.isEmpty() ? ok("暂无订单", "") : ok("成功", page);
    }

    /** {order_id, token}: closes an unpaid order. */
    private JsonObject close(BackendServer.Req r) {
        JsonObject o = order(st.user(r, 501), r.str("order_id"));
        if (o.get("status").getAsInt() != 0) throw no("该订单已支付，不能取消");
        o.addProperty("status", 4);
        return ok("订单已取消", null);
    }

    /** {price: the amount confirmed, uid, order_id, token}: the chef has served a paid order; it waits for the comment. */
    private JsonObject confirm(BackendServer.Req r) {
        JsonObject o = order(st.user(r, 501), r.str("order_id"));
        if (o.get("status").getAsInt() != 1) throw no(o.get("status").getAsInt() == 0 ? "该订单未支付" : "该订单已确认");
        BigDecimal price;
        try {
            price = new BigDecimal(r.str("price"));
        } catch (NumberFormatException e) {
            throw no("请输入正确的金额");
        }
        if (price.signum() <= 0) throw no("请输入正确的金额");
        o.addProperty("price", Store.money(price));
        o.addProperty("status", 2);
        return ok("确认成功", null);
    }

    /** order_comment of order_type 6 {uid, id: the order, content, imgarr: upload ids, star, star_type}: a comment on the order's chef. */
    private JsonObject comment(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        JsonObject o = order(u, r.str("id"));
        if (o.get("status").getAsInt() != 2) throw no(o.get("status").getAsInt() == 3 ? "该订单已评价" : "该订单还不能评价");
        st.addComment(u, o.get("kid"), Store.commentStar(r), r.num("star_type", 1), r);
        o.addProperty("status", 3);
        return ok("评价成功", null);
    }

    private List<JsonObject> chefs() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.catalog.getAsJsonArray("chefs")) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject chef(String id) {
        for (JsonObject c : chefs()) if (c.get("id").getAsString().equals(id)) return c;
        return null;
    }

    private JsonObject order(Store.User u, String id) {
        for (JsonObject o : u.list("chef_orders")) if (o.get("id").getAsString().equals(id)) return o;
        throw no("该订单不存在");
    }

    private JsonObject grade(JsonObject chef) {
        for (JsonElement g : s.catalog.getAsJsonArray("chef_grades")) if (g.getAsJsonObject().get("id").equals(chef.get("gid"))) return g.getAsJsonObject();
        throw new IllegalStateException("no grade " + chef.get("gid"));
    }

    /** The chef's cuisines as [{id, title}]. */
    private JsonArray cuisines(JsonObject chef) {
        JsonArray out = new JsonArray();
        for (JsonElement k : s.catalog.getAsJsonArray("chef_cuisines")) {
            if (chef.getAsJsonArray("cuisine").contains(k.getAsJsonObject().get("id"))) out.add(k);
        }
        return out;
    }

    private static List<String> ids(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    /** The chef's average comment star, one decimal; "" when no one has commented. */
    private String stars(JsonObject chef) {
        String id = chef.get("id").getAsString();
        double[] said = st.comments.stream().filter(c -> c.get("shop_id").getAsString().equals(id)).mapToDouble(c -> c.get("star").getAsDouble()).toArray();
        if (said.length == 0) return "";
        return String.valueOf(Math.round(java.util.Arrays.stream(said).average().orElse(0) * 10) / 10.0);
    }

    /** Paid bookings of the chef, all users. */
    private int sold(int chefId) {
        int n = 0;
        for (Store.User u : st.users.values()) {
            for (JsonObject o : u.list("chef_orders")) if (o.get("kid").getAsInt() == chefId && o.get("status").getAsInt() >= 1 && o.get("status").getAsInt() <= 3) n++;
        }
        return n;
    }
}
