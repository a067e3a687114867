/*
 * Tests the merchant and staff centres of MainActivity and the screens they open. Each test seeds
 * users, stores, staff and orders in the server's records through merchant(), staff() and order().
 * It then builds MainActivity on a tab position with centre() or open(), keeping the controller in
 * main, and finds fragment views by class. Started screens are read with next(), which skips
 * intents without a component; pausing and resuming main forces the centres to reload. List rows
 * are measured and laid out by hand before they are read.
 */
package com.wt.kuaipai.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.wt.kuaipai.AppTestBase;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.activity.LoginActivity;
import com.wt.kuaipai.activity.MainActivity;
import com.wt.kuaipai.add.activity.CommentManagerActivity;
import com.wt.kuaipai.add.activity.MyWalletActivity;
import com.wt.kuaipai.add.activity.SafeActivity;
import com.wt.kuaipai.fragment.my.MyFragment;
import com.wt.kuaipai.fragment.shop.ShopFragment;
import com.wt.kuaipai.fragment.shop.StaffUserFragment;
import com.wt.kuaipai.service.BusinessServiceActivity;
import com.wt.kuaipai.service.ServiceDetailsActivity;
import com.wt.kuaipai.service.StoreActivity;
import com.wt.kuaipai.weight.Share;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;

import kuaipai.server.StoreApi;
import kuaipai.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The merchant and staff centres: switching, dashboards, grabbing orders, staff, services and a store's page. */
public class ShopTest extends AppTestBase {
    /**
     * Mobile and password of the merchant account; PWD is also the password of every other account
     * made here.
     */
    private static final String BOSS = "13911112222", PWD = "123456";

    /**
     * The controller the latest open() built, or the screen set directly in a test; next() and
     * pause/resume use it, so it must be set first.
     */
    private ActivityController<? extends Activity> main;

    @Test
    public void switchToMerchantAndStaffCentresAndBack() {
        String boss = merchant();
        // The switch's intent must target MainActivity at position 4 with the ShopFragment; its
        // back text then asks for position 3.
        click(open(switchOn(centre(3, MyFragment.class), "进入商家"), ShopFragment.class, 4), R.id.tvTextBack);
        open(next(), MyFragment.class, 3);

        // Logs in as a staff member of the same store, whose centre is position 5.
        logIn(staff(boss, "13900000001", "小李", "94", "0"));
        click(open(switchOn(centre(3, MyFragment.class), "进入员工"), StaffUserFragment.class, 5), R.id.text_user_type);
        open(next(), MyFragment.class, 3);
    }

    @Test
    public void plainUserSignsUpOnTheWebAndAStoreNotOpenYetStays() {
        String uid = loggedIn(BOSS, PWD);
        View me = centre(3, MyFragment.class);
        // A user with no store gets the sign-up label, and it opens the web sign-up page with the
        // user's token.
        Intent web = switchOn(me, "入驻商家");
        assertEquals(R.id.text_user_type, web.getIntExtra("resId", 0));
        assertTrue(web.getStringExtra("id").endsWith("/member/memtype?token=" + Share.getToken(context())));

        // The store is attached with status "0", as the test name says, not open yet.
        StoreApi.merchant(server.user(uid), "1", "0");
        // Pausing and resuming makes the me tab load the user again.
        main.pause().resume();
        // The label switches, but a tap starts nothing while the store is not open.
        assertNull(switchOn(me, "进入商家"));
    }

