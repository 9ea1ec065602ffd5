package com.solneto.wordtovoice;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.solneto.stubserver.StubServer;
import com.solneto.wordtovoice.login.LoginUtil;
import com.solneto.wordtovoice.shadows.HostAdapters;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.HttpUtils;
import com.solneto.xbqcore.net.common.CommonApiService;
import com.solneto.xbqcore.net.common.dto.RegisterUserDto;
import com.solneto.xbqcore.net.common.vo.LoginVO;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

/** Base of the app's tests: the stub server runs, the app has its storage permissions and host adapters. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The counter keeps user names unique within one run, even when two are made in the same
     * millisecond.
     */
    private static final AtomicInteger USERS = new AtomicInteger();
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        // One stub server per test class.
        server = StubServer.startDefault();
    }

    @Before
    public void setUpApp() {
        Application app = RuntimeEnvironment.getApplication();
        // The storage permissions are granted up front, so a PermissionRequest for them succeeds
        // at once with no dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HostAdapters.install(app);
        // ARouter.init runs once per JVM: its statics keep the first test's application; give them this one
        try {
            for (Class<?> c : new Class<?>[]{Class.forName("com.alibaba.android.arouter.launcher._ARouter"),
                    com.alibaba.android.arouter.core.LogisticsCenter.class}) {
                java.lang.reflect.Field f = c.getDeclaredField("mContext");
                f.setAccessible(true);
                f.set(null, app);
            }
        } catch (ReflectiveOperationException e) {
            // A missing class or field fails the test instead of leaving the earlier application
            // in place.
            throw new AssertionError(e);
        }
    }

    protected static String newUserName() {
        // Example: at a clock of ...123456789 ms, the first user is named u456789_1.
        return "u" + System.currentTimeMillis() % 1000000 + "_" + USERS.incrementAndGet();
    }

    /** Registers the user on the stub server, then logs in through LoginUtil so CacheUtils holds the login. */
    protected LoginVO registerAndLogin(String user, String password) {
        DataResponse<LoginVO> reg = HttpUtils.getService(CommonApiService.class).register(new RegisterUserDto(user, password));
        // On failure, the server's message becomes the assertion text.
        assertTrue(reg.getMessage(), reg.success());
        DataResponse<LoginVO> login = LoginUtil.login(user, password);
        assertTrue(login.getMessage(), login.success());
        return login.getData();
    }
}
