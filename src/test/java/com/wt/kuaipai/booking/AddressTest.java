/*
 * Drives the address screens reached from the me tab through Robolectric and checks both what the
 * screens show and what the test backend's per-user "addresses" list holds. The first test adds an
 * address with the cascading region popup, then reopens the list and edits that entry. The second
 * test seeds addresses over HTTP, toggles the default by touch and deletes one. It then shows that
 * an unknown token sends the user to login. Navigation and reading helpers come from BookingTest,
 * and every step that depends on a server reply is wrapped in waitFor.
 */
package com.wt.kuaipai.booking;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.wt.kuaipai.R;
import com.wt.kuaipai.AppTestBase;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.activity.LoginActivity;
import com.wt.kuaipai.weight.Share;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static com.wt.kuaipai.booking.BookingTest.address;
import static com.wt.kuaipai.booking.BookingTest.msg;
import static com.wt.kuaipai.booking.BookingTest.next;
import static com.wt.kuaipai.booking.BookingTest.open;
import static com.wt.kuaipai.booking.BookingTest.row;
import static com.wt.kuaipai.booking.BookingTest.s;
import static com.wt.kuaipai.booking.BookingTest.t;
import static com.wt.kuaipai.booking.BookingTest.tap;
import static com.wt.kuaipai.booking.BookingTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The user's addresses from the me tab: add and edit with the region picker, default, delete. */
public class AddressTest extends AppTestBase {

    @Test
    public void addWithTheRegionPickerThenEdit() {
        // loggedIn returns the id that server.user uses to reach this user's stored lists.
        String uid = loggedIn("13900000001", "pw1234");
        // ClickButtonActivity opens the address list by resId. The empty-state view must become
        // visible before adding, which shows that the list reply has arrived with no rows.
        ActivityController<Activity> mine = open(R.id.linear_my_address, "0", null);
        Activity list = mine.get();
        waitFor(() -> list.findViewById(R.id.linear_no_data).getVisibility() == View.VISIBLE);
        tap(list, R.id.text_address_add);
        Activity form = next(list).get();
        // With every field blank, saving must be refused with the incomplete-information toast,
        // and the form stays open.
        save(form);
        assertEquals("信息填写不完整", toast());
        type(form, R.id.edit_add_name, "张三");
        type(form, R.id.edit_add_phone, "13900000001");
        type(form, R.id.edit_add_address, "建新北路8号");
        tap(form, R.id.linear_add_address);
        // Each choose waits for the popup's list to fill, taps one row and requires the popup to
        // close. Three picks walk province, city and county, and end in the county id 10102 that
        // is asserted on the saved record.
        for (int pick : new int[]{0, 0, 1}) choose(pick); // 重庆市 / 重庆市 / 江北区
        assertEquals("重庆市重庆市江北区", t(form, R.id.text_add_address));
        // Tapping image_select marks the new address as the default; the saved record must then
        // carry is_default 1.
        tap(form, R.id.image_select);
        save(form);
        waitFor(form::isFinishing);
        // saved is read once and asserted again after the edit without being fetched again, so it
        // reflects later backend changes.
        List<JsonObject> saved = server.user(uid).list("addresses");
        assertEquals("江北区 1 10102", s(saved.get(0), "county", "is_default", "county_id"));

        // Pausing and resuming the list reloads it, so the new address appears as its only row.
        mine.pause().resume();
        RecyclerView rv = list.findViewById(R.id.recycler_address);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).findViewById(R.id.text_address_edit).performClick();
        Activity edit = next(list).get();
        assertEquals("张三 重庆市重庆市江北区", t(edit, R.id.edit_add_name) + " " + t(edit, R.id.text_add_address));
        type(edit, R.id.edit_add_address, "观音桥1号");
        save(edit);
        waitFor(edit::isFinishing);
        // The edit must change the existing entry rather than add one: there is still one address,
        // with the new street and the default flag kept.
        assertEquals("1 观音桥1号 1", saved.size() + " " + s(saved.get(0), "address", "is_default"));
    }

    @Test
    public void defaultAndDeleteAndLoggingInAgain() {
        String uid = loggedIn("13900000001", "pw1234");
        // Both seeded addresses ask to be the default; the row order and flags checked below show
        // that only the later one keeps it.
        for (String name : new String[]{"张三", "李四"}) address(server, name, "13900000001", "20101", "武侯祠大街1号", "1");
        // address derives province "2" and city "201" from county 20199, and the backend refuses
        // that county.
        assertEquals("请选择正确的省市区", msg(address(server, "王五", "13900000001", "20199", "x", "0"))); // no such county in 成都市
        List<JsonObject> saved = server.user(uid).list("addresses");
        Activity list = open(R.id.linear_my_address, "0", null).get();
        RecyclerView rv = list.findViewById(R.id.recycler_address);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("李四", ((android.widget.TextView) row(rv, 0).findViewById(R.id.text_address_name)).getText().toString()); // the default first

        // touch sends a down event ahead of the click, then the tap moves the default to the
        // second seeded address.
        touch(row(rv, 1).findViewById(R.id.image_select)); // 张三: make it the default
        waitFor(() -> "已设为默认地址".equals(toast()));
        // saved keeps insertion order: index 0 is the first seeded address, now the default, and
        // index 1 has lost the flag.
        assertEquals("1 0", s(saved.get(0), "is_default") + " " + s(saved.get(1), "is_default"));
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // After the reload the new default is listed first, so tapping row 0 again clears its
        // default.
        touch(row(rv, 0).findViewById(R.id.image_select)); // 张三 again, now first: not the default any more
        waitFor(() -> "已取消默认地址".equals(toast()));
        assertEquals("0", s(saved.get(0), "is_default"));

        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // Deleting the second row must also remove it from the backend's list.
        row(rv, 1).findViewById(R.id.text_address_delete).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(1, saved.size());

        // With a token the backend does not know, opening the list must start LoginActivity with
        // code 2.
        Share.setToken(context(), "stale");
        Activity again = open(R.id.linear_my_address, "0", null).get();
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent login = shadowOf(again).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName() + " 2", login.getComponent().getClassName() + " " + login.getIntExtra("code", 0));
    }

    /**
     * Obtains a down event at (1,1) and dispatches it to the view before performClick.
     */
    private static void touch(View box) {
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        box.performClick();
    }

    /**
     * Saving is the title bar's right-hand text on ClickButtonActivity.
     */
    private void save(Activity form) {
        ((ClickButtonActivity) form).textRight.performClick();
    }

    /** The region popup on screen: waits for it, taps row pos. */
    private void choose(int pos) {
        // Waits until the latest popup is showing and its city list has rows, because each region
        // level is filled from a server reply.
        waitFor(() -> {
            PopupWindow p = shadowOf((Application) context()).getLatestPopupWindow();
            return p != null && p.isShowing() && ((RecyclerView) p.getContentView().findViewById(R.id.recycle_city)).getAdapter().getItemCount() > 0;
        });
        PopupWindow p = shadowOf((Application) context()).getLatestPopupWindow();
        row(p.getContentView().findViewById(R.id.recycle_city), pos).performClick();
        // Each pick must close the popup, so the next choose waits for a newer popup.
        assertFalse(p.isShowing());
    }
}
