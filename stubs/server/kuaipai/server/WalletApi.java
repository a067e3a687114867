/* Backend replacement: a stand-in for the app's server. The wallet (balance and its transactions, kept in
 * user.list("water"): type "1" in / "2" out, user_money, describe, create_time), top-up (WeChat and Alipay are billing
 * services that never pay here), withdrawals to a bound payout account (user.list("payout"): type 1 WeChat / 2 Alipay /
 * 3 bank card, name, account) and share-and-earn: whom the user brought in (user.list("invites"): uid, add_time; they
 * come through the share link's web page) and what it earned (user.list("profits"): money, describe, create_time). */
package kuaipai.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static kuaipai.server.BackendServer.no;
import static kuaipai.server.BackendServer.ok;

final class WalletApi {
    private static final String[] WAYS = {"", "微信", "支付宝", "银行卡"};
    private final Store st;
    /** Top-up orders made (never paid: no billing service answers here). */
    private final List<JsonObject> recharges = new ArrayList<>();

    WalletApi(BackendServer s) {
        this.st = s.store;
        s.route("/app/user/user_money", this::wallet);
        s.route("/app/user/pay", this::topUp);
        s.route("/app/user/reduce_money", this::withdraw);
        s.route("/app/pay/set_pay", this::bind);
        s.route("/app/user/user_share", this::share);
    }

    /** A transaction on the user's wallet: type "1" in, "2" out. */
    static void water(Store.User u, String type, BigDecimal money, String describe) {
        JsonObject w = new JsonObject();
        w.addProperty("type", type);
        w.addProperty("user_money", Store.money(money));
        w.addProperty("describe", describe);
        w.addProperty("create_time", System.currentTimeMillis() / 1000);
        u.list("water").add(w);
    }

    /** The billing request for a payment: "ali" -> {data: order string}, "wx" -> WeChat's pay request. */
    static JsonObject payRequest(String way, String tradeNo, BigDecimal amount, String subject) {
        return "ali".equals(way) ? Store.aliPay(tradeNo, amount, subject) : Store.wxPay("wx" + tradeNo);
    }

    /** {uid, token, [page, limit]} -> balance and the transactions, newest first. */
    private JsonObject wallet(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        List<JsonObject> all = new ArrayList<>(u.list("water"));
        java.util.Collections.reverse(all);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("balance", Store.money(u.balance));
        d.put("water", Store.page(all, r.num("page", 1), r.num("limit", all.size())));
        return ok("成功", d);
    }

    /** {token, uid, type "wx" | "ali", money}: a top-up order and its billing request; the balance moves only when paid. */
    private JsonObject topUp(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        BigDecimal money = amount(r.str("money"), "请输入正确的充值金额");
        String way = r.str("type");
        if (!way.equals("wx") && !way.equals("ali")) throw no("请选择支付方式");
        JsonObject o = new JsonObject();
        o.addProperty("order_number", "CZ" + System.currentTimeMillis() + (recharges.size() + 1));
        o.addProperty("uid", u.uid());
        o.addProperty("money", Store.money(money));
        o.addProperty("status", "0");
        recharges.add(o);
        return ok("成功", payRequest(way, o.get("order_number").getAsString(), money, "余额充值"));
    }

    /** {uid, type 1 WeChat / 2 Alipay / 3 card, money} (token in the header): to the bound account of that kind. */
    private JsonObject withdraw(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        BigDecimal money = amount(r.str("money"), "请输入正确的提现金额");
        JsonObject to = payout(u, r.str("type"));
        if (to == null) throw no("请先绑定" + WAYS[r.num("type", 0)] + "账号");
        if (money.compareTo(u.balance) > 0) throw no("可提现金额不足");
        u.balance = u.balance.subtract(money);
        water(u, "2", money, "提现到" + WAYS[r.num("type", 0)] + " " + to.get("account").getAsString());
        return ok("提现申请已提交", null);
    }

    /** {uid, type 1..3, name, account} (token in the header): binds (or replaces) the payout account of that kind. */
    private JsonObject bind(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        String name = r.str("name"), account = r.str("account");
        if (name.isEmpty() || account.isEmpty()) throw no("请填写姓名和账号");
        JsonObject a = payout(u, r.str("type"));
        if (a == null) {
            a = new JsonObject();
            a.addProperty("type", r.str("type"));
            u.list("payout").add(a);
        }
        a.addProperty("name", name);
        a.addProperty("account", account);
        return ok("绑定成功", null);
    }

    /** {type 1 direct / 2 indirect, type1 1 members / 2 merchants, token} -> the share link, earnings, member count, the list. */
    private JsonObject share(BackendServer.Req r) {
        Store.User u = st.user(r, 501);
        List<JsonObject> direct = invites(u), indirect = new ArrayList<>();
        for (JsonObject i : direct) indirect.addAll(invites(st.users.get(i.get("uid").getAsString())));
        boolean merchants = r.num("type1", 1) == 2;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject i : r.num("type", 1) == 2 ? indirect : direct) {
            Store.User m = st.users.get(i.get("uid").getAsString());
            if (merchants != (m.userType.equals("2") || m.userType.equals("3"))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("name", m.username);
            row.addProperty("mobile", m.mobile.length() == 11 ? m.mobile.substring(0, 3) + "****" + m.mobile.substring(7) : m.mobile);
            row.addProperty("icon", m.iconImg);
            row.add("add_time", i.get("add_time"));
            list.add(0, row);
        }
        BigDecimal profit = BigDecimal.ZERO;
        for (JsonObject p : u.list("profits")) profit = profit.add(p.get("money").getAsBigDecimal());
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("qrcode_path", "/home/public/share?pid=" + u.uid() + "&type=" + r.num("type", 1));
        user.put("total_profit", Store.money(profit));
        user.put("user_num", String.valueOf(direct.size() + indirect.size()));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user", user);
        d.put("list", list);
        return ok("成功", d);
    }

    /** Whom the user brought in (none for an unknown user). */
    private static List<JsonObject> invites(Store.User u) {
        return u == null ? List.of() : u.list("invites");
    }

    /** The user who brought u in, or null. */
    static Store.User inviter(Store st, Store.User u) {
        for (Store.User o : st.users.values()) {
            for (JsonObject i : o.list("invites")) if (i.get("uid").getAsString().equals(u.uid())) return o;
        }
        return null;
    }

    private static JsonObject payout(Store.User u, String type) {
        if (!type.matches("[123]")) throw no("请选择提现方式");
        for (JsonObject a : u.list("payout")) if (a.get("type").getAsString().equals(type)) return a;
        return null;
    }

    private static BigDecimal amount(String text, String bad) {
        try {
            BigDecimal m = new BigDecimal(text);
            if (m.signum() > 0 && m.scale() <= 2) return m;
        } catch (NumberFormatException ignored) {
            // refused below
        }
        throw no(bad);
    }
}
