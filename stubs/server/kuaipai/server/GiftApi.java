/* Backend replacement: a stand-in for the app's server. Gift packs (catalogue "sprees": id, title, description, con_price
 * the price paid, price the old price, icon, content pictures, reward / reward2 paid to the buyer's inviter and the
 * inviter's inviter on the buyer's first pack; "spree_rules": the packs page's text) and the user's pack orders
 * (user.list("spree_orders"): id, order_number, spree_id, title, description, icon, price, status 0 unpaid / 1 paid /
 * 2 shipped / 3 done, add_time; paying adds the address, the service time, remark, pay_type, pay_time). */
package kuaipai.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static kuaipai.server.BackendServer.no;
import static kuaipai.server.BackendServer.ok;
import static kuaipai.server.HomeApi.pick;

final class GiftApi {
    private final BackendServer s;
    private final Store st;
    private int lastId;

    GiftApi(BackendServer s) {
        this.s = s;
        this.st = s.store;
        s.route("/app/user/spree_list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.catalog.getAsJsonArray("sprees")) list.add(pick(e.getAsJsonObject(), "id", "title", "description", "con_price", "price", "icon"));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("description", s.catalog.get("spree_rules"));
            d.put("list", list);
            return ok("成功", d);
        });
        s.route("/app/user/spree_info", this::info);
        s.route("/app/user/buy_spree", this::buy);
        s.route("/app/user/spree_order", this::orders);
        s.route("/app/user/close_spree_order", this::close);
        s.route("/app/user/spree_order_pay", this::pay);
    }

    /** {spree_id, token} -> the pack with its pictures and how many were sold. */
    private JsonObject info(BackendServer.Req r) {
        JsonObject p = spree(r.str("spree_id"));
        JsonObject d = pick(p, "id", "title", "description", "con_price", "price", "icon", "content");
        d.add("sid", p.get("id"));
        long sold = st.users.values().stream().flatMap(u -> u.list("spree_orders").stream())
                .filter(o -> o.get("spree_id").equals(p.get("id")) && o.get("status").getAsInt() > 0).count();
        d.addProperty("sold_num", String.valueOf(sold));
        return ok("成功", d);
    }

    /** {spree_id, token}: a new unpaid order of the pack -> {order_number, order_id}. */
    private JsonObject buy(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        JsonObject p = spree(r.str("spree_id"));
        JsonObject o = pick(p, "title", "description", "icon");
        o.addProperty("id", String.valueOf(++lastId));
        o.addProperty("order_number", "LB" + System.currentTimeMillis() + lastId);
        o.add("spree_id", p.get("id"));
        o.add("price", p.get("con_price"));
        o.addProperty("status", 0);
        o.addProperty("add_time", System.currentTimeMillis() / 1000);
        u.list("spree_orders").add(o);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("order_number", o.get("order_number").getAsString());
        d.put("order_id", o.get("id").getAsString());
        return ok("下单成功", d);
    }

    /** {token, uid, status, page, limit} -> the user's pack orders of that status, newest first. */
    private JsonObject orders(BackendServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.user(r, 501).list("spree_orders")) {
            if (o.get("status").getAsInt() == r.num("status", 0)) out.add(0, pick(o, "id", "order_number", "status", "icon", "title", "description", "price"));
        }
        return ok("成功", Store.page(out, r.num("page", 1), Math.max(1, r.num("limit", 20))));
    }

    /** {token, order_id}: cancels (drops) the user's unpaid order. */
    private JsonObject close(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        JsonObject o = u.list("spree_orders").stream().filter(x -> x.get("id").getAsString().equals(r.str("order_id"))).findFirst()
                .orElseThrow(() -> no("订单不存在"));
        if (o.get("status").getAsInt() != 0) throw no("该订单已支付，不能取消");
        u.list("spree_orders").remove(o);
        return ok("订单已取消", null);
    }

    /** {order_number, address_id, make_start_time, make_end_time, remark, pay_type 1 Alipay / 2 WeChat / 3 balance, pay_password, token} */
    private JsonObject pay(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        JsonObject o = u.list("spree_orders").stream().filter(x -> x.get("order_number").getAsString().equals(r.str("order_number")))
                .findFirst().orElseThrow(() -> no("订单不存在"));
        if (o.get("status").getAsInt() != 0) throw no("该订单已支付");
        JsonObject a = u.list("addresses").stream().filter(x -> x.get("id").getAsString().equals(r.str("address_id"))).findFirst()
                .orElseThrow(() -> no("请选择收货地址"));
        if (r.str("make_start_time").isEmpty() || r.str("make_end_time").isEmpty()) throw no("请选择服务时间");
        BigDecimal price = o.get("price").getAsBigDecimal();
        switch (r.num("pay_type", 0)) {
            case 1:
                return ok("成功", WalletApi.payRequest("ali", o.get("order_number").getAsString(), price, o.get("title").getAsString()));
            case 2:
                return ok("成功", WalletApi.payRequest("wx", o.get("order_number").getAsString(), price, o.get("title").getAsString()));
            case 3:
                break;
            default:
                throw no("请选择支付方式");
        }
        Store.payFromBalance(u, r.str("pay_password"), price);
        WalletApi.water(u, "2", price, "购买" + o.get("title").getAsString());
        o.addProperty("status", 1);
        o.addProperty("pay_type", "3");
        o.addProperty("pay_time", System.currentTimeMillis() / 1000);
        o.add("address_id", a.get("id"));
        o.addProperty("address", r.str("address"));
        o.addProperty("make_start_time", r.str("make_start_time"));
        o.addProperty("make_end_time", r.str("make_end_time"));
        o.addProperty("remark", r.str("remark"));
        if (u.list("spree_orders").stream().filter(x -> x.get("status").getAsInt() > 0).count() == 1) reward(u, spree(o.get("spree_id").getAsString()));
        return ok("支付成功", null);
    }

    /** The buyer's first pack: its inviter earns reward, the inviter's inviter reward2, into their balances. */
    private void reward(Store.User buyer, JsonObject pack) {
        Store.User up = WalletApi.inviter(st, buyer);
        for (String k : new String[]{"reward", "reward2"}) {
            if (up == null) return;
            BigDecimal m = pack.get(k).getAsBigDecimal();
            up.balance = up.balance.add(m);
            WalletApi.water(up, "1", m, "分享收益");
            JsonObject p = new JsonObject();
            p.addProperty("money", Store.money(m));
            p.addProperty("describe", "好友购买" + pack.get("title").getAsString());
            p.addProperty("create_time", System.currentTimeMillis() / 1000);
            up.list("profits").add(p);
            up = WalletApi.inviter(st, up);
        }
    }

    private JsonObject spree(String id) {
        for (JsonElement e : s.catalog.getAsJsonArray("sprees")) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        throw no("该礼包不存在");
    }
}
