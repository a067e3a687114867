/* Backend replacement: a stand-in for the app's server. The /App/Fresh endpoints: the fresh-goods shop (catalog.json
 * fresh_category / fresh_goods), the user's cart (user.list("fresh_cart"): pid, num) and fresh orders. These live among the
 * user's orders (user.list("orders"), paid by OrderApi's orderPay) with kind "fresh": order_id (and id, the same number),
 * status "0" unpaid / "1" paid, to ship / "2" shipped, to confirm / "3" received, to comment / "4" done, pay_price,
 * product_title, title, address_name, address_mobile, address (and contact_address), remark, sonlist (the goods, price
 * = the line's amount), total_num, add_time (and make_start_time), comment (content, star, star_type, img). */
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

final class FreshApi {
    private final BackendServer s;
    private final Store st;

    FreshApi(BackendServer s) {
        this.s = s;
        this.st = s.store;
        s.route("/app/fresh/index", this::index);
        s.route("/app/fresh/details", this::details);
        s.route("/app/fresh/addcart", this::addCart);
        s.route("/app/fresh/cartlist", this::cartList);
        s.route("/app/fresh/sendorder", this::sendOrder);
        s.route("/app/fresh/orderlist", this::orderList);
        s.route("/app/fresh/orderreceipts", this::receipt);
        st.orderComments.put("5", this::comment);
    }

    /** {keyword} -> the categories with their goods (title or description holding the keyword); num = my cart's count. */
    private JsonObject index(BackendServer.Req r) {
        Store.User u = loggedIn(r);
        String kw = r.str("keyword");
        JsonArray out = new JsonArray();
        for (JsonElement c : s.catalog.getAsJsonArray("fresh_category")) {
            JsonObject cat = c.getAsJsonObject(), o = new JsonObject();
            JsonArray son = new JsonArray();
            for (JsonObject g : goods()) {
                if (g.get("cid").equals(cat.get("id")) && (str(g, "title") + str(g, "description")).contains(kw)) {
                    JsonObject item = item(g);
                    item.addProperty("num", u == null ? 0 : cartNum(u, g.get("id").getAsInt()));
                    son.add(item);
                }
            }
            if (!kw.isEmpty() && son.size() == 0) continue;
            o.add("id", cat.get("id"));
            o.add("title", cat.get("title"));
            o.add("sonlist", son);
            out.add(o);
        }
        return ok("成功", out.size() == 0 ? "" : out);
    }

    /** {proid} -> {product, atlas:[{path}], info:[{path}] (the banner)}. */
    private JsonObject details(BackendServer.Req r) {
        JsonObject g = good(r.num("proid", 0));
        JsonObject d = new JsonObject();
        d.add("product", item(g));
        d.add("atlas", paths(g.getAsJsonArray("atlas")));
        d.add("info", paths(g.getAsJsonArray("pics")));
        return ok("成功", d);
    }

    /** {pid, uid, num}: sets the count of that product in my cart (0 takes it out). */
    private JsonObject addCart(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        int pid = r.num("pid", 0), num = r.num("num", -1);
        good(pid);
        if (num < 0) throw no("数量不正确");
        List<JsonObject> cart = u.list("fresh_cart");
        JsonObject line = cart.stream().filter(c -> c.get("pid").getAsInt() == pid).findFirst().orElse(null);
        if (line == null) {
            line = new JsonObject();
            line.addProperty("pid", pid);
            cart.add(line);
        }
        line.addProperty("num", num);
        if (num == 0) cart.remove(line);
        return ok(num == 0 ? "已移出购物车" : "已加入购物车", null);
    }

    /** {uid} -> my cart's goods, id = the product id, num = its count. */
    private JsonObject cartList(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        JsonArray out = new JsonArray();
        for (JsonObject c : u.list("fresh_cart")) {
            JsonObject item = item(good(c.get("pid").getAsInt()));
            item.add("num", c.get("num"));
            out.add(item);
        }
        return ok("成功", out);
    }

