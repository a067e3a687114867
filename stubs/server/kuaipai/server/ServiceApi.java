/* Backend replacement: a stand-in for the app's server. Service categories, service types with their price tables,
 * the service list (filter, sort, pages), service details with their store, comments on services, and favourites. */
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

final class ServiceApi {
    private final BackendServer s;
    private final Store st;
    /** Comments on services (the catalogue's, newest last) and on chefs: the store's shared list. */
    private final List<JsonObject> comments;

    ServiceApi(BackendServer s) {
        this.s = s;
        this.st = s.store;
        this.comments = st.comments;
        for (JsonElement e : s.catalog.getAsJsonArray("service_comments")) comments.add(e.getAsJsonObject().deepCopy());
        s.route("/app/service/index", this::category);
        s.route("/app/service/detail", this::type);
        s.route("/app/service/servicelist", this::list);
        s.route("/app/service/details", this::details);
        s.route("/app/user/get_comment", this::comments);
        s.route("/app/user/add_collection", this::collect);
        s.route("/app/user/del_collection", this::uncollect);
        s.route("/app/user/collection", this::collections);
    }

    /** {typeid} -> the category's banner, its service types, info grid and its best-selling services (flag). */
    private JsonObject category(BackendServer.Req r) {
        JsonObject c = find("categories", r.str("typeid"));
        if (c == null) throw no("该分类不存在");
        JsonArray types = new JsonArray();
        for (JsonElement t : s.catalog.getAsJsonArray("service_types")) {
            if (t.getAsJsonObject().get("pid").getAsString().equals(r.str("typeid"))) types.add(pick(t.getAsJsonObject(), "id", "pid", "title", "icon"));
        }
        List<JsonObject> hot = services(r.str("typeid"), "", null, null, "2");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("banner", c.get("banner"));
        d.put("type", types);
        d.put("info", c.get("info"));
        d.put("flag", hot.subList(0, Math.min(4, hot.size())));
        return ok("成功", d);
    }

    /** {type1: category id, type2: service type id} -> the type's price table and texts. */
    private JsonObject type(BackendServer.Req r) {
        JsonObject t = find("service_types", r.str("type2"));
        if (t == null || !t.get("pid").getAsString().equals(r.str("type1"))) throw no("该服务不存在");
        return ok("成功", pick(t, "detergent_price", "adimg", "list", "info", "con_title", "con_info", "reminder"));
    }

    /** {type1, keyword, start_price, end_price, sort: 1 as listed / 2 by sales, page, limit} -> services. */
    private JsonObject list(BackendServer.Req r) {
        BigDecimal from, to;
        try {
            from = r.str("start_price").isEmpty() ? null : new BigDecimal(r.str("start_price"));
            to = r.str("end_price").isEmpty() ? null : new BigDecimal(r.str("end_price"));
        } catch (NumberFormatException e) {
            throw no("请输入正确的价格");
        }
        List<JsonObject> all = services(r.str("type1"), r.str("keyword"), from, to, r.str("sort"));
        return ok("成功", Store.page(all, r.num("page", 1), r.num("limit", all.size())));
    }

