/*
 * Covers the me tab's entries: wallet and withdrawal, share and earn, agent details, favourites,
 * Plus gift packs with their checkout and orders, and member pages. Each test calls me to log in a
 * server user and seeds that user's lists as JSON records through Store.User, then opens the
 * screen through entry, which builds MainActivity once per test, clicks an entry on the me tab and
 * returns the intent it started. States that would take many screens to reach, such as a paid
 * order or payment refusals, are made by posting straight to the server with post and pay. Lists
 * are read through row, which scrolls and lays out a row before returning it.
 */
package com.wt.kuaipai.add;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.wt.kuaipai.AppTestBase;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.activity.LoginActivity;
import com.wt.kuaipai.activity.MainActivity;
import com.wt.kuaipai.add.activity.*;
import com.wt.kuaipai.coll.CollectionActivity;
import com.wt.kuaipai.fragment.my.MyFragment;
import com.wt.kuaipai.fragment.my.ShareListFragment;
import com.wt.kuaipai.info.Config;
import com.wt.kuaipai.info.GiftInfo;
import com.wt.kuaipai.service.ServiceDetailsActivity;
import com.wt.kuaipai.service.StoreActivity;
import com.wt.kuaipai.weight.Share;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kuaipai.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the me tab: wallet, share and earn, agent details, favourites, Plus gift packs and their orders, member pages. */
public class WalletTest extends AppTestBase {
    /**
     * main is built by the first entry call of a test and reused by later ones; u is the server
     * user that me logged in.
     */
    private MainActivity main;
    private Store.User u;

