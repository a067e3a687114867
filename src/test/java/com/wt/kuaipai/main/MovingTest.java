/*
 * Robolectric end-to-end tests of the moving and home-installation booking flows, run against the
 * test server in `server`. Each test logs in a payer with a known pay password and a balance of
 * 500. It walks screens by taking the next intent the current activity started and building it
 * with `start`. It then checks on-screen text and the orders and balance stored on the server. The
 * device location comes from a system property that a test may change midway. The last part of two
 * tests posts orders straight to the server to check the messages it sends back when it refuses an
 * order.
 */
package com.wt.kuaipai.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.amap.api.maps.MapView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wt.kuaipai.AppTestBase;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.activity.LoginActivity;
import com.wt.kuaipai.activity.MainActivity;
import com.wt.kuaipai.add.activity.MyPayActivity;
import com.wt.kuaipai.fragment.main.MainFragment;
import com.wt.kuaipai.fragment.main.MovingMainFragment;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.weight.Share;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kuaipai.server.OrderApi;
import kuaipai.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Moving (vehicles, addresses on the map, time, order, payment) and home installation / repair booking. */
public class MovingTest extends AppTestBase {
    /**
     * Comma-separated latitude, longitude, province, city and street address; the street part is
     * what an address map screen shows once the device is located.
     */
    private static final String HERE = "29.5630,106.5516,重庆市,重庆市,重庆市渝中区解放碑";

    @Before
    public void place() {
        // Set before each test so every screen that locates the device reads the same place.
        System.setProperty("kuaipai.location", HERE);
    }

    @After
    public void noPlace() {
        // Cleared after each test so a location moved midway cannot leak into the next test or
        // another class.
        System.clearProperty("kuaipai.location");
    }

    /**
     * The price starts from the first vehicle's rate and is then repriced with the second
     * vehicle's rate. The amount paid is that 72.55 less the coupon's 10, so 62.55, which leaves a
     * balance of 500 − 62.55 = 437.45.
     */
    @Test
    public void movingIsPricedByDistanceBookedWithACouponAndPaidByBalance() {
        Store.User u = payer();
        // Coupon 1 has a threshold of 50 and takes 10 off; with an empty last argument it applies
        // here, while coupons scoped by an id in other tests are refused.
        JsonObject coupon = OrderApi.addCoupon(u, 1, "50", "10", "");
        Activity moving = fromHome("搬家速运").get();
        TabLayout tabs = moving.findViewById(R.id.order_tab_layout);
        // Three tabs mean the category's vehicles have loaded, and the price texts below depend on
        // them.
        waitFor(() -> tabs.getTabCount() == 3);
        // First vehicle: the start price of 30 covers 3 km, and each further kilometre costs 4.
        assertEquals("30元(3公里) 4元/公里 重庆市", t(moving, R.id.text_moving_price) + " " + t(moving, R.id.text_moving_fee) + " " + t(moving, R.id.text_moving_city));

        moving.findViewById(R.id.relative_moving_start).performClick();
        Activity start = next(moving).get();
        waitFor(() -> t(start, R.id.text_address_service).equals("重庆市渝中区解放碑") && markers(start) == 2); // the fix, the mover's outlets
        start.findViewById(R.id.btn_address_edit).performClick();
        // Confirming the located address closes the map and hands it back to the moving form as
        // the start.
        assertTrue(start.isFinishing());

        System.setProperty("kuaipai.location", "29.6200,106.5100,重庆市,重庆市,重庆市渝北区新牌坊"); // where the device is now
        moving.findViewById(R.id.relative_moving_end).performClick();
        Activity end = next(moving).get();
        typed(end, "新牌坊");
        end.findViewById(R.id.btn_address_edit).performClick();
        assertEquals("重庆市渝中区解放碑 新牌坊 48.04", t(moving, R.id.text_moving_start) + " " + t(moving, R.id.text_moving_end)
                + " " + t(moving, R.id.text_moving_money)); // 7.51 km: 30 + 4 × 4.51
        // The same 7.51 km is repriced with the second tab's start price and per-kilometre rate.
        tabs.getTabAt(1).select();
        assertEquals("72.55", t(moving, R.id.text_moving_money)); // 60 + 5 × 2.51

        moving.findViewById(R.id.relative_moving_time).performClick();
        // The time picker is a dialog, so its wheels are found by walking its decor view in
        // depth-first order: day, hour, minute.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = all(picker, NumberPicker.class);
        wheel(wheels.get(0), 1); // 明天
        wheel(wheels.get(1), 10);
        // The minute wheel steps by quarter hours, so index 2 is "30", and with hour index 10 the
        // time is 10:30.
        wheel(wheels.get(2), 2);
        assertEquals("00 15 30 45", String.join(" ", wheels.get(2).getDisplayedValues()));
        button(picker, "确定").performClick();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar months are zero-based, hence the +1; month and day are not zero-padded, which
        // matches the screen's format.
        String when = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH) + " 10:30";
        assertEquals(when, t(moving, R.id.text_moving_time));

