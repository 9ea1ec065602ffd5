/*
 * Tests the login and registration screens, and MeViewModel's account deletion, against the stub
 * server, checking toasts, result codes and the login state held by CacheUtils. Each test creates
 * a new user name with newUserName. waitFor idles the main looper every 50 ms until the condition
 * holds or 20 s pass, then idles once more. It does not fail on timeout, so the assertions that
 * follow decide the outcome.
 */
package com.solneto.xbqcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.solneto.wordtovoice.AppTestBase;
import com.solneto.wordtovoice.login.LoginUtil;
import com.solneto.wordtovoice.ui.MeViewModel;
import com.solneto.xbqcore.net.ApiResponse;
import com.solneto.xbqcore.ui.LoginActivity;
import com.solneto.xbqcore.ui.RegisterActivity;
import com.solneto.xbqcore.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Login, register and account deletion screens and calls against the stub server. */
public class AccountTest extends AppTestBase {

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        // On timeout the loop just stops, and the caller's next assertion reports the failure.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle runs whatever the last change posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first password fills the password field; a second one fills the confirmation field,
     * which only the register screen is given.
     */
    private static void submit(Activity activity, String user, String... passwords) {
        ((EditText) activity.findViewById(R.id.etUserName)).setText(user);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(passwords[0]);
        if (passwords.length > 1) {
            ((EditText) activity.findViewById(R.id.etPasswordAgain)).setText(passwords[1]);
        }
        activity.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void newUserRegistersFromLoginScreenAndIsLoggedIn() throws Exception {
        // Logging out first makes the login screen start from a logged-out state.
        CacheUtils.exitLogin();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvGoRegister).performClick();
        // The register screen is started for a result, so its intent is kept to deliver that
        // result back to the login screen.
        Intent toRegister = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        String user = newUserName();
        // Mismatched passwords must be rejected on the screen with a toast, before any request.
        submit(register, user, "pw123456", "pw12345");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        submit(register, user, "pw123456", "pw123456");
        waitFor(register::isFinishing);
        // A successful registration also logs the user in; the cache holds the new name.
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertTrue(CacheUtils.isLogin());
        assertEquals(user, CacheUtils.getUserName());

        // Handing the register result back should close the login screen with RESULT_OK.
        shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, null);
        assertTrue("login screen closes with the registration", login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() throws Exception {
        String user = newUserName();
        // The account is registered and then logged out, so it exists on the server while no one
        // is logged in.
        registerAndLogin(user, "right-pw");
        CacheUtils.exitLogin();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // An empty password is refused on the screen, so one idle is enough to see the toast.
        submit(login, user, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());

        submit(login, user, "wrong-pw");
        // The wrong password goes to the server, so the test waits until the toast changes from
        // the empty-field message to the server's reply.
        waitFor(() -> !"请输入用户名和密码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(CacheUtils.isLogin());
        assertNotNull("the server's reason is shown", ShadowToast.getTextOfLatestToast());

        submit(login, user, "right-pw");
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(CacheUtils.isLogin());
    }

    @Test
    public void deletingAccountNeedsThePassword() throws Exception {
        String user = newUserName();
        registerAndLogin(user, "pw123456");
        // The view model is created directly, and its LiveData is read by polling getValue instead
        // of observing it.
        MeViewModel viewModel = new MeViewModel();

        viewModel.deleteUserBySelf("not-my-pw");
        waitFor(() -> viewModel.deletUserBySelfLiveData.getValue() != null);
        ApiResponse refused = viewModel.deletUserBySelfLiveData.getValue();
        assertFalse(refused.success());
        // LoginUtil.login returns the server's response directly, which shows the refused deletion
        // left the account in place.
        assertTrue("account still works", LoginUtil.login(user, "pw123456").success());

        // Clearing the value first keeps the next wait from seeing the earlier refusal.
        viewModel.deletUserBySelfLiveData.setValue(null);
        viewModel.deleteUserBySelf("pw123456");
        waitFor(() -> viewModel.deletUserBySelfLiveData.getValue() != null);
        assertTrue(viewModel.deletUserBySelfLiveData.getValue().getMessage(), viewModel.deletUserBySelfLiveData.getValue().success());
        // After deletion, the same credentials no longer log in.
        assertFalse("deleted account cannot log in", LoginUtil.login(user, "pw123456").success());
    }
}