    @Test
    public void walletTopUpUnpaidThenWithdrawToABoundAccount() {
        me(0, "100");
        // One top-up record; create_time is in seconds, and the row is expected to show it
        // formatted by time().
        u.list("water").add(rec("type", "1", "user_money", "100.00", "describe", "余额充值", "create_time", "1700000000"));
        Activity wallet = launch(MyWalletActivity.class, entry(R.id.linear_user_wallet));
        View w = wallet.getWindow().getDecorView();
        waitFor(() -> text(w, R.id.text_wallet_price).equals("100.00"));
        // A wallet row reads as description, then time, then signed amount, all joined by texts().
        assertEquals("余额充值" + time("yyyy-MM-dd HH:mm") + "+100.00", texts(row(wallet.findViewById(R.id.walletRecyclerView), 0)));

        click(w, R.id.text_wallet_recharge);
        Activity pay = follow(wallet);
        ((EditText) pay.findViewById(R.id.moneyEditText)).setText("50");
        click(pay.getWindow().getDecorView(), R.id.relative_pay_wei);
        // No WeChat app here, so choosing WeChat only gives a toast and the screen stays.
        waitFor(() -> "请先安装微信客户端".equals(toast()));
        click(pay.getWindow().getDecorView(), R.id.relative_pay_ali);
        waitFor(pay::isFinishing); // Alipay answered unpaid
        // The Alipay path closes the top-up screen, but with no payment made the server balance is
        // still 100.
        assertEquals(new BigDecimal("100"), u.balance);

        click(w, R.id.text_wallet_forward);
        Activity out = follow(wallet);
        View v = out.getWindow().getDecorView();
        assertEquals("当前可提现金额: 100.00 元", text(v, R.id.text_forward_balance));
        withdraw(out, "30");
        // Withdrawing without a bound Alipay account is refused.
        waitFor(() -> "请先绑定支付宝账号".equals(toast()));
        click(v, R.id.addCardNumber);
        // The bind screen is started for a result: it is launched with that same intent and its
        // result is fed back by receiveResult, which fills in the account line.
        Intent bind = shadowOf(out).getNextStartedActivityForResult().intent;
        Activity add = launch(AddAlipayActivity.class, bind);
        assertEquals("添加支付宝账号", text(add.getWindow().getDecorView(), R.id.text_top));
        ((EditText) add.findViewById(R.id.edit_add_name)).setText("张三");
        ((EditText) add.findViewById(R.id.edit_add_count)).setText("zs@example.com");
        click(add.getWindow().getDecorView(), R.id.btn_add_sure);
        waitFor(add::isFinishing);
        shadowOf(out).receiveResult(bind, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals("张三   zs@example.com", text(v, R.id.text_forward_count));
        // 100.01 is above the 100.00 balance and 1.234 has three decimals; both are refused, each
        // with its own toast.
        withdraw(out, "100.01");
        waitFor(() -> "可提现金额不足".equals(toast()));
        withdraw(out, "1.234");
        waitFor(() -> "请输入正确的提现金额".equals(toast()));
        // 30 is accepted: the balance drops to 100 - 30 = 70.00 and a second wallet record, the
        // withdrawal, is listed first.
        withdraw(out, "30");
        waitFor(out::isFinishing);

        Activity again = launch(MyWalletActivity.class, null);
        waitFor(() -> text(again.getWindow().getDecorView(), R.id.text_wallet_price).equals("70.00"));
        RecyclerView now = again.findViewById(R.id.walletRecyclerView);
        assertEquals(2, now.getAdapter().getItemCount());
        assertTrue(texts(row(now, 0)).matches("提现到支付宝 zs@example.com.*-30.00"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareAndEarnListsTotalsWithdrawAndQrCode() throws Exception {
        me(1, "66");
        // A profit of 25.00 that the share page shows as the total earned.
        u.list("profits").add(rec("money", "25.00"));
        // Three users under u: 小A (member) and 大B商家 (merchant) invited by u directly, and 小C
        // invited by 小A, so indirect for u.
        String a = invite(u, "13900000001", "小A", "1");
        invite(u, "13900000002", "大B商家", "2");
        invite(server.user(a), "13900000003", "小C", "1");
        ClickButtonActivity share = launch(ClickButtonActivity.class, entry(R.id.linear_user_share));
        View page = share.findViewById(R.id.fl_click_button);
        waitFor(() -> text(page, R.id.tvAllMoney).equals("25.00元") && list(share).equals("小A"));
        // Three, one for each user seeded under u, direct and indirect.
        assertEquals("3", text(page, R.id.tvHuiYuanNum));
        click(page, R.id.text_share_jian); // indirect
        // The indirect list holds only 小C.
        waitFor(() -> list(share).equals("小C"));
        ((TabLayout) page.findViewById(R.id.order_tab_layout)).getTabAt(1).select(); // merchants
        // On the merchants tab the indirect list is empty, since no indirect user is a merchant;
        // the direct one shows 大B商家.
        waitFor(() -> list(share).isEmpty());
        click(page, R.id.text_share_zhi);
        waitFor(() -> list(share).equals("大B商家"));
        click(page, R.id.tvTiXian);
        // The withdraw link passes the balance, 66.00, not the 25.00 profit total.
        assertEquals("66.00", shadowOf(share).getNextStartedActivity().getStringExtra("allMoney"));

        share.textRight.performClick();
        Intent go = shadowOf(share).getNextStartedActivity();
        // Storage permissions are granted before the share page opens so it does not stop at a
        // permission request.
        shadowOf(share.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity qr = launch(ShareKuaiPaiActivity.class, go);
        ImageView code = qr.findViewById(R.id.imageViewErWei);
        waitFor(() -> code.getDrawable() != null);
        Bitmap b = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // ZXing reads the link back out of the drawn QR code pixels.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        // The link carries u's uid as pid and type=1.
        assertEquals(Config.IP + "/home/public/share?pid=" + u.uid() + "&type=1", link);
        click(qr.getWindow().getDecorView(), R.id.imageShare);
        View sheet = shadowOf(qr.getApplication()).getLatestPopupWindow().getContentView();
        sheet.findViewById(R.id.linear_share_wei).performClick(); // the WeChat SDK: no WeChat here
        sheet.findViewById(R.id.linear_share_qq).performClick(); // the QQ stand-in: no QQ here
        idle();
        // With neither WeChat nor QQ installed, both share buttons leave the page shown.
        assertTrue(qr.getWindow().getDecorView().isShown());
    }

    @Test
    public void agentDetailsFromTheUserData() {
        me(0, "0");
        u.agent = 1;
        u.list("agent").add(rec("type_title", "保洁,维修", "agent_address", "广东省 深圳市 南山区", "company", "快派南山代理", "update_time", "1700000000"));
        View v = launch(DaiLiDetailsActivity.class, entry(R.id.daiLiShangLayout)).getWindow().getDecorView();
        // type_title is split at the comma into two chips, whose texts join to "保洁维修".
        assertEquals("保洁维修", texts(v.findViewById(R.id.flexBoxType)));
        // The three space-separated address parts give three children.
        assertEquals(3, ((ViewGroup) v.findViewById(R.id.flexBoxIndex)).getChildCount());
        assertEquals("快派南山代理" + time("yyyy-MM-dd HH:mm:ss"), text(v, R.id.tvTextCompany) + text(v, R.id.tvTextTime));
    }

    @Test
    public void favouritesByTabPageByPageRemoveAndOpen() {
        me(0, "0");
        // One store (type 1) and twelve goods (type 0) with shop_id 401 to 412; goods i gets fqy
        // "9" + i % 10 + "%", so 12 gives 92% and 10 gives 90%.
        u.list("collections").add(rec("shop_id", "1", "type", "1", "name", "洁净家政服务部", "fqy", "98%", "star_sun", "4.5", "sun", "300"));
        for (int i = 1; i <= 12; i++) {
            u.list("collections").add(rec("shop_id", "" + (400 + i), "type", "0", "shop_name", "服务" + i, "fqy", "9" + i % 10 + "%", "star_sun", "5", "sun", "" + i));
        }
        Activity coll = launch(CollectionActivity.class, entry(R.id.linear_user_collection));
        RecyclerView rows = coll.findViewById(R.id.recycler_collection);
        TabLayout tabs = coll.findViewById(R.id.shop_list_tab_layout);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("接单率：98%", text(row(rows, 0), R.id.text_collection_jie));
        row(rows, 0).performClick();
        Intent shop = next(coll);
        // A store row opens StoreActivity with its shop_id as an int extra, here 1.
        assertEquals(StoreActivity.class.getName() + "|1", shop.getComponent().getClassName() + "|" + shop.getIntExtra("id", 0));

        tabs.getTabAt(1).select();
        // The goods tab loads a first page of ten, the last seeded first: 服务12 with monthly sales
        // 12 and 92%.
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        View top = row(rows, 0);
        assertEquals("服务12|月售：12|接单率：92%", text(top, R.id.text_goods_title) + "|" + text(top, R.id.text_goods_shou) + "|" + text(top, R.id.text_goods_jie));
        // Scrolling to the bottom loads the next page, bringing the list to all twelve.
        rows.scrollBy(0, 100000); // to the bottom: the next page
        waitFor(() -> rows.getAdapter().getItemCount() == 12);
        // Row 1 is 服务11 (shop_id 411); cancelling removes it both from the list and from the
        // server, leaving 1 store + 11 goods = 12 records.
        click(row(rows, 1), R.id.text_goods_cancel);
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
        assertTrue(u.list("collections").size() == 12 && u.list("collections").stream().noneMatch(c -> c.get("shop_id").getAsString().equals("411")));
        row(rows, 1).performClick();
        Intent service = next(coll);
        // Row 1 is now 服务10; a goods row opens ServiceDetailsActivity with its id as a string
        // extra.
        assertEquals(ServiceDetailsActivity.class.getName() + "|410", service.getComponent().getClassName() + "|" + service.getStringExtra("id"));
        tabs.getTabAt(0).select();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        row(rows, 0).performClick();
        assertEquals(StoreActivity.class.getName(), next(coll).getComponent().getClassName());
        // Three quick switches made while this thread holds the server object's monitor; the list
        // must end with just the goods' first page of ten, with no rows from the requests of the
        // earlier tabs.
        synchronized (server) { // the replies come in after the last switch: only the goods' first page stays
            tabs.getTabAt(1).select();
            tabs.getTabAt(0).select();
            tabs.getTabAt(1).select();
        }
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        rows.scrollBy(0, 100000);
        // Eleven goods remain, so the second page adds one row: 服务1, the first seeded.
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
        assertEquals("服务1", text(row(rows, 10), R.id.text_goods_title));
    }

    @Test
    public void plusPacksDetailsBuyAndCheckOut() {
        // A Plus member with 500 in balance, enough for the first pack at 199.00.
        me(1, "500");
        Activity plus = launch(BuyVip1Activity.class, entry(R.id.moreLinearLayout));
        RecyclerView packs = plus.findViewById(R.id.shopRecyclerView);
        waitFor(() -> packs.getAdapter().getItemCount() == 2);
        assertTrue(text(plus.getWindow().getDecorView(), R.id.tvTextTi).startsWith("1. 购买任一大礼包"));
        assertEquals("家政体验礼包199.00", text(row(packs, 0), R.id.tvLiBaoTitle) + text(row(packs, 0), R.id.tvNewMoney));
        row(packs, 0).performClick();
        // The details page's buy button starts checkout; that intent is kept and used further
        // down.
        Activity details = launch(GiftDetailsActivity.class, next(plus));
        View d = details.getWindow().getDecorView();
        waitFor(() -> text(d, R.id.giftName).equals("家政体验礼包"));
        assertEquals("￥ 199.00|已售: 0", text(d, R.id.giftMoney) + "|" + text(d, R.id.giftSale));
        assertEquals(2, ((RecyclerView) d.findViewById(R.id.giftMoreRecyclerView)).getAdapter().getItemCount());
        click(d, R.id.buttonGiftBuy);
        Intent checkout = next(details);
        click(row(packs, 1), R.id.buttonBuy); // bought from the list: to checkout too
        GiftInfo second = next(plus).getParcelableExtra("chooseGift");
        // Buying from the list makes a second order, and the checkout intent carries that second
        // order's number.
        assertEquals(u.list("spree_orders").get(1).get("order_number").getAsString(), second.getOrderNum());

        Share.addAddress(null);
        // Built through a controller so the test can pause and resume the checkout after an
        // address is picked.
        ActivityController<PayGiftDetailsActivity> c = Robolectric.buildActivity(PayGiftDetailsActivity.class, checkout).setup();
        View p = c.get().getWindow().getDecorView();
        assertEquals("订单号: " + u.list("spree_orders").get(0).get("order_number").getAsString(), text(p, R.id.tvOrderNumber));
        click(p, R.id.chooseLayout);
        Activity pick = follow(c.get());
        RecyclerView addresses = pick.findViewById(R.id.recycler_address);
        waitFor(() -> addresses.getAdapter() != null && addresses.getAdapter().getItemCount() == 1);
        row(addresses, 0).performClick();
        // The picked address shows on the checkout only after it has been paused and resumed.
        c.pause().resume();
        assertEquals("张三|广东省深圳市南山区科技园1号", text(p, R.id.tvLianXiName) + "|" + text(p, R.id.giftAddress));
        pickTime(p);
        payWith(p, R.id.relative_pay_wei);
        waitFor(() -> "请先安装微信客户端".equals(toast())); // no WeChat here: nothing paid
        payWith(p, R.id.relative_pay_ali);
        // The Alipay path shows a toast but leaves the order unpaid, with status 0.
        waitFor(() -> "成功".equals(toast())); // the Alipay stand-in answers unpaid
        assertEquals(0, u.list("spree_orders").get(0).get("status").getAsInt());
        payWith(p, R.id.relative_pay_balance);
        Dialog pwd = ShadowDialog.getLatestDialog();
        assertEquals("￥199.00", text(pwd.getWindow().getDecorView(), R.id.text_cancel_price));
        ((EditText) pwd.findViewById(R.id.password)).setText("123456");
        waitFor(c.get()::isFinishing);
        assertEquals("支付成功", toast());
        JsonObject paid = u.list("spree_orders").get(0);
        // Paid with the balance: status 1, address 1 and 500 - 199 = 301.00 left.
        assertEquals("1|1|301.00", paid.get("status") + "|" + paid.get("address_id").getAsString() + "|" + u.balance.setScale(2));
        idle();
        // Back from the pack list finishes it; the idles before and after let pending main-thread
        // work run.
        click(plus.getWindow().getDecorView(), R.id.image_back);
        assertTrue(plus.isFinishing());
        idle();
    }

    @Test
    public void packOrdersCancelAnUnpaidOneAndTrackAPaidOne() {
        me(0, "500");
        post("/App/user/buy_spree", "spree_id", "1");
        // Two orders made through the server: pack 1 left unpaid and pack 2 paid at once with the
        // balance.
        assertEquals("支付成功", msg(pay(post("/App/user/buy_spree", "spree_id", "2").getAsJsonObject("data").get("order_number").getAsString(), "123456")));
        ActivityController<GiftPackActivity> c = Robolectric.buildActivity(GiftPackActivity.class, entry(R.id.moreLinearLayoutDetails)).setup();
        View v = c.get().getWindow().getDecorView();
        RecyclerView rows = v.findViewById(R.id.giftRecyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("待付款", text(row(rows, 0), R.id.tvOrderState));
        click(row(rows, 0), R.id.tvCancelOrder);
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        // Cancelling the unpaid order removes it from the server, leaving only the paid one.
        assertEquals(1, u.list("spree_orders").size());

        ((TabLayout) v.findViewById(R.id.giftTabLayout)).getTabAt(1).select();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // On the paid tab the same button reads as tracking instead of cancel.
        assertEquals("已付款|查看物流", text(row(rows, 0), R.id.tvOrderState) + "|" + text(row(rows, 0), R.id.tvCancelOrder));
        click(row(rows, 0), R.id.tvCancelOrder);
        Activity track = launch(WuLiuActivity.class, next(c.get()));
        assertEquals("物流进度", text(track.getWindow().getDecorView(), R.id.text_top));
        // Three tracking steps are listed for the paid order.
        assertEquals(3, ((RecyclerView) track.findViewById(R.id.wuLiuRecyclerView)).getAdapter().getItemCount());
        // Returning to the order list reloads it; it must still show the paid tab's order and
        // leave the order untouched.
        c.pause().resume(); // back on the paid tab: still the paid order
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("已付款", text(row(rows, 0), R.id.tvOrderState));
        assertEquals(1, u.list("spree_orders").get(0).get("status").getAsInt());
    }

    @Test
    public void packPaymentRefusalsAndTheFirstPackRewardsInviters() {
        // 150 is below the first pack's price of 199.00, so payment is refused for lack of funds.
        me(0, "150");
        Store.User a = server.user(server.addUser("13900000001", "x")), b = server.user(server.addUser("13900000002", "x"));
        // An invite chain: a invited u and b invited a.
        a.list("invites").add(rec("uid", u.uid(), "add_time", "1700000000"));
        b.list("invites").add(rec("uid", a.uid(), "add_time", "1700000000"));
        String first = post("/App/user/buy_spree", "spree_id", "1").getAsJsonObject("data").get("order_number").getAsString();
        // With a wrong password and too little balance the password refusal comes back, so the
        // password is checked first.
        assertEquals("支付密码错误", msg(pay(first, "000000")));
        assertEquals("您的余额不足，请充值", msg(pay(first, "123456")));
        u.balance = new BigDecimal("700");
        // Address 9 does not belong to u, so payment is refused with an address prompt.
        assertEquals("请选择收货地址", msg(post("/App/user/spree_order_pay", "order_number", first, "address_id", "9", "pay_type", "3",
                "make_start_time", "2030-01-01 09:00", "make_end_time", "2030-01-01 11:00", "pay_password", "123456")));
        assertEquals("支付成功", msg(pay(first, "123456")));
        assertEquals("该订单已支付", msg(pay(first, "123456")));
        assertEquals("该订单已支付，不能取消", msg(post("/App/user/close_spree_order", "order_id", u.list("spree_orders").get(0).get("id").getAsString())));
        // u's first paid pack gives a 20.00 and b 5.00, and writes a share-income record for a.
        assertEquals("20.00|5.00|分享收益", a.balance.setScale(2) + "|" + b.balance.setScale(2) + "|" + a.list("water").get(0).get("describe").getAsString());
        assertEquals("支付成功", msg(pay(post("/App/user/buy_spree", "spree_id", "2").getAsJsonObject("data").get("order_number").getAsString(), "123456")));
        // The second pack pays no inviters; u has 700 - 199 - 399 = 102.00 left.
        assertEquals("20.00|5.00|102.00", a.balance.setScale(2) + "|" + b.balance.setScale(2) + "|" + u.balance.setScale(2)); // the first pack only
        // Only the one paid order of pack 1 counts as sold.
        assertEquals("1", post("/App/user/spree_info", "spree_id", "1").getAsJsonObject("data").get("sold_num").getAsString());
    }

    @Test
    public void memberPagesOpenAndShowTheirContent() {
        me(2, "0");
        ClickButtonActivity zuan = launch(ClickButtonActivity.class, entry(R.id.linear_user_hui));
        assertEquals("快派铂金会员", zuan.textTop.getText().toString());
        assertTrue(texts(zuan.findViewById(R.id.fl_click_button)).contains("铂金会员"));
        // The member badge opens the Plus member page inside ClickButtonActivity.
        ClickButtonActivity plus = launch(ClickButtonActivity.class, entry(R.id.image_user_hui)); // the member badge
        assertEquals("快派Plus会员", plus.textTop.getText().toString());
        RecyclerView packs = plus.findViewById(R.id.recycler_message);
        assertEquals(2, packs.getAdapter().getItemCount());
        click(row(packs, 0), R.id.text_big_buy);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(texts(done.getWindow().getDecorView()).contains("购买成功"));
        done.findViewById(R.id.image_close).performClick();
        // Buying from the member page shows a success dialog that its close button dismisses.
        assertFalse(done.isShowing());

        View v = launch(BuyVip2Activity.class, entry(R.id.moreLinearLayout)).getWindow().getDecorView(); // platinum's upgrade page
        assertEquals("快派铂金会员", text(v, R.id.text_top));
        assertTrue(text(v, R.id.tvGetMoneyRole).startsWith("1、推荐的好友注册"));
    }

    // ---- helpers ----

    /** Logged in: VIP grade, balance, pay password 123456, an address. */
    private void me(int garde, String balance) {
        // Logs the user in on the device and sets grade and balance on the server side; the pay
        // password matches what pay() sends.
        u = server.user(loggedIn("13800138000", "123456"));
        u.garde = garde;
        u.balance = new BigDecimal(balance);
        u.payPassword = "123456";
        // The one address, id 1, that pay() and the checkout use.
        u.list("addresses").add(rec("id", "1", "name", "张三", "mobile", "13800138000", "province", "广东省", "city", "深圳市", "county", "南山区",
                "address", "科技园1号", "is_default", "1"));
    }

    /** What an entry of the me tab starts once the user data is in (the app started from LoginActivity). */
    private Intent entry(int id) {
        if (main == null) {
            // MainActivity is built from the intent the login screen starts, so it opens as it
            // would after a stored login.
            main = Robolectric.buildActivity(MainActivity.class, shadowOf(launch(LoginActivity.class, null)).getNextStartedActivity()).setup().get();
            click(main.getWindow().getDecorView(), R.id.bottom_person);
            waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MyFragment && f.getView() != null));
            // A '.' in the balance means the user data has been shown; entries clicked before that
            // would open with the wrong data.
            waitFor(() -> text(main.getWindow().getDecorView(), R.id.text_user_balance).contains("."));
            while (shadowOf(main).getNextStartedActivity() != null) ; // e.g. the location permission request
        }
        // Lets pending clicks and messages run before the next click.
        idle();
        click(main.getWindow().getDecorView(), id);
        return next(main);
    }

    private Intent next(Activity a) {
        Intent[] got = new Intent[1];
        // Waits because some entries start their screen only after a server reply; the array
        // carries the intent out of the lambda.
        waitFor(() -> (got[0] = shadowOf(a).getNextStartedActivity()) != null);
        return got[0];
    }

    private void withdraw(Activity out, String money) {
        ((EditText) out.findViewById(R.id.edit_forward_price)).setText(money);
        // Lets the text change settle and the click debounce reset before pressing the button.
        idle();
        click(out.getWindow().getDecorView(), R.id.btn_forward_sure);
    }

    /** A user the inviter brought in (type "2": a merchant); returns the uid. */
    private String invite(Store.User inviter, String mobile, String name, String type) {
        String uid = server.addUser(mobile, "x");
        server.user(uid).username = name;
        server.user(uid).userType = type;
        // The invite record under the inviter is what places the new user in the inviter's share
        // lists.
        inviter.list("invites").add(rec("uid", uid, "add_time", "1700000000"));
        return uid;
    }

    /** The names in the one ShareListFragment shown. */
    private String list(ClickButtonActivity share) {
        RecyclerView rv = shareRows(share);
        StringBuilder b = new StringBuilder();
        // Names are joined with no separator; no adapter yet gives an empty string.
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) b.append(text(row(rv, i), R.id.text_share_name));
        return b.toString();
    }

    private RecyclerView shareRows(ClickButtonActivity share) {
        idle();
        Fragment shown = null;
        // Among the share page's child fragments exactly one ShareListFragment may be shown; two
        // fail the test, none gives an empty RecyclerView.
        for (Fragment f : share.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (!(f instanceof ShareListFragment)) continue;
            assertTrue("lists stacked", shown == null);
            shown = f;
        }
        return shown == null ? new RecyclerView(share) : shown.getView().findViewById(R.id.recycler_message);
    }

    /** The checkout's pay sheet, one way chosen. */
    private static void payWith(View page, int way) {
        idle();
        click(page, R.id.buttonPay);
        // Opens the pay sheet and presses the chosen way in the newest dialog.
        ShadowDialog.getLatestDialog().findViewById(way).performClick();
    }

    /** CustomTimeChooseDialog: tomorrow 09:00 to 11:00. */
    private static void pickTime(View page) {
        click(page, R.id.chooseTimeLinear);
        Dialog d = ShadowDialog.getLatestDialog();
        Calendar t = Calendar.getInstance();
        t.add(Calendar.DAY_OF_MONTH, 1);
        ((DatePicker) d.findViewById(R.id.dataPicker)).updateDate(t.get(Calendar.YEAR), t.get(Calendar.MONTH), t.get(Calendar.DAY_OF_MONTH));
        TimePicker time = d.findViewById(R.id.timePicker);
        time.setMinute(0);
        time.setHour(9);
        // rb2 switches the pickers to the end time, so the second setHour sets 11:00 as the end
        // while 09:00 stays the start.
        d.findViewById(R.id.rb2).performClick();
        time.setHour(11);
        idle(); // ButterKnife's debounce
        d.findViewById(R.id.btQueRen).performClick();
        assertTrue(text(page, R.id.tvGiftTime).endsWith("11:00"));
    }

    private JsonObject pay(String number, String password) {
        // Pays from the balance (pay_type 3) to address 1 for a fixed slot, with the given
        // password.
        return post("/App/user/spree_order_pay", "order_number", number, "address_id", "1", "pay_type", "3", "make_start_time",
                "2030-01-01 09:00", "make_end_time", "2030-01-01 11:00", "pay_password", password);
    }

    private static String msg(JsonObject reply) {
        return reply.get("msg").getAsString();
    }

    /** POSTs {k: v, ...} with the device's token; returns the reply. */
    private JsonObject post(String path, String... kv) {
        try {
            // Calls the server directly, without the app's screens, using the token the device
            // stored at login.
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("token", Share.getToken(context()));
            try (OutputStream out = c.getOutputStream()) {
                out.write(rec(kv).toString().getBytes(StandardCharsets.UTF_8));
            }
            // HttpURLConnection throws IOException on an error status, which becomes an
            // AssertionError below.
            return new JsonParser().parse(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static JsonObject rec(String... kv) {
        JsonObject o = new JsonObject();
        // Pairs the arguments as key, value; an odd count throws on the missing value.
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static View row(RecyclerView rv, int pos) {
        // The holder exists only for a laid-out row, so the list scrolls to it and the looper runs
        // first.
        rv.scrollToPosition(pos);
        idle();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        if (h == null) throw new AssertionError("no row " + pos + " of " + rv.getAdapter().getItemCount());
        return h.itemView;
    }

    private static String texts(View v) {
        // An invisible or gone subtree adds nothing; otherwise texts are joined depth-first.
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The seeded time 1700000000 (seconds) as the app shows it. */
    private static String time(String pattern) {
        // 1700000000 seconds is 1700000000000 ms; formatting uses the JVM's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(1700000000_000L));
    }

    private static void idle() {
        // Runs every task already due on the main looper without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
