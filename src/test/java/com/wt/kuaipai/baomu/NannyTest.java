/*
 * Robolectric tests for the nanny screens, which are all hosted by ClickButtonActivity and picked
 * by the "resId" extra that screen() builds. Each test logs in through the base class (or plants a
 * stale login), launches a screen, and waits with waitFor for asynchronous loads before asserting.
 * The tests then act through clicks, dialogs and synthetic touch drags, and check what the views
 * show. Where something is stored, they also check the records that the test server holds. Private
 * helpers walk the view tree for text, locate dialog chips, read card names and drive the
 * pull-to-refresh layout.
 */
package com.wt.kuaipai.baomu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.wt.kuaipai.AppTestBase;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.activity.LoginActivity;
import com.wt.kuaipai.weight.Share;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The nanny pages: the nanny home, the nanny list with its sorting and filters, and asking for a nanny. */
public class NannyTest extends AppTestBase {

    @Test
    public void nannyHomeShowsCategoryPagesAndRecommendedAndOpensTheirScreens() {
        loggedIn("13800001111", "pw1234");
        Activity home = launch(ClickButtonActivity.class, screen(997, null, null)); // the home grid's "保姆月嫂"
        View v = home.findViewById(R.id.fl_click_button);
        ViewPager pager = v.findViewById(R.id.viewpager);
        // Both conditions are needed: the pager's adapter and the recommended cards can arrive
        // separately, and asserting after only one of them would race the load.
        waitFor(() -> pager.getAdapter() != null && texts(v).contains("杨敏"));
        assertEquals("保姆月嫂", text(home.getWindow().getDecorView(), R.id.text_top));
        assertEquals(2, pager.getAdapter().getCount()); // 9 kinds, 8 a page
        // There is one dot per pager page, so the dot count must match the adapter count above.
        ViewGroup dots = v.findViewById(R.id.ll_dot);
        assertEquals(View.VISIBLE, dots.getVisibility());
        assertEquals(2, dots.getChildCount());
        String shown = texts(v);
        // texts() joins every visible string with no separator, so each card's name, age,
        // experience and price are matched here as one run of text.
        assertTrue(shown, shown.contains("王秀兰46岁  8年经验￥5800") && shown.contains("刘芳") && shown.contains("金牌月嫂 持证上岗")
                && !shown.contains("李桂英"));

        pager.setCurrentItem(1, false);
        // Lets pending main-thread work run, so the page switched to without animation is laid out
        // before page() searches for it.
        waitFor(() -> true);
        // The second page's grid holds item ids 8 to 15, so position 0 is the ninth kind.
        page(pager, 1).performItemClick(null, 0, 0);
        // getNextStartedActivity consumes the intent, so each later call sees only what was
        // started after it.
        Intent kind = shadowOf(home).getNextStartedActivity();
        assertEquals(R.id.text_baomu_more, kind.getIntExtra("resId", 0));
        assertEquals("小儿推拿", kind.getStringExtra("title"));
        // Launching the captured intent as it is shows that its extras alone are enough to open a
        // list limited to that kind.
        Activity list = launch(ClickButtonActivity.class, kind);
        waitFor(() -> texts(list.findViewById(R.id.recycler_message)).contains("徐婷"));
        assertEquals("小儿推拿", text(list.getWindow().getDecorView(), R.id.text_bao_type));
        assertEquals(1, recycler(list).getAdapter().getItemCount());

        click(v, R.id.text_baomu_more);
        Intent more = shadowOf(home).getNextStartedActivity();
        // This empty id is the same value screen() passes in the later tests for the list with no
        // kind chosen.
        assertEquals("", more.getStringExtra("id"));
        click(v, R.id.btn_baomu_zixun);
        assertEquals(R.id.btn_baomu_zixun, shadowOf(home).getNextStartedActivity().getIntExtra("resId", 0));
    }