    @Test
    public void merchantCentreShowsTheStoreAndOpensItsScreens() {
        Store.User u = server.user(merchant());
        u.username = "王老板";
        u.balance = new BigDecimal("88.5");
        String customer = server.addUser("13700000000", PWD);
        // Noon today as local epoch seconds; tomorrow is 86,400 seconds later.
        long today = LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond(), tomorrow = today + 86400;
        order(customer, "1", "94", "2012", tomorrow);
        order(customer, "2", "95", "2111", tomorrow);
        order(customer, "3", "94", "303", tomorrow); // booked on store 2's own service
        order(customer, "4", "94", "2012", tomorrow).addProperty("status", "0"); // unpaid
        order(customer, "5", "94", "2012", today).addProperty("store_id", "1");
        order(customer, "6", "94", "2012", tomorrow).addProperty("store_id", "1");

        View shop = centre(4, ShopFragment.class);
        waitFor(() -> text(shop, R.id.text_user_qiang).equals("2"));
        assertEquals("王老板", text(shop, R.id.text_user_name));
        // An eleven-digit mobile is masked in the middle: 13911112222 shows as 139****2222.
        assertEquals("139****2222", text(shop, R.id.text_user_mobile));
        // A balance of 88.5 is shown with two decimals as ￥88.50.
        assertEquals("￥88.50", text(shop, R.id.text_user_balance));
        assertEquals("1", text(shop, R.id.text_user_service));
        // Row 1 of the kinds list opens the web order list for type 95 with group 3.
        row((RecyclerView) shop.findViewById(R.id.recycler_message), 1).performClick();
        Intent web = next();
        assertEquals(R.id.text_user_type, web.getIntExtra("resId", 0));
        assertTrue(web.getStringExtra("id").endsWith("&typeid=95&group=3"));
        // Each pair is a tile id and what it must open; the first four open ClickButtonActivity
        // with their own id as resId.
        tiles(shop, new Object[][]{{R.id.linear_user_qiang, R.id.linear_user_qiang}, {R.id.linear_user_staff, R.id.linear_user_staff},
                {R.id.linear_user_about, R.id.linear_user_about}, {R.id.image_head, R.id.image_head},
                {R.id.linear_my_address, BusinessServiceActivity.class}, {R.id.linear_user_part, CommentManagerActivity.class},
                {R.id.linear_user_wallet, MyWalletActivity.class}, {R.id.linear_user_safe, SafeActivity.class}});

        u.mobile = "1391111"; // shorter than 11 digits: shown as it is
        main.pause().resume();
        waitFor(() -> text(shop, R.id.text_user_mobile).equals("1391111"));
    }

    @Test
    public void staffCentreShowsTheMemberAndOpensItsScreens() {
        String boss = server.addUser(BOSS, PWD);
        StoreApi.merchant(server.user(boss), "1", "1");
        // A staff member of kind 95, off duty.
        String staff = staff(boss, "13900000001", "小李", "95", "0");
        logIn(staff);
        View centre = centre(5, StaffUserFragment.class);
        waitFor(() -> text(centre, R.id.text_user_name).equals("小李"));
        assertEquals("139****0001", text(centre, R.id.text_user_mobile));
        // The staff centre lists one kind, the member's own, and it opens the web order list with
        // group 4.
        waitFor(() -> ((RecyclerView) centre.findViewById(R.id.recycler_message)).getAdapter().getItemCount() == 1);
        row((RecyclerView) centre.findViewById(R.id.recycler_message), 0).performClick();
        assertTrue(next().getStringExtra("id").endsWith("&typeid=95&group=4"));
        tiles(centre, new Object[][]{{R.id.linear_user_about, R.id.linear_user_about}, {R.id.image_head, R.id.image_head},
                {R.id.linear_user_part, CommentManagerActivity.class}, {R.id.linear_user_safe, SafeActivity.class}});

        // A seven-digit mobile is shown unmasked after the reload.
        server.user(staff).mobile = "1390000";
        main.pause().resume();
        waitFor(() -> text(centre, R.id.text_user_mobile).equals("1390000"));
    }