    private List<JsonObject> services(String type1, String keyword, BigDecimal from, BigDecimal to, String sort) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.catalog.getAsJsonArray("services")) {
            JsonObject v = e.getAsJsonObject();
            BigDecimal price = v.get("price").getAsBigDecimal();
            if (!type1.isEmpty() && !type1.equals(v.get("type1").getAsString())) continue;
            if (!v.get("title").getAsString().contains(keyword)) continue;
            if ((from != null && price.compareTo(from) < 0) || (to != null && price.compareTo(to) > 0)) continue;
            out.add(pick(v, "id", "type1", "type2", "title", "price", "icon", "month_sale"));
        }
        if ("2".equals(sort)) out.sort(Comparator.comparingInt((JsonObject v) -> v.get("month_sale").getAsInt()).reversed());
        return out;
    }

    /** {id, token} -> the service (with the user's favourite mark and its rating from comments), its store, more of its category. */
    private JsonObject details(BackendServer.Req r) {
        JsonObject v = find("services", r.str("id"));
        if (v == null) throw no("该服务不存在");
        JsonObject service = v.deepCopy();
        List<JsonObject> said = commentsOn(r.str("id"));
        double stars = said.stream().mapToInt(c -> c.get("star").getAsInt()).average().orElse(0);
        service.addProperty("star", Math.round(stars * 10) / 10.0);
        Store.User u = viewer(r);
        service.addProperty("is_collect", u == null || favourite(u, r.str("id")) == null ? 0 : 1);
        if (service.getAsJsonArray("atlas").size() == 0) service.addProperty("atlas", false);
        JsonObject shop = find("stores", v.get("store_id").getAsString());
        JsonObject store = new JsonObject();
        store.add("0", pick(shop, "id", "title", "contact_mobile"));
        int count = 0;
        List<JsonObject> more = new ArrayList<>();
        for (JsonElement e : s.catalog.getAsJsonArray("services")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("store_id").equals(v.get("store_id"))) count++;
            if (o.get("type1").equals(v.get("type1")) && o != v) more.add(pick(o, "id", "title", "price", "icon"));
        }
        store.addProperty("service_count", count);
        store.add("favorable_rate", shop.get("favorable_rate"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("service", service);
        d.put("store", store);
        d.put("recommend", more);
        return ok("成功", d);
    }

    /** {shop_id, num: page of 10 (absent: all)} -> the comments on that service (or chef), newest first. */
    private JsonObject comments(BackendServer.Req r) {
        List<JsonObject> all = commentsOn(r.str("shop_id"));
        int page = r.num("num", 0);
        if (page > 0) all = Store.page(all, page, 10);
        return ok(all.isEmpty() ? "暂无评论" : "成功", all);
    }

    private List<JsonObject> commentsOn(String id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : comments) if (c.get("shop_id").getAsString().equals(id)) out.add(c);
        out.sort(Comparator.comparingLong((JsonObject c) -> c.get("create_time").getAsLong()).reversed());
        return out;
    }

    /** {uid, shop_id: service id, token}: the service goes into the user's favourites (the "goods" tab, type 0). */
    private JsonObject collect(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        JsonObject v = find("services", r.str("shop_id"));
        if (v == null) throw no("该服务不存在");
        if (favourite(u, r.str("shop_id")) != null) throw no("您已收藏过该服务");
        JsonObject c = new JsonObject();
        c.addProperty("shop_id", r.str("shop_id"));
        c.addProperty("type", "0");
        c.add("shop_name", v.get("title"));
        c.add("money", v.get("price"));
        c.add("icon", v.get("icon"));
        c.add("fqy", v.get("favorable_rate"));
        c.addProperty("sun", v.get("month_sale").getAsString());
        double stars = commentsOn(r.str("shop_id")).stream().mapToInt(x -> x.get("star").getAsInt()).average().orElse(5);
        c.addProperty("star_sun", String.valueOf(Math.round(stars * 10) / 10.0));
        c.addProperty("create_time", System.currentTimeMillis() / 1000);
        u.list("collections").add(c);
        return ok("收藏成功", null);
    }

    /** {uid, shop_id, token}: takes it out of the user's favourites. */
    private JsonObject uncollect(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        JsonObject c = favourite(u, r.str("shop_id"));
        if (c == null) throw no("您未收藏该服务");
        u.list("collections").remove(c);
        return ok("取消收藏成功", null);
    }

    /** {uid, type: 1 shops / 0 goods, page, num} -> the user's favourites of that kind, newest first. */
    private JsonObject collections(BackendServer.Req r) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : st.user(r, 501).list("collections")) {
            if (c.get("type").getAsString().equals(r.str("type"))) mine.add(0, c);
        }
        return ok("成功", Store.page(mine, r.num("page", 1), Math.max(1, r.num("num", 10))));
    }

    /** The logged-in user, or null for a guest. */
    private Store.User viewer(BackendServer.Req r) {
        try {
            return st.user(r, 501);
        } catch (BackendServer.Refusal guest) {
            return null;
        }
    }

    /** The user's favourite with this id; null when not kept. */
    private static JsonObject favourite(Store.User u, String id) {
        for (JsonObject c : u.list("collections")) if (c.get("shop_id").getAsString().equals(id)) return c;
        return null;
    }

    private JsonObject find(String kind, String id) {
        for (JsonElement e : s.catalog.getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }
}
