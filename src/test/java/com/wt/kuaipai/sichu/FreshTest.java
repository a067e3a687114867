/*
 * Robolectric tests drive the fresh-food screens against the inherited test server, whose per-user
 * lists (fresh_cart, addresses, orders) are seeded directly and read back to check what each
 * screen sent. Every test starts from the login in user(), then launches or follows a screen. It
 * waits with waitFor for replies that arrive asynchronously and asserts both the views and the
 * server data. The helpers at the bottom build cart and address rows, post orders over HTTP, move
 * an order's status and fetch laid-out RecyclerView rows after draining the main looper.
 */
package com.wt.kuaipai.sichu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wt.kuaipai.AppTestBase;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.activity.LoginActivity;
import com.wt.kuaipai.activity.MainActivity;
import com.wt.kuaipai.add.activity.MyPayActivity;
import com.wt.kuaipai.fragment.main.MainFragment;
import com.wt.kuaipai.fragment.my.MyFragment;
import com.wt.kuaipai.info.FreshSon;
import com.wt.kuaipai.service.ServiceDetailsActivity;
import com.wt.kuaipai.sichu.activity.AddCommentActivity;
import com.wt.kuaipai.sichu.activity.FreshDetailsActivity;
import com.wt.kuaipai.sichu.activity.FreshListActivity;
import com.wt.kuaipai.sichu.activity.FreshOrderActivity;
import com.wt.kuaipai.sichu.activity.FreshShopListActivity;
import com.wt.kuaipai.weight.Share;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import kuaipai.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fresh food: the shop with its cart, goods details, check out, the fresh orders, the older fresh screens, the merchant list. */
public class FreshTest extends AppTestBase {
    /**
     * Used both as the login name and as the mobile field of the address row that address() seeds.
     */
    private static final String MOBILE = "13800138000";
    /**
     * Set anew before each test; every helper reaches this user's server data through
     * server.user(uid).
     */
    private String uid;

    /**
     * Runs before each test: passes null to Share.addAddress, then logs in so that every screen
     * and helper works for the same uid.
     */
    @Before
    public void user() {
        Share.addAddress(null);
        uid = loggedIn(MOBILE, "123456");
    }