    @Test
    public void grabAnOrderAndAssignItToAFreeMember() {
        String boss = merchant();
        String li = staff(boss, "13900000001", "小李", "94", "0");
        staff(boss, "13900000002", "小张", "95", "0");
        // 2031-05-06 10:30 in the local zone.
        long at = at(6, 10, 30);
        JsonObject o = order(server.addUser("13700000000", PWD), "7", "94", "2012", at);

        FragmentActivity robbing = (FragmentActivity) screen(R.id.linear_user_qiang, "1", null);
        RecyclerView list = robbing.findViewById(R.id.recycler_message);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View r = row(list, 0);
        assertEquals("日常保洁 2小时", text(r, R.id.text_goods_phone));
        assertEquals("￥60.00", text(r, R.id.text_goods_price));
        // The end is the start plus 7200 seconds, so 10:30 ends at 12:30.
        assertEquals("2031-05-06 10:30至2031-05-06 12:30", text(r, R.id.text_goods_time));
        click(r, R.id.text_goods_qiang);
        // Grabbing writes store 1 into the customer's order.
        waitFor(() -> o.has("store_id") && o.get("store_id").getAsString().equals("1"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.text_success_see) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_success_see).performClick();
        Intent see = shadowOf(robbing).getNextStartedActivity();
        // The success dialog's button opens the staff screen with the order's kind 94 as id and
        // its order id 7 as title.
        assertEquals(R.id.linear_user_staff, see.getIntExtra("resId", 0));
        assertEquals("94", see.getStringExtra("id"));
        assertEquals("7", see.getStringExtra("title"));

        Activity staff = launch(ClickButtonActivity.class, see);
        RecyclerView groups = staff.findViewById(R.id.recycler_staff);
        // Only the kind-94 member is offered, so there is one group.
        waitFor(() -> groups.getAdapter().getItemCount() == 1);
        assertEquals("保洁清洗", text(row(groups, 0), R.id.tv_type_title));
        click(row(groups, 0), R.id.linear_staff_content);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否将订单指派给此员工", shadowOf(ask).getMessage().toString());
        // Confirming assigns the order: is_assign becomes 1, staff_id becomes 小李's uid, and the
        // member's duty_status becomes 1, as the next lines check.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> staff.isFinishing() && robbing.isFinishing());
        assertEquals("1", o.get("is_assign").getAsString());
        assertEquals(li, o.get("staff_id").getAsString());
        assertEquals("1", server.user(boss).list("staff").get(0).get("duty_status").getAsString());
    }

    @Test
    public void grabListPagesOnlyOpenOrdersOfTheStoresKinds() {
        merchant();
        String customer = server.addUser("13700000000", PWD);
        long at = at(6, 8, 0);
        // Twelve open orders start 1 to 12 hours after 08:00, so the earliest starts at 09:00.
        for (int i = 12; i >= 1; i--) order(customer, String.valueOf(i), "94", "2012", at + i * 3600);
        // Each of these four is left out of the grab list for a different reason: wrong kind,
        // another store's service, unpaid, or already taken.
        order(customer, "20", "97", "2012", at); // moving: not a kind of this store
        order(customer, "21", "94", "303", at); // store 2's own service
        order(customer, "22", "94", "2012", at).addProperty("status", "0");
        order(customer, "23", "94", "2012", at).addProperty("store_id", "2");

        Activity robbing = screen(R.id.linear_user_qiang, "1", null);
        RecyclerView list = robbing.findViewById(R.id.recycler_message);
        // The first page holds 10 orders, sorted by start time, earliest first.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("2031-05-06 09:00至2031-05-06 11:00", text(row(list, 0), R.id.text_goods_time));
        list.scrollToPosition(9);
        // Scrolling to the last row and dragging up by 300 px loads the last 2 of the 12.
        pull(robbing.findViewById(R.id.refresh_view), -300);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void staffAreGroupedByKindAndListedByDuty() {
        String boss = merchant();
        staff(boss, "13900000001", "小李", "94", "0");
        staff(boss, "13900000002", "小张", "95", "0");
        staff(boss, "13900000003", "小王", "94", "1");
        staff(boss, "13900000004", "小赵", "95", "2");
        // Empty id and title, as when the screen is opened from the merchant centre.
        Activity a = screen(R.id.linear_user_staff, "", ""); // from the merchant centre: no order to assign
        RecyclerView groups = a.findViewById(R.id.recycler_staff);
        // One row per duty tab: names in the kind-94 group, then in the kind-95 group; "" means an
        // empty box.
        String[][] byDuty = {{"小李", "小张"}, {"小王", ""}, {"", "小赵"}};
        int[] tabs = {R.id.text_staff_zai, R.id.text_staff_zhi, R.id.text_staff_shi};
        for (int d = 0; d < 3; d++) {
            // Tab 0 is shown on opening, so only the later tabs are clicked.
            if (d > 0) click(a.getWindow().getDecorView(), tabs[d]);
            // The lambda needs an effectively final copy of d.
            int duty = d;
            // Each tab reloads the list, so the test waits until group 1 shows that tab's names.
            waitFor(() -> groups.getAdapter().getItemCount() == 2 && members(row(groups, 1)).equals(byDuty[duty][1]));
            assertEquals("保洁清洗", text(row(groups, 0), R.id.tv_type_title));
            assertEquals(byDuty[d][0], members(row(groups, 0)));
        }
        // On the last tab, the kind-95 group's state label reads 施工中.
        assertEquals("施工中", text(row(groups, 1), R.id.text_staff_type));
    }

    @Test
    public void addStaffWhoThenLogsInAsStaff() throws Exception {
        merchant();
        // The controller is kept in sc so the list can be reloaded after adding a member.
        ActivityController<ClickButtonActivity> sc = Robolectric.buildActivity(ClickButtonActivity.class, screenIntent(R.id.linear_user_staff, "", "")).setup();
        ClickButtonActivity staff = sc.get();
        click(staff.getSupportFragmentManager().getFragments().get(0).getView(), R.id.text_right); // the screen's own bar
        Intent add = shadowOf(staff).getNextStartedActivity();
        // The bar's right text starts ClickButtonActivity with resId 988, the add-staff screen.
        assertEquals(988, add.getIntExtra("resId", 0));
        Activity a = launch(ClickButtonActivity.class, add);
        View root = a.getWindow().getDecorView();
        // The checks run in order: kind, then avatar, then phone format, then whether the phone is
        // taken.
        submit(a, "", "", "");
        assertEquals("请选择员工类别", toast());
        pickKind(a, 0);
        assertEquals("保洁清洗", text(root, R.id.text_staff_type));
        submit(a, "小周", "13900000009", "pw9");
        assertEquals("请上传员工头像", toast());
        avatar(a);
        // A three-digit phone fails the format check.
        submit(a, "小周", "139", "pw9");
        waitFor(() -> "请输入正确的手机号".equals(toast()));
        // The merchant's own number is already registered.
        submit(a, "小周", BOSS, "pw9");
        waitFor(() -> "该手机号已注册".equals(toast()));
        submit(a, "小周", "13900000009", "pw9");
        waitFor(a::isFinishing);
        assertEquals("添加成功", toast());

        // After the reload the new member appears in group 0, the kind picked at position 0.
        sc.pause().resume();
        RecyclerView groups = staff.findViewById(R.id.recycler_staff);
        waitFor(() -> groups.getAdapter().getItemCount() == 2 && members(row(groups, 0)).equals("小周"));

        // Clearing the uid makes LoginActivity show its form instead of going on.
        Share.setUid(context(), "");
        LoginActivity login = launch(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.edit_login_account)).setText("13900000009");
        ((EditText) login.findViewById(R.id.edit_login_password)).setText("pw9");
        click(login.getWindow().getDecorView(), R.id.btn_login_login);
        waitFor(login::isFinishing);
        // The new member logs in with type "4" and keeps the uploaded avatar path.
        assertEquals("4", Share.getType(context()));
        assertEquals("/Uploads/Picture/1.jpg", server.user(Share.getUid(context())).iconImg);
    }