        moving.findViewById(R.id.text_moving_yu).performClick();
        ActivityController<Activity> detailC = next(moving);
        Activity detail = detailC.get();
        assertEquals("中面包车 " + when + " 72.55", t(detail, R.id.text_detail_car) + " " + t(detail, R.id.text_detail_time) + " " + t(detail, R.id.text_detail_money));
        // The detail screen shows the static order number that MovingMainFragment fetched when the
        // moving screen loaded.
        assertEquals(MovingMainFragment.order_number, t(detail, R.id.text_detail_number));
        detail.findViewById(R.id.relative_dan_coupon).performClick();
        pick(detail, R.id.recycler_message, 1, 0);
        // The detail screen is paused and resumed, as on coming back from the coupon list, before
        // its coupon title is read.
        detailC.pause().resume();
        assertEquals("满50减10", t(detail, R.id.tvConpouTitle));
        assertEquals("", t(detail, R.id.text_detail_phone)); // none stored yet: the user types it
        ((EditText) detail.findViewById(R.id.text_detail_phone)).setText("13900001111");
        detail.findViewById(R.id.text_detail_pay).performClick();
        // Paying closes the detail screen and starts the payment screen, which is taken next.
        waitFor(detail::isFinishing);

        Activity pay = next(detail).get();
        assertEquals(MyPayActivity.class, pay.getClass());
        pay.findViewById(R.id.yuECheck).performClick();
        pay.findViewById(R.id.mpBtPay).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.payPwdInput)).setText("123456");
        // Confirms the pay-password dialog through its positive button.
        d.findViewById(android.R.id.button1).performClick();
        waitFor(pay::isFinishing);
        JsonObject o = u.list("orders").get(0);
        // Order type 2 and pid 402 are the second tab's vehicle; 62.55 is 72.55 less 10.
        assertEquals("moving 2 402 7.51 新牌坊 62.55 1 ysy", o.get("kind").getAsString() + " " + o.get("order_type").getAsString() + " "
                + o.get("pid").getAsString() + " " + o.get("kilometre_num").getAsString() + " " + o.get("destination_address").getAsString() + " "
                + o.get("pay_price").getAsString() + " " + o.get("status").getAsString() + " " + coupon.get("status").getAsString());
        c.set(Calendar.HOUR_OF_DAY, 10);
        c.set(Calendar.MINUTE, 30);
        // The stored time is in seconds. The millisecond time is truncated to whole minutes and
        // then multiplied by 60, because `c` still carries the current seconds and milliseconds,
        // which 10:30 should not.
        assertEquals(c.getTimeInMillis() / 60000 * 60, o.get("make_start_time").getAsLong());
        assertEquals("437.45", u.balance.toPlainString());
    }

    @Test
    public void movingNeedsALoginSurvivesNoVehiclesAndTheServerChecksTheOrder() {
        // Opened with no login, so booking must send the guest to log in.
        Activity guest = open(986, "97", null).get();
        waitFor(() -> ((TabLayout) guest.findViewById(R.id.order_tab_layout)).getTabCount() == 3);
        guest.findViewById(R.id.text_moving_shi).performClick();
        Intent login = shadowOf(guest).getNextStartedActivity();
        // The login screen is started with code 2.
        assertEquals(LoginActivity.class.getName() + " 2", login.getComponent().getClassName() + " " + login.getIntExtra("code", 0));

        // The static field is shared by every moving screen, so a change of its value shows that
        // the next screen has loaded its own number.
        String number = MovingMainFragment.order_number;
        Activity none = open(986, "98", null).get(); // a moving category without vehicles
        waitFor(() -> !MovingMainFragment.order_number.equals(number));
        // A category without vehicles gets no tabs and the screen still opens.
        assertEquals(0, ((TabLayout) none.findViewById(R.id.order_tab_layout)).getTabCount());

        // Passing the start row's id as resId opens the start-address map directly.
        Activity map = open(R.id.relative_moving_start, "97", null).get();
        waitFor(() -> markers(map) == 2);
        MapView mv = map.findViewById(R.id.map);
        tap(mv, mv.getWidth() / 2f, mv.getHeight() / 2f - 400); // some 400 m north
        waitFor(() -> t(map, R.id.text_address_service).startsWith("重庆市 29.56"));
        assertEquals(1, markers(map)); // the tapped point only

        // The direct server calls and payment below need a logged-in user with a balance.
        Store.User u = payer();
        OrderApi.addCoupon(u, 1, "10", "5", "201"); // a cleaning coupon
        // These fields are shared by every direct post. Pairs passed later override them, because
        // JsonObject keeps the last value for a key: for example pid 501 replaces 401.
        String[] base = {"type1", "97", "order_type", "1", "pid", "401", "contact_mobile", "13900001111", "origin_address", "解放碑",
                "destination_address", "新牌坊", "kilometre_num", "2.50", "make_start_time", later(), "make_end_time", later(), "province", "重庆市"};
        // A coupon scoped to 201 is refused for a moving order.
        assertEquals("优惠券不可用", msg(post(base, "order_number", number, "coupon_id", "1")));
        // pid 501 is not one of this category's vehicles.
        assertEquals("请选择车型", msg(post(base, "order_number", number, "pid", "501")));
        // A number the server did not issue is refused.
        assertEquals("订单编号有误", msg(post(base, "order_number", "12")));
        JsonObject data = post(base, "order_number", number).getAsJsonObject("data");
        assertEquals("30.00", data.getAsJsonObject("info").get("pay_price").getAsString()); // within the 3 km the start price covers
        // A second submit with the same number is refused, so the earlier order stays the only
        // one.
        assertEquals("该订单已提交", msg(post(base, "order_number", number)));

        // The server's order reply is passed to the pay screen as its data extra, with code 1.
        Activity pay = start(new Intent(context(), MyPayActivity.class).putExtra("data", data.toString()).putExtra("code", 1)).get();
        pay.findViewById(R.id.weiXinCheck).performClick();
        pay.findViewById(R.id.mpBtPay).performClick();
        // The first payment option needs a client app that is not installed here, so only a toast
        // results.
        waitFor(() -> "请先安装微信客户端".equals(toast()));
        pay.findViewById(R.id.alipayCheck).performClick();
        pay.findViewById(R.id.mpBtPay).performClick();
        waitFor(pay::isFinishing); // the Alipay stand-in answers unpaid
        // Status 0 means unpaid, and the balance is unchanged.
        assertEquals("0 500", u.list("orders").get(0).get("status").getAsString() + " " + u.balance.toPlainString());
    }

    @Test
    public void installationIsBookedFromTheMapAndPaidByBalance() {
        Store.User u = payer();
        // Two saved addresses, the first as default, which the form fills in when it opens.
        addresses();
        // Scoped to 99, the same category id that the form screens in the next test open with; 50
        // is the threshold and 20 comes off.
        OrderApi.addCoupon(u, 1, "50", "20", "99");
        Activity map = fromHome("上门安装").get();
        waitFor(() -> t(map, R.id.text_address_service).equals("重庆市渝中区解放碑") && markers(map) == 2);
        // The more link opens a ClickButtonActivity whose top bar shows the category name.
        map.findViewById(R.id.text_address_more).performClick();
        assertEquals("上门安装", ((ClickButtonActivity) next(map).get()).textTop.getText().toString());
        typed(map, "观音桥");

        map.findViewById(R.id.btn_address_edit).performClick();
        ActivityController<Activity> formC = next(map);
        Activity form = formC.get();
        waitFor(() -> t(form, R.id.text_dan_name).equals("张三"));
        // The form starts with the first service at a price of 120.
        assertEquals("观音桥 空调安装 120", t(form, R.id.text_dan_address) + " " + t(form, R.id.text_dan_service) + " " + t(form, R.id.text_dan_price));
        form.findViewById(R.id.relative_dan_service).performClick();
        row(ShadowDialog.getLatestDialog().findViewById(R.id.recycle_city), 1).performClick();
        assertEquals("热水器安装 80", t(form, R.id.text_dan_service) + " " + t(form, R.id.text_dan_price));
        form.findViewById(R.id.relative_dan_address).performClick();
        // The address list has two rows, and the second is taken.
        pick(form, R.id.recycler_address, 2, 1);
        assertEquals("李四 重庆市重庆市江北区建新北路8号", t(form, R.id.text_dan_name) + " " + t(form, R.id.text_dan_address));
        pickTime(form, 9, 11);
        form.findViewById(R.id.relative_dan_coupon).performClick();
        pick(form, R.id.recycler_message, 1, 0);
        formC.pause().resume();
        ((EditText) form.findViewById(R.id.edit_dan_remark)).setText("带梯子");
        form.findViewById(R.id.text_dan_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.relative_pay_balance) != null);
        // The pay sheet shows the payer's balance of 500 before paying.
        assertEquals("( 500.00元 )", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTextMoney)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.relative_pay_balance).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.password)).setText("123456");
        waitFor(() -> "支付成功".equals(toast()) && form.isFinishing());
        JsonObject o = u.list("orders").get(0);
        assertEquals("install 502 李四 60.00 1 带梯子", o.get("kind").getAsString() + " " + o.get("pid").getAsString() + " "
                + o.get("contact_name").getAsString() + " " + o.get("pay_price").getAsString() + " " + o.get("status").getAsString() + " "
                + o.get("remark").getAsString());
        // Service 502 costs 80, less the coupon's 20, so 60.00; 500 − 60 = 440.00.
        assertEquals("440.00", u.balance.toPlainString());
    }

    @Test
    public void installationSheetClosesAndOtherWaysOrAWrongPasswordLeaveItUnpaid() {
        Store.User u = payer();
        String products = "[{\"id\":\"501\",\"title\":\"空调安装\",\"price\":\"120\"}]";
        // For this screen the id extra is a JSON product list.
        Activity bare = open(989, products, "99").get(); // no default contact yet
        pickTime(bare, 9, 11);
        bare.findViewById(R.id.text_dan_submit).performClick();
        // With no saved address there is no contact, so submitting is refused.
        assertEquals("联系人不能为空", toast());

        addresses();
        Activity a = open(989, products, "99").get();
        waitFor(() -> t(a, R.id.text_dan_name).equals("张三"));
        pickTime(a, 9, 11);
        Dialog first = sheet(a, null);
        // The back icon closes the sheet without paying.
        first.findViewById(R.id.imageViewBack).performClick();
        assertFalse(first.isShowing());
        Dialog second = sheet(a, first); // submitting again makes another order
        second.findViewById(R.id.relative_pay_balance).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.password)).setText("654321");
        // A wrong pay password is refused, and the order stays unpaid.
        waitFor(() -> "支付密码错误".equals(toast()));
        Dialog third = sheet(a, second);
        third.findViewById(R.id.relative_pay_wei).performClick();
        // This option needs a client app that is not installed; the form closes after the toast.
        waitFor(() -> "请先安装微信客户端".equals(toast()) && a.isFinishing());
        Activity b = open(989, products, "99").get();
        waitFor(() -> t(b, R.id.text_dan_name).equals("张三"));
        pickTime(b, 9, 11);
        sheet(b, third).findViewById(R.id.relative_pay_ali).performClick();
        waitFor(b::isFinishing);
        // Gives the last payment attempt time to finish before the orders are read.
        settle();
        StringBuilder states = new StringBuilder();
        for (JsonObject o : u.list("orders")) states.append(o.get("status").getAsString());
        // Four submits (three sheets on the first form and one on the second) made four orders,
        // all still 0, and the balance was never touched.
        assertEquals("0000 500", states + " " + u.balance.toPlainString());

        OrderApi.addCoupon(u, 1, "50", "20", "100"); // for repairs
        String[] base = {"pid", "501", "type1", "99", "contact_name", "张三", "contact_mobile", "13900001111", "contact_address", "解放碑1号",
                "make_start_time", later(), "make_end_time", later()};
        // In base the start and end are both 09:00 tomorrow, so the time check refuses it.
        assertEquals("结束时间必须大于开始时间", msg(post(base)));
        assertEquals("该服务不存在", msg(post(base, "pid", "511")));
        // The end is moved to 11:00 so the time check passes and only the repair-scoped coupon is
        // left to fail.
        assertEquals("优惠券不可用", msg(post(base, "coupon_id", "1", "make_end_time", later().replace("09:", "11:"))));
    }

    // ---- helpers ----

    private Store.User payer() {
        // After logging in, the pay password and balance are set directly on the server's user
        // record, which the payment asserts later read back.
        String uid = loggedIn("13900001111", "pw1234");
        Store.User u = server.user(uid);
        u.payPassword = "123456";
        u.balance = new BigDecimal("500");
        return u;
    }

    private void addresses() {
        // The "path" pair sends this to the address endpoint; this address is the default one.
        post(new String[]{"name", "张三", "mobile", "13900001111", "province_id", "1", "city_id", "101", "county_id", "10101",
                "address", "解放碑1号", "is_default", "1"}, "path", "/app/user/edit_address");
        post(new String[]{"name", "李四", "mobile", "13900002222", "province_id", "1", "city_id", "101", "county_id", "10102",
                "address", "建新北路8号", "is_default", "0"}, "path", "/app/user/edit_address");
    }

    /** The home tab (located), then its category with this title tapped; the screen it opens. */
    private ActivityController<Activity> fromHome(String title) {
        // Launched without an intent; the home tab is found among the activity's support
        // fragments.
        Activity main = launch(MainActivity.class, null);
        View home = null;
        // If several fragments match, the last one wins; if none is attached, `home` stays null
        // and the next line throws.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) if (f instanceof MainFragment) home = f.getView();
        ViewPager pager = home.findViewById(R.id.viewpager);
        View h = home;
        // Waits for the category pages and a located address, so the clicks below hit grids that
        // have loaded.
        waitFor(() -> pager.getAdapter() != null && ((TextView) h.findViewById(R.id.text_main_address)).length() > 0);
        // Discards intents started while loading, so `next` returns the category's screen.
        shadowOf(main).clearNextStartedActivities();
        for (int c = 0; c < pager.getChildCount(); c++) {
            GridView g = (GridView) pager.getChildAt(c);
            for (int i = 0; i < g.getAdapter().getCount(); i++) {
                // Every matching item on every page is clicked; with duplicates, `next` still
                // returns the first screen started.
                if (title.equals(((MessageModel) g.getAdapter().getItem(i)).getTitle())) g.performItemClick(null, i, i);
            }
        }
        return next(main);
    }

    private static ActivityController<Activity> open(int resId, String id, String title) {
        // Static, so it uses the Robolectric application rather than the test's context.
        return start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ClickButtonActivity.class)
                .putExtra("resId", resId).putExtra("id", id).putExtra("title", title));
    }

    private static ActivityController<Activity> next(Activity from) {
        // getNextStartedActivity removes the intent from the queue, so each call yields a later
        // one; with none it returns null and `start` throws.
        return start(shadowOf(from).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> start(Intent i) {
        try {
            // The activity class is loaded by name from the intent's component, and setup runs it
            // to the resumed, visible state. The double cast bridges the wildcard controller type.
            return (ActivityController<Activity>) (ActivityController<?>) Robolectric.buildActivity(
                    Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String t(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView rv, int pos) {
        // A RecyclerView that has not been laid out has no rows. Measuring it at 720 wide and up
        // to 4000 high and then laying it out binds holders for the rows that fit, so the lookup
        // is not null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 720, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** On an address map screen: the address search, the words typed, the tip taken. */
    private void typed(Activity map, String words) {
        // Tapping the address text opens the keyword search screen.
        map.findViewById(R.id.text_address_service).performClick();
        Activity search = next(map).get();
        ((EditText) search.findViewById(R.id.edit_service_keyword)).setText(words);
        RecyclerView tips = search.findViewById(R.id.recycler_message);
        // The typed words are expected to yield exactly one tip.
        waitFor(() -> tips.getAdapter().getItemCount() == 1);
        row(tips, 0).performClick();
        // Taking a tip closes the search and brings its address back to the map screen.
        waitFor(search::isFinishing);
    }

    /** The list screen that from opened: waits for its rows, taps one. */
    private void pick(Activity from, int list, int rows, int row) {
        // The list screen is built from the intent the caller's click started.
        RecyclerView rv = next(from).get().findViewById(list);
        waitFor(() -> rv.getAdapter().getItemCount() == rows);
        row(rv, row).performClick();
    }

    /** Submits the form; the pay sheet that opens (not the one given). */
    private Dialog sheet(Activity form, Dialog not) {
        // A one-element array lets the lambda keep the dialog it saw.
        Dialog[] d = new Dialog[1];
        form.findViewById(R.id.text_dan_submit).performClick();
        // Waits until the newest dialog is not the one passed in and has the balance row, which
        // marks it as a fresh pay sheet.
        waitFor(() -> (d[0] = ShadowDialog.getLatestDialog()) != not && d[0].findViewById(R.id.relative_pay_balance) != null);
        return d[0];
    }

    private void settle() {
        // Keeps calling waitFor with a condition that is already met, for half a second of
        // wall-clock time.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) waitFor(() -> true);
    }

    private static <T extends View> List<T> all(View v, Class<T> cls) {
        List<T> out = new ArrayList<>();
        // The view comes before its children, so matches follow depth-first layout order.
        if (cls.isInstance(v)) out.add(cls.cast(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i), cls));
        return out;
    }

    private static View button(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The first view whose text matches; with no match this throws IndexOutOfBoundsException.
        return found.get(0);
    }

    /** Turns the wheel to index v as a scroll does (reporting the change). */
    private static void wheel(NumberPicker p, int v) {
        try {
            // A private NumberPicker method, reached by reflection; the true argument asks it to
            // notify the listener.
            java.lang.reflect.Method m = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            m.setAccessible(true);
            m.invoke(p, v, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void tap(View v, float x, float y) {
        // Both events share one down time, and the up comes 50 ms later at the same point, so it
        // reads as a tap rather than a drag.
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Places marked on the screen's map. ShangAddressFragment asks for stores twice (default province, then the fix's) and
     *  redraws all it has on each reply, so in one reply order a store is marked twice at the same spot. */
    private static int markers(Activity a) {
        try {
            // Reads AMap's private markers list by reflection.
            java.lang.reflect.Field f = com.amap.api.maps.AMap.class.getDeclaredField("markers");
            f.setAccessible(true);
            List<?> ms = (List<?>) f.get(((MapView) a.findViewById(R.id.map)).getMap());
            // Positions are compared by their string form, so a store drawn twice at one spot
            // counts once.
            return (int) ms.stream().map(m -> String.valueOf(((com.amap.api.maps.model.Marker) m).getPosition())).distinct().count();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** CustomTimeChooseDialog: tomorrow from..to o'clock, confirmed. */
    private void pickTime(Activity a, int from, int to) {
        a.findViewById(R.id.relative_dan_time).performClick();
        waitFor(() -> true); // shown and attached, so its debounced button can post its re-enabling
        Dialog d = ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        ((DatePicker) d.findViewById(R.id.dataPicker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        TimePicker time = d.findViewById(R.id.timePicker);
        time.setMinute(0);
        time.setHour(from);
        // The hour is set once before and once after rb2 is clicked, so the first value is the
        // start and the second the end.
        d.findViewById(R.id.rb2).performClick();
        time.setHour(to);
        d.findViewById(R.id.btQueRen).performClick();
        // Lets the confirm's effects land on the form before the caller continues.
        waitFor(() -> true);
    }

    private static String later() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        // %tF gives a zero-padded year-month-day, so start and end in base are the same 09:00
        // string.
        return String.format("%tF 09:00", c);
    }

    /** POSTs base + more (k, v, ...) to single_order, or to the "path" given among them, with the device's token. */
    private JsonObject post(String[] base, String... more) {
        JsonObject o = new JsonObject();
        // The default endpoint, unless a "path" pair replaces it.
        String path = "/app/order/single_order";
        for (String[] kv : new String[][]{base, more}) {
            for (int i = 0; i < kv.length; i += 2) {
                // A "path" pair sets the endpoint and is not sent as a field.
                if (kv[i].equals("path")) path = kv[i + 1];
                else o.addProperty(kv[i], kv[i + 1]);
            }
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            // The token stored for the logged-in device, so the server knows the user.
            c.setRequestProperty("token", Share.getToken(context()));
            try (OutputStream out = c.getOutputStream()) {
                out.write(o.toString().getBytes(StandardCharsets.UTF_8));
            }
            // The whole reply is read as one JSON object; HttpURLConnection throws IOException on
            // an error status, which becomes a failed assertion.
            return new JsonParser().parse(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String msg(JsonObject reply) {
        return reply.get("msg").getAsString();
    }
}
