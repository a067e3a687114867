/*
 * Robolectric tests of the order records: they seed cleaning and fresh orders with status codes on
 * the server user, open the order list for a kind, switch status tabs and act on row buttons for
 * paying, extra payment, after-sales and comments. After each action they check the toast and the
 * order's stored fields such as status, bu_status and the user's balance. The last test posts
 * straight to the order endpoints through msg to check the refusals without any screen. The
 * helpers find the list fragment inside the host's first fragment, and rowText reduces a row to
 * its price, state and visible button names.
 */
package com.wt.kuaipai.renwu;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.fragment.renwu.OrderListFragment;
import com.wt.kuaipai.fragment.renwu.ShengListFragment;
import com.wt.kuaipai.weight.PayPsdInputView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order records (me → 我的订单 → kinds → cleaning / fresh orders by status): pay, extra payment, after-sales, comments. */
public class OrdersTest extends RenwuTestBase {
    /**
     * Runs before each test, so every test starts logged in with the same account; the refusals
     * test switches to a second one at its end.
     */
    @Before
    public void logIn() {
        user("13800138000");
    }

    @Test
    public void meTabOpensTheKindsAndTheirOrdersByStatus() {
        // One cleaning order for each state, including two with status 1 that differ only in
        // is_assign, plus two fresh orders.
        order("clean", "0", "88.00");
        order("clean", "1", "60.00");
        order("clean", "1", "70.00").addProperty("is_assign", "1");
        order("clean", "3", "65.00");
        order("clean", "5", "50.00");
        order("clean", "-1", "40.00");
        order("fresh", "2", "12.50");
        order("fresh", "4", "9.90");
        View me = meTab();
        // The comment manager screen shows its own title.
        click(me, R.id.linear_user_part); // comment management shows the code's title
        assertEquals("评价管理", text(follow(main).getWindow().getDecorView(), R.id.text_top));
        click(me, R.id.relative_user_order);
        ClickButtonActivity kinds = (ClickButtonActivity) follow(main);
        RecyclerView grid = kinds.findViewById(R.id.recycler_message);
        // The kinds grid is expected to list two kinds: cleaning, then fresh.
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals("保洁清洗 生鲜配送", text(row(grid, 0), R.id.text_class_title) + " " + text(row(grid, 1), R.id.text_class_title));

        row(grid, 0).performClick();
        ClickButtonActivity clean = (ClickButtonActivity) follow(kinds);
        assertEquals("保洁清洗订单", text(clean.getSupportFragmentManager().getFragments().get(0).getView(), R.id.text_top));
        // Expected first-row text for tabs 0 to 4: price, state and the visible buttons in layout
        // order. The two status 1 orders land in different tabs, 60.00 in tab 1 and the assigned
        // 70.00 in tab 2, with one row each.
        String[] seen = {"￥88.00  待支付 cancel pay", "￥60.00  待服务 after bu map", "￥70.00  待服务 after bu map", "￥65.00  待确认 after success", "￥50.00  已完成 comment"};
        for (int i = 0; i < 5; i++) {
            // An empty expectation would mean an empty tab; none here is empty, so each of the
            // five tabs waits for exactly one row.
            int n = seen[i].isEmpty() ? 0 : 1;
            tab(clean, i, n);
            if (n > 0) assertEquals(seen[i], rowText(row(rows(clean), 0)));
        }
        // Tab 5 lists all six cleaning orders, with the cancelled one first.
        tab(clean, 5, 6);
        assertEquals("￥40.00  已取消", rowText(row(rows(clean), 0)));
        row(rows(clean), 0).performClick(); // a row opens the comment view
        assertEquals("评论详情", text(follow(clean).getWindow().getDecorView(), R.id.text_top));

        row(grid, 1).performClick();
        ClickButtonActivity fresh = (ClickButtonActivity) follow(kinds);
        tab(fresh, 1, 1);
        // In the fresh list, tab 1 holds the status 2 order and tab 3 the status 4 order.
        assertEquals("￥12.50  待收货 sheng_after sure", rowText(row(rows(fresh), 0)));
        tab(fresh, 3, 1);
        assertEquals("￥9.90  已完成 cha_comment", rowText(row(rows(fresh), 0)));
        click(row(rows(fresh), 0), R.id.text_order_cha_comment);
        View see = follow(fresh).getWindow().getDecorView();
        assertEquals("评论详情 2", text(see, R.id.text_top) + " " + ((RecyclerView) see.findViewById(R.id.recycler_message)).getAdapter().getItemCount());
    }