    @Test
    public void myServicesListAndCloseOne() {
        merchant();
        // main is set to this screen so pause/resume refreshes its list.
        main = Robolectric.buildActivity(BusinessServiceActivity.class).setup();
        Activity a = main.get();
        RecyclerView list = a.findViewById(R.id.recycler_collection);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        View r = row(list, 0);
        assertEquals("日常保洁 2小时", text(r, R.id.text_collection_title));
        assertEquals("月售：120", text(r, R.id.text_collection_shou));
        assertEquals("4.5(2)", text(r, R.id.text_collection_start));
        assertEquals("关闭", text(r, R.id.text_service_close));
        // Confirming closes the first service; the resume shows the server kept it closed while
        // the second stays open.
        click(r, R.id.linear_service_close);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(row(list, 0), R.id.text_service_close).equals("未开启"));
        main.pause().resume();
        waitFor(() -> list.getAdapter().getItemCount() == 3 && text(row(list, 0), R.id.text_service_close).equals("未开启"));
        assertEquals("关闭", text(row(list, 1), R.id.text_service_close));

        // The bar's right text opens the web add-service page (resId 1000) with the token.
        click(a.getWindow().getDecorView(), R.id.text_right);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(1000, web.getIntExtra("resId", 0));
        assertTrue(web.getStringExtra("id").endsWith("/home/member/addservice?token=" + Share.getToken(context())));
    }

    @Test
    public void storePageFromAServiceCollectAndOpenItsGoods() {
        String uid = loggedIn(BOSS, PWD);
        Activity details = launch(ServiceDetailsActivity.class, new Intent(context(), ServiceDetailsActivity.class).putExtra("id", "301"));
        waitFor(() -> text(details.getWindow().getDecorView(), R.id.dt_com_name).equals("洁净家政服务部"));
        // The store name in service 301's detail opens StoreActivity.
        click(details.getWindow().getDecorView(), R.id.dt_com_name);
        Intent go = shadowOf(details).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), go.getComponent().getClassName());
        Activity store = launch(StoreActivity.class, go);
        View root = store.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.storeTitle).equals("洁净家政服务部"));
        assertEquals("4.5分", text(root, R.id.storeFen));
        assertEquals("全部服务 3", text(root, R.id.storeAllService));
        assertEquals("好评率 98%", text(root, R.id.storeGood));

        // The first tap collects store 1 and the second removes it, leaving the collections list
        // empty.
        tap(root.findViewById(R.id.tv_collect));
        waitFor(() -> "收藏成功".equals(toast()));
        assertEquals("1", server.user(uid).list("collections").get(0).get("shop_id").getAsString());
        tap(root.findViewById(R.id.tv_collect));
        waitFor(() -> "取消收藏成功".equals(toast()));
        assertTrue(server.user(uid).list("collections").isEmpty());

        RecyclerView goods = root.findViewById(R.id.tui_recycler_view);
        waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 3);
        // The third goods row opens the detail of service 306.
        row(goods, 2).performClick();
        Intent item = shadowOf(store).getNextStartedActivity();
        assertEquals(ServiceDetailsActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("306", item.getStringExtra("id"));
    }

    // ---- helpers ----

    /** The logged-in user runs store 1, open; returns the uid. */
    private String merchant() {
        String uid = loggedIn(BOSS, PWD);
        // Store 1 with status "1", the open state the other tests rely on.
        StoreApi.merchant(server.user(uid), "1", "1");
        return uid;
    }

    /** Taps the me tab's centre switch once it reads label; returns what it started. */
    private Intent switchOn(View me, String label) {
        // The label is loaded from the server, so the tap waits for the expected text; the result
        // is null when nothing was started.
        waitFor(() -> text(me, R.id.text_user_type).equals(label));
        click(me, R.id.text_user_type);
        return next();
    }

    private void logIn(String uid) {
        // Uid and a fresh token in Share act as a stored login for the screens built next.
        Share.setUid(context(), uid);
        Share.setToken(context(), server.issueToken(uid));
    }

    /** A staff member of the boss's store (as addstaff makes one); returns the uid. */
    private String staff(String boss, String mobile, String name, String typeid, String duty) {
        String uid = server.addUser(mobile, PWD);
        // Type "4" is the staff type that the staff centre and login expect.
        server.user(uid).userType = "4";
        server.user(uid).username = name;
        // The member record goes into the boss's staff list with the given kind and duty state.
        server.user(boss).list("staff").add(json("id", uid, "typeid", typeid, "username", name, "mobile", mobile, "icon", "", "duty_status", duty));
        return uid;
    }

    /** A customer's paid cleaning order (OrderApi's shape), waiting for a worker. */
    private JsonObject order(String customer, String id, String type1, String pid, long start) {
        // Every order made here is paid (status 1), unassigned and priced 60.00; tests change
        // fields afterwards.
        JsonObject o = json("order_id", id, "kind", "clean", "type1", type1, "pid", pid, "product_title", "日常保洁", "title", "2小时",
                "pay_price", "60.00", "contact_address", "重庆市渝中区民族路1号", "status", "1", "is_assign", "0");
        o.addProperty("make_start_time", start);
        // Every order lasts two hours.
        o.addProperty("make_end_time", start + 7200);
        server.user(customer).list("orders").add(o);
        return o;
    }

    private static JsonObject json(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static long at(int day, int hour, int minute) {
        // Fixed May 2031 dates in the local zone, so the shown times match without depending on
        // today.
        return LocalDateTime.of(2031, 5, day, hour, minute).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private View centre(int position, Class<? extends Fragment> cls) {
        return open(new Intent(context(), MainActivity.class).putExtra("position", position), cls, position);
    }

    private View open(Intent intent, Class<? extends Fragment> cls, int position) {
        // The intent must target MainActivity at the expected position before a new controller
        // replaces main.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(position, intent.getIntExtra("position", 0));
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        waitFor(() -> fragmentView(cls) != null);
        return fragmentView(cls);
    }

    private View fragmentView(Class<? extends Fragment> cls) {
        for (Fragment f : ((FragmentActivity) main.get()).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) return f.getView();
        }
        return null;
    }

    /** The next screen main started (not the permission request). */
    private Intent next() {
        Intent i;
        // Intents without a component are skipped; when the queue runs out, the result is null.
        do i = shadowOf(main.get()).getNextStartedActivity(); while (i != null && i.getComponent() == null);
        return i;
    }

    /** Each tile opens its screen: a ClickButtonActivity code or an activity class. */
    private void tiles(View centre, Object[][] tiles) {
        for (Object[] t : tiles) {
            click(centre, (Integer) t[0]);
            Intent i = next();
            // A class entry is checked against the started component, and an integer entry against
            // the resId extra.
            if (t[1] instanceof Class) assertEquals(((Class<?>) t[1]).getName(), i.getComponent().getClassName());
            else assertEquals(t[1], i.getIntExtra("resId", 0));
        }
    }

    private Activity screen(int resId, String id, String title) {
        return launch(ClickButtonActivity.class, screenIntent(resId, id, title));
    }

    /** The intent StartUtils builds for ClickButtonActivity. */
    private Intent screenIntent(int resId, String id, String title) {
        return new Intent(context(), ClickButtonActivity.class).putExtra("resId", resId).putExtra("id", id).putExtra("title", title);
    }

    /** The list's row at pos, laid out. */
    private static View row(RecyclerView rv, int pos) {
        // Exactly 720 px wide and up to 20,000 px tall, so every row is laid out and has a holder;
        // a row that is still missing fails with a NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 720, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The names in a staff group's box, joined by commas. */
    private static String members(View group) {
        ViewGroup box = group.findViewById(R.id.type_flex_box);
        StringBuilder b = new StringBuilder();
        // Names are joined by commas, and an empty box gives "".
        for (int i = 0; i < box.getChildCount(); i++) b.append(i > 0 ? "," : "").append(text(box.getChildAt(i), R.id.text_staff_name));
        return b.toString();
    }

    private void pickKind(Activity a, int pos) {
        click(a.getWindow().getDecorView(), R.id.relative_staff_type);
        // The kind list sits in a dialog whose rows load after it opens, so both are waited for.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.recycle_city) != null);
        RecyclerView kinds = ShadowDialog.getLatestDialog().findViewById(R.id.recycle_city);
        waitFor(() -> kinds.getAdapter().getItemCount() > 0);
        row(kinds, pos).performClick();
    }

    /** The album's photo becomes the avatar (uploaded, its reply read). */
    private void avatar(Activity a) throws Exception {
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 64x48 PNG written to a temp file serves as the album's photo.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("kuaipai.photo", photo.getPath());
        try {
            click(a.getWindow().getDecorView(), R.id.relative_staff_head);
            shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
            uploaded((android.support.v4.app.FragmentActivity) a, "icon"); // the upload's reply reaches the screen
        } finally {
            // The property is cleared even if the upload fails, so it never leaks into another
            // test.
            System.clearProperty("kuaipai.photo");
        }
    }

    private static void submit(Activity a, String name, String phone, String pwd) {
        ((EditText) a.findViewById(R.id.edit_staff_name)).setText(name);
        ((EditText) a.findViewById(R.id.edit_staff_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.edit_staff_pwd)).setText(pwd);
        click(a.getWindow().getDecorView(), R.id.btn_staff_submit);
    }

    /** A finger on the box (the screen only collects on a touch), then the tap. */
    private static void tap(View box) {
        // A down event at time 0 and position 0,0 is enough to count as a touch.
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        box.performClick();
    }

    /** Drags the pull-to-refresh layout by dy (up < 0 loads more). */
    private void pull(View layout, int dy) {
        waitFor(() -> true);
        long t = SystemClock.uptimeMillis();
        // The drag starts at the centre of the layout.
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 11; i++) {
            // Ten moves each go a tenth of dy further, and the eleventh is the up at the full dy:
            // for -300, the finger moves -30, -60 and so on down to -300, then lifts at -300.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, i > 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, x, y + dy * Math.min(i, 10) / 10f, 0));
        }
    }
}
