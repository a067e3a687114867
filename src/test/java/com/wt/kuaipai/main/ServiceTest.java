/*
 * Robolectric tests of a cleaning category screen and its filtered, sorted service list. They also
 * cover a service type's price table and its login check, and the service details with favourites,
 * comments and booking. Screens are opened as ClickButtonActivity with the resId, id and title
 * extras that `screen` builds. HomeTest's `next` returns the intent a screen started, and the test
 * asserts on its extras instead of building it. Favourites are checked both on the CheckBox and in
 * the server's collections list for the user.
 */
package com.wt.kuaipai.main;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.Gson;
import com.wt.kuaipai.AppTestBase;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.activity.LoginActivity;
import com.wt.kuaipai.coll.CollectionActivity;
import com.wt.kuaipai.info.ShopInfo;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.service.ServiceDetailsActivity;
import com.wt.kuaipai.sichu.activity.AllCommentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.wt.kuaipai.main.HomeTest.next;
import static com.wt.kuaipai.main.HomeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A cleaning category, its service list, one service type, and service details with favourites and comments. */
public class ServiceTest extends AppTestBase {

    @Test
    public void categoryShowsTypesAndHotServicesAndItsListFiltersAndSorts() {
        // Code 999 with category 94 opens the category page.
        Activity bao = launch(ClickButtonActivity.class, screen(999, "94", null));
        View page = bao.findViewById(R.id.fl_click_button);
        RecyclerView hot = page.findViewById(R.id.recycler_service);
        // Four hot services mean the page has loaded.
        waitFor(() -> hot.getAdapter().getItemCount() == 4);
        assertTrue(texts(hot).startsWith("日常保洁 2小时")); // best-selling first
        assertTrue(texts(page.findViewById(R.id.recycler_class)).contains("不满意重做"));
        GridView types = (GridView) ((ViewPager) page.findViewById(R.id.viewpager)).getChildAt(0);
        assertEquals("日常保洁深度保洁开荒保洁擦玻璃", texts(types));
        // Taps the fourth type, whose intent carries resId 1 and the type as a MessageModel JSON.
        types.performItemClick(null, 3, 3);
        Intent type = next(bao);
        assertEquals(1, type.getIntExtra("resId", 0));
        MessageModel m = new Gson().fromJson(type.getStringExtra("id"), MessageModel.class);
        assertEquals("94|204|擦玻璃", m.getPid() + "|" + m.getId() + "|" + type.getStringExtra("title"));
        hot.getChildAt(0).performClick();
        // The first hot service opens its details with id 301.
        assertEquals("301", next(bao).getStringExtra("id"));

        click(page, R.id.text_bao_more);
        Activity goods = follow(bao);
        View list = goods.findViewById(R.id.fl_click_button);
        RecyclerView rows = list.findViewById(R.id.recycler_message);
        waitFor(() -> rows.getAdapter().getItemCount() == 4);
        ((EditText) list.findViewById(R.id.editTextLow)).setText("70");
        ((EditText) list.findViewById(R.id.editTextUp)).setText("300");
        click(list, R.id.searchButton);
        // The 70 to 300 range keeps the 298 and 80 services, two of the four.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("深度保洁 全屋￥298擦玻璃 室内￥80", texts(rows));
        click(list, R.id.xiaoLinearLayout); // by sales
        waitFor(() -> texts(rows).equals("擦玻璃 室内￥80深度保洁 全屋￥298"));
        ((EditText) list.findViewById(R.id.editTextLow)).setText("七十");
        click(list, R.id.searchButton); // refused: the list stays
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, rows.getAdapter().getItemCount());
        rows.getChildAt(0).performClick();
        Intent detail = next(goods);
        // The details intent carries the service id and the category as bundleId.
        assertEquals("304|94", detail.getStringExtra("id") + "|" + detail.getStringExtra("bundleId"));
    }

    @Test
    public void serviceTypeShowsItsPriceTableAndBookingNeedsALogin() {
        // Built like the intent from the type grid, with the type as JSON.
        Activity second = launch(ClickButtonActivity.class, screen(1, "{\"id\":\"202\",\"pid\":\"94\",\"title\":\"深度保洁\"}", "深度保洁"));
        View page = second.findViewById(R.id.fl_click_button);
        waitFor(() -> text(page, R.id.text_bao_remark).length() > 0);
        // The type's price table rows joined together: 2, 3 and 4 hours at 90, 115 and 140.
        assertTrue(texts(page.findViewById(R.id.recycler_message)).contains("2小时￥903小时￥1154小时￥140"));
        assertEquals("深度保洁服务内容", text(page, R.id.text_bao_title));
        assertEquals(View.GONE, page.findViewById(R.id.btn_bao_zhou).getVisibility());
        click(page, R.id.btn_bao_dan);
        Intent login = next(second);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(2, login.getIntExtra("code", 0));

        loggedIn("13800002222", "pw1234");
        click(page, R.id.btn_bao_shi);
        Intent book = next(second);
        assertEquals(R.id.btn_bao_shi, book.getIntExtra("resId", 0));
        assertEquals("94", book.getStringExtra("title"));
        // The id extra is three parts split on "|": the chosen price row's JSON, then two values.
        String[] parts = book.getStringExtra("id").split("\\|");
        assertEquals("5|202", parts[1] + "|" + parts[2]);
        assertTrue(parts[0].contains("\"price\":\"115\""));

        // Type 211 does not belong to category 94, so the server refuses it.
        launch(ClickButtonActivity.class, screen(1, "{\"id\":\"211\",\"pid\":\"94\"}", "空调清洗")); // a type of another category
        waitFor(() -> "该服务不存在".equals(toast()));
    }

    @Test
    public void detailsShowServiceStoreCommentsAndFavouritesAndBook() {
        Activity guest = details();
        String uid = loggedIn("13800003333", "pw1234");
        // This screen opened while logged out, so it still sends the user to log in and leaves the
        // box unchecked.
        tap(guest.findViewById(R.id.dt_collect)); // opened before logging in
        assertEquals(LoginActivity.class.getName(), next(guest).getComponent().getClassName());
        assertEquals(false, ((CheckBox) guest.findViewById(R.id.dt_collect)).isChecked());

        // Both screens open before anything is collected, so `b` does not know about `a`'s
        // favourite.
        Activity a = details(), b = details();
        View v = a.getWindow().getDecorView();
        assertEquals("￥ 60.00", text(v, R.id.details_money));
        // 4.5 is the mean of the service's comment scores.
        assertEquals("4.5", text(v, R.id.details_fen)); // the mean of its comments
        assertEquals("洁净家政服务部", text(v, R.id.dt_com_name));
        assertEquals("全部服务: 3", text(v, R.id.dt_tv_all));
        assertEquals("139****5678", text(v, R.id.comm_user_phone)); // the newest comment
        assertEquals(3, ((RecyclerView) v.findViewById(R.id.dt_more_recycler)).getAdapter().getItemCount());

        tap(a.findViewById(R.id.dt_collect));
        waitFor(() -> "收藏成功".equals(toast()));
        assertEquals("301", server.user(uid).list("collections").get(0).get("shop_id").getAsString());
        tap(b.findViewById(R.id.dt_collect)); // kept already: refused, the box goes back
        waitFor(() -> "您已收藏过该服务".equals(toast()));
        assertEquals(false, ((CheckBox) b.findViewById(R.id.dt_collect)).isChecked());

        Activity coll = launch(CollectionActivity.class, null);
        ((TabLayout) coll.findViewById(R.id.shop_list_tab_layout)).getTabAt(1).select();
        RecyclerView kept = coll.findViewById(R.id.recycler_collection);
        waitFor(() -> kept.getAdapter().getItemCount() == 1);
        assertTrue(texts(kept).contains("日常保洁 2小时"));

        // Opened after collecting, so the box starts checked and a tap removes the favourite.
        Activity c = details();
        assertEquals(true, ((CheckBox) c.findViewById(R.id.dt_collect)).isChecked());
        tap(c.findViewById(R.id.dt_collect));
        waitFor(() -> "取消收藏成功".equals(toast()));
        assertEquals(0, server.user(uid).list("collections").size());

        click(c.getWindow().getDecorView(), R.id.details_find);
        Activity all = follow(c);
        assertEquals(AllCommentActivity.class, all.getClass());
        waitFor(() -> ((RecyclerView) all.findViewById(R.id.recycler_view)).getAdapter() != null);
        // The all-comments screen lists two comments.
        assertEquals(2, ((RecyclerView) all.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        click(c.getWindow().getDecorView(), R.id.dt_bt_yuyue);
        Intent book = next(c);
        assertEquals("-100", book.getStringExtra("title"));
        ShopInfo s = new Gson().fromJson(book.getStringExtra("id"), ShopInfo.class);
        // The booking intent carries the service as ShopInfo JSON: id 301, price 60 and category
        // 94 twice.
        assertEquals("301|60|94|94", s.getId() + "|" + s.getPrice() + "|" + s.getBundleId() + "|" + s.getType1());
    }

    /** Service 301's details as GoodsFragment opens them, loaded. */
    private Activity details() {
        Intent i = new Intent(context(), ServiceDetailsActivity.class).putExtra("id", "301").putExtra("bundleId", "94");
        Activity a = launch(ServiceDetailsActivity.class, i);
        // Both a comment phone and the service name must show, so both replies have arrived.
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.comm_user_phone).startsWith("139"));
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.details_tv_name).equals("日常保洁 2小时"));
        return a;
    }

    /** A finger on the box (the screen only collects on a touch), then the tap. */
    private static void tap(View box) {
        // The down event comes before the click; the tap is sent to the box itself, not the whole
        // screen.
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        box.performClick();
    }

    /** The intent StartUtils builds for ClickButtonActivity. */
    private Intent screen(int code, String id, String title) {
        // resId selects which screen ClickButtonActivity shows.
        return new Intent(context(), ClickButtonActivity.class).putExtra("resId", code).putExtra("id", id).putExtra("title", title);
    }
}
