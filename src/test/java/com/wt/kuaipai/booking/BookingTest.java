/*
 * Runs the cleaning-booking flows end to end and checks both screen text and the backend's stored
 * orders, coupons and balance. The flow runs from the sub-category screen through the booking
 * form, the coupon and address pickers and the time dialogs, then to the order detail and payment.
 * Every test starts from the @Before state: a logged-in user with a pay password, a balance of 500
 * and one default address. book opens the category screen and taps a booking button. next and
 * start then build whichever activity the previous one started, and submit, pickTime and
 * payByBalance drive the form, the dialogs and the payment sheet. Several static helpers are
 * shared with AddressTest, and send posts JSON straight to the backend, both to seed data and to
 * check order rules without the UI.
 */
package com.wt.kuaipai.booking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wt.kuaipai.AppTestBase;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.activity.MainActivity;
import com.wt.kuaipai.add.activity.ForgetActivity;
import com.wt.kuaipai.add.activity.MyPayActivity;
import com.wt.kuaipai.service.ServiceDetailsActivity;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.weight.Share;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import kuaipai.server.BackendServer;
import kuaipai.server.OrderApi;
import kuaipai.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coupons, single / weekly / immediate cleaning bookings, and paying an order. */
public class BookingTest extends AppTestBase {
    /**
     * u is the backend's record for the logged-in user; tests change payPassword and balance on it
     * directly and read its order list.
     */
    private Store.User u;

    @Before
    public void user() {
        u = server.user(loggedIn("13900000001", "pw1234"));
        u.payPassword = "123456";
        u.balance = new BigDecimal("500");
        // County 10101 gives province "1" and city "101". This default address is what book waits
        // for in the form's name field.
        address(server, "张三", "13900000001", "10101", "解放碑1号", "1");
    }

    @Test
    public void singleBookingFollowsChoicesAndOpensTheOrder() {
        // A second, non-default address gives the address picker two rows.
        address(server, "李四", "13900000002", "10102", "建新北路8号", "0");
        ActivityController<Activity> dan = book(R.id.btn_bao_dan);
        Activity a = dan.get();
        assertEquals("70.00", t(a, R.id.text_dan_price)); // 2小时 60 + 2 × 5 detergent
        // text_dan_jia raises the package to 3 hours, and the price moves from 70.00 to 100.00.
        tap(a, R.id.text_dan_jia);
        assertEquals("3小时 100.00", t(a, R.id.text_dan_content) + " " + t(a, R.id.text_dan_price));
        // The switch changes the price to 85.00. The second tap restores it, so the order is later
        // stored at 100.00.
        tap(a, R.id.buySwitch);
        assertEquals("85.00", t(a, R.id.text_dan_price));
        tap(a, R.id.buySwitch);
        tap(a, R.id.morenAddressLinear);
        Activity pick = next(a).get();
        RecyclerView rv = pick.findViewById(R.id.recycler_address);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // Row 1 is the non-default address; picking it must close the picker.
        row(rv, 1).performClick();
        assertTrue(pick.isFinishing());
        // Resuming the form delivers the picked address to it.
        dan.pause().resume();
        long end = System.currentTimeMillis() + 500; // a late default-address reply would land here
        while (System.currentTimeMillis() < end) waitFor(() -> true);
        assertEquals("李四 重庆市重庆市江北区建新北路8号", t(a, R.id.text_dan_name) + " " + t(a, R.id.text_dan_address));
        // Chooses 09:00 to 13:00 tomorrow, which is wider than the 3-hour package.
        pickTime(a, 9, 13);
        tap(a, R.id.chooseEndTimeLinear); // the end-time picker opens once a start is chosen
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        Activity detail = submit(a);
        assertEquals("3小时 100.00 元 李四", t(detail, R.id.text_detail_name) + " " + t(detail, R.id.text_detail_money) + " " + t(detail, R.id.text_detail_username));
        JsonObject o = u.list("orders").get(0);
        assertEquals("100.00 13900000002 1 0", s(o, "pay_price", "contact_mobile", "order_type", "status"));
        // The stored span follows the chosen window: 13 − 9 = 4 hours, that is 14400 seconds, not
        // the package's three.
        assertEquals(4 * 3600, o.get("make_end_time").getAsLong() - o.get("make_start_time").getAsLong());
    }

