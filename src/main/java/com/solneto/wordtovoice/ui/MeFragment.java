/*
 * Shows the account tab: the user's id or a login prompt, the coin balance, the feature list and
 * which account buttons appear, all read from CacheUtils by bindView. Click handlers in initView
 * route to login, the stores, sharing, the legal pages and account removal. Most paths that change
 * login or membership state end by calling bindView again, as does showing the tab after it was
 * hidden. Account removal is a two-dialog flow. Its server result comes back through the view
 * model's LiveData observed in initObservers, which on success clears the cached login and opens
 * the login screen.
 */
package com.solneto.wordtovoice.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.solneto.wordtovoice.R;
import com.solneto.wordtovoice.activityforresult.StartActivityForResultHelper;
import com.solneto.wordtovoice.databinding.FragmentMeBinding;
import com.solneto.wordtovoice.login.LoginUtil;
import com.solneto.wordtovoice.util.Navigations;
import com.solneto.xbqcore.base.BaseFragment;
import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.constants.SysConfigEnum;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.ui.LoginActivity;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.CommonNavigations;
import com.solneto.xbqcore.utils.DialogUtils;
import com.solneto.xbqcore.utils.FormatUtils;
import com.solneto.xbqcore.utils.Linq;
import com.solneto.xbqcore.utils.LogUtils;
import com.solneto.xbqcore.utils.PublicUtils;
import com.solneto.xbqcore.utils.SafeHandler;
import com.solneto.xbqcore.utils.ShareFileUtils;
import com.solneto.xbqcore.utils.ToastUtils;
import com.solneto.xbqcore.utils.VipUtils;

public class MeFragment extends BaseFragment<FragmentMeBinding, MeViewModel> {

    @Override
    protected void initObservers() {
        // Fires after deleteUserBySelf has sent a password. On success the cached login is cleared
        // before the login screen opens; on failure the server's message is appended to the toast.
        viewModel.deletUserBySelfLiveData.observe(this, response -> {
            if (response.success()) {
                ToastUtils.showToast("成功注销账号");
                CacheUtils.exitLogin();
                login();
            } else {
                ToastUtils.showToast("注销失败，" + response.getMessage());
            }
        });
    }

    /**
     * Created in initView and added as a lifecycle observer of this fragment, then handed to
     * LoginUtil and VipUtils.
     */
    SafeHandler safeHandler;

    @Override
    protected void initView() {
        // Assigned before any click handler is set up, so safeHandler already exists when a
        // handler passes it on.
        getLifecycle().addObserver(safeHandler = new SafeHandler());
        viewBinding.flBuyVip.setOnClickListener(v -> {
           buyVip();
        });
        viewBinding.flBuyGoldCoin.setOnClickListener(v -> {
           buyGoldCoin();
        });
        viewBinding.flShareApp.setOnClickListener(v -> {
            shareApp();
        });
        viewBinding.flAbout.setOnClickListener(v -> {
            Navigations.goActAbout();
        });
        viewBinding.btnExitLogin.setOnClickListener(v -> {
            exitLogin();
        });
        viewBinding.btnDeleteUserBySelf.setOnClickListener(v -> {
            deleteUserBySelf();
        });
        viewBinding.flUserAgreement.setOnClickListener(v -> {
            CommonNavigations.startUserAgreement();
        });
        viewBinding.flPrivacyPolicy.setOnClickListener(v -> {
            CommonNavigations.startPrivacyPolicy();
        });

        viewBinding.llUserInfo.setOnClickListener(v -> {
            // ensureLogin drives the login flow. On success the name is set right away and
            // bindView then refreshes the rest, including coins, features and buttons.
            LoginUtil.of(this, safeHandler)
                    .setCancelText("暂不登录")
                    .setLoginSuccesCallback(() -> {
                        viewBinding.tvUserName.setText(FormatUtils.formatUserId(CacheUtils.getLoginData().getId()));
                        bindView();
                    })
                    .setLoginFailedCallback(() -> {
                        ToastUtils.showToast("登录失败");
                    })
                    .ensureLogin();
        });
        // The label is built from the installed versionName, so a version name of 1.2 shows as
        // v1.2.
        viewBinding.tvSoftVersion.setText("v" + PublicUtils.getAppInfo().versionName);
        viewBinding.flRecoverVip.setOnClickListener(v -> {
            recoverVip();
        });
        viewBinding.tvSoftVersion.setClickable(true);
        viewBinding.tvSoftVersion.setOnClickListener(v -> {
            makeError();
        });
        // First fill of all login-dependent views, from whatever CacheUtils holds at creation.
        bindView();

    }

    /**
     * Only writes a fixed value to the debug log; it is bound to clicks on the version label.
     */
    private void makeError() {
        int r = -202;
        LogUtils.d("make error: r=" + r);
    }

