/* Backend replacement: a stand-in for the app's server. Cleaning orders (single, immediate, weekly), paying an order, the
 * state of an immediate order, the user's coupons and the stores near a place.
 * Orders live in user.list("orders"): order_id, kind "clean", order_type "1" booked / "2" immediate / "3" weekly, type1,
 * pid, product_title, title ("2小时"), price (before detergent and coupon), detergent_price, coupon_id, pay_price,
 * contact_name, contact_mobile, contact_address, make_start_time / make_end_time (seconds; a weekly order: its first visit),
 * week_time, frequency_type, service_time, remark, lat, log, province_id, status ("0" unpaid, "1" paid and waiting for a
 * worker), pay_type, is_assign "0"/"1", add_time. Coupons live in user.list("coupons"): coupon_id, type (2 discount, else
 * money off), manzu (the total must be above it), val2 (factor), val3 (amount off), title, use_range_title, classify_id
 * (a service type id, "" for all), start_time, end_time (seconds), status ("wsy" unused, "ysy" used). */
package kuaipai.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import static kuaipai.server.BackendServer.no;
import static kuaipai.server.BackendServer.ok;

public final class OrderApi {
    private final BackendServer s;
    private final Store st;

    OrderApi(BackendServer s) {
        this.s = s;
        this.st = s.store;
        s.route("/app/order/single_order", this::singleOrder);
        s.route("/app/order/cycle_order", this::cycleOrder);
        s.route("/app/order/orderpay", this::pay);
        s.route("/app/order/real_order", this::realOrder);
        s.route("/app/user/couponlist", this::coupons);
        s.route("/app/service/real_store_list", this::stores);
    }