    /**
     * Checks the entry points: the home pager's second grid page and the fifth row of the personal
     * tab's list.
     */
    @Test
    public void homeGridAndMeTabOpenTheFreshScreens() {
        MainActivity main = startApp();
        View home = fragmentView(main, MainFragment.class);
        ViewPager pager = home.findViewById(R.id.viewpager);
        // The pager's adapter is filled asynchronously, so the second page exists only once the
        // count reaches 2.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        pager.setCurrentItem(1);
        GridView last = (GridView) pager.getChildAt(1);
        last.performItemClick(null, 1, 1); // "生鲜配送"
        assertEquals(FreshShopListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        last.performItemClick(null, 2, 2); // "生鲜超市"
        // Grid position 2 starts a generic screen chosen by its resId extra; the test checks only
        // that this value is passed.
        assertEquals(996, shadowOf(main).getNextStartedActivity().getIntExtra("resId", 0));

        click(main.getWindow().getDecorView(), R.id.bottom_person);
        waitFor(() -> fragmentView(main, MyFragment.class) != null);
        RecyclerView kinds = fragmentView(main, MyFragment.class).findViewById(R.id.recycler_message);
        // The list is filled asynchronously; row 4 can be read only after all 7 entries are in.
        waitFor(() -> kinds.getAdapter().getItemCount() == 7);
        row(kinds, 4).performClick(); // "生鲜配送"
        assertEquals(FreshListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Walks one category, changes quantities with + and −, switches category and checks out; each
     * step is checked in the server cart as well as on screen.
     */
    @Test
    public void shopCategoriesPlusMinusAndCart() {
        FreshShopListActivity shop = launch(FreshShopListActivity.class, null);
        View root = shop.getWindow().getDecorView();
        RecyclerView goods = root.findViewById(R.id.contentRecyclerView);
        waitFor(() -> goods.getAdapter().getItemCount() == 2);
        assertEquals("新鲜水果", text(root, R.id.tvFreshTitle));
        assertEquals(3, ((RecyclerView) root.findViewById(R.id.classifyRecyclerView)).getAdapter().getItemCount());
        assertEquals("红富士苹果", text(row(goods, 0), R.id.contentShopName));
        assertEquals("￥ 12.5", text(row(goods, 0), R.id.freshTvMoney));
        assertEquals("0", text(row(goods, 1), R.id.freshTvNum));

        click(row(goods, 0), R.id.freshIvAdd);
        // Each + is written to the server cart; the wait covers both the request and the refreshed
        // count.
        waitFor(() -> cart().equals("{101=1}") && "1".equals(text(row(goods, 0), R.id.freshTvNum)));
        click(row(goods, 1), R.id.freshIvAdd);
        waitFor(() -> "1".equals(text(row(goods, 1), R.id.freshTvNum)));
        click(row(goods, 1), R.id.freshIvAdd);
        waitFor(() -> cart().equals("{101=1, 102=2}") && "2".equals(text(row(goods, 1), R.id.freshTvNum)));
        // − changes its own row only
        click(row(goods, 0), R.id.freshIvJian);
        // The total comes only from what is left: 2 × 6.8 for product 102 gives 13.6; product 101
        // was removed when its count dropped from 1 to 0.
        waitFor(() -> cart().equals("{102=2}") && "0".equals(text(row(goods, 0), R.id.freshTvNum)) && "13.6元".equals(text(root, R.id.tvAllMoney)));
        assertEquals("2", text(row(goods, 1), R.id.freshTvNum));

        row(root.findViewById(R.id.classifyRecyclerView), 1).performClick();
        waitFor(() -> "时令蔬菜".equals(text(root, R.id.tvFreshTitle)));
        click(row(goods, 1), R.id.freshIvAdd);
        // Row 1 of the second category is product 202: 13.6 + 3.5 = 17.1.
        waitFor(() -> cart().equals("{102=2, 202=1}") && "17.1元".equals(text(root, R.id.tvAllMoney)));
        assertEquals("2", text(root, R.id.tvCarNumber));

        click(root, R.id.btBuyCarTi);
        Intent out = shadowOf(shop).getNextStartedActivity();
        assertEquals(FreshOrderActivity.class.getName(), out.getComponent().getClassName());
        // Both cart lines are passed on to the order screen in the shopList extra.
        assertEquals(2, out.getParcelableArrayListExtra("shopList").size());
    }

    /**
     * Seeds the cart before launch, so the screen must show server quantities; then it edits them
     * through the cart popup and runs a search.
     */
    @Test
    public void cartPopupAndSearch() {
        addToCart(101, 1);
        addToCart(202, 1);
        FreshShopListActivity shop = launch(FreshShopListActivity.class, null);
        View root = shop.getWindow().getDecorView();
        RecyclerView goods = root.findViewById(R.id.contentRecyclerView);
        // 12.5 + 3.5 = 16. The goods list and the cart total come from separate requests, so the
        // wait accepts either order of arrival.
        waitFor(() -> "16元".equals(text(root, R.id.tvAllMoney)) && goods.getAdapter().getItemCount() > 0); // two replies, either first
        assertEquals("1", text(row(goods, 0), R.id.freshTvNum));

        click(root, R.id.imageViewCar);
        RecyclerView rows = shadowOf(shop.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.carRecyclerView);
        assertEquals("红富士苹果", text(row(rows, 0), R.id.tvItemName));
        // + raises by one, and the product's row follows
        click(row(rows, 0), R.id.ivItemAdd);
        waitFor(() -> cart().equals("{101=2, 202=1}") && "2".equals(text(row(goods, 0), R.id.freshTvNum)));
        // − at one takes it out of the cart on the server too (a product not in the list shown)
        click(row(rows, 1), R.id.ivItemJian);
        // Only product 101 is left: 2 × 12.5 = 25, and the badge drops to one line.
        waitFor(() -> cart().equals("{101=2}") && "25元".equals(text(root, R.id.tvAllMoney)));
        assertEquals("1", text(root, R.id.tvCarNumber));
        assertEquals("2", text(row(goods, 0), R.id.freshTvNum));

        // a search shows only the matching goods, in place of the earlier lists
        EditText search = root.findViewById(R.id.etSearch);
        search.setText("苹果");
        // Enter starts the search; it replaces both the category list and the goods list with the
        // results.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView kinds = root.findViewById(R.id.classifyRecyclerView);
        waitFor(() -> kinds.getAdapter().getItemCount() == 1 && goods.getAdapter().getItemCount() == 1);
        assertEquals("红富士苹果", text(row(goods, 0), R.id.contentShopName));
    }

    /**
     * Opens product 101 from the list, adds it from the details page and goes to check out through
     * the cart popup.
     */
    @Test
    public void detailsAddToCartAndOpenCart() {
        FreshShopListActivity shop = launch(FreshShopListActivity.class, null);
        RecyclerView goods = shop.findViewById(R.id.contentRecyclerView);
        waitFor(() -> goods.getAdapter().getItemCount() == 2);
        row(goods, 0).performClick();
        FreshDetailsActivity details = (FreshDetailsActivity) follow(shop);
        View root = details.getWindow().getDecorView();
        waitFor(() -> "红富士苹果".equals(text(root, R.id.freshShopName)));
        assertEquals("￥12.5", text(root, R.id.tvFreshPrice));
        assertEquals("山东烟台，脆甜多汁", text(root, R.id.tvFreshMs));
        RecyclerView specs = root.findViewById(R.id.contentRecycler);
        assertEquals(3, specs.getAdapter().getItemCount());
        // The product's three spec rows are checked, and a single entry in the shopLinear
        // container.
        assertEquals(1, ((LinearLayout) root.findViewById(R.id.shopLinear)).getChildCount());

        click(root, R.id.btAddBuyCar);
        // getCarList is the details screen's own copy of the cart; it must match the server before
        // the popup is opened.
        waitFor(() -> cart().equals("{101=1}") && details.getCarList().size() == 1);
        assertEquals("1", text(root, R.id.tvCarNum));
        click(root, R.id.buyCarLayout);
        View popup = shadowOf(details.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("红富士苹果", text(row(popup.findViewById(R.id.carRecyclerView), 0), R.id.tvItemName));
        click(popup, R.id.btGoBuy);
        Intent out = shadowOf(details).getNextStartedActivity();
        assertEquals(FreshOrderActivity.class.getName(), out.getComponent().getClassName());
        // The order screen receives the FreshSon for product 101 as the first shopList item.
        assertEquals(101, ((FreshSon) out.getParcelableArrayListExtra("shopList").get(0)).getId());
    }

    /**
     * Opens product 301 directly by its shopId extra. The cart popup then lists product 101 from
     * the server, so + must act on that row's own id, not on the shown product.
     */
    @Test
    public void detailsOfAOneSpecProductAndTheCartRowsOwnIds() {
        addToCart(101, 1);
        FreshDetailsActivity details = launch(FreshDetailsActivity.class,
                new Intent(context(), FreshDetailsActivity.class).putExtra("shopId", 301));
        View root = details.getWindow().getDecorView();
        waitFor(() -> "农家土鸡蛋".equals(text(root, R.id.freshShopName)) && details.getCarList().size() == 1);
        assertEquals(1, ((RecyclerView) root.findViewById(R.id.contentRecycler)).getAdapter().getItemCount());
        click(root, R.id.buyCarLayout);
        View popup = shadowOf(details.getApplication()).getLatestPopupWindow().getContentView();
        click(row(popup.findViewById(R.id.carRecyclerView), 0), R.id.ivItemAdd);
        // Raising the row to 2 for product 101 proves the popup sent the cart row's pid rather
        // than 301.
        waitFor(() -> cart().equals("{101=2}"));
    }

    /**
     * Full check out: the order total, the address check, the stored order, an unpaid try with
     * Alipay and a balance payment guarded by the pay password.
     */
    @Test
    public void checkOutPicksTheAddressStoresTheOrderAndPays() {
        Store.User u = server.user(uid);
        u.payPassword = "123456";
        u.balance = new BigDecimal("100");
        address();
        addToCart(101, 2);
        addToCart(202, 1);
        FreshShopListActivity shop = launch(FreshShopListActivity.class, null);
        // Two of 101 at 12.5 plus one of 202 at 3.5 gives 28.5.
        waitFor(() -> "28.5元".equals(text(shop.getWindow().getDecorView(), R.id.tvAllMoney)));
        click(shop.getWindow().getDecorView(), R.id.btBuyCarTi);
        FreshOrderActivity order = (FreshOrderActivity) follow(shop);
        View root = order.getWindow().getDecorView();
        assertEquals("28.5", text(root, R.id.freshMoney));
        assertEquals(2, ((LinearLayout) root.findViewById(R.id.freshShopLinear)).getChildCount());
        click(root, R.id.freshPay);
        // Paying before an address is chosen only shows a toast and leaves the screen open.
        assertEquals("请选择地址", toast());

        click(root, R.id.chooseAddressLinear);
        // The address picker is started for a result; the test launches it by hand with that same
        // intent.
        Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
        ClickButtonActivity list = launch(ClickButtonActivity.class, pick);
        RecyclerView rows = list.findViewById(R.id.recycler_address);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        row(rows, 0).performClick();
        assertTrue(list.isFinishing());
        // The result is delivered as cancelled and without data; the address fields are still
        // expected to show the chosen row.
        shadowOf(order).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("张三", text(root, R.id.freshAddressName));
        assertEquals("深圳市科技园1号", text(root, R.id.freshAddress));

        click(root, R.id.freshPay);
        waitFor(order::isFinishing);
        JsonObject stored = u.list("orders").get(0);
        assertEquals("28.50", stored.get("pay_price").getAsString());
        assertEquals("0", stored.get("status").getAsString());
        // Placing the order empties the server cart and leaves the order unpaid with status 0.
        assertEquals("{}", cart());
        Intent payIntent = shadowOf(order).getNextStartedActivity();

        // Alipay answers unpaid: the order stays unpaid
        Activity alipay = launch(MyPayActivity.class, payIntent);
        ((CheckBox) alipay.findViewById(R.id.alipayCheck)).setChecked(true);
        click(alipay.getWindow().getDecorView(), R.id.mpBtPay);
        waitFor(alipay::isFinishing);
        // The Alipay route comes back unpaid, so the status stays 0 and the same payIntent can be
        // used again.
        assertEquals("0", stored.get("status").getAsString());

        Activity pay = launch(MyPayActivity.class, payIntent);
        ((CheckBox) pay.findViewById(R.id.yuECheck)).setChecked(true);
        click(pay.getWindow().getDecorView(), R.id.mpBtPay);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.payPwdInput)).setText("123456");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(pay::isFinishing);
        // Paying from the balance sets status 1 and takes the price off: 100 − 28.50 = 71.50.
        assertEquals("1", stored.get("status").getAsString());
        assertEquals(new BigDecimal("71.50"), u.balance);
    }

    /**
     * Places four orders, then moves three of them through statuses as the merchant would, and
     * checks the list, the tab filters, confirming receipt and adding a comment.
     */
    @Test
    public void ordersByStatusConfirmReceiptAndComment() throws Exception {
        address();
        int a = placeOrder(101, 1), b = placeOrder(102, 2), c = placeOrder(301, 1);
        placeOrder(202, 1); // left unpaid: not listed
        setStatus(a, "1");
        setStatus(b, "2");
        setStatus(c, "3");
        FreshListActivity list = launch(FreshListActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.freshOrderList);
        // The first tab lists three orders: the order with status 0 is left out. The newest order
        // comes first, so c is row 0 and a is row 2.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        // Order c is one of product 301 at 18, with status 3.
        assertEquals("￥18元 待评价", text(row(rows, 0), R.id.freshMoneyState));
        assertEquals("张三", text(row(rows, 0), R.id.freshUserName));
        assertEquals("￥12.5元 待发货", text(row(rows, 2), R.id.freshMoneyState));

        TabLayout tabs = list.findViewById(R.id.freshTabLayout);
        tabs.getTabAt(2).select();
        // Tab 2 shows only order b (status 2), 2 × 6.8 = 13.6.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("￥13.6元 待确认", text(row(rows, 0), R.id.freshMoneyState));
        click(row(rows, 0), R.id.btFreshQueRen);
        waitFor(() -> "确认成功".equals(toast()));
        // Confirming moves b to status 3. The row is still on screen, and a second confirm is
        // refused with a toast.
        assertEquals("3", order(b).get("status").getAsString());
        click(row(rows, 0), R.id.btFreshQueRen);
        waitFor(() -> "该订单不能确认收货".equals(toast()));

        tabs.getTabAt(3).select();
        // Tab 3 now holds c and b; b, the older one, is row 1.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        click(row(rows, 1), R.id.btFreshComment);
        Intent comment = shadowOf(list).getNextStartedActivity();
        assertEquals(AddCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(String.valueOf(b), comment.getStringExtra("id"));
        // The comment screen gets the order id as a string and order_type 5.
        assertEquals("5", comment.getStringExtra("order_type"));
        AddCommentActivity add = (AddCommentActivity) launch(AddCommentActivity.class, comment);
        ((EditText) add.findViewById(R.id.edit_comment_content)).setText("很新鲜");
        click(add.getWindow().getDecorView(), R.id.btn_add_sure);
        waitFor(add::isFinishing);
        assertEquals("评价成功", toast());
        assertEquals("很新鲜", order(b).getAsJsonObject("comment").get("content").getAsString());
        tabs.getTabAt(0).select();
        // With a comment stored, order b reads as finished in the full list.
        waitFor(() -> "已完成".equals(text(row(rows, 1), R.id.freshMoneyState)));
    }

    /**
     * Follows the chain of the older fresh screens, all hosted by ClickButtonActivity and selected
     * by resId: the category and goods lists, a goods detail, the second tab, the merchant tab and
     * the order sheet.
     */
    @Test
    public void theOlderFreshScreensOpenFromEachOther() {
        ClickButtonActivity home = launch(ClickButtonActivity.class, new Intent(context(), ClickButtonActivity.class).putExtra("resId", 996));
        View root = home.getWindow().getDecorView();
        TabLayout tabs = root.findViewById(R.id.order_tab_layout);
        assertEquals("商家", tabs.getTabAt(2).getText().toString());
        RecyclerView kinds = root.findViewById(R.id.recycler_classify), goods = root.findViewById(R.id.recycler_goods);
        assertEquals(9, kinds.getAdapter().getItemCount());
        assertEquals("新鲜水果", text(row(kinds, 0), R.id.text_classify_name));
        // Nine categories and four goods are on screen at once, with no wait, so these lists are
        // filled at creation.
        assertEquals(4, goods.getAdapter().getItemCount());

        row(goods, 0).performClick();
        View detail = follow(home).getWindow().getDecorView();
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.recycler_message)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.recycler_comment)).getAdapter().getItemCount());
        tabs.getTabAt(1).select();
        // Selecting tab 1 starts another screen, whose goods list has six rows.
        View comments = follow(home).getWindow().getDecorView();
        assertEquals(6, ((RecyclerView) comments.findViewById(R.id.recycler_goods)).getAdapter().getItemCount());
        tabs.getTabAt(2).select();
        // The merchant tab hands over resId 994, the value the merchant list test below launches
        // with.
        assertEquals(994, shadowOf(home).getNextStartedActivity().getIntExtra("resId", 0));

