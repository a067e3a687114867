/*
 * Tests the web pages that ClickButtonActivity shows in a WebView, and the live-tracking map. No
 * page script runs, so each page is fetched again over HTTP from the URL the WebView last loaded
 * and searched with regexes. Page buttons are imitated by calling the "AndroidWebView" JavaScript
 * interface by reflection. Page forms are posted as multipart bodies straight to the server, with
 * the token taken from the page URL. Results are checked through toasts, started intents and the
 * server's records, such as order status, balance, store and agent entries.
 */
package com.wt.kuaipai.renwu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.add.activity.MyPayActivity;
import com.wt.kuaipai.service.ActualTimeActivity;
import com.wt.kuaipai.sichu.activity.AddCommentActivity;
import com.wt.kuaipai.weight.Share;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kuaipai.server.StoreApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web pages the app opens (no page script runs here: each bridge call is made as the page's button would) and live tracking. */
public class WebTest extends RenwuTestBase {

    @Test
    public void orderPagesButtonsOpenPayCommentAndLiveTrackingThenCancel() throws Exception {
        // Flow: pay and comment buttons on the cleaning page, the install page's own pay screen,
        // then tracking and cancelling the moving order.
        user("13800138000");
        meTab();
        order("clean", "0", "88.00");
        JsonObject done = order("clean", "5", "50.00");
        JsonObject moving = order("moving", "1", "120.00");
        order("install", "0", "150.00");
        // The balance drops from the 100 set by user() to 10, so the refund at the end is visible:
        // 10 + 120.00 = 130.00.
        u.balance = new BigDecimal("10");

        ClickButtonActivity cleanPage = kindPage(0); // 保洁清洗
        // Each entry is [label, data-order JSON], in page order.
        List<String[]> buttons = buttons(cleanPage);
        assertEquals("去评价 去支付", buttons.get(0)[0] + " " + buttons.get(1)[0]);
        // The second button's data-order goes to the bridge as the page's onclick would pass it;
        // the bridge starts the pay screen.
        bridge(cleanPage, "HuoQuDingDan", buttons.get(1)[1]);
        Intent pay = shadowOf(cleanPage).getNextStartedActivity();
        assertEquals(R.id.text_dan_submit + " 4", pay.getIntExtra("resId", 0) + " " + pay.getStringExtra("title"));
        // The pay intent is launched as is, and its detail shows the unpaid 88.00 order's price.
        View detail = launch(ClickButtonActivity.class, pay).getWindow().getDecorView();
        assertEquals("￥88.00", text(detail, R.id.text_detail_price));

        // The first button's data-order opens the comment screen.
        bridge(cleanPage, "HuoQuDingDan", buttons.get(0)[1]);
        Intent comment = shadowOf(cleanPage).getNextStartedActivity();
        AddCommentActivity add = (AddCommentActivity) launch(AddCommentActivity.class, comment);
        ((RatingBar) add.findViewById(R.id.rating_comment)).setRating(4);
        ((EditText) add.findViewById(R.id.edit_comment_content)).setText("准时，干净");
        click(add.getWindow().getDecorView(), R.id.btn_add_sure);
        // The comment screen finishes only after the submit's reply arrives, so the check waits
        // for that.
        waitFor(add::isFinishing);
        // The rated order's status in the server record moves from "5" to "6".
        assertEquals("评价成功 6", toast() + " " + done.get("status").getAsString());
        bridge(cleanPage, "returnHomeView");
        // returnHomeView finishes the page's activity.
        assertTrue(cleanPage.isFinishing());

        ClickButtonActivity installPage = kindPage(3); // 家居维修: its own pay screen
        // The only button on the install page is the unpaid 150.00 order; it starts MyPayActivity
        // with code 2, not a ClickButtonActivity.
        bridge(installPage, "HuoQuDingDan", buttons(installPage).get(0)[1]);
        Intent payInstall = shadowOf(installPage).getNextStartedActivity();
        assertEquals(MyPayActivity.class.getName() + " 2", payInstall.getComponent().getClassName() + " " + payInstall.getIntExtra("code", 0));

        ClickButtonActivity movingPage = kindPage(2); // 搬家速运
        buttons = buttons(movingPage);
        assertEquals("实时跟踪", buttons.get(0)[0]);
        bridge(movingPage, "HuoQuDingDan", buttons.get(0)[1]);
        Intent track = shadowOf(movingPage).getNextStartedActivity();
        assertEquals(ActualTimeActivity.class.getName(), track.getComponent().getClassName());
        // Comma-separated latitude, longitude and place names that the app reads as the current
        // location; noDevice clears the property afterwards.
        System.setProperty("kuaipai.location", "29.5630,106.5516,重庆市,重庆市,重庆市渝中区解放碑");
        ActualTimeActivity map = (ActualTimeActivity) launch(ActualTimeActivity.class, track);
        // The route counts as drawn once the map holds at least one polyline, which lines() reads
        // by reflection.
        waitFor(() -> lines(map) > 0); // the route from my place to the order's
        // The app computes the distance from 29.5630,106.5516 to the order's lat/log of
        // 29.5700,106.5700.
        assertEquals("服务员正在赶来，距离我1.9423453千米", text(map.getWindow().getDecorView(), R.id.tv_index_km));
        click(map.getWindow().getDecorView(), R.id.actual_bt_cancal);
        waitFor(map::isFinishing);
        // Cancelling sets the order's status to "-1" and refunds its 120.00 pay_price.
        assertEquals("订单已取消，款项已退回余额 -1", toast() + " " + moving.get("status").getAsString());
        // BigDecimal.equals also compares scale, so the expected value must be written as 130.00,
        // which is the scale of 10 + 120.00.
        assertEquals(new BigDecimal("130.00"), u.balance);
    }

    @Test
    public void merchantAndAgentSignUpPagesWithAPhotoFromTheFileInput() throws Exception {
        user("13800138000");
        View me = meTab();
        // The switch label is loaded from the server, so the test waits for the sign-up text
        // before clicking.
        waitFor(() -> "入驻商家".equals(text(me, R.id.text_user_type)));
        click(me, R.id.text_user_type);
        ClickButtonActivity merchant = (ClickButtonActivity) follow(main);
        String form = page(merchant);
        // The fetched form must have the licence file field and an option for type 94.
        assertTrue(form.contains("name=\"licence\"") && form.contains("<option value=\"94\">保洁清洗</option>"));

        // asked before the permissions are granted, the page's request is answered (no file), so it can ask again
        Uri[][] none = {{Uri.EMPTY}};
        // The callback slot starts as Uri.EMPTY, so a null afterwards proves the callback ran and
        // answered with no file.
        shadowOf(web(merchant)).getWebChromeClient().onShowFileChooser(web(merchant), uris -> none[0] = uris, null);
        assertNull(none[0]);
        // the page's file input asks the app for a photo: the TakePhoto stand-in shoots one
        photo();
        // as on a device, Pictures lies in the external storage the app's file provider serves
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The cache is cleared through reflection so FileProvider rebuilds its roots from the
        // external directory set on the line above.
        Field roots = FileProvider.class.getDeclaredField("sCache"); // the provider keeps the first test's folders
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // The slot is reset to non-null so the next callback can again be detected.
        none[0] = new Uri[]{Uri.EMPTY};
        shadowOf(web(merchant)).getWebChromeClient().onShowFileChooser(web(merchant), uris -> none[0] = uris, null);
        // Dismissing the choice popup must still answer the page with null, so the page can ask
        // again.
        shadowOf(merchant.getApplication()).getLatestPopupWindow().dismiss(); // the back key closes the choice
        assertNull(none[0]);
        Uri[][] chosen = new Uri[1][];
        shadowOf(web(merchant)).getWebChromeClient().onShowFileChooser(web(merchant), uris -> chosen[0] = uris, null);
        // Picking the camera item delivers the photo as a content Uri through the callback.
        shadowOf(merchant.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
        waitFor(() -> chosen[0] != null);
        byte[] licence;
        // Reading through the content resolver shows that the Uri the page got resolves to the
        // photo's bytes.
        try (InputStream in = merchant.getContentResolver().openInputStream(chosen[0][0])) {
            licence = in.readAllBytes();
        }
        // The page URL carries the token as a query parameter, and both form posts reuse it.
        String token = tokenOf(merchant);
        // A seven-digit mobile is rejected with the phone error.
        assertTrue(post("/home/member/memtype_save", licence, "token", token, "title", "洁净家政", "contact", "王五", "mobile", "1390000")
                .contains("请输入正确的联系电话"));
        // An eleven-digit mobile plus a typeid is accepted and creates the store record.
        assertTrue(post("/home/member/memtype_save", licence, "token", token, "title", "洁净家政", "contact", "王五", "mobile",
                "13900000000", "typeid", "94").contains("提交成功，请等待审核"));
        JsonObject store = u.list("store").get(0);
        // The new store is pending (status 0) with type 94, and the user's type becomes "2".
        assertEquals("0 洁净家政 94 2", store.get("status").getAsString() + " " + store.get("title").getAsString() + " "
                + store.get("typeid").getAsString() + " " + u.userType);
        // Reloading the same sign-up URL now shows the pending notice instead of the form.
        assertTrue(get(url(merchant)).contains("入驻申请已提交，正在审核"));

        main.findViewById(R.id.daiLiShangLayout).performClick();
        ClickButtonActivity agent = (ClickButtonActivity) follow(main);
        assertTrue(page(agent).contains("name=\"company\""));
        // The null file leaves out the licence part, so this form has only text fields.
        assertTrue(post("/home/member/store_enter_save", null, "token", token, "company", "快派南山代理", "agent_address", "广东省 深圳市",
                "type_title", "保洁,维修", "contact", "王五", "mobile", "13900000000").contains("提交成功，请等待审核"));
        // The agent record is kept and the user's agent flag reads 0 while it is pending.
        assertEquals("快派南山代理 0", u.list("agent").get(0).get("company").getAsString() + " " + u.agent);
        assertTrue(get(url(agent)).contains("代理申请已提交，正在审核"));
    }

    @Test
    public void aBannersArticlePage() throws Exception {
        // Only a login is set up, because the article page needs no order records.
        loggedIn("13800138000", "123456");
        ClickButtonActivity a = screen(1000, "https://www.homeservice.example/home/index/article?id=1");
        String html = page(a);
        assertTrue(html.contains("新用户首单立减") && html.contains("AndroidWebView.returnHomeView()"));
        // a link to another site opens in the browser, one on the page's own site in the page
        String article = url(a);
        // A link to another host leaves the WebView's URL unchanged and starts an ACTION_VIEW
        // intent for the link.
        shadowOf(web(a)).getWebViewClient().shouldOverrideUrlLoading(web(a), "https://elsewhere.example/offer");
        Intent out = shadowOf(a).getNextStartedActivity();
        assertEquals(article + " " + Intent.ACTION_VIEW + " https://elsewhere.example/offer", url(a) + " " + out.getAction() + " " + out.getDataString());
        // A link on the article's own host is loaded in the WebView, so the last loaded URL
        // becomes the id=2 page.
        shadowOf(web(a)).getWebViewClient().shouldOverrideUrlLoading(web(a), article.replace("id=1", "id=2"));
        assertEquals(article.replace("id=1", "id=2"), url(a));
        bridge(a, "returnHomeView");
        assertTrue(a.isFinishing());
    }

    @Test
    public void merchantAndStaffPagesListTheirStoresAndTheirOwnOrders() throws Exception {
        user("13700000000"); // the customer
        // Four orders: store 1 type 94, store 2, store 1 type 95, and store 1 status 3 assigned to
        // staff 3.
        order("clean", "1", "60.00").addProperty("store_id", "1");
        order("clean", "1", "61.00").addProperty("store_id", "2");
        JsonObject other = order("clean", "1", "62.00");
        other.addProperty("store_id", "1");
        other.addProperty("type1", "95");
        JsonObject assigned = order("clean", "3", "63.00");
        assigned.addProperty("store_id", "1");
        assigned.addProperty("staff_id", "3");
        String boss = loggedIn("13911112222", "123456");
        // The second user becomes the merchant of store 1 before the list page is fetched.
        StoreApi.merchant(server.user(boss), "1", "1");
        String html = page(screen(R.id.text_user_type, "http://www.home-service.example/home/member/order?token=" + Share.getToken(context()) + "&typeid=94&group=3"));
        // Type 94 with group 3 leaves out the store 2 order and the type 95 order, so only 60.00
        // and 63.00 remain, in the reversed order rows() gives.
        assertEquals("[￥60.00 待指派, ￥63.00 待确认]", rows(html));
        loggedIn("13900000001", "123456"); // uid 3: the staff member
        html = page(screen(R.id.text_user_type, "http://www.shop.example/home/member/order?token=" + Share.getToken(context()) + "&typeid=94&group=4"));
        // The staff view (group 4) shows only the order whose staff_id matches this user.
        assertEquals("[￥63.00 待确认]", rows(html));
    }

    // ---- helpers ----

    /** Price and state of each order row of a page, newest last. */
    private static String rows(String html) {
        List<String> out = new ArrayList<>();
        // Captures the price and the bold state text of each row; inserting at index 0 reverses
        // the page order.
        Matcher m = Pattern.compile(" (￥[\\d.]+) <b>([^<]*)</b>").matcher(html);
        while (m.find()) out.add(0, m.group(1) + " " + m.group(2));
        return out.toString();
    }

    /** The me tab's order kind at pos opens its web page. */
    private ClickButtonActivity kindPage(int pos) {
        RecyclerView kinds = me().findViewById(R.id.recycler_message);
        // The kinds list must have all 7 entries, and the looper is drained, before the holder at
        // pos exists to be clicked.
        waitFor(() -> kinds.getAdapter().getItemCount() == 7);
        shadowOf(Looper.getMainLooper()).idle();
        kinds.findViewHolderForAdapterPosition(pos).itemView.performClick();
        return (ClickButtonActivity) follow(main);
    }

    private static WebView web(Activity a) {
        // The WebView is the first child of the webview container.
        return (WebView) ((ViewGroup) a.findViewById(R.id.webview)).getChildAt(0);
    }

    private static String url(Activity a) {
        return shadowOf(web(a)).getLastLoadedUrl();
    }

    /** The page the web view loaded, fetched as the web engine would. */
    private static String page(Activity a) throws Exception {
        return get(url(a));
    }

    /** [label, data-order] of each order button of the page. */
    private static List<String[]> buttons(Activity a) throws Exception {
        // Group 1 is the data-order attribute and group 2 is the button label that follows the
        // onclick.
        Matcher m = Pattern.compile("data-order=\"([^\"]*)\" onclick=\"AndroidWebView.HuoQuDingDan\\(this.dataset.order\\)\">([^<]*)<").matcher(page(a));
        List<String[]> out = new ArrayList<>();
        while (m.find()) {
            // The &amp; entity is undone last, so "&amp;quot;" becomes the literal "&quot;" rather
            // than a quote.
            out.add(new String[]{m.group(2), m.group(1).replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")});
        }
        return out;
    }

    /** Calls the AndroidWebView bridge as the page's script does. */
    private static void bridge(Activity a, String method, String... args) throws Exception {
        Object js = shadowOf(web(a)).getJavascriptInterface("AndroidWebView");
        // With no args the no-parameter method is looked up, otherwise a single String parameter;
        // more than one arg fails at invoke with a count mismatch.
        Method m = js.getClass().getMethod(method, args.length == 0 ? new Class<?>[0] : new Class<?>[]{String.class});
        m.setAccessible(true);
        // The cast passes args as the varargs array instead of as one argument.
        m.invoke(js, (Object[]) args);
    }

    private static String tokenOf(Activity a) {
        return Uri.parse(url(a)).getQueryParameter("token");
    }

    private static int lines(ActualTimeActivity a) {
        try {
            Object map = ((com.amap.api.maps.MapView) a.findViewById(R.id.map_view)).getMap();
            // The map's polylines field is private, so reflection reads how many lines were drawn.
            Field f = map.getClass().getDeclaredField("polylines");
            f.setAccessible(true);
            return ((List<?>) f.get(map)).size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A page form posted as a browser does (multipart; the file as "licence" when given). */
    private String post(String path, byte[] file, String... kv) throws Exception {
        // A fixed boundary; a field value containing it would corrupt the body.
        String b = "----WebKitFormBoundaryQm7Xz";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Each key/value pair becomes its own form-data part.
        for (int i = 0; i < kv.length; i += 2) {
            body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + kv[i] + "\"\r\n\r\n" + kv[i + 1] + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        if (file != null) {
            // The file part is always named licence and typed image/png, whatever bytes are
            // passed.
            body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"licence\"; filename=\"licence.png\"\r\nContent-Type: image/png\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            body.write(file);
            body.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        // The closing boundary ends the body; without it the server would not see where the last
        // part ends.
        body.write(("--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
        c.getOutputStream().write(body.toByteArray());
        // The raw reply is returned as text; an error status makes getInputStream throw.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
