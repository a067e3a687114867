/*
 * Exercises the home tab of MainActivity and the search pages against the test backend, with a
 * fixed device location set before each test and cleared after it. Tests read what the home
 * fragment renders, from the address, category pager and lists to banners and ads. Each entry is
 * then tapped, and the test inspects the Intent it starts. Here next only takes that intent from
 * Robolectric's queue; it does not build the screen, so most entries are checked by their extras.
 * category walks the grid pager page by page to find a title, and texts flattens visible text for
 * content checks. Two tests change the backend: one empties its category catalogue by reflection,
 * and one holds the server's lock so the reply arrives after the activity is gone.
 */
package com.wt.kuaipai.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wt.kuaipai.AppTestBase;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.activity.MainActivity;
import com.wt.kuaipai.fragment.main.MainFragment;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.service.ServiceDetailsActivity;
import com.wt.kuaipai.sichu.activity.ChefListActivity;

import kuaipai.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (catalogue, place, routing) and the search page. */
public class HomeTest extends AppTestBase {

    @Before
    public void place() {
        System.setProperty("kuaipai.location", "29.5630,106.5516,重庆市,重庆市,重庆市渝中区解放碑");
    }

    @After
    public void noPlace() {
        System.clearProperty("kuaipai.location");
    }

    @Test
    public void homeShowsCatalogueAndPlaceAndOpensWhatEachEntryRoutesTo() {
        String uid = loggedIn("13800001111", "pw1234");
        // Adds an order with the fields the booking endpoints store, so the home list has a record
        // to show.
        JsonObject order = new JsonObject();
        order.addProperty("product_title", "日常保洁"); // as the booking endpoints keep it
        order.addProperty("title", "3小时");
        order.addProperty("pay_price", "85.00");
        order.addProperty("make_start_time", 1700000000L);
        order.addProperty("contact_address", "解放碑1号");
        server.user(uid).list("orders").add(order);
        Activity main = launch(MainActivity.class, null);
        // Dropping this intent makes the next next(main) return the tapped entry's screen.
        shadowOf(main).clearNextStartedActivities(); // the location permission request
        View home = home(main);
        ViewPager grid = home.findViewById(R.id.viewpager);
        // Both the category pager and the recycler_jkdj list must be filled before anything is
        // read.
        waitFor(() -> grid.getAdapter() != null && ((RecyclerView) home.findViewById(R.id.recycler_jkdj)).getAdapter() != null);
        waitFor(() -> text(home, R.id.text_main_address).length() > 0);
        assertEquals("重庆市渝中区解放碑", text(home, R.id.text_main_address));
        // MainFragment keeps the located city in a static field.
        assertEquals("重庆市", MainFragment.city);
        assertEquals(2, grid.getAdapter().getCount()); // 10 categories a page
        // One page indicator dot per grid page.
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.ll_dot)).getChildCount());
        String shown = texts(home);
        assertTrue(shown, shown.contains("日常保洁 3小时") && shown.contains("擦玻璃") && shown.contains("￥85.00") && shown.contains("解放碑1号"));

        // 保洁清洗 routes to ClickButtonActivity resId 999 with category id "94".
        assertEquals(999, category(main, home, "保洁清洗").getIntExtra("resId", 0));
        assertEquals("94", category(main, home, "保洁清洗").getStringExtra("id"));
        assertEquals(997, category(main, home, "保姆月嫂").getIntExtra("resId", 0));
        assertEquals(986, category(main, home, "搬家速运").getIntExtra("resId", 0));
        assertEquals(ChefListActivity.class.getName(), category(main, home, "私厨到家").getComponent().getClassName());
        Intent fix = category(main, home, "管道疏通"); // on the second page
        assertEquals(990, fix.getIntExtra("resId", 0));
        assertEquals("104", fix.getStringExtra("id"));
        assertEquals("管道疏通", fix.getStringExtra("title"));
        // A category with no route starts nothing, so category returns null.
        assertNull(category(main, home, "摩跑服务"));

        RecyclerView jkdj = home.findViewById(R.id.recycler_jkdj);
        // Child 1 of the list is the 深度保洁 entry; it opens the sub-category screen (resId 1).
        jkdj.getChildAt(1).performClick();
        Intent type = next(main);
        assertEquals(1, type.getIntExtra("resId", 0));
        // The id extra is a JSON MessageModel carrying the parent and child ids.
        MessageModel m = new com.google.gson.Gson().fromJson(type.getStringExtra("id"), MessageModel.class);
        assertEquals("94", m.getPid());
        assertEquals("202", m.getId());
        assertEquals("深度保洁", type.getStringExtra("title"));

        // The banner's first child holds one view per page, and every page must start a screen.
        ViewGroup banners = (ViewGroup) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        // A TreeSet sorts the entries so that the assertion does not depend on banner order, and
        // repeated entries collapse.
        java.util.Set<String> opened = new java.util.TreeSet<>();
        for (int i = 0; i < banners.getChildCount(); i++) {
            banners.getChildAt(i).performClick();
            Intent to = next(main);
            opened.add(to.getComponent().getShortClassName() + " " + to.getIntExtra("resId", 0) + " " + to.getStringExtra("id"));
        }
        // One banner opens a web page through ClickButtonActivity resId 1000, and the other opens
        // service 301.
        assertEquals("[.activity.ClickButtonActivity 1000 https://www.homeservice.example/home/index/article?id=1, "
                + ".service.ServiceDetailsActivity 0 301]", opened.toString());
        // The first small ad opens service 305; the second opens a web page.
        click(home, R.id.imagePic1);
        Intent ad = next(main);
        assertEquals(ServiceDetailsActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("305", ad.getStringExtra("id"));
        click(home, R.id.imagePic2);
        Intent web = next(main);
        assertEquals(1000, web.getIntExtra("resId", 0));
        assertTrue(web.getStringExtra("id").endsWith("/home/index/article?id=2"));
        // dayRelative routes to resId 994.
        click(home, R.id.dayRelative);
        assertEquals(994, next(main).getIntExtra("resId", 0));
    }

    @Test
    public void searchShowsHotWordsOpensMatchesAndKeepsHistory() {
        Activity main = launch(MainActivity.class, null);
        View home = home(main);
        waitFor(() -> ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter() != null);
        click(home, R.id.linear_main_search);
        Activity search = follow(main);
        View page = search.findViewById(R.id.fl_click_button);
        // Four hot words are expected, and the history starts empty.
        waitFor(() -> ((ViewGroup) page.findViewById(R.id.type_flex_hot)).getChildCount() == 4);
        assertEquals("", texts(page.findViewById(R.id.type_flex_history)));

        ((EditText) page.findViewById(R.id.edit_search_content)).setText("空调");
        // Searching starts a results screen titled with the keyword.
        click(page, R.id.text_search);
        Activity found = follow(search);
        assertEquals("空调", found.getIntent().getStringExtra("title"));
        View list = found.findViewById(R.id.fl_click_button);
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.recycler_goods)).getAdapter().getItemCount() > 0);
        String shown = texts(list.findViewById(R.id.recycler_goods));
        // Only goods matching 空调 are listed; nothing with 保洁 appears.
        assertTrue(shown, shown.contains("空调清洗 挂机") && !shown.contains("保洁"));

        // The hot words stay on the first search page, so tapping one also adds it to the history.
        ViewGroup hot = page.findViewById(R.id.type_flex_hot);
        TextView wipe = hot.getChildAt(1).findViewById(R.id.text_search_name);
        assertEquals("擦玻璃", wipe.getText().toString());
        wipe.performClick();
        assertEquals("擦玻璃", next(search).getStringExtra("title"));

        // Relaunching with the same intent reloads the history. texts joins without separators, so
        // 空调 and 擦玻璃 read "空调擦玻璃".
        Activity again = launch(search.getClass(), search.getIntent());
        View page2 = again.findViewById(R.id.fl_click_button);
        ViewGroup history = page2.findViewById(R.id.type_flex_history);
        assertEquals("空调擦玻璃", texts(history));
        history.getChildAt(0).performClick();
        assertEquals("空调", next(again).getStringExtra("title"));
        // Delete empties the shown history. The third launch shows the stored history is gone too.
        click(page2, R.id.image_history_delete);
        assertEquals(0, history.getChildCount());
        View page3 = launch(search.getClass(), search.getIntent()).findViewById(R.id.fl_click_button);
        assertEquals(0, ((ViewGroup) page3.findViewById(R.id.type_flex_history)).getChildCount());
    }

    @Test
    public void homeWithoutCategoriesStillShowsTheRest() throws Exception {
        // The backend's private catalog is reached by reflection to empty its categories.
        java.lang.reflect.Field f = BackendServer.class.getDeclaredField("catalog");
        f.setAccessible(true);
        ((JsonObject) f.get(server)).add("categories", new JsonArray());
        JsonArray smallAds = ((JsonObject) f.get(server)).getAsJsonObject("home").getAsJsonArray("jryxtwo");
        smallAds.remove(1); // one of the two small ads
        Activity main = launch(MainActivity.class, null);
        View home = home(main);
        waitFor(() -> ((RecyclerView) home.findViewById(R.id.recycler_jkdj)).getAdapter() != null);
        // With no categories the pager has zero pages, and the other home sections still render.
        assertEquals(0, ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertTrue(texts(home).contains("擦玻璃"));
    }

    @Test
    public void homeLeftBeforeItsReplyCameIn() {
        // While the server's monitor is held, the activity is set up and destroyed before any
        // reply comes in.
        synchronized (server) { // the server answers once the app is closed
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        // Waits until the loading dialog is gone, which shows the late reply was handled without a
        // live screen.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the reply is handled
    }

    @Test
    public void everyHotServiceOfACategoryCanBeScrolledToAndOpened() {
        Activity main = launch(MainActivity.class, null);
        View home = home(main);
        waitFor(() -> ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter() != null);
        Activity bao = launch(ClickButtonActivity.class, category(main, home, "保洁清洗"));
        View page = bao.findViewById(R.id.fl_click_button);
        RecyclerView hot = page.findViewById(R.id.recycler_service);
        // Waits until all four hot services are both in the adapter and laid out as children.
        waitFor(() -> hot.getAdapter().getItemCount() == 4 && hot.getChildCount() == 4);
        ((NestedScrollView) hot.getParent().getParent()).fullScroll(View.FOCUS_DOWN);
        // Lets the scroll take effect before positions are read.
        waitFor(() -> true);
        View last = hot.getChildAt(3);
        android.graphics.Rect seen = new android.graphics.Rect();
        // The last row must be fully on screen: its visible height equals its own height.
        assertTrue(last.getGlobalVisibleRect(seen) && seen.height() == last.getHeight());
        last.performClick();
        Intent details = next(bao);
        assertEquals(ServiceDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The row's text and the details id show which service was opened.
        assertEquals("开荒保洁 100平米内￥499 303", texts(last) + " " + details.getStringExtra("id"));
    }

    /** Taps the home grid's category with this title (turning to its page first); the screen it starts, or null. */
    private Intent category(Activity main, View home, String title) {
        // The pager's children can include neighbouring pages, so an item's id divided by 10 must
        // equal the current page. For example, item id 13 only matches on page 1.
        ViewPager pager = home.findViewById(R.id.viewpager);
        for (int p = 0; p < pager.getAdapter().getCount(); p++) {
            pager.setCurrentItem(p, false);
            // Lets the page change settle before the grids are read.
            waitFor(() -> true);
            for (int c = 0; c < pager.getChildCount(); c++) {
                GridView g = (GridView) pager.getChildAt(c);
                for (int i = 0; i < g.getAdapter().getCount(); i++) {
                    if (title.equals(((MessageModel) g.getAdapter().getItem(i)).getTitle()) && g.getAdapter().getItemId(i) / 10 == p) {
                        // performItemClick is given no view, which is enough to call the grid's
                        // item listener.
                        g.performItemClick(null, i, i);
                        return next(main);
                    }
                }
            }
        }
        // No category with this title on any page fails the test.
        throw new AssertionError("no category " + title);
    }

    static View home(Activity main) {
        // Returns the view of the first MainFragment among the activity's fragments.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) return f.getView();
        }
        throw new AssertionError("no home tab");
    }

    static Intent next(Activity a) {
        // Removes and returns the next intent the activity started, or null if there is none.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Every text the user sees under v, joined. */
    static String texts(View v) {
        // A view that is not VISIBLE contributes nothing, and neither does its subtree. Any
        // TextView, including EditText and Button, returns its own text, and the pieces are joined
        // with no separator.
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }
}
