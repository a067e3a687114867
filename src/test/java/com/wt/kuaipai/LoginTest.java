/*
 * Drives the login screen and the screens it opens against the test server, checking what the
 * device ends up storing in Share and what the server ends up holding. Each test launches
 * activities with launch, types into fields and clicks, then uses follow to open whatever activity
 * was started last. Because server replies come in on worker threads, checks that depend on a
 * reply go through waitFor, while refusals the screen makes itself are asserted at once. WeChat
 * answers are fed straight into WXEntryActivity.onResp, since no WeChat app is present.
 */
package com.wt.kuaipai;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.activity.LoginActivity;
import com.wt.kuaipai.activity.MainActivity;
import com.wt.kuaipai.add.activity.AboutActivity;
import com.wt.kuaipai.add.activity.ForgetActivity;
import com.wt.kuaipai.add.activity.XieYiActivity;
import com.wt.kuaipai.utils.CacheUtil;
import com.wt.kuaipai.weight.Share;
import com.wt.kuaipai.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, log in, register, forgotten password, log out and WeChat login, from the login screen. */
public class LoginTest extends AppTestBase {
    /**
     * Used as the account in most tests; the server knows it only after addUser or loggedIn.
     */
    private static final String MOBILE = "13800000001";

    @Test
    public void storedUidOpensMainOnHomeTabAndTabsSwitch() {
        // Puts a uid, token and type into Share before launch, so the login screen sees a stored
        // session.
        loggedIn(MOBILE, "pw1");
        LoginActivity login = launch(LoginActivity.class, null);
        // With a stored uid the login screen finishes at once and starts the main screen, which
        // follow then launches.
        assertTrue(login.isFinishing());
        Activity main = follow(login);
        assertTrue(main instanceof MainActivity);
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.bottom_main)).isChecked());
        // Only the home page has the search bar, so finding it proves page 0 is the home tab.
        assertNotNull(page(main, 0).findViewById(R.id.linear_main_search));

        click(main.getWindow().getDecorView(), R.id.bottom_message);
        // The tab switch goes through the ViewPager, so the test waits for its current item rather
        // than reading it straight after the click.
        waitFor(() -> pager.getCurrentItem() == 1);
        assertEquals("我的消息", text(page(main, 1), R.id.textTop));
        click(main.getWindow().getDecorView(), R.id.bottom_person);
        // The server user has no nickname, so the placeholder name is the expected text once the
        // user data has arrived.
        waitFor(() -> pager.getCurrentItem() == 2 && "暂无昵称".equals(text(page(main, 2), R.id.text_user_name)));
        click(main.getWindow().getDecorView(), R.id.bottom_main);
        waitFor(() -> pager.getCurrentItem() == 0);
    }

    @Test
    public void logInWithMobileAndPassword() {
        String uid = server.addUser(MOBILE, "secret");
        LoginActivity login = launch(LoginActivity.class, null);
        logIn(login, MOBILE, "secret");
        // The login reply comes from a worker thread; the screen finishes only after the reply has
        // been handled.
        waitFor(login::isFinishing);
        assertEquals(uid, Share.getUid(login));
        assertEquals("1", Share.getType(login));
        assertFalse(Share.getToken(login).isEmpty());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logInRefusalsAndShowPassword() {
        server.addUser(MOBILE, "secret");
        LoginActivity login = launch(LoginActivity.class, null);
        // An empty password is refused before any request is sent, so this toast is checked
        // without waiting.
        logIn(login, MOBILE, "");
        assertEquals("电话号码、密码不能为空", toast());
        logIn(login, MOBILE, "wrong");
        // These two refusals come from the server, so each waits for its toast.
        waitFor(() -> "密码错误".equals(toast()));
        logIn(login, "13800000009", "secret");
        waitFor(() -> "该手机号未注册".equals(toast()));
        assertFalse(login.isFinishing());
        // Share gives an empty string, not null, when no one has logged in.
        assertEquals("", Share.getUid(login));
        assertNoDialog();

        EditText password = login.findViewById(R.id.edit_login_password);
        click(login.getWindow().getDecorView(), R.id.image_login_visible);
        // The eye icon switches the field to a visible-password text type and drops the password
        // masking; a second click masks it again.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login.getWindow().getDecorView(), R.id.image_login_visible);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void registerWithSmsCodeThenLogIn() {
        LoginActivity login = launch(LoginActivity.class, null);
        // The right-hand link of the login screen opens registration inside ClickButtonActivity.
        click(login.getWindow().getDecorView(), R.id.text_right);
        ClickButtonActivity register = (ClickButtonActivity) follow(login);
        assertEquals("注册", register.textTop.getText().toString());
        View root = register.getWindow().getDecorView();
        type(root, R.id.edit_register_account, MOBILE);
        click(root, R.id.image_register_code);
        // The button reading "60S" shows the code request was answered and the countdown started;
        // until it runs out the button is not clickable.
        waitFor(() -> "60S".equals(text(root, R.id.image_register_code)));
        assertFalse(root.findViewById(R.id.image_register_code).isClickable());
        // The code is read back from the server, which keeps the last code it issued for each
        // number.
        type(root, R.id.edit_register_code, server.lastCode(MOBILE));
        type(root, R.id.edit_register_password, "newpass");
        click(root, R.id.btn_register_register);
        waitFor(register::isFinishing);
        assertEquals("注册成功，请登录!!", toast());

        // The login screen is still alive under the finished registration screen, so it is reused
        // to log in with the new password.
        logIn(login, MOBILE, "newpass");
        waitFor(login::isFinishing);
        assertEquals(MOBILE, server.user(Share.getUid(login)).mobile);
    }

    @Test
    public void registerRefusalsCountdownAndAgreement() {
        ClickButtonActivity register = (ClickButtonActivity) follow(clickOnLogin(R.id.text_right));
        View root = register.getWindow().getDecorView();
        type(root, R.id.edit_register_account, MOBILE);
        click(root, R.id.image_register_code);
        waitFor(() -> "60S".equals(text(root, R.id.image_register_code)));
        String sent = server.lastCode(MOBILE);
        // Picks whichever of two fixed codes differs from the one sent, so the typed code is
        // always wrong: sent "000000" gives "111111", anything else gives "000000".
        type(root, R.id.edit_register_code, sent.equals("000000") ? "111111" : "000000");
        type(root, R.id.edit_register_password, "newpass");
        click(root, R.id.btn_register_register);
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(register.isFinishing());
        // No user under uid "1" on the server means the refused registration created none.
        assertNull(server.user("1"));

        // Advancing the main looper by 60 seconds runs the countdown to its end: the button reads
        // its initial text again and is clickable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", text(root, R.id.image_register_code));
        assertTrue(root.findViewById(R.id.image_register_code).isClickable());
        // This number is registered beforehand, so asking a code for it is refused by the server.
        server.addUser("13800000002", "x");
        type(root, R.id.edit_register_account, "13800000002");
        click(root, R.id.image_register_code);
        waitFor(() -> "该手机号已注册".equals(toast()));

        click(root, R.id.text_register_xie);
        // The agreement link opens XieYiActivity, whose text arrives later, hence the wait below.
        Activity agreement = follow(register);
        assertTrue(agreement instanceof XieYiActivity);
        waitFor(() -> text(agreement.getWindow().getDecorView(), R.id.tvRegisterContent).startsWith("用户注册协议"));
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        server.addUser(MOBILE, "oldpass");
        Activity forget = follow(clickOnLogin(R.id.text_login_forget));
        assertTrue(forget instanceof ForgetActivity);
        View root = forget.getWindow().getDecorView();
        assertEquals("忘记密码", text(root, R.id.text_top));
        type(root, R.id.edit_forget_phone, MOBILE);
        click(root, R.id.text_forget_code);
        waitFor(() -> "60S".equals(text(root, R.id.text_forget_code)));
        type(root, R.id.edit_forget_password, "newpass");
        // A different confirmation password is refused with a toast even though the code is right.
        type(root, R.id.edit_forget_pwd, "other");
        type(root, R.id.edit_forget_code, server.lastCode(MOBILE));
        click(root, R.id.btn_forget_sure);
        waitFor(() -> "两次密码输入不一致".equals(toast()));
        type(root, R.id.edit_forget_pwd, "newpass");
        click(root, R.id.btn_forget_sure);
        waitFor(forget::isFinishing);
        // On success the forgotten-password screen finishes and starts the login screen.
        assertTrue(follow(forget) instanceof LoginActivity);

        // A fresh login screen shows that the server replaced the password: the old one is refused
        // and the new one accepted.
        LoginActivity login = launch(LoginActivity.class, null);
        logIn(login, MOBILE, "oldpass");
        waitFor(() -> "密码错误".equals(toast()));
        logIn(login, MOBILE, "newpass");
        waitFor(login::isFinishing);
    }

    @Test
    public void aboutPageAndLogOut() throws Exception {
        loggedIn(MOBILE, "pw1");
        // A 2048-byte file in the cache directory makes the shown cache size non-zero, in KB.
        try (FileOutputStream out = new FileOutputStream(new File(context().getCacheDir(), "cached.bin"))) {
            out.write(new byte[2048]);
        }
        Activity main = launch(MainActivity.class, null);
        click(main.getWindow().getDecorView(), R.id.bottom_person);
        // The me page exists only after its tab is first shown, and its name appears once the user
        // data has come back.
        waitFor(() -> page(main, 2) != null && "暂无昵称".equals(text(page(main, 2), R.id.text_user_name)));
        click(page(main, 2), R.id.linear_user_about);
        ClickButtonActivity about = (ClickButtonActivity) follow(main);
        View root = about.getWindow().getDecorView();
        assertEquals("关于我们", about.textTop.getText().toString());
        assertEquals("1.0", text(root, R.id.text_about_count));
        // The screen's cache text must match CacheUtil's own computation of the same directories.
        assertEquals(CacheUtil.getTotalCacheSize(about), text(root, R.id.text_about_cun));
        assertTrue(text(root, R.id.text_about_cun).endsWith("KB"));

        click(root, R.id.relative_about_cun);
        // Clearing the cache asks for confirmation first; afterwards the size reads "0B" and the
        // seeded file is gone.
        confirm();
        assertEquals("0B", text(root, R.id.text_about_cun));
        assertFalse(new File(context().getCacheDir(), "cached.bin").exists());

        click(root, R.id.relative_about_as);
        Activity us = follow(about);
        assertTrue(us instanceof AboutActivity);
        waitFor(() -> text(us.getWindow().getDecorView(), R.id.tvTextAbout).startsWith("关于我们\n"));

        click(root, R.id.text_login_out);
        // Logging out also asks first; it empties the stored uid, finishes the screen and starts
        // the login screen.
        confirm();
        assertTrue(about.isFinishing());
        assertEquals("", Share.getUid(about));
        Activity back = follow(about);
        assertTrue(back instanceof LoginActivity);
        assertFalse(back.isFinishing());
        // With no stored uid a newly launched login screen stays open instead of forwarding to the
        // main screen.
        assertFalse(launch(LoginActivity.class, null).isFinishing());
    }

    @Test
    public void weChatLoginWithoutWeChatAppEndsWithoutLogin() {
        // Robolectric has no WeChat app installed, so WXPay only toasts and sends nothing.
        LoginActivity login = clickOnLogin(R.id.weiChatLinear);
        assertEquals("请先安装微信客户端", toast());
        assertNoDialog();
        assertFalse(login.isFinishing());
        assertEquals("", Share.getUid(login));
    }

    @Test
    public void weChatRespLogsInTheUserBoundToTheOpenid() {
        String uid = server.addUser(MOBILE, "pw1");
        // Binds the openid on the server side so a WeChat answer for it maps to this user.
        server.user(uid).wxOpenid = "oWx-1";
        LoginActivity login = launch(LoginActivity.class, null);
        // wxAuthorize gives the code the server will accept for this openid; deliver hands it over
        // as a successful SendAuth answer.
        WXEntryActivity entry = deliver(auth(BaseResp.ErrCode.ERR_OK, server.wxAuthorize("oWx-1", "微信用户")));
        waitFor(login::isFinishing);
        assertTrue(entry.isFinishing());
        assertEquals(uid, Share.getUid(login));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weChatCancelledOrUnboundLogsNobodyIn() {
        LoginActivity login = launch(LoginActivity.class, null);
        // A cancelled sign-in carries no code; the entry activity just closes and no login starts.
        WXEntryActivity cancelled = deliver(auth(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        assertTrue(cancelled.isFinishing());
        assertNoDialog();

        // The server accepts the code, but no user is bound to this openid, so login is refused
        // with a toast.
        WXEntryActivity unbound = deliver(auth(BaseResp.ErrCode.ERR_OK, server.wxAuthorize("oWx-2", "微信用户")));
        waitFor(() -> "该微信未绑定账号，请先用手机号登录后绑定微信".equals(toast()));
        assertTrue(unbound.isFinishing());
        assertFalse(login.isFinishing());
        assertEquals("", Share.getUid(login));
        assertNoDialog();
    }

    // ---- helpers ----

    private LoginActivity clickOnLogin(int id) {
        // Opens a fresh login screen and clicks one of its views, returning the screen for follow.
        LoginActivity login = launch(LoginActivity.class, null);
        click(login.getWindow().getDecorView(), id);
        return login;
    }

    private void logIn(LoginActivity login, String mobile, String password) {
        View root = login.getWindow().getDecorView();
        type(root, R.id.edit_login_account, mobile);
        type(root, R.id.edit_login_password, password);
        click(root, R.id.btn_login_login);
    }

    private static void type(View root, int id, String s) {
        ((EditText) root.findViewById(id)).setText(s);
    }

    /** The view of the main tab at this position (null before it is made). */
    private static View page(Activity main, int position) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so a
        // page is found by rebuilding that tag.
        android.support.v4.app.Fragment f = ((MainActivity) main).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        return f == null ? null : f.getView();
    }

    private void confirm() {
        // Presses the positive button of the newest AlertDialog and waits until it has been
        // dismissed.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !d.isShowing());
    }

    private static void assertNoDialog() {
        // Passes when no dialog was ever shown or the latest one is no longer showing.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d == null || !d.isShowing());
    }

    private static SendAuth.Resp auth(int errCode, String code) {
        SendAuth.Resp r = new SendAuth.Resp();
        r.errCode = errCode;
        r.code = code;
        return r;
    }

    /** Hands the response to WXEntryActivity as the SDK's handleIntent does once WeChat has answered. */
    private WXEntryActivity deliver(BaseResp resp) {
        // Launched with a plain intent that carries no WeChat data, then given the response
        // directly.
        WXEntryActivity entry = launch(WXEntryActivity.class, null);
        entry.onResp(resp);
        return entry;
    }
}
