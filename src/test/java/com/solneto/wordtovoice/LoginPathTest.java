/*
 * Tests the saved-credentials login path against the stub server. restartWithSaved drops the
 * current login but keeps the saved user name and password. It builds a fresh activity whose
 * lifecycle a SafeHandler observes, and returns a LoginUtil that sets a flag when login succeeds.
 * Each test calls ensureLogin on it. waitFor then pumps the main looper until either that flag is
 * set or a started activity shows that the login screen opened. A third test calls LoginUtil.login
 * directly against an address nothing answers.
 */
package com.solneto.wordtovoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.solneto.wordtovoice.login.LoginUtil;
import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.ui.LoginActivity;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.SafeHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/** The login path of StartActivity/LoginUtil against the stub server. */
public class LoginPathTest extends AppTestBase {

    /**
     * Held in a field so a test can inspect, after restartWithSaved returns, which activity this
     * one started.
     */
    private FragmentActivity activity;

    /** Like a fresh start: the login is gone, the saved user name and password remain. */
    private LoginUtil restartWithSaved(String user, String password, AtomicBoolean success) {
        // exitLogin runs before the credentials are saved so that only the login state is cleared,
        // which is what a restart leaves behind.
        CacheUtils.exitLogin();
        CacheUtils.setUserNamePassword(user, password);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SafeHandler safeHandler = new SafeHandler();
        // The handler is tied to this activity's lifecycle, so LoginUtil's posted callbacks are
        // bound to the activity built here.
        activity.getLifecycle().addObserver(safeHandler);
        return LoginUtil.of(activity, safeHandler).setLoginSuccesCallback(() -> success.set(true));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 200 rounds of 100 ms, about 20 s, without failing; the assertions that
        // follow report the timeout.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    @Test
    public void savedCredentialsLogInAgainWithoutScreen() throws Exception {
        String user = newUserName();
        LoginVO first = registerAndLogin(user, "secret1");
        assertTrue(CacheUtils.isLogin());
        assertFalse("no VIP unless granted", CacheUtils.canUse(FeatureEnum.TEXT2VOICE));
        assertEquals(0, first.getGoldCoin());

        server.grantVip(user, 30);
        AtomicBoolean success = new AtomicBoolean();
        restartWithSaved(user, "secret1", success).ensureLogin();
        // Checked as soon as ensureLogin returns, before the looper has run. The login is not
        // finished yet, so success can only show up later through waitFor.
        assertFalse(CacheUtils.isLogin());
        Context app = RuntimeEnvironment.getApplication();
        // Dumps every entry of the preferences file named after the package into one string, so
        // one contains() call can search all stored values.
        String saved = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getAll().toString();
        assertTrue(saved.contains(user));
        assertFalse("the saved password is not plain text", saved.contains("secret1"));
        waitFor(success::get);

        assertTrue(success.get());
        assertTrue("token from the server is valid for CacheUtils", CacheUtils.isLogin());
        assertEquals(user, CacheUtils.getLoginData().getUserName());
        assertTrue("VIP granted by the test arrives with the login", CacheUtils.canUse(FeatureEnum.TEXT2VOICE));
        // No started activity means the login screen was never shown; the saved credentials were
        // enough.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongSavedPasswordOpensLoginActivity() throws Exception {
        String user = newUserName();
        registerAndLogin(user, "secret1");
        AtomicBoolean success = new AtomicBoolean();
        restartWithSaved(user, "wrong", success).ensureLogin();
        Intent[] next = new Intent[1];
        // getNextStartedActivity hands each intent out only once, so the first non-null one is
        // kept in a one-element array that the lambda can write to.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertNotNull(next[0]);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(success.get());
        assertFalse(CacheUtils.isLogin());
    }

    @Test
    public void unreachableServerGivesFailedResponse() {
        String base = System.getProperty("xbq.api.base");
        // Port 1 on the loopback address takes the request away from the stub server, so
        // LoginUtil.login must fail to connect.
        System.setProperty("xbq.api.base", "http://127.0.0.1:1/");
        try {
            DataResponse<LoginVO> r = LoginUtil.login(newUserName(), "pw");
            assertFalse(r.success());
            assertNotNull(r.getMessage());
            // A failed login must not store a password.
            assertNull(CacheUtils.getUserPassword());
        } finally {
            // Restored in finally so later tests reach the stub server again, even when an
            // assertion above fails.
            System.setProperty("xbq.api.base", base);
        }
    }
}
