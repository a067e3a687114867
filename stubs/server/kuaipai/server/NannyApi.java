/* Backend replacement: a stand-in for the app's server. The nanny pages (/app/nanny/*): the nanny home, the list's filter
 * choices, the nanny list (filtered, sorted, paged) and the consult request a user sends. */
package kuaipai.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static kuaipai.server.BackendServer.no;
import static kuaipai.server.BackendServer.ok;
import static kuaipai.server.HomeApi.pick;

final class NannyApi {
    private final BackendServer s;
    private int consults;

    NannyApi(BackendServer s) {
        this.s = s;
        s.route("/app/nanny/index", this::index);
        s.route("/app/nanny/category", this::category);
        s.route("/app/nanny/lists", this::lists);
        s.route("/app/nanny/consult", this::consult);
    }

    /** {} -> indexList {category: the nanny types, propagate: promo cells, list: the recommended nannies}. */
    private JsonObject index(BackendServer.Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject n : nannies()) if (n.get("recommend").getAsInt() == 1) list.add(card(n));
        Map<String, Object> indexList = new LinkedHashMap<>();
        indexList.put("category", s.catalog.get("nanny_types"));
        indexList.put("propagate", s.catalog.get("nanny_propagate"));
        indexList.put("list", list);
        return ok("成功", Map.of("indexList", indexList));
    }

    /** {} -> the filter choices {type, service, age, exper}, each [{id, title}]. */
    private JsonObject category(BackendServer.Req r) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("type", choices("nanny_types"));
        d.put("service", choices("nanny_services"));
        d.put("age", choices("nanny_ages"));
        d.put("exper", choices("nanny_expers"));
        return ok("成功", d);
    }

    /**
     * {page, limit, typeid, age (range id), service (ids joined by ","; a nanny must offer each), exper (range id),
     * sort: "age" / "exper", sorttype: "1" ascending / "2" descending, token} -> that page of nannies; null past the end.
     */
    private JsonObject lists(BackendServer.Req r) {
        s.store.user(r, 501);
        JsonObject age = range("nanny_ages", r.str("age")), exper = range("nanny_expers", r.str("exper"));
        List<String> wanted = r.str("service").isEmpty() ? List.of() : Arrays.asList(r.str("service").split(","));
        String typeid = r.str("typeid"), sort = "exper".equals(r.str("sort")) ? "exper" : "age";
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject n : nannies()) {
            if (!typeid.isEmpty() && !typeid.equals(n.get("typeid").getAsString())) continue;
            if (!within(n, "age", age) || !within(n, "exper", exper)) continue;
            if (!Arrays.asList(n.get("service").getAsString().split(",")).containsAll(wanted)) continue;
            all.add(n);
        }
        Comparator<JsonObject> by = Comparator.comparingInt(n -> n.get(sort).getAsInt());
        if ("2".equals(r.str("sorttype"))) by = by.reversed();
        all.sort(by.thenComparingInt(n -> n.get("id").getAsInt()));
        JsonArray page = new JsonArray();
        for (JsonObject n : Store.page(all, r.num("page", 1), Math.max(1, r.num("limit", 20)))) page.add(card(n));
        return page.size() == 0 ? ok("暂无数据", null) : ok("成功", page);
    }

    /** {pid, name, mobile, address, remark}: keeps the user's request for a nanny. */
    private JsonObject consult(BackendServer.Req r) {
        Store.User u = s.store.user(r, 501);
        String name = r.str("name"), mobile = r.str("mobile"), address = r.str("address");
        if (name.isEmpty() || mobile.isEmpty()) throw no("姓名和电话号码不能为空");
        if (!mobile.matches("\\d{11}")) throw no("请输入正确的电话号码!");
        if (address.isEmpty()) throw no("请输入联系地址");
        JsonObject c = new JsonObject();
        c.addProperty("id", ++consults);
        c.addProperty("pid", r.str("pid"));
        c.addProperty("name", name);
        c.addProperty("mobile", mobile);
        c.addProperty("address", address);
        c.addProperty("remark", r.str("remark"));
        c.addProperty("create_time", System.currentTimeMillis() / 1000);
        u.list("nanny_consults").add(c);
        return ok("提交成功", null);
    }

    private List<JsonObject> nannies() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.catalog.getAsJsonArray("nannies")) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject card(JsonObject n) {
        return pick(n, "id", "typeid", "name", "icon", "age", "exper", "price");
    }

    private JsonArray choices(String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.catalog.getAsJsonArray(key)) out.add(pick(e.getAsJsonObject(), "id", "title"));
        return out;
    }

    /** The range with this id ({min, max}); null when no id is given. */
    private JsonObject range(String key, String id) {
        if (id.isEmpty()) return null;
        for (JsonElement e : s.catalog.getAsJsonArray(key)) if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        throw no("筛选条件有误");
    }

    private static boolean within(JsonObject n, String field, JsonObject range) {
        int v = n.get(field).getAsInt();
        return range == null || v >= range.get("min").getAsInt() && v <= range.get("max").getAsInt();
    }
}