    @Test
    public void couponsOfThatTypeListAndTheChosenOneIsSentWithTheOrder() {
        // mine is the coupon that should be listed and used. The other two are excluded, one by
        // service type and one by status.
        JsonObject mine = OrderApi.addCoupon(u, 1, "50", "20", "201");
        OrderApi.addCoupon(u, 2, "50", "0.8", "202"); // another service type
        OrderApi.addCoupon(u, 1, "10", "5", "").addProperty("status", "ysy"); // used
        ActivityController<Activity> dan = book(R.id.btn_bao_dan);
        Activity a = dan.get();
        // coupon returns how many rows the coupon list showed; only mine qualifies.
        assertEquals(1, coupon(dan));
        assertEquals("50.00", t(a, R.id.text_dan_price)); // 70 - 20
        pickTime(a, 9, 12);
        submit(a);
        // The stored order carries the discounted price and the id of the chosen coupon.
        assertEquals("50.00 1", s(u.list("orders").get(0), "pay_price", "coupon_id"));
        // Submitting the order marks the coupon as used.
        assertEquals("ysy", s(mine, "status"));
    }

    @Test
    public void weeklyBookingSendsEveryChosenTime() {
        // A type-2 coupon applies to the weekly booking, and the order's pay_price of 35.00 is
        // asserted with it.
        OrderApi.addCoupon(u, 2, "50", "0.5", "");
        ActivityController<Activity> zhou = book(R.id.btn_bao_zhou);
        Activity a = zhou.get();
        coupon(zhou);
        // linear_zhou_duo switches the weekly form to its list of time rows in linear_add.
        tap(a, R.id.linear_zhou_duo);
        ViewGroup rows = a.findViewById(R.id.linear_add);
        // Weekday index 2 is 星期三, because the wheel starts at 星期一.
        pickWeekday(a, rows.getChildAt(0), 2);
        // The add button on the first row appends a second row, which then gets 星期一.
        rows.getChildAt(0).findViewById(R.id.image_zhou_add).performClick();
        pickWeekday(a, rows.getChildAt(1), 0);
        // The detail screen lists the times in row order.
        assertEquals("星期三&09:00,星期一&09:00", t(submit(a), R.id.text_detail_time));
        JsonObject o = u.list("orders").get(0);
        // The order is stored as type 3 with frequency 2, and its service_time array has one entry
        // per row.
        assertEquals("3 2 35.00 1 2", s(o, "order_type", "frequency_type", "pay_price", "coupon_id") + " " + o.getAsJsonArray("service_time").size());
    }

