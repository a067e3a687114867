/*
 * Robolectric tests that drive the main activity's me tab, the profile screen, WeChat binding, the
 * message list and the security centre against the base class's server, whose user records the
 * tests edit directly. Each test changes a Store.User through server.user(uid), builds
 * MainActivity through meTab or startApp, then clicks views and checks both the screen text and
 * the stored user. The field main is the controller shared by the helpers: meTab, startApp and the
 * per-position loop reassign it, and fragmentView, openSafe and the started-activity checks read
 * it. Leaving a screen and calling main.pause().resume() is how a test makes the tab show changed
 * server data.
 */
package com.wt.kuaipai.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.wt.kuaipai.AppTestBase;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.activity.LoginActivity;
import com.wt.kuaipai.activity.MainActivity;
import com.wt.kuaipai.activity.MessageDetailsActivity;
import com.wt.kuaipai.add.activity.BuyVip1Activity;
import com.wt.kuaipai.add.activity.CommentManagerActivity;
import com.wt.kuaipai.add.activity.ForgetActivity;
import com.wt.kuaipai.add.activity.GiftPackActivity;
import com.wt.kuaipai.add.activity.MyWalletActivity;
import com.wt.kuaipai.add.activity.SafeActivity;
import com.wt.kuaipai.coll.CollectionActivity;
import com.wt.kuaipai.fragment.message.MessageFragment;
import com.wt.kuaipai.fragment.my.MyFragment;
import com.wt.kuaipai.fragment.shop.ShopFragment;
import com.wt.kuaipai.fragment.shop.StaffUserFragment;
import com.wt.kuaipai.weight.Share;
import com.wt.kuaipai.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.math.BigDecimal;

import kuaipai.server.MeApi;
import kuaipai.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab, the profile (nickname, avatar, WeChat binding), the messages tab and the security centre. */
public class MeTest extends AppTestBase {
    /**
     * The account's phone. code() types it into an empty phone field and reads the server's last
     * code for it, so every SMS step in this class is tied to this number.
     */
    private static final String MOBILE = "13800138000";

    /**
     * Reassigned by meTab, startApp and the centre loop, so fragmentView and openSafe always act
     * on the most recently built activity.
     */
    private ActivityController<MainActivity> main;

    @Test
    public void meTabShowsTheUserAndOpensEachEntry() {
        String uid = loggedIn(MOBILE, "123456");
        Store.User u = server.user(uid);
        u.username = "小王";
        // Shown with two decimals, so 88.5 is expected as "88.50" below.
        u.balance = new BigDecimal("88.5");
        // garde and agent at 1 are the state under which the type label and the hui and dai views
        // are checked as visible below.
        u.garde = 1;
        u.agent = 1;
        // Two empty coupon objects and one collection are enough: the tab is expected to show only
        // their counts, "2" and "1".
        u.list("coupons").add(new JsonObject());
        u.list("coupons").add(new JsonObject());
        u.list("collections").add(new JsonObject());
        View me = meTab();
        // Waits on both the name and the coupon count, so the later assertions run only once the
        // user's data has reached the tab.
        waitFor(() -> text(me, R.id.text_user_name).equals("小王") && text(me, R.id.text_user_coupon).equals("2"));
        assertEquals("88.50", text(me, R.id.text_user_balance));
        assertEquals("1", text(me, R.id.text_user_collection));
        assertEquals("入驻商家", text(me, R.id.text_user_type));
        assertEquals(View.VISIBLE, me.findViewById(R.id.image_user_hui).getVisibility());
        assertEquals(View.VISIBLE, me.findViewById(R.id.text_user_dai).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.text_user_login).getVisibility());
        assertEquals(7, ((RecyclerView) me.findViewById(R.id.recycler_message)).getAdapter().getItemCount());

