/*
 * Runs the launch screen. It goes full screen, shows the privacy dialog and finishes if the user
 * declines. After the user accepts, it starts analytics and runs a chain on the lifecycle-bound
 * SafeHandler. The chain first fetches server config and auto-logs in with saved credentials off
 * the UI thread. Then, on the UI thread, it starts the ad SDK, shows the ad view and requires
 * login before opening the main screen.
 */
package com.solneto.wordtovoice.ui;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.solneto.wordtovoice.R;
import com.solneto.wordtovoice.databinding.ActivityStartBinding;
import com.solneto.wordtovoice.login.LoginUtil;
import com.solneto.wordtovoice.util.Navigations;
import com.solneto.wordtovoice.util.UMengUtils;
import com.solneto.xbqad.XbqAd;
import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.net.BaseDto;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.HttpUtils;
import com.solneto.xbqcore.net.common.CommonApiService;
import com.solneto.xbqcore.net.common.dto.RegisterUserDto;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.net.common.vo.UserPassword;
import com.solneto.xbqcore.ui.LoginViewModel;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.PrivacyUtils;
import com.solneto.xbqcore.utils.PublicUtils;
import com.solneto.xbqcore.utils.SafeHandler;

import java.util.Map;

import kotlin.Unit;

public class StartActivity extends BaseActivity<ActivityStartBinding, LoginViewModel> {
    /**
     * Created in onCreate and registered as a lifecycle observer, so chained work and login
     * callbacks follow this activity's lifecycle.
     */
    SafeHandler safeHandler;
    /**
     * The login flow offers a cancel option, and it runs the given callback once login succeeds.
     */
    private void ensureLogin(Runnable success) {
        LoginUtil.of(this, safeHandler)
                .setCancelText("\u6682\u4e0d\u767b\u5f55")
                .setLoginSuccesCallback(success)
                .ensureLogin();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initObservers() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags are set before super.onCreate, because requestWindowFeature must come
        // before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        safeHandler = new SafeHandler();
        getLifecycle().addObserver(safeHandler);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        viewBinding.tvAppName.setText(PublicUtils.getAppName());
        // Accepting the policy continues to afterPrivacy; declining closes the activity.
        PrivacyUtils.showPrivacyPolicyDialog(this, this::afterPrivacy, this::finish);
    }

    private void afterPrivacy() {
        UMengUtils.init(getApplicationContext());
        safeHandler.newChainRunBuilder()
                .beginOnMulti(() -> {
                    // If the config fetch fails, the cached configs are left unchanged.
                    DataResponse<Map<String, String>> mapDataResponse = HttpUtils.getService(CommonApiService.class).configs(new BaseDto());
                    if (mapDataResponse.success()) {
                        CacheUtils.setConfigs(mapDataResponse.getData());
                    }
                    UserPassword userPassword = CacheUtils.getUserPassword();
                    // Auto-login runs only when credentials are saved. A failed login leaves the
                    // cached login data as it was.
                    if (userPassword != null) {
                        DataResponse<LoginVO> loginVODataResponse = HttpUtils.getService(CommonApiService.class).login(new RegisterUserDto(userPassword.getUserName(), userPassword.getPassword()));
                        if (loginVODataResponse.success()) {
                            CacheUtils.setLoginData(loginVODataResponse.getData());
                        }
                    }
                })
                .continueOnUI(() -> {
                    // The ad SDK gets the freshly cached configs. The ad view initialises only
                    // after the SDK is ready, and its callback returns Unit because it is a Kotlin
                    // function.
                    XbqAd.INSTANCE.initAd(this, CacheUtils.getConfigs(), () ->
                            viewBinding.adview.init(() -> {
                                ensureLogin(this::goMain);
                                return Unit.INSTANCE;
                            })
                    );
                })
                .start();
    }

    private void goMain() {
        Navigations.goActMain();
        // Finishing here keeps the launch screen out of the back stack.
        finish();
    }
}