    @Test
    public void nannyListPagesSortsAndTakesATypeFromTheDialog() {
        loggedIn("13800001111", "pw1234");
        Activity list = launch(ClickButtonActivity.class, screen(R.id.text_baomu_more, "", "住家保姆"));
        RecyclerView rv = recycler(list);
        // Page 1 holds 20 cards; the next page adds 2, giving the 22 checked below.
        waitFor(() -> rv.getAdapter().getItemCount() == 20);
        assertEquals("马小燕", name(rv, 0)); // youngest first

        loadMore(list);
        waitFor(() -> rv.getAdapter().getItemCount() == 22);
        assertEquals("何秀英", name(rv, 21)); // the oldest ends page 2
        assertEquals("马小燕", name(rv, 0)); // page 1 kept above page 2
        // The drag down is only meaningful once the list is back at its top, so the test waits
        // until it cannot scroll up.
        waitFor(() -> !rv.canScrollVertically(-1));
        pull(list.findViewById(R.id.refresh_view), 600);
        // A refresh keeps only page 1, so the count drops from 22 back to 20.
        waitFor(() -> rv.getAdapter().getItemCount() == 20);

        loadMore(list);
        waitFor(() -> rv.getAdapter().getItemCount() == 22);
        list.findViewById(R.id.linear_baomu_exper).performClick(); // a new order starts again at page 1
        waitFor(() -> rv.getAdapter().getItemCount() == 20 && "郭桂芝".equals(name(rv, 0))); // most experienced first
        // A second tap on the same header changes the order again, so a different nanny leads.
        list.findViewById(R.id.linear_baomu_exper).performClick();
        waitFor(() -> "徐婷".equals(name(rv, 0)));
        list.findViewById(R.id.linear_baomu_age).performClick();
        waitFor(() -> "何秀英".equals(name(rv, 0)));
        // Changing the order still loads a single page of 20.
        assertEquals(20, rv.getAdapter().getItemCount());

        list.findViewById(R.id.text_bao_type).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        chip(types.getWindow().getDecorView(), "月嫂").performClick();
        // Tapping a chip both applies the type and dismisses the dialog, with no confirm button.
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        assertFalse(types.isShowing());
        assertEquals("月嫂", text(list.getWindow().getDecorView(), R.id.text_bao_type));
        assertEquals("高翠刘芳朱慧陈静", names(rv));
    }

