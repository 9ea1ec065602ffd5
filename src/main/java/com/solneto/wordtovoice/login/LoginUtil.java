/*
 * Guards an action behind user login for either a fragment or an activity. Callbacks are set
 * through chained setters, and then ensureLogin picks one of three routes. An existing cached
 * login runs the success callback at once. Saved credentials are replayed through the static login
 * call inside a SafeHandler chain. Otherwise LoginActivity is opened for a result. When the server
 * reports success, the static login stores both the login data and the credentials in CacheUtils,
 * and later calls find them there.
 */
package com.solneto.wordtovoice.login;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solneto.wordtovoice.activityforresult.StartActivityForResultHelper;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.HttpUtils;
import com.solneto.xbqcore.net.common.CommonApiService;
import com.solneto.xbqcore.net.common.dto.RegisterUserDto;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.net.common.vo.UserPassword;
import com.solneto.xbqcore.ui.LoginActivity;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.SafeHandler;

public class LoginUtil {

    String cancelText = "暂不使用";

    FragmentActivity activity;

    Runnable loginSuccesCallback;
    Runnable loginFailedCallback;
    Runnable permissionRejectCallback;
    SafeHandler safeHandler;

    private LoginUtil(Fragment frag, SafeHandler safeHandler) {
        // The host activity is read only once, here, so the fragment should be attached when
        // of(Fragment, ...) is called.
        this.activity = frag.getActivity();
        this.safeHandler = safeHandler;
    }

    private LoginUtil(FragmentActivity activity, SafeHandler safeHandler) {
        this.activity = activity;
        this.safeHandler = safeHandler;
    }

    public static LoginUtil of(Fragment frag, SafeHandler safeHandler) {
        return new LoginUtil(frag, safeHandler);
    }

    public static LoginUtil of(FragmentActivity activity, SafeHandler safeHandler) {
        return new LoginUtil(activity, safeHandler);
    }

    /**
     * The setters return this, so callbacks can be chained before ensureLogin; any callback left
     * null is simply skipped.
     */
    public LoginUtil setLoginSuccesCallback(Runnable runnable) {
        loginSuccesCallback = runnable;
        return this;
    }

    public LoginUtil setLoginFailedCallback(Runnable runnable) {
        loginFailedCallback = runnable;
        return this;
    }

    public LoginUtil setPermissionRejectCallback(Runnable runnable) {
        permissionRejectCallback = runnable;
        return this;
    }

    public LoginUtil setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public void ensureLogin() {
        if(CacheUtils.isLogin()) {
            if(loginSuccesCallback != null) {
                loginSuccesCallback.run();
            }
        } else {
            UserPassword userPassword = CacheUtils.getUserPassword();
            if(userPassword != null) {
                // The synchronous login call goes to beginOnMulti and its result goes to
                // continueOnUI, where the callbacks run; start() launches the chain.
                safeHandler.newChainRunBuilder()
                        .beginOnMulti(() -> login(userPassword.getUserName(), userPassword.getPassword()))
                        .continueOnUI(result -> {
                            if(((DataResponse<?>) result).success()) {
                                if(loginSuccesCallback != null) {
                                    loginSuccesCallback.run();
                                }
                            } else {
                                // A failed auto-login opens the login screen instead of running
                                // the failure callback.
                                goLoginActivity();
                            }
                        })
                        .start();
            } else {
                goLoginActivity();
            }
        }
    }

    private void goLoginActivity() {
        Intent intent = new Intent(activity, LoginActivity.class);
        StartActivityForResultHelper.startActivityForResult(activity, intent, (resultCode, data) -> {
            // Only RESULT_OK counts as success; any other code, such as a cancelled screen, runs
            // the failure callback.
            if(resultCode == LoginActivity.RESULT_OK) { //登录成功
                if(loginSuccesCallback != null) {
                    loginSuccesCallback.run();
                }
            } else { //登录失败或取消
                if(loginFailedCallback != null) {
                    loginFailedCallback.run();
                }
            }
        });
    }

    public static DataResponse<LoginVO> login(String username, String password) {
        DataResponse<LoginVO> r = HttpUtils.getService(CommonApiService.class).login(new RegisterUserDto(username, password));
        // On failure nothing is cached, so any previously saved credentials stay in place.
        if(r.success()) {
            CacheUtils.setLoginData(r.getData());
            //保存账号密码，便于下次登录
            CacheUtils.setUserNamePassword(username, password);
        }
        return r;
    }
}
