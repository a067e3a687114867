/* Backend replacement: a stand-in for the app's server. The home tab (/app/index/index) and the search page's hot words. */
package kuaipai.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static kuaipai.server.BackendServer.ok;

final class HomeApi {
    private final BackendServer s;

    HomeApi(BackendServer s) {
        this.s = s;
        s.route("/app/index/index", this::index);
        s.route("/app/other/hot_search", r -> ok("成功", s.catalog.get("hot_search")));
    }

    /** {number, token} -> banner, nav (the category grid), jkdj (cleaning types), jryx / jryxtwo (ads), order_list (the user's newest orders). */
    private JsonObject index(BackendServer.Req r) {
        JsonObject home = s.catalog.getAsJsonObject("home");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("banner", home.get("banner"));
        JsonArray nav = new JsonArray();
        for (JsonElement e : s.catalog.getAsJsonArray("categories")) nav.add(pick(e.getAsJsonObject(), "id", "title", "pagetype", "icon"));
        d.put("nav", nav);
        JsonArray jkdj = new JsonArray();
        for (JsonElement id : home.getAsJsonArray("jkdj")) {
            for (JsonElement t : s.catalog.getAsJsonArray("service_types")) {
                if (t.getAsJsonObject().get("id").equals(id)) jkdj.add(pick(t.getAsJsonObject(), "id", "pid", "title", "icon"));
            }
        }
        d.put("jkdj", jkdj);
        d.put("jryx", home.get("jryx"));
        d.put("jryxtwo", home.get("jryxtwo"));
        d.put("order_list", orders(r));
        return ok("成功", d);
    }

    /** The logged-in user's five newest orders as the home list shows them; none for a guest. */
    private List<JsonObject> orders(BackendServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        Store.User u;
        try {
            u = s.store.user(r, 501);
        } catch (BackendServer.Refusal guest) {
            return out;
        }
        List<JsonObject> all = u.list("orders");
        for (int i = all.size() - 1; i >= 0 && out.size() < 5; i--) {
            JsonObject o = pick(all.get(i), "order_id", "title", "pay_price", "make_start_time", "contact_address");
            if (all.get(i).has("product_title")) o.addProperty("title", all.get(i).get("product_title").getAsString() + " " + o.get("title").getAsString());
            out.add(o);
        }
        return out;
    }

    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (from.has(k)) o.add(k, from.get(k));
        return o;
    }
}