    @Test
    public void immediateBookingFromTheMapIsPaidAndShowsItsState() throws Exception {
        // Sets the kuaipai.location system property; the finally block clears it so later tests
        // don't inherit it.
        System.setProperty("kuaipai.location", "29.5630,106.5516,重庆市,重庆市,重庆市渝中区解放碑");
        try {
            Activity type = open(1, "{\"id\":\"201\",\"pid\":\"94\"}", "日常保洁").get();
            // Tapping is repeated until a screen is started, since the category screen may not act
            // on the first tap.
            waitFor(() -> {
                tap(type, R.id.btn_bao_shi);
                return shadowOf(type).peekNextStartedActivity() != null;
            });
            // Holding the server's monitor keeps it from answering, so the map screen is destroyed
            // before its stores reply arrives.
            synchronized (server) { // the map is left before its stores come in
                next(type).pause().stop().destroy();
            }
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the stores' reply is handled
            Activity map = book(R.id.btn_bao_shi).get();
            // AMap's private markers list is read by reflection to count the store markers drawn
            // on the map.
            java.lang.reflect.Field markers = AMap.class.getDeclaredField("markers");
            markers.setAccessible(true);
            AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
            // Both conditions must hold together: the address taken from the location, and the two
            // store markers.
            waitFor(() -> t(map, R.id.text_address_service).equals("重庆市渝中区解放碑") && uncheckedSize(markers, aMap) == 2);
            tap(map, R.id.text_address_service);
            Activity search = next(map).get();
            type(search, R.id.edit_service_keyword, "观音桥");
            RecyclerView tips = search.findViewById(R.id.recycler_message);
            waitFor(() -> tips.getAdapter().getItemCount() == 1);
            // The single tip for 观音桥 becomes the service address, and the search screen must
            // close.
            row(tips, 0).performClick();
            waitFor(search::isFinishing);
            // btn_address_edit opens the booking form with the chosen place. The contact name
            // still comes from the default address.
            tap(map, R.id.btn_address_edit);
            Activity form = next(map).get();
            waitFor(() -> t(form, R.id.text_dan_name).equals("张三"));
            assertEquals("观音桥 70.00", t(form, R.id.text_dan_address) + " " + t(form, R.id.text_dan_price));
            Activity detail = submit(form);
            // payByBalance picks balance in the pay sheet and types the password; the success
            // toast then follows.
            payByBalance(detail, "123456");
            waitFor(() -> "支付成功".equals(toast()));
            // A successful payment starts the order-state screen from the detail screen.
            Activity live = next(detail).get();
            waitFor(() -> t(live, R.id.text_shi_name).equals("日常保洁"));
            assertEquals("2小时 立即上门", t(live, R.id.text_shi_title) + " " + t(live, R.id.text_shi_type));
            assertEquals(View.VISIBLE, live.findViewById(R.id.linear_shi_not).getVisibility());
            // Balance 500 − 70 = 430.00; the immediate order is type 2 with status 1 and the
            // searched address.
            assertEquals("2 1 观音桥 430.00", s(u.list("orders").get(0), "order_type", "status", "contact_address") + " " + u.balance);
        } finally {
            System.clearProperty("kuaipai.location");
        }
    }