    /** Gives the user an unused coupon valid for 30 days from now; returns it. type 2: pay val × total, else val off. */
    public static JsonObject addCoupon(Store.User u, int type, String manzu, String val, String classifyId) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject c = new JsonObject();
        c.addProperty("coupon_id", String.valueOf(u.list("coupons").size() + 1));
        c.addProperty("type", type);
        c.addProperty("manzu", manzu);
        c.addProperty("val2", type == 2 ? val : "1");
        c.addProperty("val3", type == 2 ? "0" : val);
        c.addProperty("title", type == 2 ? "满" + manzu + "打" + new BigDecimal(val).movePointRight(1).stripTrailingZeros().toPlainString() + "折"
                : "满" + manzu + "减" + val);
        c.addProperty("use_range_title", classifyId.isEmpty() ? "全部服务可用" : "指定服务可用");
        c.addProperty("classify_id", classifyId);
        c.addProperty("start_time", now);
        c.addProperty("end_time", now + 30 * 86400L);
        c.addProperty("status", "wsy");
        u.list("coupons").add(c);
        return c;
    }

    /** The reply data of an order as the order detail screen reads it: {order, service: {title}, info: {oid, price, pay_price}}. */
    static JsonObject detail(JsonObject o) {
        JsonObject d = new JsonObject(), service = new JsonObject(), info = new JsonObject();
        d.add("order", o.deepCopy());
        service.add("id", o.get("pid"));
        service.add("title", o.get("title"));
        d.add("service", service);
        info.add("oid", o.get("order_id"));
        info.add("price", o.get("price"));
        info.add("pay_price", o.get("pay_price"));
        d.add("info", info);
        return d;
    }

    /** The user's order with this id, else the refusal the pay screens close on. */
    static JsonObject order(Store.User u, String id) {
        return u.list("orders").stream().filter(o -> o.get("order_id").getAsString().equals(id)).findFirst()
                .orElseThrow(() -> no("订单信息有误"));
    }

    /** {pid, type1, contact_*, make_start_time, make_end_time, [coupon_id], remark, order_type 1/2, lat, log, province_id,
     * [isdetergent]}: pid is an hour package of the category type1, or (the shop-item booking) one of its services. */
    private JsonObject singleOrder(BackendServer.Req r) {
        if (r.body.has("origin_address") || !r.body.has("order_type")) return MovingApi.order(s, r); // moving, installation / repair
        Store.User u = st.user(r, 501);
        String orderType = r.str("order_type");
        if (!orderType.equals("1") && !orderType.equals("2")) throw no("订单类型错误");
        long start = Store.time(r.str("make_start_time")), end = Store.time(r.str("make_end_time"));
        if (end <= start) throw no("结束时间必须大于开始时间");
        if (start < System.currentTimeMillis() / 1000 - 600) throw no("预约时间不能早于当前时间");
        JsonObject o = contact(r);
        JsonObject[] p = pkg(r.str("type1"), r.str("pid"));
        if (p != null) {
            price(u, o, p, r.num("isdetergent", 0) == 1, r.str("coupon_id"));
        } else {
            JsonObject v = service(r.str("type1"), r.str("pid"));
            o.add("product_title", v.get("title"));
            o.addProperty("title", (end - start + 3599) / 3600 + "小时");
            o.addProperty("price", Store.money(v.get("price").getAsBigDecimal()));
            o.addProperty("detergent_price", "0.00");
            o.addProperty("coupon_id", "");
            o.add("pay_price", o.get("price"));
        }
        o.addProperty("order_type", orderType);
        o.addProperty("make_start_time", start);
        o.addProperty("make_end_time", end);
        return ok("下单成功", detail(save(u, o)));
    }

    /** {pid, type1, contact_*, week_time, frequency_type 1 weekly / 2 several a week / 3 every two weeks, coupon_id, remark,
     * lat, log, province_id, service_time [{week "0".."6", branck "HH:mm"}], isdetergent} */
    private JsonObject cycleOrder(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        String freq = r.str("frequency_type");
        if (!freq.matches("[123]")) throw no("请选择服务频率");
        List<long[]> slots = new ArrayList<>();
        JsonElement times = r.body.get("service_time");
        for (JsonElement e : times != null && times.isJsonArray() ? times.getAsJsonArray() : new JsonArray()) {
            String week = e.getAsJsonObject().has("week") ? e.getAsJsonObject().get("week").getAsString() : "";
            String at = e.getAsJsonObject().has("branck") ? e.getAsJsonObject().get("branck").getAsString() : "";
            if (week.matches("[0-6]") && at.matches("([01]\\d|2[0-3]):[0-5]\\d")) {
                slots.add(new long[]{Integer.parseInt(week), Integer.parseInt(at.substring(0, 2)), Integer.parseInt(at.substring(3))});
            }
        }
        if (slots.isEmpty() || r.str("week_time").isEmpty()) throw no("请选择服务时间");
        if (!freq.equals("2") && slots.size() > 1) throw no("该频率每次只能选择一个服务时间");
        JsonObject o = contact(r);
        JsonObject[] p = pkg(r.str("type1"), r.str("pid"));
        if (p == null) throw no("该服务不存在");
        price(u, o, p, r.num("isdetergent", 0) == 1, r.str("coupon_id"));
        long first = Long.MAX_VALUE;
        for (long[] slot : slots) first = Math.min(first, next(slot));
        o.addProperty("order_type", "3");
        o.addProperty("make_start_time", first);
        o.addProperty("make_end_time", first + hours(p[1]) * 3600);
        o.addProperty("week_time", r.str("week_time"));
        o.addProperty("frequency_type", freq);
        o.add("service_time", times);
        return ok("下单成功", detail(save(u, o)));
    }

    /** {order_id, pay_type 1 Alipay / 2 WeChat / 3 balance, pay_password (3), uid, token} */
    private JsonObject pay(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        JsonObject o = order(u, r.str("order_id"));
        if ("-1".equals(o.get("status").getAsString())) throw no("该订单已取消");
        if (!"0".equals(o.get("status").getAsString())) throw no("该订单已支付");
        BigDecimal price = o.get("pay_price").getAsBigDecimal();
        String oid = o.get("order_id").getAsString();
        switch (r.num("pay_type", 0)) {
            case 3:
                Store.payFromBalance(u, r.str("pay_password"), price);
                o.addProperty("status", "1");
                o.addProperty("pay_type", "3");
                o.addProperty("pay_time", System.currentTimeMillis() / 1000);
                return ok("支付成功", null);
            case 1: // An Alipay order string; the Alipay stand-in answers unpaid, so the order stays unpaid.
                return ok("成功", Store.aliPay(oid, price, o.get("product_title").getAsString()));
            case 2: // WeChat's pay request for the order; WeChat never answers here, so the order stays unpaid.
                return ok("成功", Store.wxPay("wx" + oid + "_" + Store.money(price).replace(".", "")));
            default:
                throw no("请选择支付方式");
        }
    }

    /** {token, order_id} -> the order's state as the live map shows it. */
    private JsonObject realOrder(BackendServer.Req r) {
        JsonObject o = order(st.user(r, 501), r.str("order_id"));
        return ok("成功", HomeApi.pick(o, "order_id", "status", "is_assign", "product_title", "title", "make_start_time", "make_end_time"));
    }

    /** {status "wsy" unused / "ysy" used / "ygq" expired, [type: service type id], uid, token} -> the user's coupons, or null. */
    private JsonObject coupons(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        String status = r.str("status").isEmpty() ? "wsy" : r.str("status"), type = r.str("type");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : u.list("coupons")) {
            String now = state(c);
            String cls = c.get("classify_id").getAsString();
            if (now.equals(status) && (type.isEmpty() || cls.isEmpty() || cls.equals(type))) out.add(c);
        }
        out.sort(Comparator.comparingLong(c -> c.get("end_time").getAsLong()));
        return ok("成功", out.isEmpty() ? null : out);
    }

    /** {type1: category id, province} -> the outlets in that province of stores that sell that category: [{lat, log}] (BD-09), or null. */
    private JsonObject stores(BackendServer.Req r) {
        String type1 = r.str("type1");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.catalog.getAsJsonArray("real_stores")) {
            JsonObject o = e.getAsJsonObject();
            boolean sells = type1.isEmpty();
            for (JsonElement v : s.catalog.getAsJsonArray("services")) {
                JsonObject sv = v.getAsJsonObject();
                sells |= sv.get("store_id").equals(o.get("store_id")) && sv.get("type1").getAsString().equals(type1);
            }
            if (sells && o.get("province").getAsString().equals(r.str("province"))) out.add(o);
        }
        JsonObject reply = ok("成功", out.isEmpty() ? null : out);
        reply.add("product", MovingApi.products(s, type1)); // the installation / repair form's choices
        return reply;
    }

    // ---- rules ----

    private static JsonObject contact(BackendServer.Req r) {
        if (r.str("contact_name").isEmpty()) throw no("联系人不能为空");
        if (!r.str("contact_mobile").matches("1\\d{10}")) throw no("请输入正确的联系电话");
        if (r.str("contact_address").isEmpty()) throw no("请选择服务地址");
        JsonObject o = new JsonObject();
        for (String k : new String[]{"type1", "pid", "contact_name", "contact_mobile", "contact_address", "remark", "lat", "log", "province_id"}) {
            o.addProperty(k, r.str(k));
        }
        return o;
    }

    /** Package price, plus hours × the type's detergent price when chosen, less the coupon: the app's sum, worked out here. */
    private static void price(Store.User u, JsonObject o, JsonObject[] p, boolean detergent, String couponId) {
        BigDecimal price = p[1].get("price").getAsBigDecimal();
        BigDecimal extra = detergent ? p[0].get("detergent_price").getAsBigDecimal().multiply(BigDecimal.valueOf(hours(p[1]))) : BigDecimal.ZERO;
        BigDecimal total = price.add(extra);
        String used = "";
        if (!couponId.isEmpty()) {
            JsonObject c = u.list("coupons").stream().filter(x -> x.get("coupon_id").getAsString().equals(couponId)).findFirst().orElse(null);
            String cls = c == null ? "" : c.get("classify_id").getAsString();
            if (c == null || !state(c).equals("wsy") || !(cls.isEmpty() || cls.equals(p[0].get("id").getAsString()))) throw no("优惠券不可用");
            if (total.compareTo(c.get("manzu").getAsBigDecimal()) > 0) {
                total = c.get("type").getAsInt() == 2 ? total.multiply(c.get("val2").getAsBigDecimal()) : total.subtract(c.get("val3").getAsBigDecimal());
                c.addProperty("status", "ysy");
                used = couponId;
            }
        }
        o.add("product_title", p[0].get("title"));
        o.add("title", p[1].get("title"));
        o.addProperty("price", Store.money(price));
        o.addProperty("isdetergent", detergent ? 1 : 0);
        o.addProperty("detergent_price", Store.money(extra));
        o.addProperty("coupon_id", used);
        o.addProperty("pay_price", Store.money(total.max(BigDecimal.ZERO)));
    }

    private static String state(JsonObject c) {
        if (c.get("status").getAsString().equals("ysy")) return "ysy";
        return c.get("end_time").getAsLong() < System.currentTimeMillis() / 1000 ? "ygq" : "wsy";
    }

    private JsonObject save(Store.User u, JsonObject o) {
        int last = 0;
        for (Store.User x : st.users.values()) {
            for (JsonObject y : x.list("orders")) if (y.has("order_id")) last = Math.max(last, y.get("order_id").getAsInt());
        }
        o.addProperty("order_id", String.valueOf(last + 1));
        o.addProperty("kind", "clean");
        o.addProperty("status", "0");
        o.addProperty("pay_type", "");
        o.addProperty("is_assign", "0");
        o.addProperty("add_time", System.currentTimeMillis() / 1000);
        u.list("orders").add(o);
        return o;
    }

    /** [service type, hour package] for package pid under the category type1, or null. */
    private JsonObject[] pkg(String type1, String pid) {
        for (JsonElement t : s.catalog.getAsJsonArray("service_types")) {
            JsonObject type = t.getAsJsonObject();
            if (!type.get("pid").getAsString().equals(type1) || !type.has("list")) continue;
            for (JsonElement p : type.getAsJsonArray("list")) {
                if (p.getAsJsonObject().get("id").getAsString().equals(pid)) return new JsonObject[]{type, p.getAsJsonObject()};
            }
        }
        return null;
    }

    private JsonObject service(String type1, String id) {
        for (JsonElement e : s.catalog.getAsJsonArray("services")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("id").getAsString().equals(id) && v.get("type1").getAsString().equals(type1)) return v;
        }
        throw no("该服务不存在");
    }

    /** "3小时" -> 3 */
    private static long hours(JsonObject pkg) {
        return Long.parseLong(pkg.get("title").getAsString().replaceAll("\\D", ""));
    }

    /** The next time (seconds) on weekday slot[0] (0 Sunday) at slot[1]:slot[2]. */
    private static long next(long[] slot) {
        Calendar c = Calendar.getInstance();
        long now = c.getTimeInMillis();
        c.set(Calendar.DAY_OF_WEEK, (int) slot[0] + 1);
        c.set(Calendar.HOUR_OF_DAY, (int) slot[1]);
        c.set(Calendar.MINUTE, (int) slot[2]);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (c.getTimeInMillis() <= now) c.add(Calendar.DAY_OF_MONTH, 7); // set() stays in this week
        return c.getTimeInMillis() / 1000;
    }
}
