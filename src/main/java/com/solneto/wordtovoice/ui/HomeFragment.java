/*
 * Home screen that sets the title bar to the app name and opens the content editor. Both the main
 * button and the title bar's right button go through ensureStorage first, so the editor opens only
 * after storage read and write permissions are granted.
 */
package com.solneto.wordtovoice.ui;

import android.Manifest;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.solneto.wordtovoice.R;
import com.solneto.wordtovoice.databinding.FragmentHomeBinding;
import com.solneto.wordtovoice.util.Navigations;
import com.solneto.xbqcore.base.BaseFragment;
import com.solneto.xbqcore.utils.PermissionRequest;
import com.solneto.xbqcore.utils.PublicUtils;
import com.solneto.xbqcore.utils.ToastUtils;

public class HomeFragment extends BaseFragment<FragmentHomeBinding, HomeViewModel> {

    @Override
    protected void initView() {
        viewBinding.titlebar.getCenterTextView().setText(PublicUtils.getAppName());

        viewBinding.tvMakeVoice.setOnClickListener(v -> ensureStorage(Navigations::goActEditContent));

        // The title bar's right button does the same as the "make voice" button, but only while
        // the fragment is attached to an activity.
        viewBinding.titlebar.setListener((view, action, extra) -> {
            switch (action) {
                case CommonTitleBar.ACTION_RIGHT_BUTTON:
                    if (getActivity() != null) {
                        ensureStorage(Navigations::goActEditContent);
                    }
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Requests both storage permissions in one go and runs the callback only from the success
     * path. The same explanation shown with the request is repeated as a toast if the user
     * cancels, and the callback does not run then.
     */
    public void ensureStorage(Runnable callback) {
        PermissionRequest
                .of(this)
                .setAllPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setPermissionDesc("需要手机存储权限用于存储语音文件")
                .setCancelCallback(() -> ToastUtils.showToast("需要手机存储权限用于存储语音文件"))
                .setSuccessCallback(callback)
                .requestPermission();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Nothing is observed because this screen shows no view-model data.
     */
    @Override
    protected void initObservers() {

    }
}