        click(root, R.id.text_sheng_submit);
        ClickButtonActivity checkout = (ClickButtonActivity) follow(home);
        // The order sheet is the first fragment of the started screen, so its views are read from
        // that fragment.
        View sheet = checkout.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("下单详情", text(sheet, R.id.text_top));
        assertEquals(2, ((RecyclerView) sheet.findViewById(R.id.recycler_message)).getAdapter().getItemCount());
        click(sheet, R.id.text_detail_pay);
        ShadowDialog.getLatestDialog().findViewById(R.id.relative_pay_balance).performClick();
        // Choosing the balance in the pay dialog opens a further dialog, which shows the price
        // ￥199.00.
        assertEquals("￥199.00", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_cancel_price)).getText().toString());
    }

    /**
     * Pages through the merchant list for the keyword 保洁, then a price range, then the whole list,
     * and opens one entry.
     */
    @Test
    public void merchantListKeywordPriceRangeAndPages() {
        ClickButtonActivity shops = launch(ClickButtonActivity.class, new Intent(context(), ClickButtonActivity.class)
                .putExtra("resId", 994).putExtra("title", "保洁"));
        View root = shops.getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.recycler_goods);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("日常保洁 2小时", text(row(list, 0), R.id.text_shop_title));
        pullUp(root.findViewById(R.id.refresh_view)); // page 2: nothing more
        // Page 2 brings no rows. The end of loading is seen through the progress dialog closing,
        // and the count stays 3.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, list.getAdapter().getItemCount());

        // a price range drops the keyword and starts again from page 1
        ((EditText) root.findViewById(R.id.etStartPrice)).setText("50");
        ((EditText) root.findViewById(R.id.etEndPrice)).setText("100");
        // Drains the text watchers' posted work before the click, so the click reads both price
        // fields.
        idle();
        click(root, R.id.priceButton);
        // The range 50 to 100 gives nine rows, with row 2 priced ￥90.
        waitFor(() -> list.getAdapter().getItemCount() == 9 && "擦玻璃 室内".equals(text(row(list, 1), R.id.text_shop_title)));
        assertEquals("￥90", text(row(list, 2), R.id.text_shop_price));
        idle();
        // Neither a keyword nor a range is sent, so the whole list of 16 comes back.
        click(root, R.id.buttonSale); // no keyword, no range: the whole catalogue (type1 is always "")
        waitFor(() -> list.getAdapter().getItemCount() == 16);

        row(list, 3).performClick();
        Intent details = shadowOf(shops).getNextStartedActivity();
        assertEquals(ServiceDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Row 3 opens the service details, passing its id as the string "304".
        assertEquals("304", details.getStringExtra("id"));
    }

    // ---- helpers ----

    /** The app from its start (LoginActivity forwards a stored login to MainActivity). */
    private MainActivity startApp() {
        // The stored login from user() makes LoginActivity forward at once; its next started
        // intent is used to build MainActivity fully with setup().
        Activity login = launch(LoginActivity.class, null);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns the view of the first fragment of cls that has one, or null while none is laid out;
     * waitFor uses the null to keep polling.
     */
    private static View fragmentView(MainActivity main, Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) return f.getView();
        }
        return null;
    }

    /** The user's cart on the server, pid=num in order. */
    private String cart() {
        // Gives "{}" for an empty cart. Lines are joined in server list order, e.g. 101 × 1 then
        // 102 × 2 gives "{101=1, 102=2}", so comparisons also check the order.
        StringBuilder b = new StringBuilder("{");
        for (JsonObject c : server.user(uid).list("fresh_cart")) {
            b.append(b.length() > 1 ? ", " : "").append(c.get("pid").getAsInt()).append('=').append(c.get("num").getAsInt());
        }
        return b.append('}').toString();
    }

    /**
     * Appends a row straight to the server list with no merge, so adding the same pid twice gives
     * two rows.
     */
    private void addToCart(int pid, int num) {
        JsonObject c = new JsonObject();
        c.addProperty("pid", pid);
        c.addProperty("num", num);
        server.user(uid).list("fresh_cart").add(c);
    }

    /**
     * Seeds one default address with id 1, which placeOrder sends as address_id.
     */
    private void address() {
        JsonObject a = new JsonObject();
        for (String[] kv : new String[][]{{"id", "1"}, {"name", "张三"}, {"mobile", MOBILE}, {"province_id", "440000"},
                {"city_id", "440300"}, {"county_id", "440305"}, {"province", "广东省"}, {"city", "深圳市"}, {"county", "南山区"},
                {"address", "科技园1号"}, {"is_default", "1"}}) {
            a.addProperty(kv[0], kv[1]);
        }
        server.user(uid).list("addresses").add(a);
    }

    /** An order placed as FreshOrderActivity sends it; returns its number. */
    private int placeOrder(int pid, int num) throws Exception {
        // The body uses string values throughout, quantities included, the same shape as the order
        // screen sends.
        String body = "{\"uid\":\"" + uid + "\",\"address_id\":\"1\",\"order_list\":[{\"pid\":\"" + pid + "\",\"num\":\"" + num + "\"}]}";
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/App/Fresh/sendOrder").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The token the app stored at login goes in a header so that the server ties the order to
        // this user.
        c.setRequestProperty("token", Share.getToken(context()));
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // Reading the reply also sends the request; HttpURLConnection throws here for an error
        // status, so the test fails.
        String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The new order's number is data.oid of the JSON reply.
        return new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("data").get("oid").getAsInt();
    }

    private JsonObject order(int id) {
        // Searches the live server list, so changes made to the returned object are seen by the
        // app on its next request.
        for (JsonObject o : server.user(uid).list("orders")) if (o.get("order_id").getAsInt() == id) return o;
        throw new AssertionError("no order " + id);
    }

    /** The merchant's side: the order is paid, shipped, ... */
    private void setStatus(int id, String status) {
        order(id).addProperty("status", status);
    }

    /** A finger dragging the list up from its bottom (load more). */
    private static void pullUp(View layout) {
        // All events share one down time; event times run from t to t + 700.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() * 0.8f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves at dy 40, 180, 320, 460 and 600 drag the finger 600 pixels upward from 80% of
        // the height, then it lifts at that point.
        for (int dy = 40; dy <= 600; dy += 140) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + dy, MotionEvent.ACTION_MOVE, x, y - dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    private static void idle() {
        // Runs every task already queued on the main looper, such as posted layout passes and UI
        // callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at pos, laid out. */
    private static View row(RecyclerView rv, int pos) {
        // Drains the looper first, so that a just-changed adapter has laid out its rows before one
        // is looked up.
        idle();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        // A row that is not laid out fails the test, naming the position and the adapter's item
        // count.
        if (h == null) throw new AssertionError("no row " + pos + " of " + rv.getAdapter().getItemCount());
        return h.itemView;
    }

    /**
     * Lets callers pass a found view directly; it must be a RecyclerView, or the cast fails.
     */
    private static View row(View rv, int pos) {
        return row((RecyclerView) rv, pos);
    }
}
