/*
 * Shared helpers for the order-record and web-page tests. They seed a logged-in user with a pay
 * password and a balance in the server's records, and walk the app from LoginActivity into
 * MainActivity's me tab. They also append order records to that user's "orders" list and post JSON
 * to the server directly. The fields u and main are set by user() and meTab() and read by later
 * helpers, so user() must run before order() and meTab() before me(). photo() sets a system
 * property and grants permissions; the @After method clears the photo and location properties
 * after every test.
 */
package com.wt.kuaipai.renwu;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wt.kuaipai.AppTestBase;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.activity.LoginActivity;
import com.wt.kuaipai.activity.MainActivity;
import com.wt.kuaipai.fragment.my.MyFragment;
import com.wt.kuaipai.weight.Share;

import org.junit.After;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import kuaipai.server.Store;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the order records and web page tests. */
abstract class RenwuTestBase extends AppTestBase {
    /**
     * Server record of the user from user(); order() reads and appends to its "orders" list, so it
     * stays null until user() runs.
     */
    protected Store.User u;
    /**
     * Set by meTab(); me() walks its fragments, so calling me() first fails with a
     * NullPointerException.
     */
    protected MainActivity main;

    /** A logged-in user with a pay password and 100 on the balance. */
    protected void user(String mobile) {
        // The id loggedIn returns selects the server record; the login password is reused as the
        // pay password on the next line.
        u = server.user(loggedIn(mobile, "123456"));
        u.payPassword = "123456";
        u.balance = new BigDecimal("100");
    }

    /** The app from its start (a stored login goes on to MainActivity), on the me tab; its view. */
    protected View meTab() {
        Activity login = launch(LoginActivity.class, null);
        // With a stored login, LoginActivity starts MainActivity; that started intent is built
        // into a MainActivity here, so the test drives the screen the app itself opens.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        click(main.getWindow().getDecorView(), R.id.bottom_person);
        // The me fragment's view appears only after the tab click is handled, so the helper waits
        // for it before returning.
        waitFor(() -> me() != null);
        return me();
    }

    protected View me() {
        // Takes the first MyFragment that already has a view; returning null keeps meTab's wait
        // going.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MyFragment && f.getView() != null) return f.getView();
        return null;
    }

    /** An order as the booking and check-out screens leave it in the replacement (order_id 100, 101, ...). */
    protected JsonObject order(String kind, String status, String price) {
        JsonObject o = new JsonObject();
        // The id comes from the list size before this order is added: the first order gets 100,
        // the second 101; removing orders from the list would make ids repeat.
        int id = 100 + u.list("orders").size();
        long start = System.currentTimeMillis() / 1000 + 86400;
        o.addProperty("order_id", String.valueOf(id));
        // The same number is stored twice: as a string under order_id and as a number under id.
        o.addProperty("id", id);
        // product_title follows kind, with "moving" and "install" getting their own titles and any
        // other kind the cleaning title; pay_type is empty only for status "0", otherwise "3".
        for (String[] kv : new String[][]{{"kind", kind}, {"status", status}, {"pay_price", price}, {"price", price}, {"pid", "2012"},
                {"type1", "94"}, {"product_title", kind.equals("moving") ? "搬家速运" : kind.equals("install") ? "上门安装" : "日常保洁"}, {"title", "2小时"}, {"contact_name", "张三"},
                {"contact_mobile", "13800138000"}, {"contact_address", "解放碑1号"}, {"detergent_price", "0.00"}, {"is_assign", "0"},
                {"pay_type", status.equals("0") ? "" : "3"}, {"lat", "29.5700"}, {"log", "106.5700"}, {"kilometre_num", "5"}}) {
            o.addProperty(kv[0], kv[1]);
        }
        o.addProperty("make_start_time", start);
        o.addProperty("make_end_time", start + 7200);
        u.list("orders").add(o);
        return o;
    }

    protected ClickButtonActivity screen(int code, String id) {
        // ClickButtonActivity picks the screen from the resId extra; id carries that screen's
        // argument, such as a page URL.
        return launch(ClickButtonActivity.class, new Intent(context(), ClickButtonActivity.class).putExtra("resId", code).putExtra("id", id));
    }

    /** A photo the TakePhoto stand-in hands over, with the permissions the screens ask for. */
    protected void photo() throws IOException {
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 40x30 PNG is written to a temp file so the app has a real image file to hand
            // on.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf((android.app.Application) context()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The app reads this property as the photo's path; noDevice clears it after the test.
        System.setProperty("kuaipai.photo", photo.getPath());
    }

    /**
     * Runs after every test, so a photo or location set in one test never carries into the next.
     */
    @After
    public void noDevice() {
        System.clearProperty("kuaipai.photo");
        System.clearProperty("kuaipai.location");
    }

    /** The reply's msg to a request as the app sends it (token in the body). */
    protected String msg(String path, String... kv) {
        JsonObject body = new JsonObject();
        // kv alternates key and value; an odd count throws ArrayIndexOutOfBoundsException on the
        // last key.
        for (int i = 0; i < kv.length; i += 2) body.addProperty(kv[i], kv[i + 1]);
        // The token is added last, so it replaces any "token" passed in kv.
        body.addProperty("token", Share.getToken(context()));
        // A reply without msg makes get return null, and the call then fails with a
        // NullPointerException.
        return post(path, body.toString()).get("msg").getAsString();
    }

    protected JsonObject post(String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            return new JsonParser().parse(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The row at pos, laid out. */
    protected static View row(RecyclerView rv, int pos) {
        // Draining the main looper first lets pending adapter updates and layout run, so the
        // holder at pos exists.
        idle();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        // The message includes the item count, which tells a row that is not laid out apart from a
        // list that is too short.
        if (h == null) throw new AssertionError("no row " + pos + " of " + rv.getAdapter().getItemCount());
        return h.itemView;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String str(JsonObject o, String k) {
        // A null object, a missing key or a JSON null all give "", so callers can compare strings
        // without null checks.
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }
}
