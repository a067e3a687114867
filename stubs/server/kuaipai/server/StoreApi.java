/* Backend replacement: a stand-in for the app's server. The merchant and staff centres: the store's dashboard, grabbing
 * open orders, staff (add, list by duty, assign an order), the store's services (list, close), a store's page and
 * favourite stores.
 * A merchant is a user whose user.list("store") holds {id: catalogue store id, status "1" open / other not yet};
 * the store's kinds (its order kinds, also its staff types) are the categories of its catalogue services.
 * Staff live in the merchant's user.list("staff"): id (the staff member's own uid; user_type "4"), typeid, username,
 * mobile, icon, duty_status "0" free / "1" assigned / "2" at work.
 * Open orders are OrderApi's orders (in their customers' user.list("orders")) with status "1" (paid, waiting for a
 * worker), no store_id yet and a type1 among the store's kinds (one booked on a store's own service, pid, is open to that
 * store only); grabbing sets store_id, assigning sets is_assign "1",
 * staff_id and staff_name. Favourite stores go in user.list("collections") with type "1". */
package kuaipai.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static kuaipai.server.BackendServer.no;
import static kuaipai.server.BackendServer.ok;
import static kuaipai.server.HomeApi.pick;
import static kuaipai.server.Store.str;

public final class StoreApi {
    private final BackendServer s;
    private final Store st;
    /** Services the merchant closed (ids). */
    private final Set<String> closed = new HashSet<>();

    StoreApi(BackendServer s) {
        this.s = s;
        this.st = s.store;
        s.route("/app/store/index", this::index);
        s.route("/app/staff/index", this::staffIndex);
        s.route("/app/store/grab_sheet", this::openOrders);
        s.route("/app/store/code_sheet", this::grab);
        s.route("/app/store/stafflist", this::staffList);
        s.route("/app/store/assign_person", this::assign);
        s.route("/app/store/addstaff", this::addStaff);
        s.route("/app/store/my_shop", this::myServices);
        s.route("/app/member/kill_shop", this::closeService);
        s.route("/app/service/shopdetail", this::shopDetail);
        s.route("/app/user/user_collect", this::collect);
        s.route("/app/user/get_shop_goods", this::shopGoods);
    }

    /** Makes the user the merchant of the catalogue store (status "1" open); user_type "2". */
    public static void merchant(Store.User u, String storeId, String status) {
        JsonObject rec = new JsonObject();
        rec.addProperty("id", storeId);
        rec.addProperty("status", status);
        u.list("store").clear();
        u.list("store").add(rec);
        u.userType = "2";
    }

    /** {token, uid} -> {user: {waitCheckNum, todayServiceNum}, order_type: the store's kinds}. */
    private JsonObject index(BackendServer.Req r) {
        String id = storeOf(st.user(r, 501));
        long today = orders().stream().filter(o -> id.equals(str(o, "store_id")) && Instant.ofEpochSecond(o.get("make_start_time").getAsLong())
                .atZone(ZoneId.systemDefault()).toLocalDate().equals(LocalDate.now())).count();
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("waitCheckNum", String.valueOf(open(id).size()));
        user.put("todayServiceNum", String.valueOf(today));
        List<JsonObject> kinds = kinds(id);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user", user);
        d.put("order_type", kinds.isEmpty() ? null : kinds);
        return ok("成功", d);
    }