    @Test
    public void payAnOrderAndItsExtraAmountFromTheirRows() {
        JsonObject o = order("clean", "0", "88.00");
        // 992 opens the cleaning order list and 991 the fresh one, as the orders seeded before
        // each call show.
        ClickButtonActivity list = screen(992, null);
        tab(list, 0, 1);
        click(row(rows(list), 0), R.id.text_order_pay);
        Intent pay = shadowOf(list).getNextStartedActivity();
        // The pay link starts the detail screen with resId text_dan_submit and title "4".
        assertEquals(R.id.text_dan_submit + " 4", pay.getIntExtra("resId", 0) + " " + pay.getStringExtra("title"));
        ClickButtonActivity detail = launch(ClickButtonActivity.class, pay);
        View d = detail.getWindow().getDecorView();
        assertEquals("￥88.00 日常保洁", text(d, R.id.text_detail_price) + " " + text(d, R.id.text_detail_name));
        click(d, R.id.text_detail_pay);
        // The balance way is picked in the pay dialog, then the password is entered.
        ShadowDialog.getLatestDialog().findViewById(R.id.relative_pay_balance).performClick();
        password("123456");
        waitFor(detail::isFinishing);
        // Paying 88.00 sets status 1 and leaves 12.00, so the account starts the test with 100.00.
        assertEquals("1 12.00", str(o, "status") + " " + u.balance);

        // Marking the order assigned with an extra 30.00 due moves it to tab 2, where the bu
        // button shows.
        o.addProperty("is_assign", "1");
        o.addProperty("bu_price", "30.00");
        tab(list, 2, 1);
        click(row(rows(list), 0), R.id.text_order_bu);
        Intent bu = shadowOf(list).getNextStartedActivity();
        ClickButtonActivity extra = extraPay(bu, R.id.relative_pay_balance);
        // The password dialog shows the extra amount due.
        assertEquals("￥30.00", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_cancel_price)).getText().toString());
        password("123456");
        // 12.00 is below the 30.00 due, so the balance payment is refused.
        waitFor(() -> "您的余额不足，请充值".equals(toast()));
        u.balance = new BigDecimal("50");
        ClickButtonActivity ali = extraPay(bu, R.id.relative_pay_ali); // Alipay answers unpaid: still due
        password("000000");
        waitFor(ali::isFinishing);
        // The unpaid answer leaves bu_status empty.
        assertEquals("", str(o, "bu_status"));
        extra = extraPay(bu, R.id.relative_pay_balance);
        password("123456");
        waitFor(extra::isFinishing);
        // A balance of 50 pays the 30.00 extra: bu_status becomes 1 and 20.00 is left.
        assertEquals("补缴成功 1 20.00", toast() + " " + str(o, "bu_status") + " " + u.balance);
    }

    @Test
    public void afterSalesWithAPhotoForACleaningAndAFreshOrder() throws Exception {
        photo();
        JsonObject o = order("clean", "1", "60.00");
        ClickButtonActivity list = screen(992, null);
        tab(list, 1, 1);
        click(row(rows(list), 0), R.id.text_order_after);
        ClickButtonActivity after = launch(ClickButtonActivity.class, shadowOf(list).getNextStartedActivity());
        View a = after.getWindow().getDecorView();
        // Submitting without a description is refused first.
        click(a, R.id.text_after_submit);
        assertEquals("请描述遇到的问题", toast());
        GridView pics = a.findViewById(R.id.noScrollgridview);
        // Tapping the first grid cell picks a photo; the grid grows from one cell to two once it
        // is added.
        pics.getAdapter().getView(0, null, pics).findViewById(R.id.item_grida_image).performClick();
        waitFor(() -> pics.getAdapter().getCount() == 2);
        uploaded(after, "picIds");
        ((EditText) a.findViewById(R.id.edit_after_content)).setText("地板没有擦干净");
        click(a, R.id.text_after_submit);
        waitFor(after::isFinishing);
        // The request sets the order's status to 4.
        assertEquals("提交成功，请等待处理 4", toast() + " " + str(o, "status"));
        JsonObject req = u.list("after_sales").get(0);
        assertEquals("地板没有擦干净", str(req, "cause_content"));
        // The stored picture is an uploaded file path.
        assertTrue(str(req, "cause_img").matches("/Uploads/Picture/\\d+\\.\\w+"));
        tab(list, 5, 1);
        // The order now sits in tab 5 in the after-sales state, offering only after_sure.
        assertEquals("￥60.00  售后中 after_sure", rowText(row(rows(list), 0)));

        order("fresh", "2", "12.50");
        ClickButtonActivity fresh = screen(991, null);
        tab(fresh, 1, 1);
        click(row(rows(fresh), 0), R.id.text_order_sheng_after);
        ClickButtonActivity sheng = launch(ClickButtonActivity.class, shadowOf(fresh).getNextStartedActivity());
        View s = sheng.getWindow().getDecorView();
        click(s, R.id.text_after_submit);
        // A fresh order's request needs a reason picked before it is accepted.
        assertEquals("请选择售后原因", toast());
        ((ViewGroup) s.findViewById(R.id.type_flex)).getChildAt(1).performClick(); // 商品变质
        click(s, R.id.text_after_submit);
        waitFor(sheng::isFinishing);
        // The second after-sales record holds the picked flex child's text as its cause.
        assertEquals("商品变质", str(u.list("after_sales").get(1), "cause"));
    }

    @Test
    public void commentWithGradeStarsTextAndPhotoThenAFreshOne() throws Exception {
        photo();
        JsonObject o = order("clean", "5", "50.00");
        ClickButtonActivity list = screen(992, null);
        tab(list, 4, 1);
        click(row(rows(list), 0), R.id.text_order_comment);
        Intent to = shadowOf(list).getNextStartedActivity();
        // The comment link passes id "100" and title "1".
        assertEquals("100 1", to.getStringExtra("id") + " " + to.getStringExtra("title"));
        ClickButtonActivity add = launch(ClickButtonActivity.class, to);
        View c = add.getWindow().getDecorView();
        click(c, R.id.bottom_center);
        // Four stars for time and two for quality; star_tai is left untouched and comes back as 5.
        tapStar(c.findViewById(R.id.star_time), 4);
        tapStar(c.findViewById(R.id.star_zhi), 2);
        GridView pics = c.findViewById(R.id.noScrollgridview);
        pics.getAdapter().getView(0, null, pics).findViewById(R.id.item_grida_image).performClick();
        shadowOf(add.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
        waitFor(() -> pics.getAdapter().getCount() == 2);
        uploaded(add, "getImage");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the next photo gets a file of its own
        pics.getAdapter().getView(1, null, pics).findViewById(R.id.item_grida_image).performClick();
        shadowOf(add.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
        waitFor(() -> pics.getAdapter().getCount() == 3);
        // The second photo's upload must reach the screen as well.
        uploaded(add, "getImage", 2);
        pics.getAdapter().getView(0, null, pics).findViewById(R.id.item_grida_delete).performClick(); // the newest shows first
        ((TextView) c.findViewById(R.id.editTextContent)).setText("阿姨很细心");
        click(c, R.id.text_after_submit);
        waitFor(add::isFinishing);
        // Commenting sets the cleaning order's status to 6.
        assertEquals("评价成功 6", toast() + " " + str(o, "status"));
        // The saved comment is read back from the shop's comment list.
        JsonObject said = post("/app/user/get_comment", "{\"shop_id\":\"2012\"}").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("阿姨很细心 2 4 2 5 4", str(said, "content") + " " + str(said, "star_type") + " " + str(said, "star_time")
                + " " + str(said, "star_zhi") + " " + str(said, "star_tai") + " " + str(said, "star"));
        assertTrue(str(said, "img").matches("/Uploads/Picture/1\\.\\w+")); // the first photo's upload

        JsonObject f = order("fresh", "3", "9.90");
        ClickButtonActivity fresh = screen(991, null);
        // Tab 2 of the fresh list holds its status 3 order.
        tab(fresh, 2, 1);
        click(row(rows(fresh), 0), R.id.text_order_sheng_comment);
        ClickButtonActivity add2 = launch(ClickButtonActivity.class, shadowOf(fresh).getNextStartedActivity());
        ((TextView) add2.findViewById(R.id.editTextContent)).setText("很新鲜");
        click(add2.getWindow().getDecorView(), R.id.text_after_submit);
        waitFor(add2::isFinishing);
        // A fresh order's comment moves its status to 4 and is stored as the order's comment
        // object.
        assertEquals("4 很新鲜", str(f, "status") + " " + str(f.getAsJsonObject("comment"), "content"));
    }

    @Test
    public void refusalsOfExtraPaymentAfterSalesCommentsAndCancelling() {
        JsonObject unpaid = order("clean", "0", "88.00"), paid = order("clean", "1", "60.00"), serving = order("clean", "2", "70.00");
        // A fourth paid order, kept apart so its cancellation and refund can be checked alone.
        String p = order("clean", "1", "60.00").get("order_id").getAsString();
        // An extra amount already paid, bu_status 1, means nothing is due, as for an order with no
        // extra at all.
        paid.addProperty("bu_price", "10.00");
        paid.addProperty("bu_status", "1");
        assertEquals("该订单无需补缴", msg("/app/order/orderBu", "order_id", id(paid), "pay_type", "3", "pay_password", "123456"));
        assertEquals("该订单无需补缴", msg("/app/order/orderBu", "order_id", id(serving), "pay_type", "3", "pay_password", "123456"));
        // An unpaid order cannot ask for after-sales; a serving order can, but only once.
        assertEquals("该订单不能申请售后", msg("/app/member/order_after", "id", id(unpaid), "cause_content", "没来"));
        assertEquals("提交成功，请等待处理", msg("/app/member/order_after", "id", id(serving), "cause_content", "没擦窗"));
        assertEquals("该订单已申请售后", msg("/app/member/order_after", "id", id(serving), "cause_content", "没擦窗"));
        // Posts a comment on the paid order; the text varies per call.
        Function<String, String> comment = text -> msg("/app/member/order_comment", "id", id(paid), "order_type", "1", "content", text,
                "star", "5", "star_type", "1");
        // Status 1 is refused; after status 5, an empty text is refused, then one comment succeeds
        // and a second is refused.
        assertEquals("该订单还不能评价", comment.apply("好"));
        paid.addProperty("status", "5");
        assertEquals("请输入评价内容", comment.apply(""));
        assertEquals("评价成功", comment.apply("好"));
        assertEquals("该订单已评价", comment.apply("好"));
        // Type 2 cancels: refused once service has begun, accepted for an unpaid order, and
        // refused again once it is cancelled.
        assertEquals("服务已开始，不能取消订单", msg("/app/user/get_order", "type", "2", "id", id(serving)));
        assertEquals("订单已取消", msg("/app/user/get_order", "type", "2", "id", id(unpaid)));
        assertEquals("该订单已取消", msg("/app/user/get_order", "type", "2", "id", id(unpaid)));
        // Cancelling the paid 60.00 order refunds it: 100.00 + 60.00 gives 160.00.
        assertEquals("订单已取消，款项已退回余额 160.00", msg("/app/user/get_order", "type", "2", "id", p) + " " + u.balance);
        user("13900000000"); // someone else
        // Orders are looked up per user, so another account cannot see this one.
        assertEquals("订单不存在", msg("/app/user/get_order", "type", "2", "id", id(serving)));
    }

    // ---- helpers ----

    /** Selects the status tab and waits for its n orders. */
    private void tab(ClickButtonActivity a, int i, int n) {
        ((TabLayout) a.findViewById(R.id.order_tab_layout)).getTabAt(i).select();
        // Waits until the selected tab's list shows exactly n rows.
        waitFor(() -> rows(a).getAdapter().getItemCount() == n);
    }

    /** The status list shown (the host's list fragment). */
    private static RecyclerView rows(ClickButtonActivity a) {
        // Runs the pending work first so the fragments of a just-selected tab are in place.
        idle();
        // The lists are child fragments of the host's first fragment; the first cleaning or fresh
        // list with a view is used.
        for (Fragment f : a.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if ((f instanceof OrderListFragment || f instanceof ShengListFragment) && f.getView() != null) return f.getView().findViewById(R.id.recycler_message);
        }
        // Fails the test when no list fragment has a view yet.
        throw new AssertionError("no list");
    }

    /** The row's state text and its visible buttons (their id names). */
    private static String rowText(View row) {
        StringBuilder b = new StringBuilder(text(row, R.id.text_order_type));
        ViewGroup buttons = row.findViewById(R.id.linear_btn);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View v = buttons.getChildAt(i);
            // Only shown buttons count; dropping the first 11 characters turns an id name such as
            // text_order_pay into pay.
            if (v.isShown()) b.append(' ').append(v.getResources().getResourceEntryName(v.getId()).substring(11));
        }
        return b.toString();
    }

    /** The extra payment screen with a way chosen and submitted: the password dialog is up. */
    private ClickButtonActivity extraPay(Intent bu, int way) {
        // Each attempt launches a new screen from the same intent, so no earlier choice carries
        // over.
        ClickButtonActivity a = launch(ClickButtonActivity.class, bu);
        click(a.getWindow().getDecorView(), way);
        click(a.getWindow().getDecorView(), R.id.btn_bu_submit);
        return a;
    }

    private static void password(String p) {
        ((PayPsdInputView) ShadowDialog.getLatestDialog().findViewById(R.id.password)).setText(p);
    }

    private static String id(JsonObject order) {
        return order.get("order_id").getAsString();
    }

    private static void tapStar(View bar, int stars) {
        long t = SystemClock.uptimeMillis();
        // Touches the middle of the chosen star on a five-star bar: for 4 stars x is 3.5/5 of the
        // width, 70%.
        float x = bar.getWidth() * (stars - 0.5f) / 5;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
    }
}
