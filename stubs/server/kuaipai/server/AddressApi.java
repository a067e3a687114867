/* Backend replacement: a stand-in for the app's server. The user's addresses (kept in user.list("addresses"): id, name,
 * mobile, province_id, city_id, county_id, province, city, county, address, is_default "0"/"1") and the region tree
 * (catalog "cities": id, parent_id, name; parent_id "0" = provinces). "Log in again" is 502 here, as AddressFragment reads it. */
package kuaipai.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static kuaipai.server.BackendServer.no;
import static kuaipai.server.BackendServer.ok;

final class AddressApi {
    private final BackendServer s;
    private final Store st;
    private int lastId;

    AddressApi(BackendServer s) {
        this.s = s;
        this.st = s.store;
        s.route("/app/user/user_address", this::userAddress);
        s.route("/app/user/edit_address", this::edit);
        s.route("/app/user/default_address", this::setDefault);
        s.route("/app/other/get_city", this::cities);
    }

    /** {type "1" list | "2" delete (address_id) | "3" the default one, uid, token}; no addresses / no default: data null. */
    private JsonObject userAddress(BackendServer.Req r) {
        Store.User u = st.user(r, 502);
        List<JsonObject> list = u.list("addresses");
        switch (r.str("type")) {
            case "1":
                List<JsonObject> out = new ArrayList<>(list);
                out.sort((a, b) -> b.get("is_default").getAsString().compareTo(a.get("is_default").getAsString()));
                return ok("成功", out.isEmpty() ? null : out);
            case "2":
                list.remove(mine(u, r.str("address_id")));
                return ok("删除成功", null);
            case "3":
                return ok("成功", list.stream().filter(a -> "1".equals(a.get("is_default").getAsString())).findFirst().orElse(null));
            default:
                throw no("参数错误");
        }
    }

    /** {name, mobile, province_id, city_id, county_id, address, is_default, uid, token, [id]}: adds, or edits the user's address id. */
    private JsonObject edit(BackendServer.Req r) {
        Store.User u = st.user(r, 502);
        String name = r.str("name"), mobile = r.str("mobile"), address = r.str("address");
        if (name.isEmpty() || address.isEmpty()) throw no("信息填写不完整");
        if (!mobile.matches("1\\d{10}")) throw no("请输入正确的手机号");
        JsonObject province = region(r.str("province_id"), "0"), city = region(r.str("city_id"), r.str("province_id")),
                county = region(r.str("county_id"), r.str("city_id"));
        JsonObject a = r.str("id").isEmpty() ? null : mine(u, r.str("id"));
        if (a == null) {
            a = new JsonObject();
            a.addProperty("id", String.valueOf(++lastId));
            u.list("addresses").add(a);
        }
        a.addProperty("name", name);
        a.addProperty("mobile", mobile);
        a.addProperty("province_id", r.str("province_id"));
        a.addProperty("city_id", r.str("city_id"));
        a.addProperty("county_id", r.str("county_id"));
        a.addProperty("province", province.get("name").getAsString());
        a.addProperty("city", city.get("name").getAsString());
        a.addProperty("county", county.get("name").getAsString());
        a.addProperty("address", address);
        a.addProperty("is_default", "0");
        if ("1".equals(r.str("is_default"))) makeDefault(u, a);
        return ok("保存成功", a);
    }

    /** {address_id, type 1 make it the default | 2 not the default, token} */
    private JsonObject setDefault(BackendServer.Req r) {
        Store.User u = st.user(r, 502);
        JsonObject a = mine(u, r.str("address_id"));
        if (r.num("type", 0) == 1) {
            makeDefault(u, a);
            return ok("已设为默认地址", null);
        }
        if (r.num("type", 0) != 2) throw no("参数错误");
        a.addProperty("is_default", "0");
        return ok("已取消默认地址", null);
    }

    /** {parent_id}: the regions under it, [{id, name}]. */
    private JsonObject cities(BackendServer.Req r) {
        String parent = r.str("parent_id").isEmpty() ? "0" : r.str("parent_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.catalog.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (parent.equals(c.get("parent_id").getAsString())) {
                JsonObject o = new JsonObject();
                o.add("id", c.get("id"));
                o.add("name", c.get("name"));
                out.add(o);
            }
        }
        if (out.isEmpty()) throw no("没有下级地区");
        return ok("成功", out);
    }

    private static void makeDefault(Store.User u, JsonObject a) {
        for (JsonObject o : u.list("addresses")) o.addProperty("is_default", o == a ? "1" : "0");
    }

    private static JsonObject mine(Store.User u, String id) {
        return u.list("addresses").stream().filter(a -> a.get("id").getAsString().equals(id)).findFirst()
                .orElseThrow(() -> no("地址不存在"));
    }

    /** The region with this id under that parent, else a refusal. */
    private JsonObject region(String id, String parent) {
        for (JsonElement e : s.catalog.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("id").getAsString().equals(id) && c.get("parent_id").getAsString().equals(parent)) return c;
        }
        throw no(id.isEmpty() ? "信息填写不完整" : "请选择正确的省市区");
    }
}
