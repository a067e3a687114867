package com.wt.kuaipai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.wt.kuaipai.weight.Share;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import kuaipai.server.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh backend replacement on a loopback port, with the app pointed at it
 * through the kuaipai.server setting. Replies come on HttpUtils' worker threads, so tests wait for them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        // FileProvider caches its storage roots statically; an earlier test's roots point at its own files dir.
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // ButterKnife's click debounce is static: a test that stopped mid-click must not silence the next one's clicks.
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        server = BackendServer.start(0);
        System.setProperty("kuaipai.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("kuaipai.server");
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A user the server knows, logged in on the device as LoginActivity leaves it; returns the uid. */
    protected String loggedIn(String mobile, String password) {
        String uid = server.addUser(mobile, password);
        Share.setUid(context(), uid);
        Share.setToken(context(), server.issueToken(uid));
        Share.setType(context(), "1");
        return uid;
    }

    /** Runs the main looper until the condition holds (HTTP replies arrive from other threads). */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting");
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent == null ? new Intent(context(), cls) : intent);
        return c.setup().get();
    }

    /** The activity the given one started last (null if none), launched for real. */
    protected Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) return null;
        try {
            return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void click(View root, int id) {
        View v = root.findViewById(id);
        if (v == null) throw new AssertionError("no view " + root.getResources().getResourceEntryName(id));
        v.performClick();
    }

    /** Waits until the screen's fragment has taken an upload's reply: its field of uploaded ids is no longer empty. */
    protected void uploaded(android.support.v4.app.FragmentActivity screen, String field) throws Exception {
        uploaded(screen, field, 1);
    }

    /** As above, until the field holds at least n entries. */
    protected void uploaded(android.support.v4.app.FragmentActivity screen, String field, int n) throws Exception {
        Object fragment = screen.getSupportFragmentManager().findFragmentById(R.id.fl_click_button);
        java.lang.reflect.Field f = null;
        for (Class<?> c = fragment.getClass(); f == null; c = c.getSuperclass()) {
            for (java.lang.reflect.Field x : c.getDeclaredFields()) if (x.getName().equals(field)) f = x;
        }
        f.setAccessible(true);
        java.lang.reflect.Field ids = f;
        waitFor(() -> {
            try {
                Object v = ids.get(fragment);
                return v instanceof java.util.Map ? ((java.util.Map<?, ?>) v).size() >= n
                        : v instanceof java.util.Collection ? ((java.util.Collection<?>) v).size() >= n : !String.valueOf(v).isEmpty();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }
}