        // Pairs of a clickable view id and the activity class its click must start, in click
        // order; the first six all start ClickButtonActivity and are told apart only by their
        // resId extra.
        Object[][] entries = {
                {R.id.linear_my_address, ClickButtonActivity.class}, {R.id.linear_user_share, ClickButtonActivity.class},
                {R.id.linear_user_coupon, ClickButtonActivity.class}, {R.id.linear_user_about, ClickButtonActivity.class},
                {R.id.image_head, ClickButtonActivity.class}, {R.id.linear_user_comment, ClickButtonActivity.class},
                {R.id.linear_user_collection, CollectionActivity.class}, {R.id.linear_user_wallet, MyWalletActivity.class},
                {R.id.linear_user_part, CommentManagerActivity.class}, {R.id.linear_user_safe, SafeActivity.class},
                {R.id.moreLinearLayoutDetails, GiftPackActivity.class}, {R.id.moreLinearLayout, BuyVip1Activity.class}};
        // screens[i] is the resId extra expected for entries[i]; the coupon entry, third in order,
        // is expected to carry relative_dan_coupon rather than its own view id.
        int[] screens = {R.id.linear_my_address, R.id.linear_user_share, R.id.relative_dan_coupon, R.id.linear_user_about,
                R.id.image_head, R.id.linear_user_comment};
        // For example i = 2 clicks linear_user_coupon and expects ClickButtonActivity with resId
        // relative_dan_coupon, while i = 7 clicks linear_user_wallet and checks only the class,
        // since 7 is not below screens.length, 6.
        for (int i = 0; i < entries.length; i++) {
            click(me, (Integer) entries[i][0]);
            // getNextStartedActivity takes the intent off the queue, so each click is checked
            // against its own start only.
            Intent next = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(((Class<?>) entries[i][1]).getName(), next.getComponent().getClassName());
            if (i < screens.length) assertEquals(screens[i], next.getIntExtra("resId", 0));
        }
    }

    @Test
    public void meTabLoggedOutThenBadgesAndRefusals() {
        // No login has happened yet, so the login link is visible and the logged-in block is gone.
        View me = meTab();
        assertEquals(View.VISIBLE, me.findViewById(R.id.text_user_login).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.linear_user_login).getVisibility());
        click(me, R.id.text_user_login);
        assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());

        // logged in (a WeChat-only account: short mobile), no VIP: share and Plus refused, no badge
        String uid = loggedIn(MOBILE, "123456");
        // The server's mobile is emptied so the account has no phone.
        server.user(uid).mobile = "";
        // Pausing and resuming makes the tab load the user again now that a login exists.
        main.pause().resume();
        // With no username stored the tab shows its placeholder name.
        waitFor(() -> text(me, R.id.text_user_name).equals("暂无昵称"));
        assertEquals(View.VISIBLE, me.findViewById(R.id.linear_user_top).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.image_user_hui).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.text_user_dai).getVisibility());
        while (shadowOf(main.get()).getNextStartedActivity() != null) ; // e.g. the location permission request
        click(me, R.id.linear_user_share);
        assertEquals("请升级为plus会员", toast());
        click(me, R.id.moreLinearLayout);
        assertEquals("您不能操作!!", toast());
        // Both refusals only toast; neither starts a screen.
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        // after an upgrade the badge comes back on the next visit
        server.user(uid).garde = 2;
        // The resume is needed for the tab to pick up the raised garde.
        main.pause().resume();
        waitFor(() -> me.findViewById(R.id.image_user_hui).getVisibility() == View.VISIBLE);
        // With garde 2 the Plus entry starts BuyVip2Activity, where the first test, with garde 1,
        // got BuyVip1Activity.
        click(me, R.id.moreLinearLayout); // a platinum member gets the platinum page
        assertEquals(com.wt.kuaipai.add.activity.BuyVip2Activity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileNicknameAndAvatar() throws Exception {
        String uid = loggedIn(MOBILE, "123456");
        // A real 64×48 PNG is written to a temporary file so the picks below have an image file to
        // work with.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The photo's path is set as a system property for this test only and cleared in the
        // finally block.
        System.setProperty("kuaipai.photo", photo.getPath());
        try {
            View me = meTab();
            waitFor(() -> text(me, R.id.text_user_name).equals("暂无昵称"));
            click(me, R.id.image_head);
            // The profile is hosted in ClickButtonActivity, whose textTop and textRight fields are
            // used below.
            ClickButtonActivity data = (ClickButtonActivity) follow(main.get());
            View root = data.getWindow().getDecorView();
            assertEquals("个人资料", data.textTop.getText().toString());
            assertEquals(MOBILE, text(root, R.id.text_setting_phone));

            // the album: the picked photo is compressed and uploaded; the reply's pic is shown
            click(root, R.id.linear_setting_head);
            // The head row opens a popup; the latest one registered with the application is the
            // album-or-camera choice.
            PopupWindow popup = shadowOf(data.getApplication()).getLatestPopupWindow();
            popup.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
            uploaded(data, "icon_id"); // the upload's reply reaches the screen

            ((EditText) root.findViewById(R.id.edit_setting_nickname)).setText("新名字");
            // textRight is the save action; on success the screen finishes.
            data.textRight.performClick();
            waitFor(data::isFinishing);
            assertEquals("修改成功", toast());
            assertEquals("新名字", server.user(uid).username);
            // The first upload is stored as 1.jpg; the camera pick below is expected as 2.jpg, so
            // file names follow the order of uploads.
            assertEquals("/Uploads/Picture/1.jpg", server.user(uid).iconImg);

            main.pause().resume();
            waitFor(() -> text(me, R.id.text_user_name).equals("新名字"));
            // Share keeps the full icon address: the host prefix followed by the stored path.
            assertEquals("http://www.homeservice.example/Uploads/Picture/1.jpg", Share.getIcon(context()));

            // the camera uploads too; an empty nickname is refused, the screen stays and nothing is saved
            click(me, R.id.image_head);
            ClickButtonActivity again = (ClickButtonActivity) follow(main.get());
            click(again.getWindow().getDecorView(), R.id.linear_setting_head);
            shadowOf(again.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.item_popupwindows_camera).performClick();
            // The camera's upload is confirmed by polling the server until its file answers with
            // HTTP 200.
            waitFor(() -> served("/Uploads/Picture/2.jpg"));
            ((EditText) again.findViewById(R.id.edit_setting_nickname)).setText("");
            again.textRight.performClick();
            waitFor(() -> "请输入昵称".equals(toast()));
            // The refused save leaves the screen open and iconImg still on the first upload, so
            // the second upload never reached the profile.
            assertTrue(!again.isFinishing());
            assertEquals("/Uploads/Picture/1.jpg", server.user(uid).iconImg);
        } finally {
            // Done in finally so a failing assertion cannot leave the property set for later
            // tests.
            System.clearProperty("kuaipai.photo");
        }
    }

    @Test
    public void bindWeChat() {
        String uid = loggedIn(MOBILE, "123456");
        View me = meTab();
        waitFor(() -> text(me, R.id.text_user_name).equals("暂无昵称"));
        click(me, R.id.image_head);
        ClickButtonActivity data = (ClickButtonActivity) follow(main.get());
        click(data.getWindow().getDecorView(), R.id.bangWeiChatLinear);
        // The first tap only toasts that the client is missing; the sign-in answer is then
        // delivered by wechatAnswers instead.
        assertEquals("请先安装微信客户端", toast());

        // WeChat answers the sign-in with an auth code
        wechatAnswers(server.wxAuthorize("wx-openid-1", "微信用户"));
        waitFor(() -> "绑定成功".equals(toast()));
        assertEquals("已绑定", text(data.getWindow().getDecorView(), R.id.textViewTi));
        // The openid is stored both on the server user and in Share.
        assertEquals("wx-openid-1", server.user(uid).wxOpenid);
        assertEquals("wx-openid-1", Share.getOpenId(context()));

        // the same WeChat account cannot be bound to a second user
        String other = loggedIn("13900139000", "123456");
        main.pause().resume();
        click(me, R.id.image_head);
        assertNotNull(follow(main.get()));
        wechatAnswers(server.wxAuthorize("wx-openid-1", "微信用户"));
        waitFor(() -> "该微信已绑定其他账号".equals(toast()));
        // The refused bind leaves the second user's wxOpenid empty.
        assertEquals("", server.user(other).wxOpenid);
    }

    @Test
    public void messagesPageByPageAndReadOnTap() {
        String uid = loggedIn(MOBILE, "123456");
        // 25 notifications: one more page than the first load shows, since the list is expected to
        // start at 20.
        for (int i = 1; i <= 25; i++) MeApi.notify(server.user(uid), "系统消息", "消息" + i);
        startApp();
        click(main.get().getWindow().getDecorView(), R.id.bottom_message);
        View list = fragmentView(MessageFragment.class);
        RecyclerView recycler = list.findViewById(R.id.recycler_message);
        waitFor(() -> recycler.getAdapter().getItemCount() == 20);
        assertEquals("我的消息", text(list, R.id.textTop));

        // Loading more only works from the bottom, so the list is scrolled to its last row and the
        // test waits until it cannot scroll further down.
        recycler.scrollToPosition(19);
        waitFor(() -> !recycler.canScrollVertically(1));
        // A pull up by 600 pixels loads the remaining 5, giving 25.
        pull(list.findViewById(R.id.refresh_view), -600);
        waitFor(() -> recycler.getAdapter().getItemCount() == 25);
        recycler.scrollToPosition(0);
        waitFor(() -> !recycler.canScrollVertically(-1));
        // A pull down from the top refreshes and the list is back to its first page of 20.
        pull(list.findViewById(R.id.refresh_view), 600);
        waitFor(() -> recycler.getAdapter().getItemCount() == 20);

        View first = recycler.getLayoutManager().findViewByPosition(0);
        // The list is newest first: row 0 shows the 25th notification.
        assertEquals("消息25", text(first, R.id.text_message_content));
        assertEquals(View.VISIBLE, first.findViewById(R.id.view_red).getVisibility());
        first.performClick();
        Activity details = follow(main.get());
        assertTrue(details instanceof MessageDetailsActivity);
        assertEquals("消息25", text(details.getWindow().getDecorView(), R.id.text_message_content));
        // Index 24 is the 25th notification; its status becomes "1" once its details have been
        // opened.
        waitFor(() -> "1".equals(server.user(uid).list("messages").get(24).get("status").getAsString()));
        details.finish();
        main.pause().resume();
        // Waits until the reloaded list has 20 rows, row 1 is laid out and row 0's red dot is
        // gone; row 1 was never opened and keeps its dot.
        waitFor(() -> recycler.getAdapter().getItemCount() == 20 && recycler.getLayoutManager().findViewByPosition(1) != null
                && recycler.getLayoutManager().findViewByPosition(0).findViewById(R.id.view_red).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, recycler.getLayoutManager().findViewByPosition(1).findViewById(R.id.view_red).getVisibility());
    }

    @Test
    public void securityCentrePasswords() {
        String uid = loggedIn(MOBILE, "123456");
        View me = meTab();
        waitFor(() -> text(me, R.id.text_user_name).equals("暂无昵称"));
        SafeActivity safe = openSafe(me);
        // The security centre shows the phone masked in the middle.
        assertEquals("138****000", text(safe.getWindow().getDecorView(), R.id.tvPhoneNumber));
        assertEquals("请设置支付密码", text(safe.getWindow().getDecorView(), R.id.tvPayPassword));

        // set the pay password (type 2) with an SMS code
        click(safe.getWindow().getDecorView(), R.id.payLinearLayout);
        // Robolectric records a for-result start without creating the screen, so the intent is
        // taken here and launched by hand.
        Intent set = shadowOf(safe).getNextStartedActivityForResult().intent;
        assertEquals(2, set.getIntExtra("type", 0));
        Activity forget = launch(ForgetActivity.class, set);
        assertEquals("支付密码", text(forget.getWindow().getDecorView(), R.id.text_top));
        // The password and its confirmation match and the code is the one the server sent, so the
        // set is accepted.
        submit(forget, "123456", "123456", code(forget));
        waitFor(forget::isFinishing);
        assertEquals("支付密码设置成功", toast());
        assertEquals("123456", server.user(uid).payPassword);
        // Feeds ForgetActivity's result back to SafeActivity, which updates its pay-password label
        // without being recreated.
        shadowOf(safe).receiveResult(set, Activity.RESULT_OK, shadowOf(forget).getResultIntent());
        assertEquals("已设置", text(safe.getWindow().getDecorView(), R.id.tvPayPassword));
        // With a pay password set, the same row now asks for type 3, the change.
        click(safe.getWindow().getDecorView(), R.id.payLinearLayout); // set now: the same screen opens the change
        assertEquals(3, shadowOf(safe).getNextStartedActivityForResult().intent.getIntExtra("type", 0));

        // change it (type 3): mismatched fields and a wrong code are refused
        server.user(uid).username = "小王";
        main.pause().resume();
        waitFor(() -> text(me, R.id.text_user_name).equals("小王")); // the me tab has the user again, pay password set
        SafeActivity safe2 = openSafe(me);
        click(safe2.getWindow().getDecorView(), R.id.payLinearLayout);
        Intent change = shadowOf(safe2).getNextStartedActivityForResult().intent;
        assertEquals(3, change.getIntExtra("type", 0));
        Activity forget2 = launch(ForgetActivity.class, change);
        String sms = code(forget2);
        // The confirmation differs in its last digit, which is refused before any code check.
        submit(forget2, "654321", "654320", sms);
        assertEquals("两次密码输入不一致", toast());
        // Picks a code sure to differ from the real one: 111111 when the server sent 000000,
        // otherwise 000000.
        submit(forget2, "654321", "654321", "000000".equals(sms) ? "111111" : "000000");
        waitFor(() -> "验证码错误".equals(toast()));
        submit(forget2, "654321", "654321", sms);
        waitFor(forget2::isFinishing);
        assertEquals("支付密码修改成功", toast());
        assertEquals("654321", server.user(uid).payPassword);

        // the login password (type 1, phone filled in): the new one is stored and the login screen opens
        click(safe2.getWindow().getDecorView(), R.id.loginLinearLayout);
        Activity login = follow(safe2);
        assertEquals("修改密码", text(login.getWindow().getDecorView(), R.id.text_top));
        assertEquals(MOBILE, text(login.getWindow().getDecorView(), R.id.edit_forget_phone));
        submit(login, "abc123", "abc123", code(login));
        waitFor(login::isFinishing);
        assertEquals("abc123", server.user(uid).password);
        // After the change the screen finishes and starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void securityCentreFromMerchantAndStaffCentres() {
        loggedIn(MOBILE, "123456");
        // The position extra picks the tab: 4 is expected to show ShopFragment and 5
        // StaffUserFragment; both carry linear_user_safe, so openSafe works from either.
        for (int position : new int[]{4, 5}) {
            main = Robolectric.buildActivity(MainActivity.class, new Intent(context(), MainActivity.class).putExtra("position", position)).setup();
            View centre = fragmentView(position == 4 ? ShopFragment.class : StaffUserFragment.class);
            // These centres show the phone masked as 138****8000, unlike the security centre's
            // 138****000 checked below.
            waitFor(() -> text(centre, R.id.text_user_mobile).equals("138****8000"));
            SafeActivity safe = openSafe(centre);
            assertEquals("138****000", text(safe.getWindow().getDecorView(), R.id.tvPhoneNumber));
        }
    }

    // ---- helpers ----

    /** The app from its start (LoginActivity forwards a stored login to MainActivity). */
    private void startApp() {
        // The intent LoginActivity starts is reused for MainActivity, so any extras it adds reach
        // the main screen as in a real start.
        Activity login = launch(LoginActivity.class, null);
        Intent next = shadowOf(login).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    private View meTab() {
        // Without a stored uid, MainActivity is built plainly; with one, the app goes through
        // startApp so the login forward runs.
        if (Share.getUid(context()).isEmpty()) main = Robolectric.buildActivity(MainActivity.class).setup();
        else startApp();
        click(main.get().getWindow().getDecorView(), R.id.bottom_person);
        // The tab's fragment is added after the click, so its view is awaited before being
        // returned.
        waitFor(() -> fragmentView(MyFragment.class) != null);
        return fragmentView(MyFragment.class);
    }

    private View fragmentView(Class<? extends Fragment> cls) {
        // Returns the view of the first fragment of the given class that already has one, or null,
        // which meTab's wait relies on.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) return f.getView();
        }
        return null;
    }

    private SafeActivity openSafe(View from) {
        // linear_user_safe exists on the me tab and on both centre tabs, so this works from any of
        // them.
        click(from, R.id.linear_user_safe);
        Activity safe = follow(main.get());
        assertTrue(safe instanceof SafeActivity);
        return (SafeActivity) safe;
    }

    /** Asks for the SMS code on a ForgetActivity (typing the phone when empty); returns the code the server sent. */
    private String code(Activity forget) {
        EditText phone = forget.findViewById(R.id.edit_forget_phone);
        // Only an empty field is filled, so a phone the screen filled in itself is kept.
        if (phone.getText().length() == 0) phone.setText(MOBILE);
        forget.findViewById(R.id.text_forget_code).performClick();
        // Waits for the code button's text to end in "S" before reading the server's last code, so
        // the code is read only after the request was handled.
        waitFor(() -> text(forget.getWindow().getDecorView(), R.id.text_forget_code).endsWith("S"));
        return server.lastCode(MOBILE);
    }

    private void submit(Activity forget, String pwd, String again, String code) {
        ((EditText) forget.findViewById(R.id.edit_forget_password)).setText(pwd);
        ((EditText) forget.findViewById(R.id.edit_forget_pwd)).setText(again);
        ((EditText) forget.findViewById(R.id.edit_forget_code)).setText(code);
        // Fills the new password, its confirmation and the code, then presses confirm.
        forget.findViewById(R.id.btn_forget_sure).performClick();
    }

    /** Drags the pull-to-refresh layout by dy (down > 0 refreshes, up < 0 loads more). */
    private void pull(View layout, int dy) {
        // All events share one down time so the layout reads them as one gesture.
        long t = SystemClock.uptimeMillis();
        // The drag starts from the layout's centre.
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of dy/10 each, 10 ms apart: for dy = -600 the finger goes up 60 pixels per
        // step and is lifted 600 pixels above its start at 120 ms.
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private boolean served(String path) {
        try {
            // Any IOException counts as not served, so this can be polled by waitFor until the
            // file appears.
            return ((HttpURLConnection) new URL(server.url() + path).openConnection()).getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }

    /** WeChat's reply to a sign-in request: a SendAuth.Resp sent to the app's WXEntryActivity through the SDK's channel. */
    private void wechatAnswers(String authCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 marks the answer as a successful sign-in, with the code carried in resp.code.
        resp.errCode = 0;
        resp.code = authCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send only queues an intent to WXEntryActivity; the launch below creates the activity
        // from it so its handler runs.
        MMessageActV2.send(context(), args);
        launch(WXEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