    @Test
    public void filterDialogNarrowsByEveryChoiceShowsEmptyAndClearResets() {
        loggedIn("13800001111", "pw1234");
        Activity list = launch(ClickButtonActivity.class, screen(R.id.text_baomu_more, "", "住家保姆"));
        RecyclerView rv = recycler(list);
        waitFor(() -> rv.getAdapter().getItemCount() == 20);

        Dialog filter = filter(list, "住家保姆", "做饭", "保洁", "带孩子", "保洁", "40-49岁", "4-6年"); // 保洁 twice: off again
        filter.findViewById(R.id.btn_search_sure).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("孙美华", names(rv));

        // With no match, the empty view replaces the refresh layout rather than showing an empty
        // list.
        filter = filter(list, "催乳师", "50岁及以上");
        filter.findViewById(R.id.btn_search_sure).performClick();
        waitFor(() -> list.findViewById(R.id.linear_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.refresh_view).getVisibility());

        filter = filter(list, "小儿推拿", "早教", "30岁以下", "1年以下");
        // Clear is tapped before sure, so every chip just tapped is dropped and the full 20-card
        // list returns.
        filter.findViewById(R.id.btn_search_clear).performClick();
        filter.findViewById(R.id.btn_search_sure).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 20);
        assertEquals(View.VISIBLE, list.findViewById(R.id.refresh_view).getVisibility());
    }

    @Test
    public void nannyListWithAnExpiredLoginClearsItAndShowsTheLoginForm() {
        // No loggedIn call: a uid and a token that the server will reject are stored directly.
        Share.setUid(context(), "7");
        Share.setToken(context(), "expired");
        Activity list = launch(ClickButtonActivity.class, screen(R.id.text_baomu_more, "", "住家保姆"));
        // Waits until the app has started another screen in reaction to the rejected token.
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals("", Share.getUid(context()));
        Activity login = follow(list);
        assertTrue(login instanceof LoginActivity);
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.btn_login_login).isShown());
    }

    @Test
    public void askingForANannyIsKeptThenTheSuccessDialogShowsAndTheScreenCloses() {
        String uid = loggedIn("13800001111", "pw1234");
        Activity ask = launch(ClickButtonActivity.class, screen(R.id.btn_baomu_zixun, null, null));
        assertEquals("咨询信息", text(ask.getWindow().getDecorView(), R.id.text_top));
        submit(ask, "李女士", "13912345678", "重庆市渝中区解放碑8号", "要会做川菜");
        // The success dialog is recognised by its close image, because other dialogs may be the
        // latest one while the request runs.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.image_close) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        List<JsonObject> kept = server.user(uid).list("nanny_consults");
        assertEquals(1, kept.size());
        assertEquals("13912345678", kept.get(0).get("mobile").getAsString());
        assertEquals("重庆市渝中区解放碑8号", kept.get(0).get("address").getAsString());
        assertEquals("要会做川菜", kept.get(0).get("remark").getAsString());
        // Advancing the main looper by 2000 ms is enough for the dialog's delayed close to finish
        // the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(ask.isFinishing());
    }

    @Test
    public void askingForANannyIsRefusedUntilNameMobileAndAddressAreRight() {
        String uid = loggedIn("13800001111", "pw1234");
        Activity ask = launch(ClickButtonActivity.class, screen(R.id.btn_baomu_zixun, null, null));
        submit(ask, "", "13912345678", "解放碑8号", "");
        assertEquals("姓名和电话号码不能为空", toast());
        submit(ask, "李女士", "1391234567", "解放碑8号", "");
        assertEquals("请输入正确的电话号码!", toast());
        submit(ask, "李女士", "13912345678", "", "");
        assertEquals("请输入联系地址", toast());
        // Clears the earlier identical toast, so the wait below can only match a toast raised by
        // this submit.
        ShadowToast.reset();
        submit(ask, "李女士", "1391234567x", "解放碑8号", ""); // 11 characters pass the app; the server wants digits
        waitFor(() -> "请输入正确的电话号码!".equals(toast()) && !ShadowDialog.getLatestDialog().isShowing());
        // Every refused attempt left the server with no record, including the one that got past
        // the app's own checks.
        assertEquals(0, server.user(uid).list("nanny_consults").size());
        assertFalse(ask.isFinishing());
    }

    /**
     * Null id and title are stored as null extras, which differ from the empty id used for the
     * unfiltered list.
     */
    private Intent screen(int resId, String id, String title) {
        return new Intent(context(), ClickButtonActivity.class).putExtra("resId", resId).putExtra("id", id).putExtra("title", title);
    }

    private static RecyclerView recycler(Activity list) {
        return list.findViewById(R.id.recycler_message);
    }

    /**
     * Pager children are not kept in page order, so a page is identified by its first item id: id
     * 8 divided by 8 gives page 1.
     */
    private GridView page(ViewPager pager, int p) {
        for (int c = 0; c < pager.getChildCount(); c++) {
            GridView g = (GridView) pager.getChildAt(c);
            if (g.getAdapter().getItemId(0) / 8 == p) return g;
        }
        // Reached when the requested page has not been attached to the pager yet.
        throw new AssertionError("no page " + p);
    }

    /** Opens the filter dialog and taps the chips with these titles, in order. */
    private Dialog filter(Activity list, String... chips) {
        list.findViewById(R.id.linear_baomu_more).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        for (String c : chips) chip(d.getWindow().getDecorView(), c).performClick();
        return d;
    }

    /** The text view showing exactly this title under root (waiting for it to be laid out). */
    private View chip(View root, String title) {
        // A one-element array holds the result, because the lambda cannot assign to a local
        // variable.
        View[] found = new View[1];
        waitFor(() -> (found[0] = find(root, title)) != null);
        return found[0];
    }

    /**
     * Depth-first search that returns the first exact text match in child order, or null.
     */
    private static View find(View root, String title) {
        if (root instanceof TextView && title.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), title);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The name on the card at this position (scrolled into view). */
    private String name(RecyclerView rv, int position) {
        // The layout manager only has views for attached positions, so the card is scrolled in
        // first and then waited for.
        rv.scrollToPosition(position);
        waitFor(() -> rv.getLayoutManager().findViewByPosition(position) != null);
        return text(rv.getLayoutManager().findViewByPosition(position), R.id.text_bao_mu_name);
    }

    private String names(RecyclerView rv) {
        // Waits until every item is attached as a child, so this only suits short lists; child
        // order is taken as list order.
        waitFor(() -> rv.getChildCount() == rv.getAdapter().getItemCount());
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) b.append(text(rv.getChildAt(i), R.id.text_bao_mu_name));
        return b.toString();
    }

    /**
     * All four fields are set on every call, so no value left from an earlier submit carries over.
     */
    private void submit(Activity ask, String name, String mobile, String address, String remark) {
        ((EditText) ask.findViewById(R.id.edit_zixun_name)).setText(name);
        ((EditText) ask.findViewById(R.id.edit_zixun_mobile)).setText(mobile);
        ((EditText) ask.findViewById(R.id.edit_zixun_address)).setText(address);
        ((EditText) ask.findViewById(R.id.edit_zixun_remark)).setText(remark);
        ask.findViewById(R.id.text_zixun_submit).performClick();
    }

    /**
     * Gone or invisible subtrees add nothing; EditText and Button are TextViews and so count as
     * leaves.
     */
    private static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private void loadMore(Activity list) {
        RecyclerView rv = recycler(list);
        // The drag up only loads more once the list is at its end, hence the scroll and the wait
        // before pulling.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitFor(() -> !rv.canScrollVertically(1));
        pull(list.findViewById(R.id.refresh_view), -600);
    }

    /** Drags the pull-to-refresh layout by dy (down > 0 refreshes, up < 0 loads more); 0 only lets it settle. */
    private void pull(View layout, int dy) {
        // Settles pending layout first, so the width and height read below are current.
        waitFor(() -> true);
        if (dy == 0) return;
        long t = SystemClock.uptimeMillis();
        // Touches start from the centre of the layout.
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 10 ms apart, each adding a tenth of dy: for -600 the finger goes to y-60,
        // y-120, and on to y-600.
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        // The finger lifts at t+120, 20 ms after the last move, at the full offset.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
