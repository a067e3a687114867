/* Backend replacement: a stand-in for the app's server. Moving (the vehicles of a moving category and the moving order) and
 * home installation / repair orders. Vehicles and installation / repair products are the catalogue services of their
 * category (type1); a vehicle also has price (its start price, covering kilometre km) and fee (per further km).
 * Both orders go to user.list("orders") with OrderApi's keys (OrderApi's orderPay pays them): kind "moving" (order_type
 * "1" now / "2" booked, origin_address, destination_address, kilometre_num, order_number, province; contact_address is the
 * origin) or kind "install" (order_type "1"). OrderApi's single_order hands these two kinds of request over here. */
package kuaipai.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static kuaipai.server.BackendServer.no;
import static kuaipai.server.BackendServer.ok;
import static kuaipai.server.HomeApi.pick;
import static kuaipai.server.Store.str;

final class MovingApi {
    private final BackendServer s;
    private int issued;

    MovingApi(BackendServer s) {
        this.s = s;
        s.route("/app/service/freight", this::freight);
    }

    /** {type1, token} -> the category's vehicles, and (at the top level) the number the next moving order takes. */
    private JsonObject freight(BackendServer.Req r) {
        List<JsonObject> cars = new ArrayList<>();
        for (JsonObject v : services(s, r.str("type1"))) {
            if (v.has("fee")) cars.add(pick(v, "id", "title", "icon", "fee", "attribute", "price", "kilometre"));
        }
        JsonObject reply = ok("成功", cars);
        reply.addProperty("order_number", "BJ" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
                + String.format("%04d", ++issued % 10000));
        return reply;
    }

    /** real_store_list's "product": the category's services [{id, title, price}], or null when it has none. */
    static JsonElement products(BackendServer s, String type1) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : services(s, type1)) out.add(pick(v, "id", "title", "price"));
        return out.isEmpty() ? JsonNull.INSTANCE : BackendServer.GSON.toJsonTree(out);
    }

    /** single_order of a moving order {type1, order_type, pid: vehicle, contact_mobile, origin_address, destination_address,
     * kilometre_num, make_start_time, make_end_time, province, order_number, [coupon_id], remark, lat, log} or of an
     * installation / repair order {pid: product, type1, contact_*, make_start_time, make_end_time, coupon_id, remark, lat,
     * log, province_id}. The price is worked out here: a vehicle's start price plus fee × the km beyond those included. */
    static JsonObject order(BackendServer s, BackendServer.Req r) {
        Store.User u = s.store.user(r, 501);
        boolean moving = r.body.has("origin_address");
        String type1 = r.str("type1");
        JsonObject v = services(s, type1).stream().filter(x -> x.get("id").getAsString().equals(r.str("pid")) && x.has("fee") == moving)
                .findFirst().orElseThrow(() -> no(moving ? "请选择车型" : "该服务不存在"));
        long start = Store.time(r.str("make_start_time")), end = Store.time(r.str("make_end_time"));
        if (start < System.currentTimeMillis() / 1000 - 600) throw no("预约时间不能早于当前时间");
        if (!r.str("contact_mobile").matches("1\\d{10}")) throw no("请输入正确的联系电话");
        JsonObject o = new JsonObject();
        BigDecimal price = v.get("price").getAsBigDecimal();
        if (moving) {
            if (!r.str("order_type").matches("[12]")) throw no("订单类型错误");
            if (r.str("origin_address").isEmpty() || r.str("destination_address").isEmpty()) throw no("始发地和目的地不能为空");
            BigDecimal km;
            try {
                km = new BigDecimal(r.str("kilometre_num"));
            } catch (NumberFormatException e) {
                throw no("请选择始发地和目的地");
            }
            String number = r.str("order_number");
            if (!number.matches("BJ\\d{18}")) throw no("订单编号有误");
            for (Store.User x : s.store.users.values()) {
                for (JsonObject y : x.list("orders")) if (number.equals(str(y, "order_number"))) throw no("该订单已提交");
            }
            price = price.add(v.get("fee").getAsBigDecimal().multiply(km.subtract(v.get("kilometre").getAsBigDecimal()).max(BigDecimal.ZERO)));
            o.addProperty("order_type", r.str("order_type"));
            for (String k : new String[]{"origin_address", "destination_address", "order_number", "province"}) o.addProperty(k, r.str(k));
            o.addProperty("kilometre_num", km.toPlainString());
            o.addProperty("contact_name", "");
            o.addProperty("contact_address", r.str("origin_address"));
        } else {
            if (r.str("contact_name").isEmpty()) throw no("联系人不能为空");
            if (r.str("contact_address").isEmpty()) throw no("请选择服务地址");
            if (end <= start) throw no("结束时间必须大于开始时间");
            o.addProperty("order_type", "1");
            for (String k : new String[]{"contact_name", "contact_address", "province_id"}) o.addProperty(k, r.str(k));
        }
        BigDecimal total = price;
        String used = r.str("coupon_id");
        if (!used.isEmpty()) {
            JsonObject c = u.list("coupons").stream().filter(x -> x.get("coupon_id").getAsString().equals(r.str("coupon_id"))).findFirst().orElse(null);
            String cls = c == null ? "" : c.get("classify_id").getAsString();
            if (c == null || !"wsy".equals(str(c, "status")) || c.get("end_time").getAsLong() < System.currentTimeMillis() / 1000
                    || !(cls.isEmpty() || cls.equals(type1))) throw no("优惠券不可用");
            if (total.compareTo(c.get("manzu").getAsBigDecimal()) > 0) {
                total = c.get("type").getAsInt() == 2 ? total.multiply(c.get("val2").getAsBigDecimal()) : total.subtract(c.get("val3").getAsBigDecimal());
                c.addProperty("status", "ysy");
            } else {
                used = "";
            }
        }
        for (JsonElement e : s.catalog.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(type1)) o.add("product_title", e.getAsJsonObject().get("title"));
        }
        int last = 0;
        for (Store.User x : s.store.users.values()) {
            for (JsonObject y : x.list("orders")) if (y.has("order_id")) last = Math.max(last, y.get("order_id").getAsInt());
        }
        o.addProperty("order_id", String.valueOf(last + 1));
        o.addProperty("kind", moving ? "moving" : "install");
        o.addProperty("type1", type1);
        o.addProperty("pid", r.str("pid"));
        o.add("title", v.get("title"));
        o.addProperty("price", Store.money(price));
        o.addProperty("coupon_id", used);
        o.addProperty("pay_price", Store.money(total.max(BigDecimal.ZERO)));
        o.addProperty("contact_mobile", r.str("contact_mobile"));
        o.addProperty("make_start_time", start);
        o.addProperty("make_end_time", end);
        for (String k : new String[]{"remark", "lat", "log"}) o.addProperty(k, r.str(k));
        o.addProperty("status", "0");
        o.addProperty("pay_type", "");
        o.addProperty("is_assign", "0");
        o.addProperty("add_time", System.currentTimeMillis() / 1000);
        u.list("orders").add(o);
        return ok("下单成功", OrderApi.detail(o));
    }

    /** The catalogue services of the category type1. */
    private static List<JsonObject> services(BackendServer s, String type1) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.catalog.getAsJsonArray("services")) {
            if (e.getAsJsonObject().get("type1").getAsString().equals(type1)) out.add(e.getAsJsonObject());
        }
        return out;
    }

}