    @Test
    public void payRefusesWrongPasswordAndLowBalanceAndOtherWaysStayUnpaid() {
        // Creates a single order over HTTP. The reply's data object is then handed to the detail
        // screen as its id extra.
        JsonObject data = post("/app/order/single_order", "pid", "2012", "type1", "94", "contact_name", "张三", "contact_mobile",
                "13900000001", "contact_address", "解放碑1号", "make_start_time", day(9), "make_end_time", day(12),
                "order_type", "1", "isdetergent", "1").getAsJsonObject("data");
        JsonObject o = u.list("orders").get(0);
        // Opens ClickButtonActivity with text_dan_submit's id as resId, the order data as id and
        // "1" as title.
        Activity a = open(R.id.text_dan_submit, data.toString(), "1").get();
        // A wrong password must toast and start ForgetActivity with type 2.
        payByBalance(a, "654321");
        waitFor(() -> "支付密码错误".equals(toast()));
        Intent forget = shadowOf(a).getNextStartedActivity();
        assertEquals(ForgetActivity.class.getName() + " 2", forget.getComponent().getClassName() + " " + forget.getIntExtra("type", 0));
        // Balance 60 is below the order's price, so the correct password must now fail on funds.
        u.balance = new BigDecimal("60");
        payByBalance(a, "123456");
        waitFor(() -> "您的余额不足，请充值".equals(toast()));
        // The WeChat row toasts that no client is installed.
        sheet(a, R.id.relative_pay_wei);
        waitFor(() -> "请先安装微信客户端".equals(toast()));
        sheet(a, R.id.relative_pay_ali);
        waitFor(a::isFinishing); // the Alipay stand-in answers unpaid; the code closes the screen on any answer
        // After the three failed attempts the order is still status 0 and the balance is untouched
        // at 60.
        assertEquals("0 60", s(o, "status") + " " + u.balance);

        u.balance = new BigDecimal("500");
        // MyPayActivity is a second payment path; it gets the same order data and code 1.
        Activity p = launch(MyPayActivity.class, new Intent(context(), MyPayActivity.class).putExtra("data", data.toString()).putExtra("code", 1));
        tap(p, R.id.yuECheck);
        tap(p, R.id.mpBtPay);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.payPwdInput)).setText("123456");
        // button1 is the dialog's positive button, which confirms the typed password.
        d.findViewById(android.R.id.button1).performClick();
        waitFor(p::isFinishing);
        // 500 − 70 = 430.00 after the order is paid through MyPayActivity.
        assertEquals("1 430.00", s(o, "status") + " " + u.balance);
        // Opening tab position 3 of MainActivity must show the new balance.
        Activity me = launch(MainActivity.class, new Intent(context(), MainActivity.class).putExtra("position", 3));
        waitFor(() -> t(me, R.id.text_user_balance).equals("430.00"));
    }

    @Test
    public void shopItemBookingFromServiceDetails() {
        // Service 301 is the shop item whose details title is checked below.
        Activity details = launch(ServiceDetailsActivity.class, new Intent(context(), ServiceDetailsActivity.class).putExtra("id", "301"));
        waitFor(() -> t(details, R.id.details_tv_name).equals("日常保洁 2小时"));
        tap(details, R.id.dt_bt_yuyue);
        Activity a = next(details).get();
        waitFor(() -> t(a, R.id.text_dan_name).equals("张三"));
        assertEquals("60.00", t(a, R.id.text_dan_price));
        pickTime(a, 9, 11); // no hour package here: any span
        Activity detail = submit(a);
        assertEquals("2小时 60.00 元", t(detail, R.id.text_detail_name) + " " + t(detail, R.id.text_detail_money));
    }

    @Test
    public void orderRulesOnTimesCouponsSlotsAndOwnership() {
        // other and high are two more type-1 coupons. The assertions show neither discounts the
        // order, and both stay unused.
        JsonObject other = OrderApi.addCoupon(u, 1, "50", "20", "202"), high = OrderApi.addCoupon(u, 1, "500", "20", "");
        String[] base = {"pid", "2012", "type1", "94", "contact_name", "张三", "contact_mobile", "13900000001", "contact_address", "解放碑1号",
                "order_type", "1", "isdetergent", "0", "make_start_time", day(9), "make_end_time", day(12)};
        // An end time equal to the start time is refused.
        assertEquals("结束时间必须大于开始时间", msg(post("/app/order/single_order", with(base, "make_end_time", day(9)))));
        // Coupon 1 is refused for this order.
        assertEquals("优惠券不可用", msg(post("/app/order/single_order", with(base, "coupon_id", "1"))));
        // With coupon 2 the order is still created, at the full 60.00, and its oid is read from
        // data.info.
        String oid = post("/app/order/single_order", with(base, "coupon_id", "2")).getAsJsonObject("data").getAsJsonObject("info").get("oid").getAsString();
        assertEquals("60.00 wsy wsy", s(u.list("orders").get(0), "pay_price") + " " + s(high, "status") + " " + s(other, "status"));
        // Pays the order by balance (pay_type 3); a second payment of the same order is refused.
        post("/app/order/orderPay", "order_id", oid, "pay_type", "3", "pay_password", "123456");
        assertEquals("该订单已支付", msg(post("/app/order/orderPay", "order_id", oid, "pay_type", "3", "pay_password", "123456")));
        // with appends frequency 1 and two week times; frequency 1 allows only one time per order.
        String[] weekly = with(base, "frequency_type", "1", "week_time", "星期一&09:00,星期三&10:00");
        assertEquals("该频率每次只能选择一个服务时间", msg(send(server, "/app/order/cycle_order",
                "[{\"week\":\"1\",\"branck\":\"09:00\"},{\"week\":\"3\",\"branck\":\"10:00\"}]", weekly)));
        // A service_time entry with an empty week is refused.
        assertEquals("请选择服务时间", msg(send(server, "/app/order/cycle_order", "[{\"week\":\"\"}]", weekly)));
    }

    // ---- helpers (some shared with AddressTest) ----
    /** BaoSecondFragment for 日常保洁 (category 94, type 201) as a sub-category opens it, then one of its booking buttons. */
    private ActivityController<Activity> book(int button) {
        // Opens the 日常保洁 sub-category screen, with the category and type ids passed as JSON in the
        // id extra.
        Activity type = open(1, "{\"id\":\"201\",\"pid\":\"94\"}", "日常保洁").get();
        // Tapping is repeated until a screen is started, since the button may not respond before
        // the screen is ready.
        waitFor(() -> {
            tap(type, button);
            return shadowOf(type).peekNextStartedActivity() != null;
        });
        ActivityController<Activity> c = next(type);
        // Only the booking forms show text_dan_name, so the map screen started by btn_bao_shi is
        // returned without that wait.
        if (button != R.id.btn_bao_shi) waitFor(() -> t(c.get(), R.id.text_dan_name).equals("张三")); // the default address
        return c;
    }

    /**
     * Every screen under test that is not a direct launch is a ClickButtonActivity chosen by its
     * resId extra.
     */
    static ActivityController<Activity> open(int resId, String id, String title) {
        return start(new Intent(RuntimeEnvironment.getApplication(), ClickButtonActivity.class).putExtra("resId", resId)
                .putExtra("id", id).putExtra("title", title));
    }

    static ActivityController<Activity> next(Activity from) {
        // Takes the next intent the activity started and builds that activity.
        return start(shadowOf(from).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> start(Intent i) {
        try {
            return (ActivityController<Activity>) (ActivityController<?>) Robolectric.buildActivity(
                    Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup();
        } catch (ClassNotFoundException e) {
            // A started class that cannot be loaded fails the test.
            throw new AssertionError(e);
        }
    }

    /** Picks the first coupon the booking's coupon row lists; returns how many were listed. */
    private int coupon(ActivityController<Activity> booking) {
        // Tapping the coupon row opens the coupon list.
        tap(booking.get(), R.id.relative_dan_coupon);
        Activity list = next(booking.get()).get();
        RecyclerView rv = list.findViewById(R.id.recycler_message);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        row(rv, 0).performClick();
        assertTrue(list.isFinishing());
        // Pausing and resuming the booking delivers the picked coupon to it.
        booking.pause().resume();
        // The count is read after the pick.
        return rv.getAdapter().getItemCount();
    }

    private Activity submit(Activity a) {
        tap(a, R.id.text_dan_submit);
        waitFor(a::isFinishing);
        return next(a).get();
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String t(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Joins the keys' values with single spaces, for example "100.00 13900000002 1 0". A missing
     * key throws, because o.get returns null.
     */
    static String s(JsonObject o, String... keys) {
        StringBuilder b = new StringBuilder();
        for (String k : keys) b.append(b.length() > 0 ? " " : "").append(o.get(k).getAsString());
        return b.toString();
    }

    static View row(RecyclerView rv, int pos) {
        // Measures and lays the list out at 720 wide and up to 4000 tall so that view holders are
        // bound. A position left unbound gives a null holder and fails here.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 720, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** POSTs {k: v, ...} (and service_time) with the device's token. */
    static JsonObject send(BackendServer server, String path, String serviceTime, String... kv) {
        // The pairs in kv are read two at a time, so kv must have even length; a repeated key
        // keeps its last value.
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        // serviceTime is parsed so it goes out as JSON, not as a quoted string.
        if (serviceTime != null) o.add("service_time", new JsonParser().parse(serviceTime));
        // Posts with the device's stored token and parses the reply body as a JSON object.
        return new JsonParser().parse(HttpUtils.getInstance().postJsonWithHeaderTong(server.url() + path, o.toString(),
                Share.getToken(RuntimeEnvironment.getApplication()))).getAsJsonObject();
    }

    /** Province and city ids are the county id's first 1 and 3 digits. */
    static JsonObject address(BackendServer server, String name, String mobile, String county, String address, String isDefault) {
        // For example, county "10102" gives province "1" and city "101".
        return send(server, "/app/user/edit_address", null, "name", name, "mobile", mobile, "province_id", county.substring(0, 1),
                "city_id", county.substring(0, 3), "county_id", county, "address", address, "is_default", isDefault);
    }

    private JsonObject post(String path, String... kv) {
        return send(server, path, null, kv);
    }

    static String msg(JsonObject reply) {
        return reply.get("msg").getAsString();
    }

    private static String[] with(String[] base, String... more) {
        // Copies base and adds the extra pairs. In send a later key overrides an earlier one, so
        // with(base, "make_end_time", day(9)) sets the end equal to the start.
        String[] all = Arrays.copyOf(base, base.length + more.length);
        System.arraycopy(more, 0, all, base.length, more.length);
        return all;
    }

    /**
     * Builds tomorrow's date as year-month-day followed by the given hour and ":00", the format
     * the order endpoints take.
     */
    private static String day(int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        return String.format("%tF %02d:00", c, hour);
    }

    /** CustomTimeChooseDialog: tomorrow from..to o'clock, confirmed. */
    private void pickTime(Activity a, int from, int to) {
        // Tapping relative_dan_time opens CustomTimeChooseDialog, which is the latest dialog.
        tap(a, R.id.relative_dan_time);
        Dialog d = ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        ((DatePicker) d.findViewById(R.id.dataPicker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        TimePicker time = d.findViewById(R.id.timePicker);
        // Minutes are zeroed first so that both ends are whole hours.
        time.setMinute(0);
        time.setHour(from);
        // rb2 switches the picker to the end time, and the same TimePicker is then set to the end
        // hour.
        d.findViewById(R.id.rb2).performClick();
        time.setHour(to);
        waitFor(() -> true); // ButterKnife's click debounce
        d.findViewById(R.id.btQueRen).performClick();
        // The failure message shows the form's actual time text.
        assertTrue(t(a, R.id.text_dan_time), t(a, R.id.text_dan_time).endsWith(String.format(" %02d:00", to)));
    }

    /** One row's weekday (0 = 星期一) at the default 09:00. */
    private void pickWeekday(Activity a, View row, int weekday) {
        // The weekday dialog is a DialogFragment tagged "double" in the first fragment's child
        // manager.
        row.findViewById(R.id.relative_zhou_time).performClick();
        FragmentManager fm = ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        waitFor(() -> fm.findFragmentByTag("double") != null);
        View root = ((DialogFragment) fm.findFragmentByTag("double")).getDialog().getWindow().getDecorView();
        ArrayList<View> sure = new ArrayList<>();
        // The confirm button is found by its text rather than by id.
        root.findViewsWithText(sure, "确定", View.FIND_VIEWS_WITH_TEXT);
        // The first NumberPicker found depth-first is taken as the weekday wheel.
        firstWheel(root).setValue(weekday);
        sure.get(0).performClick();
        // Waits until the fragment is removed, so the next row's dialog is a new one.
        waitFor(() -> fm.findFragmentByTag("double") == null);
    }

    /**
     * Searches depth-first, children in order, and returns null when no NumberPicker lies under v.
     */
    private static NumberPicker firstWheel(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker p = firstWheel(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    /**
     * Opens the detail screen's pay sheet and taps the given payment way in it.
     */
    private static void sheet(Activity a, int way) {
        tap(a, R.id.text_detail_pay);
        ShadowDialog.getLatestDialog().findViewById(way).performClick();
    }

    private static void payByBalance(Activity a, String password) {
        sheet(a, R.id.relative_pay_balance);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.password)).setText(password);
    }

    /**
     * Reads a list field by reflection and turns an access failure into a test failure.
     */
    private static int uncheckedSize(java.lang.reflect.Field f, Object o) {
        try {
            return ((List<?>) f.get(o)).size();
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