    private void recoverVip() {
        // Once a membership restore completes, bindView redraws so the feature list and the
        // restore row match the new cached state.
        VipUtils.showRecoverVipDialog(requireActivity(), safeHandler, () -> {
            bindView();
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The ad view is given the host activity, so it is set up here, after the activity exists,
        // rather than in initView.
        viewBinding.adview.init(requireActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Becoming visible again after a hide re-reads the cache, so changes made on other screens
        // show up.
        if(!hidden) {
            bindView();
        }
    }

    /**
     * Rebuilds every login-dependent view only from CacheUtils, so repeated calls give the same
     * result. Each branch sets both the shown and the hidden state, so no view keeps a value from
     * an earlier state.
     */
    private void bindView() {
        if (CacheUtils.isLogin()) {
            viewBinding.tvUserName.setTextIsSelectable(true);
            viewBinding.tvUserName.setText(FormatUtils.formatUserId(CacheUtils.getLoginData().getId()));
        } else {
            viewBinding.tvUserName.setTextIsSelectable(false);
            viewBinding.tvUserName.setText("未登录,点击登录");
        }

        LoginVO loginVO = CacheUtils.getLoginData();
        // The coin count is shown only for a logged-in user with login data; otherwise it is reset
        // to 0, so a logged-out tab keeps no previous user's balance.
        if (CacheUtils.isLogin() && loginVO != null) {
            viewBinding.tvGoldCoin.setText(String.valueOf(loginVO.getGoldCoin()));
        } else {
            viewBinding.tvGoldCoin.setText("0");
        }


        // Features are joined one per line through formatFeature, so two features give two lines.
        // An empty list hides the view, just as for a logged-out user.
        if(CacheUtils.isLogin() && loginVO != null && loginVO.getUserFeatures().size() > 0){
            String msg = Linq.of(loginVO.getUserFeatures()).stringJoin("\n", vo -> {
                return vo.formatFeature();
            });
            viewBinding.tvUserFeatures.setText(msg);
            viewBinding.tvUserFeatures.setVisibility(View.VISIBLE);
        } else {
            viewBinding.tvUserFeatures.setText("");
            viewBinding.tvUserFeatures.setVisibility(View.GONE);
        }

        if (CacheUtils.isLogin()) {
            viewBinding.btnExitLogin.setVisibility(View.VISIBLE);
            viewBinding.btnDeleteUserBySelf.setVisibility(View.VISIBLE);
        } else {
            viewBinding.btnExitLogin.setVisibility(View.GONE);
            viewBinding.btnDeleteUserBySelf.setVisibility(View.GONE);
        }

        // The restore-membership row depends only on CacheUtils.isFree, not on login.
        if (CacheUtils.isFree()) {
            viewBinding.flRecoverVip.setVisibility(View.GONE);
        } else {
            viewBinding.flRecoverVip.setVisibility(View.VISIBLE);
        }
    }

    private void login() {
        // Only RESULT_OK refreshes the tab; a cancelled login leaves the views as they were.
        StartActivityForResultHelper.startActivityForResult(this, new Intent(requireContext(), LoginActivity.class), (r, data) -> {
            if (r == Activity.RESULT_OK) {
                bindView();
            }
        });
    }

    private void exitLogin() {
        // The cache is cleared first, so bindView sees a logged-out state and hides both account
        // buttons.
        CacheUtils.exitLogin();
        bindView();
    }

    private void deleteUserBySelf() {

        // The first dialog only confirms intent. The password dialog opens after it is dismissed.
        DialogUtils.showConfirm(getContext(), "真的要注销账号吗？账号注销后将不再可用。请谨慎操作", (dialog, which) -> {
            dialog.dismiss();
            DialogUtils.showEditTextDialog(getContext(), "请输入您的密码", "", "确认删除", (dialog1, text) -> {
                // An empty password is rejected here and never sent. The result for a sent one
                // arrives in the observer set up in initObservers.
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showToast("密码不能为空");
                    return;
                }
               viewModel.deleteUserBySelf(text);
            });
        });
    }


    private void shareApp() {
        if (CacheUtils.isLogin()) {
            // Logged-in users share the value cached under the download-URL config key, with the
            // app name as the lookup's second argument. Logged-out users share just the app name.
            String downloadUrl = CacheUtils.getConfig(SysConfigEnum.APP_DOWNLOAD_URL.getKeyName(), PublicUtils.getAppName());
            ShareFileUtils.shareUrl(getContext(), downloadUrl);
        } else {
            ShareFileUtils.shareUrl(getContext(), PublicUtils.getAppName());
        }
    }


    private void buyGoldCoin() {
        // Without a login, the app is restarted instead of opening the coin store.
        if (CacheUtils.isLogin()) {
            CommonNavigations.goActGoldCoin("购买金币", "");
        } else {
            PublicUtils.restartApplication();
        }
    }


    private void buyVip() {
        // Without a login, the app is restarted instead of opening the membership product list.
        if (CacheUtils.isLogin()) {
            CommonNavigations.goActCommonProductList(FeatureEnum.TEXT2VOICE, "购买会员", "");
        } else {
            PublicUtils.restartApplication();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }
}
