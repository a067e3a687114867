/*
 * Drives the chef list, chef details, booking, order-list and comment screens end to end, then
 * reads the server-side order and balance records that the actions should change. Each test first
 * sets up a user and, where needed, orders through `payer` and `order`, which call the same
 * endpoints the app uses through `api`. UI checks go through `row`, which idles the main looper
 * before it reads a RecyclerView row. The `uid` field links the helpers: `payer` sets it, and
 * `orders`, `find` and the balance checks read it, so `payer` must run first.
 */
package com.wt.kuaipai.sichu;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.wt.kuaipai.AppTestBase;
import com.wt.kuaipai.R;
import com.wt.kuaipai.info.ChefInfo;
import com.wt.kuaipai.sichu.activity.AddCommentActivity;
import com.wt.kuaipai.sichu.activity.AllCommentActivity;
import com.wt.kuaipai.sichu.activity.ChefDetailsActivity;
import com.wt.kuaipai.sichu.activity.ChefListActivity;
import com.wt.kuaipai.sichu.activity.ChefOrderActivity;
import com.wt.kuaipai.sichu.activity.ChefOrderListActivity;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.weight.CustomSwipeRefreshView;
import com.wt.kuaipai.weight.PayPsdInputView;
import com.wt.kuaipai.weight.Share;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ChefTest extends AppTestBase {
    /**
     * Set by `payer`; `orders`, `find` and the balance assertions look up this user's server
     * record.
     */
    private String uid;

    @Test
    public void chefListFilterKeptOnRefreshAndLoadMore() throws Exception {
        ChefListActivity a = launch(ChefListActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.shop_recycler_view);
        // Six chefs unfiltered; the later `api` check on `/App/Kitchen/index` with gid and cuisine
        // "0" returns the same six.
        waitFor(() -> rv.getAdapter().getItemCount() == 6);
        View first = row(rv, 0);
        assertEquals("张师傅(高级厨师)", text(first, R.id.tvChefName));
        assertEquals("4.5", text(first, R.id.tvComment));
        assertEquals("川菜、湘菜", text(first, R.id.tvChefContent));
        assertEquals("服务:128  接单率: 98", text(first, R.id.tvChefTi));

        // the filter: grade 中级厨师 and cuisine 湘菜
        TabLayout tabs = a.findViewById(R.id.shop_list_tab_layout);
        tabs.getTabAt(1).select();
        // The filter tab opens a PopupWindow, and Robolectric's shadow application records the
        // latest one, so its content view can be searched.
        View pop = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        // Positions 2 and 3 in the grade and cuisine lists are the entries named in the comment
        // above; with both set, only one chef matches.
        row(pop.findViewById(R.id.typeRecycler), 2).performClick();
        row(pop.findViewById(R.id.ppRecycler), 3).performClick();
        click(pop, R.id.btQr);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("刘师傅(中级厨师)", text(row(rv, 0), R.id.tvChefName));

        // pull-to-refresh and load more keep it
        ((SwipeRefreshLayout.OnRefreshListener) field(SwipeRefreshLayout.class, a.findViewById(R.id.customSwipeFresh), "mListener")).onRefresh();
        // Waiting for the dialog to close as well as for the count makes sure the refresh has
        // finished, not just begun; a count of 1 rather than 6 shows the filter was resent.
        waitFor(() -> !a.blackDialog.isShowing() && rv.getAdapter().getItemCount() == 1);
        ((CustomSwipeRefreshView.OnLoadListener) field(CustomSwipeRefreshView.class, a.findViewById(R.id.customSwipeFresh), "onLoadListener")).onLoad();
        waitFor(() -> !a.blackDialog.isShowing());
        // Still one row after load-more: no unfiltered page was appended.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("刘师傅(中级厨师)", text(row(rv, 0), R.id.tvChefName));

        // opened again: one "不限" only, the chosen grade still chosen
        tabs.getTabAt(0).select();
        tabs.getTabAt(1).select();
        RecyclerView grades = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.typeRecycler);
        // Four grade entries, one of them "不限": reopening the popup must not add a second "不限".
        assertEquals(4, grades.getAdapter().getItemCount());
        assertEquals(1, a.getPopWindow().getAdapter1().getCheckData().size());
        assertEquals("中级厨师", a.getPopWindow().getAdapter1().getCheckData().get(0).getTitle());
    }

    @Test
    public void chefDetailsAndAllComments() {
        ChefListActivity list = launch(ChefListActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.shop_recycler_view);
        waitFor(() -> rv.getAdapter().getItemCount() == 6);
        row(rv, 0).performClick();
        // The row click starts the details screen, and `follow` yields that activity.
        ChefDetailsActivity d = (ChefDetailsActivity) follow(list);
        View root = d.getWindow().getDecorView();
        waitFor(() -> "张师傅".equals(text(root, R.id.tvDetailsName)));
        assertEquals("高级厨师", text(root, R.id.tvDetailsType));
        assertEquals("接单率: 98%", text(root, R.id.tvJieDanNum));
        assertEquals("已售 356", text(root, R.id.tvFinishSalse));
        assertEquals("川菜、湘菜", text(root, R.id.tvChefContent));
        RecyclerView more = root.findViewById(R.id.dt_more_recycler);
        // The "more chefs" list holds two other chefs, not the one being viewed.
        assertEquals(2, more.getAdapter().getItemCount());
        assertEquals("王师傅(高级厨师)", text(row(more, 0), R.id.tvChefName));
        assertEquals("粤菜、鲁菜", text(row(more, 0), R.id.tvChefContent));

        click(root, R.id.btWatchAllComment);
        AllCommentActivity all = (AllCommentActivity) follow(d);
        RecyclerView comments = all.findViewById(R.id.recycler_view);
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 2);
        assertEquals("准时上门，收拾得也干净。", text(row(comments, 0), R.id.tvContent));
        assertEquals("135****8765", text(row(comments, 0), R.id.userPhone));
    }

    @Test
    public void bookAChefAndPayByBalance() {
        payer("1000");
        // Opened directly with chef 601, the chef used by every order in this class.
        ChefDetailsActivity d = launch(ChefDetailsActivity.class, new Intent(context(), ChefDetailsActivity.class).putExtra("id", 601));
        // Booking is clicked only after the details have loaded.
        waitFor(() -> d.getShopInfo() != null);
        click(d.getWindow().getDecorView(), R.id.chefBtYu);
        ChefOrderActivity o = (ChefOrderActivity) follow(d);
        View root = o.getWindow().getDecorView();
        assertEquals("高级厨师", text(root, R.id.tvChefLevel));
        // The three size options must be loaded before `choose` can pick from the first row.
        waitFor(() -> o.getPersonArr().size() == 3);
        choose(o, R.id.chefLinear1, 0, "1-4人-200");
        choose(o, R.id.chefLinear2, 0, "是-20");
        choose(o, R.id.chefLinear3, 1, "否-0");
        choose(o, R.id.chefLinear4, 0, "是-100");
        // The labels alone add up to 350 + 20 + 0 + 100 = 470, but the total is 540: changing the
        // size also changes the prices of the items already chosen.
        choose(o, R.id.chefLinear1, 1, "5-8人-350"); // the chosen items follow the new size's prices
        assertEquals("￥540.0元", text(root, R.id.tvChefAllMoney).replace(" ", ""));
        click(root, R.id.buttonTi);
        waitFor(() -> "提交成功".equals(toast()));
        JsonObject order = orders().get(0);
        // The server keeps the total with two decimals.
        assertEquals("540.00", order.get("total_price").getAsString());
        // Set by the "否-0" choice in the third row.
        assertEquals("否", order.get("is_cp").getAsString());

        // WeChat leaves it unpaid (no WeChat here); by balance a wrong pay password is refused, the right one pays
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.relative_pay_wei).performClick();
        waitFor(() -> "请先安装微信客户端".equals(toast()));
        // A failed WeChat start leaves the order at status 0 (unpaid).
        assertEquals(0, order.get("status").getAsInt());
        sheet.findViewById(R.id.relative_pay_balance).performClick();
        typePassword("654321");
        waitFor(() -> "支付密码错误".equals(toast()));
        // A wrong pay password changes neither the status nor, as the final balance check shows,
        // the balance.
        assertEquals(0, order.get("status").getAsInt());
        sheet.findViewById(R.id.relative_pay_balance).performClick();
        typePassword("123456");
        waitFor(o::isFinishing);
        assertEquals(1, order.get("status").getAsInt());
        // 1000 - 540 = 460; `compareTo` is used because `BigDecimal.equals` would also compare
        // scale.
        assertEquals(0, new BigDecimal("460").compareTo(server.user(uid).balance));
    }

    @Test
    public void myChefOrdersCancelPayConfirm() throws Exception {
        payer("1000");
        // Two status-0 orders of 320 each; b is made second and sits in row 0.
        int a = order(0), b = order(0);
        ChefOrderListActivity l = launch(ChefOrderListActivity.class, null);
        RecyclerView rv = l.findViewById(R.id.chefOrderListRecyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && !l.getAllMoney().isEmpty());
        assertEquals("￥320 待支付", text(row(rv, 0), R.id.chefMoneyState));

        // cancel the newest (b)
        click(row(rv, 0), R.id.btChefCancel);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // Cancelling moves an order to status 4 and takes it off the list.
        assertEquals(4, find(b).get("status").getAsInt());

        // Alipay leaves it unpaid (the list reloads); the balance pays it
        ChefInfo before = l.getList().get(0);
        click(row(rv, 0), R.id.btChefPay);
        ShadowDialog.getLatestDialog().findViewById(R.id.relative_pay_ali).performClick();
        waitFor(() -> l.getList().size() == 1 && l.getList().get(0) != before);
        assertEquals(0, find(a).get("status").getAsInt());
        click(row(rv, 0), R.id.btChefPay);
        // The pay sheet still shows 1000.00: neither the cancel nor the Alipay attempt touched the
        // balance.
        assertEquals("( 1000.00 元 )", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvTextMoney));
        ShadowDialog.getLatestDialog().findViewById(R.id.relative_pay_balance).performClick();
        typePassword("123456");
        waitFor(() -> rv.getAdapter().getItemCount() == 1 && text(row(rv, 0), R.id.chefMoneyState).endsWith("待服务"));
        // 1000 - 320 = 680, and the row moves to 待服务, which is status 1.
        assertEquals(0, new BigDecimal("680").compareTo(server.user(uid).balance));

        // confirm with the amount
        click(row(rv, 0), R.id.btChefQueRen);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm dialog is filled in with the order's current price, 320.00.
        assertEquals("320.00", ((EditText) ask.findViewById(R.id.editText)).getText().toString());
        ((EditText) ask.findViewById(R.id.editText)).setText("300");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "确认成功".equals(toast()) && text(row(rv, 0), R.id.chefMoneyState).endsWith("待评价"));
        // Confirming with 300 stores the new price as 300.00 and moves the order to status 2
        // (待评价).
        assertEquals("300.00", find(a).get("price").getAsString());

        // the tabs show one status each
        ((TabLayout) l.findViewById(R.id.chefTabLayout)).getTabAt(1).select();
        // Tab 1 holds none of this user's orders once the remaining one is at status 2, while tab
        // 3 holds it.
        waitFor(() -> rv.getAdapter().getItemCount() == 0);
        ((TabLayout) l.findViewById(R.id.chefTabLayout)).getTabAt(3).select();
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
    }

    @Test
    public void commentAFinishedOrderThenItShowsAmongTheChefsComments() throws Exception {
        payer("1000");
        // Status 2 is the only state `order_comment` accepts, as
        // `orderRulesRefuseWhatTheStateForbids` shows.
        int id = order(2);
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Both storage permissions are granted on the shadow application before the photo popup is
        // used.
        shadowOf((android.app.Application) context()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Points the `kuaipai.photo` property at the PNG written above; the finally block clears
        // it so no later test sees it.
        System.setProperty("kuaipai.photo", photo.getPath());
        try {
            ChefOrderListActivity l = launch(ChefOrderListActivity.class, null);
            RecyclerView rv = l.findViewById(R.id.chefOrderListRecyclerView);
            waitFor(() -> rv.getAdapter().getItemCount() == 1);
            click(row(rv, 0), R.id.btChefComment);
            AddCommentActivity c = (AddCommentActivity) follow(l);
            RecyclerView pics = c.findViewById(R.id.noScrollgridview);
            row(pics, 0).performClick();
            shadowOf(c.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_photo).performClick();
            // The picture grid grows from one item to two once the photo is added.
            waitFor(() -> pics.getAdapter().getItemCount() == 2);
            ((RatingBar) c.findViewById(R.id.rating_comment)).setRating(5);
            ((TabLayout) c.findViewById(R.id.comment_list_tab_layout)).getTabAt(0).select();
            ((EditText) c.findViewById(R.id.edit_comment_content)).setText("做得好吃，还会再请");
            click(c.getWindow().getDecorView(), R.id.btn_add_sure);
            waitFor(c::isFinishing);
            assertEquals("评价成功", toast());
            // A successful comment moves the order from 2 to 3.
            assertEquals(3, find(id).get("status").getAsInt());
        } finally {
            System.clearProperty("kuaipai.photo");
        }
        AllCommentActivity all = launch(AllCommentActivity.class, new Intent(context(), AllCommentActivity.class).putExtra("id", 601));
        RecyclerView comments = all.findViewById(R.id.recycler_view);
        // Chef 601 already had two comments; the new one makes three and is listed first.
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 3);
        assertEquals("做得好吃，还会再请", text(row(comments, 0), R.id.tvContent));
        assertEquals(5f, ((RatingBar) row(comments, 0).findViewById(R.id.rating)).getRating(), 0);
        // the chef's rating counts it: (5 + 4 + 5) / 3
        ChefListActivity list = launch(ChefListActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.shop_recycler_view);
        waitFor(() -> rv.getAdapter().getItemCount() == 6);
        // (5 + 4 + 5) / 3 = 4.666..., shown to one decimal as 4.7, where it was 4.5 before.
        assertEquals("4.7", text(row(rv, 0), R.id.tvComment));
    }

    @Test
    public void orderRulesRefuseWhatTheStateForbids() throws Exception {
        // 350 pays exactly one 320 order, leaving 30, which is too little for the second.
        payer("350");
        int unpaid = order(0), paid = order(1);
        // Only an unpaid order can be cancelled.
        assertEquals("该订单已支付，不能取消", api("/App/kitchen/close_order", "order_id", paid).optString("msg"));
        // Confirming an amount needs a paid order, and the amount must be a number.
        assertEquals("该订单未支付", api("/App/Kitchen/orderPart", "order_id", unpaid, "price", "320").optString("msg"));
        assertEquals("请输入正确的金额", api("/App/Kitchen/orderPart", "order_id", paid, "price", "abc").optString("msg"));
        // A paid order can't be paid again; the unpaid one fails for lack of funds (30 < 320).
        assertEquals("该订单已支付", api("/App/Kitchen/payOrder", "order_id", paid, "pay_type", 3, "pay_password", "123456").optString("msg"));
        assertEquals("您的余额不足，请充值", api("/App/Kitchen/payOrder", "order_id", unpaid, "pay_type", 3, "pay_password", "123456").optString("msg"));
        // A paid order that has not been confirmed (status 1) can't be commented on yet.
        assertEquals("该订单还不能评价", api("/App/Member/order_comment", "id", paid, "order_type", "6", "content", "好", "star", 5).optString("msg"));
        assertEquals(0, find(unpaid).get("status").getAsInt());
        assertEquals(0, new BigDecimal("30").compareTo(server.user(uid).balance));
        // a comment only once
        api("/App/Kitchen/orderPart", "order_id", paid, "price", "320");
        assertEquals(200, api("/App/Member/order_comment", "id", paid, "order_type", "6", "content", "好", "star", 4).optInt("code"));
        assertEquals("该订单已评价", api("/App/Member/order_comment", "id", paid, "order_type", "6", "content", "好", "star", 4).optString("msg"));
        // the filter's "不限" (0) is no filter; a cuisine narrows
        assertEquals(6, api("/App/Kitchen/index", "gid", "0", "cuisine", "0").getJSONObject("data").getJSONArray("list").length());
        // An empty gid also means no grade filter, so cuisine 2 alone leaves two chefs.
        assertEquals(2, api("/App/Kitchen/index", "gid", "", "cuisine", "2").getJSONObject("data").getJSONArray("list").length());
    }

    // ---- helpers ----

    /** A logged-in user with this balance and pay password 123456. */
    private void payer(String balance) {
        // `loggedIn` returns the id, which is kept in `uid` for the other helpers; balance and pay
        // password are then written straight onto the server record.
        uid = loggedIn("13900001111", "abc123");
        server.user(uid).balance = new BigDecimal(balance);
        server.user(uid).payPassword = "123456";
    }

    /** A booking of chef 601 (1-4人 with tableware and venue: 320) made through the endpoints, taken to status 0, 1 or 2. */
    private int order(int status) throws Exception {
        // Goes through the same endpoints as the UI, so each order starts at status 0 and every
        // later state is reached legally: pay gives 1, confirm gives 2.
        int id = api("/App/Kitchen/addOrder", "kid", 601, "ycnum", "1-4人", "is_cj", "是", "is_cp", "否", "is_cd", "是").getInt("order_id");
        if (status >= 1) api("/App/Kitchen/payOrder", "order_id", id, "pay_type", 3, "pay_password", "123456");
        if (status >= 2) api("/App/Kitchen/orderPart", "order_id", id, "price", "320");
        return id;
    }

    /**
     * `kv` holds key/value pairs in turn; keys must be Strings, and an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private JSONObject api(String path, Object... kv) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        String token = Share.getToken(context());
        // The session token goes both in the body, after the pairs so it replaces any "token" key
        // passed in, and in the request header.
        o.put("token", token);
        return new JSONObject(HttpUtils.getInstance().postJsonWithHeaderTong("http://www.homeservice.example" + path, o.toString(), token));
    }

    private List<JsonObject> orders() {
        // The live server-side list of this user's chef orders; it needs `uid` from `payer`.
        return server.user(uid).list("chef_orders");
    }

    private JsonObject find(int id) {
        // Linear scan by id; a missing order fails the test instead of returning null.
        for (JsonObject o : orders()) if (o.get("id").getAsInt() == id) return o;
        throw new AssertionError("no order " + id);
    }

    /** Opens a choice row's list and picks the item at pos (its text checked). */
    private void choose(ChefOrderActivity o, int rowId, int pos, String item) {
        click(o.getWindow().getDecorView(), rowId);
        PopupWindow pop = shadowOf(o.getApplication()).getLatestPopupWindow();
        ListView lv = pop.getContentView().findViewById(R.id.listView);
        // Builds the row view from the adapter with no recycled view so its text can be checked
        // before it is clicked.
        View v = lv.getAdapter().getView(pos, null, lv);
        assertEquals(item, text(v, R.id.text1));
        lv.performItemClick(v, pos, pos);
        // A pick must close the popup; the next `choose` reads the latest popup, so one left open
        // would be found again.
        assertFalse(pop.isShowing());
    }

    private static void typePassword(String psd) {
        ((PayPsdInputView) ShadowDialog.getLatestDialog().findViewById(R.id.password)).setText(psd);
    }

    /**
     * `getDeclaredField` only looks at the given class, not its superclasses, so callers pass the
     * class that declares the field.
     */
    private static Object field(Class<?> cls, Object on, String name) throws Exception {
        java.lang.reflect.Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(on);
    }

    private static View row(RecyclerView rv, int pos) {
        // Runs pending main-looper work first so the adapter's latest data is laid out; otherwise
        // a freshly changed list could have no holder yet.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        // Reports the item count, since a missing holder usually means the list is shorter than
        // expected or not laid out.
        if (h == null) throw new AssertionError("no row " + pos + " of " + rv.getAdapter().getItemCount());
        return h.itemView;
    }

    /**
     * Lets results of `findViewById` typed as View be passed without a cast.
     */
    private static View row(View rv, int pos) {
        return row((RecyclerView) rv, pos);
    }
}