    /** {uid, address_id, total_price, total_num, order_list:[{pid, price, num}], remark} -> {oid}: an unpaid order priced
     * from the catalogue; its goods leave my cart. */
    private JsonObject sendOrder(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        JsonObject addr = address(u, r.str("address_id"));
        JsonElement lines = r.body.get("order_list");
        if (lines == null || !lines.isJsonArray() || lines.getAsJsonArray().size() == 0) throw no("请选择商品");
        JsonArray son = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        int count = 0;
        for (JsonElement e : lines.getAsJsonArray()) {
            JsonObject l = e.getAsJsonObject();
            JsonObject g = good(asInt(l.get("pid")));
            int num = asInt(l.get("num"));
            if (num < 1) throw no("商品数量不正确");
            BigDecimal price = new BigDecimal(str(g, "price")).multiply(BigDecimal.valueOf(num));
            JsonObject item = item(g);
            item.addProperty("price", Store.money(price));
            item.addProperty("num", num);
            son.add(item);
            total = total.add(price);
            count += num;
        }
        int id = 0;
        for (Store.User x : st.users.values()) {
            for (JsonObject y : x.list("orders")) if (y.has("order_id")) id = Math.max(id, y.get("order_id").getAsInt());
        }
        long now = System.currentTimeMillis() / 1000;
        String title = str(son.get(0).getAsJsonObject(), "title") + (son.size() > 1 ? "等" + son.size() + "件商品" : "");
        String place = str(addr, "province") + str(addr, "city") + str(addr, "county") + str(addr, "address");
        JsonObject o = new JsonObject();
        o.addProperty("order_id", String.valueOf(++id));
        o.addProperty("id", id);
        o.addProperty("kind", "fresh");
        o.addProperty("status", "0");
        o.addProperty("pay_type", "");
        o.addProperty("pay_price", Store.money(total));
        o.addProperty("product_title", title);
        o.addProperty("title", title);
        o.addProperty("total_num", count);
        o.add("address_name", addr.get("name"));
        o.add("address_mobile", addr.get("mobile"));
        o.addProperty("address", place);
        o.addProperty("contact_address", place);
        o.addProperty("remark", r.str("remark"));
        o.addProperty("add_time", now);
        o.addProperty("make_start_time", now);
        o.add("sonlist", son);
        u.list("orders").add(o);
        for (JsonElement e : son) u.list("fresh_cart").removeIf(c -> c.get("pid").equals(e.getAsJsonObject().get("id")));
        JsonObject d = new JsonObject();
        d.add("oid", o.get("order_id"));
        d.add("pay_price", o.get("pay_price"));
        return ok("下单成功", d);
    }

    /** {uid, [status], page, limit} -> my paid orders, newest first, of that status when given; "" when none. */
    private JsonObject orderList(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        int status = r.num("status", -1);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : u.list("orders")) {
            if (!"fresh".equals(str(o, "kind"))) continue;
            int at = o.get("status").getAsInt();
            if (at > 0 && (status < 0 || at == status)) mine.add(0, o);
        }
        List<JsonObject> pageOf = Store.page(mine, r.num("page", 1), Math.max(1, r.num("limit", 10)));
        return ok("成功", pageOf.isEmpty() ? "" : pageOf);
    }

    /** {uid, order_id}: I received a shipped order; it now waits for my comment. */
    private JsonObject receipt(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        JsonObject o = order(u, r.num("order_id", 0));
        if (o.get("status").getAsInt() != 2) throw no("该订单不能确认收货");
        o.addProperty("status", "3");
        return ok("确认收货成功", null);
    }

    /** order_comment of order_type "5": {uid, id, content, imgarr, star, star_type} on a received order; it is then done. */
    private JsonObject comment(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        JsonObject o = order(u, r.num("id", 0));
        if (o.get("status").getAsInt() != 3) throw no(o.get("status").getAsInt() == 4 ? "该订单已评价" : "该订单还不能评价");
        int star = Store.commentStar(r);
        JsonObject c = new JsonObject();
        c.addProperty("content", r.str("content"));
        c.addProperty("star", star);
        c.addProperty("star_type", r.num("star_type", 1));
        c.addProperty("img", st.pics(r.str("imgarr")));
        o.add("comment", c);
        o.addProperty("status", "4");
        return ok("评价成功", null);
    }

    // ---- helpers ----

    private Store.User loggedIn(BackendServer.Req r) {
        try {
            return st.user(r, 501);
        } catch (BackendServer.Refusal e) {
            return null;
        }
    }

    private List<JsonObject> goods() {
        List<JsonObject> l = new ArrayList<>();
        s.catalog.getAsJsonArray("fresh_goods").forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    private JsonObject good(int id) {
        for (JsonObject g : goods()) if (g.get("id").getAsInt() == id) return g;
        throw no("商品不存在");
    }

    /** A product as the app's FreshSon reads it. */
    private static JsonObject item(JsonObject g) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "title", "description", "price", "spec", "monthnum", "praisenum"}) o.add(k, g.get(k));
        o.add("icon", g.getAsJsonArray("pics").get(0));
        return o;
    }

    private static JsonArray paths(JsonArray a) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a) {
            JsonObject p = new JsonObject();
            p.add("path", e);
            out.add(p);
        }
        return out;
    }

    private static int cartNum(Store.User u, int pid) {
        for (JsonObject c : u.list("fresh_cart")) if (c.get("pid").getAsInt() == pid) return c.get("num").getAsInt();
        return 0;
    }

    /** The user's fresh order with this number, else a refusal. */
    static JsonObject order(Store.User u, int id) {
        for (JsonObject o : u.list("orders")) if ("fresh".equals(str(o, "kind")) && o.get("id").getAsInt() == id) return o;
        throw no("订单不存在");
    }

    private static JsonObject address(Store.User u, String id) {
        if (id.isEmpty()) throw no("请选择地址");
        for (JsonObject a : u.list("addresses")) if (id.equals(str(a, "id"))) return a;
        throw no("地址不存在");
    }

    private static int asInt(JsonElement e) {
        try {
            return e == null || e.isJsonNull() ? 0 : (int) Math.floor(Double.parseDouble(e.getAsString()));
        } catch (NumberFormatException x) {
            return 0;
        }
    }
}