    /** {token, uid} -> {order_type: the staff member's kind}. */
    private JsonObject staffIndex(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        for (Store.User m : st.users.values()) {
            for (JsonObject p : m.lists.getOrDefault("staff", List.of())) {
                if (!p.get("id").getAsString().equals(u.uid())) continue;
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject k : kinds(storeOf(m))) if (k.get("id").getAsString().equals(p.get("typeid").getAsString())) mine.add(k);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("order_type", mine);
                return ok("成功", d);
            }
        }
        throw no("您还不是员工");
    }

    /** {token, page, limit} -> {list: the open orders of the store's kinds, soonest first, one page (null when none)}. */
    private JsonObject openOrders(BackendServer.Req r) {
        List<JsonObject> all = open(storeOf(st.user(r, 501)));
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject o : Store.page(all, r.num("page", 1), Math.max(1, r.num("limit", 10)))) {
            JsonObject row = pick(o, "order_id", "pay_price", "make_start_time", "make_end_time", "contact_address");
            row.add("typeid", o.get("type1"));
            row.addProperty("title", str(o, "product_title") + " " + str(o, "title"));
            page.add(row);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", page.isEmpty() ? null : page);
        return ok("成功", d);
    }

    /** {token, order_id}: the open order becomes this store's. */
    private JsonObject grab(BackendServer.Req r) {
        String id = storeOf(st.user(r, 501));
        JsonObject o = order(r.str("order_id"));
        if (o.has("store_id")) throw no("该订单已被抢");
        if (!open(id).contains(o)) throw no("该订单不能抢");
        o.addProperty("store_id", id);
        return ok("抢单成功", null);
    }

    /** {token, typeid ("" all), status 0 free / 1 assigned / 2 at work} -> {list: [{id, title, stafflist}] per kind, or null}. */
    private JsonObject staffList(BackendServer.Req r) {
        Store.User m = st.user(r, 501);
        String status = r.str("status").isEmpty() ? "0" : r.str("status");
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject k : kinds(storeOf(m))) {
            if (!r.str("typeid").isEmpty() && !r.str("typeid").equals(k.get("id").getAsString())) continue;
            List<JsonObject> members = new ArrayList<>();
            for (JsonObject p : m.list("staff")) {
                if (p.get("typeid").equals(k.get("id")) && p.get("duty_status").getAsString().equals(status)) members.add(p);
            }
            JsonObject g = pick(k, "id", "title");
            g.add("stafflist", BackendServer.GSON.toJsonTree(members));
            groups.add(g);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", groups.isEmpty() ? null : groups);
        return ok("成功", d);
    }

    /** {token, order_id, staff_id}: a free member of the order's kind takes the store's order. */
    private JsonObject assign(BackendServer.Req r) {
        Store.User m = st.user(r, 501);
        String id = storeOf(m);
        JsonObject o = order(r.str("order_id"));
        if (!id.equals(str(o, "store_id"))) throw no("该订单不属于本店");
        if ("1".equals(str(o, "is_assign"))) throw no("该订单已指派");
        JsonObject p = m.list("staff").stream().filter(x -> x.get("id").getAsString().equals(r.str("staff_id"))).findFirst()
                .orElseThrow(() -> no("员工不存在"));
        if (!p.get("duty_status").getAsString().equals("0")) throw no("该员工不空闲");
        if (!p.get("typeid").equals(o.get("type1"))) throw no("该员工不能服务此类订单");
        o.addProperty("is_assign", "1");
        o.add("staff_id", p.get("id"));
        o.add("staff_name", p.get("username"));
        p.addProperty("duty_status", "1");
        return ok("指派成功", null);
    }

    /** {token, uid, typeid, icon (an upload id), name, mobile, password}: a new staff account of the store. */
    private JsonObject addStaff(BackendServer.Req r) {
        Store.User m = st.user(r, 501);
        String id = storeOf(m), typeid = r.str("typeid"), mobile = r.str("mobile");
        if (kinds(id).stream().noneMatch(k -> k.get("id").getAsString().equals(typeid))) throw no("请选择员工类别");
        Store.Upload up = st.uploads.stream().filter(x -> String.valueOf(x.id()).equals(r.str("icon"))).findFirst()
                .orElseThrow(() -> no("请上传员工头像"));
        if (r.str("name").isEmpty() || r.str("password").isEmpty()) throw no("员工姓名、电话和密码不能为空");
        if (!mobile.matches("1\\d{10}")) throw no("请输入正确的手机号");
        if (st.byMobile(mobile) != null) throw no("该手机号已注册");
        Store.User u = st.addUser(mobile, r.str("password"));
        u.userType = "4";
        u.username = r.str("name");
        u.iconImg = up.path();
        JsonObject p = new JsonObject();
        p.addProperty("id", u.uid());
        p.addProperty("typeid", typeid);
        p.addProperty("username", u.username);
        p.addProperty("mobile", mobile);
        p.addProperty("icon", u.iconImg);
        p.addProperty("duty_status", "0");
        m.list("staff").add(p);
        return ok("添加成功", null);
    }

    /** {uid, page, limit, token} -> {list: the store's services, one page (null when none)}. */
    private JsonObject myServices(BackendServer.Req r) {
        List<JsonObject> all = services(storeOf(st.user(r, 501)));
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject v : Store.page(all, r.num("page", 1), Math.max(1, r.num("limit", 10)))) {
            double[] stars = stars(List.of(v));
            JsonObject g = pick(v, "id");
            g.add("demand", v.get("title"));
            g.add("loge_img", v.get("icon"));
            g.addProperty("sun", v.get("month_sale").getAsString());
            g.addProperty("star_sun", stars[1] == 0 ? "0" : String.valueOf(stars[0]));
            g.addProperty("comment_sun", String.valueOf((int) stars[1]));
            g.addProperty("validation", closed.contains(v.get("id").getAsString()) ? "0" : "1");
            page.add(g);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", page.isEmpty() ? null : page);
        return ok("成功", d);
    }

    /** {uid, shop_id: a service id} (token in the header): the store's open service is closed. */
    private JsonObject closeService(BackendServer.Req r) {
        String id = r.str("shop_id");
        if (services(storeOf(st.user(r, 501))).stream().noneMatch(v -> v.get("id").getAsString().equals(id))) throw no("该服务不存在");
        if (!closed.add(id)) throw no("该服务已关闭");
        return ok("关闭成功", null);
    }

    /** {shop_uid: store id} -> status true, {shop, shopcate, atlas, shop_ad, shoplist}. */
    private JsonObject shopDetail(BackendServer.Req r) {
        JsonObject c = find("stores", r.str("shop_uid"));
        if (c == null) throw no("店铺不存在");
        String id = c.get("id").getAsString();
        List<JsonObject> services = services(id);
        Store.User u = viewer(r);
        JsonObject shop = new JsonObject();
        shop.addProperty("id", Integer.parseInt(id));
        shop.add("name", c.get("title"));
        shop.add("mobile", c.get("contact_mobile"));
        shop.add("img", c.get("img"));
        shop.addProperty("star", stars(services)[0]);
        shop.addProperty("is_collect", u != null && favourite(u, id) != null ? 1 : 0);
        shop.addProperty("service_num", String.valueOf(services.size()));
        shop.addProperty("service_count", String.valueOf(orders().stream().filter(o -> id.equals(str(o, "store_id"))).count()));
        shop.add("praise", c.get("favorable_rate"));
        List<JsonObject> cate = new ArrayList<>(), list = new ArrayList<>();
        for (JsonObject k : kinds(id)) {
            JsonObject t = pick(k, "title");
            t.addProperty("id", k.get("id").getAsInt());
            cate.add(t);
        }
        for (JsonObject v : services) list.add(pick(v, "id", "title", "price", "icon", "month_sale"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("shop", shop);
        d.put("shopcate", cate);
        d.put("atlas", List.of());
        d.put("shop_ad", List.of());
        d.put("shoplist", list);
        JsonObject reply = ok("成功", d);
        reply.addProperty("status", true);
        return reply;
    }

    /** {uid, shop_id: store id, type 1, coll_type 1 keep / 2 drop} (token in the header). */
    private JsonObject collect(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        JsonObject c = find("stores", r.str("shop_id"));
        if (c == null) throw no("店铺不存在");
        String id = c.get("id").getAsString();
        JsonObject kept = favourite(u, id);
        if ("2".equals(r.str("coll_type"))) {
            if (kept == null) throw no("您未收藏该店铺");
            u.list("collections").remove(kept);
            return ok("取消收藏成功", null);
        }
        if (kept != null) throw no("您已收藏过该店铺");
        List<JsonObject> services = services(id);
        double[] stars = stars(services);
        JsonObject f = new JsonObject();
        f.addProperty("shop_id", id);
        f.addProperty("type", "1");
        f.add("name", c.get("title"));
        f.add("icon", c.get("img"));
        f.add("fqy", c.get("favorable_rate"));
        f.addProperty("star_sun", String.valueOf(stars[0]));
        f.addProperty("comment_sun", String.valueOf((int) stars[1]));
        f.addProperty("sun", String.valueOf(services.stream().mapToInt(v -> v.get("month_sale").getAsInt()).sum()));
        f.addProperty("create_time", System.currentTimeMillis() / 1000);
        u.list("collections").add(f);
        return ok("收藏成功", null);
    }

    /** {uid: the store's merchant, num: page, limit} -> the services of that merchant's store (none for others). */
    private JsonObject shopGoods(BackendServer.Req r) {
        Store.User m = st.users.get(r.str("uid"));
        List<JsonObject> all = new ArrayList<>();
        if (m != null && !m.list("store").isEmpty()) {
            for (JsonObject v : services(storeOf(m))) all.add(pick(v, "id", "title", "price", "icon", "month_sale"));
        }
        return ok("成功", Store.page(all, r.num("num", 1), Math.max(1, r.num("limit", 10))));
    }

    // ---- state ----

    /** The merchant's open store id, else a refusal. */
    private static String storeOf(Store.User u) {
        List<JsonObject> rec = u.lists.getOrDefault("store", List.of());
        if (rec.isEmpty()) throw no("您还不是商家");
        if (!"1".equals(rec.get(0).get("status").getAsString())) throw no("店铺尚未开通");
        return rec.get(0).get("id").getAsString();
    }

    private JsonObject find(String kind, String id) {
        for (JsonElement e : s.catalog.getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private List<JsonObject> services(String storeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.catalog.getAsJsonArray("services")) {
            if (e.getAsJsonObject().get("store_id").getAsString().equals(storeId)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The categories the store's services are in: {id, title, icon}. */
    private List<JsonObject> kinds(String storeId) {
        Set<String> ids = new HashSet<>();
        for (JsonObject v : services(storeId)) ids.add(v.get("type1").getAsString());
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.catalog.getAsJsonArray("categories")) {
            if (ids.contains(e.getAsJsonObject().get("id").getAsString())) out.add(pick(e.getAsJsonObject(), "id", "title", "icon"));
        }
        return out;
    }

    /** [average star, number] of the catalogue's comments on these services. */
    private double[] stars(List<JsonObject> services) {
        Set<String> ids = new HashSet<>();
        for (JsonObject v : services) ids.add(v.get("id").getAsString());
        double sum = 0, n = 0;
        for (JsonElement e : s.catalog.getAsJsonArray("service_comments")) {
            if (ids.contains(e.getAsJsonObject().get("shop_id").getAsString())) {
                sum += e.getAsJsonObject().get("star").getAsInt();
                n++;
            }
        }
        return new double[]{n == 0 ? 0 : Math.round(sum / n * 10) / 10.0, n};
    }

    private List<JsonObject> orders() {
        List<JsonObject> out = new ArrayList<>();
        for (Store.User u : st.users.values()) out.addAll(u.lists.getOrDefault("orders", List.of()));
        return out;
    }

    private JsonObject order(String id) {
        return orders().stream().filter(o -> o.get("order_id").getAsString().equals(id)).findFirst().orElseThrow(() -> no("订单不存在"));
    }

    /** Paid orders waiting for a worker, not grabbed, of the store's kinds; soonest first. */
    private List<JsonObject> open(String storeId) {
        Set<String> kinds = new HashSet<>();
        for (JsonObject k : kinds(storeId)) kinds.add(k.get("id").getAsString());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders()) {
            JsonObject booked = find("services", str(o, "pid"));
            if (booked != null && !booked.get("store_id").getAsString().equals(storeId)) continue;
            if ("1".equals(str(o, "status")) && !o.has("store_id") && !"1".equals(str(o, "is_assign")) && kinds.contains(str(o, "type1"))) out.add(o);
        }
        out.sort(Comparator.comparingLong(o -> o.get("make_start_time").getAsLong()));
        return out;
    }

    private Store.User viewer(BackendServer.Req r) {
        try {
            return st.user(r, 501);
        } catch (BackendServer.Refusal guest) {
            return null;
        }
    }

    private static JsonObject favourite(Store.User u, String storeId) {
        for (JsonObject c : u.list("collections")) {
            if (c.get("type").getAsString().equals("1") && c.get("shop_id").getAsString().equals(storeId)) return c;
        }
        return null;
    }
}
