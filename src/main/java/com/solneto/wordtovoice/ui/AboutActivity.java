/*
 * Shows the app name with its version on a second line and a support contact read through
 * PublicUtils.metadata, and initialises an ad view. The title bar's left button closes the screen;
 * no LiveData is observed.
 */
package com.solneto.wordtovoice.ui;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.solneto.wordtovoice.R;
import com.solneto.wordtovoice.databinding.ActivityAboutBinding;
import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.base.EmptyViewModel;
import com.solneto.xbqcore.utils.PublicUtils;

/** The app's name and version, and the support QQ. */
public class AboutActivity extends BaseActivity<ActivityAboutBinding, EmptyViewModel> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        viewBinding.titlebar.setListener((v, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            }
        });
        // If versionName is "1.2", the text is the app name, a newline, then "v1.2".
        viewBinding.tvAppDesc.setText(PublicUtils.getAppName() + "\nv" + PublicUtils.getAppInfo().versionName);
        viewBinding.tvKefuqq.setText("客服QQ：" + PublicUtils.metadata("QQ"));
        viewBinding.adview.init(this);
    }

    @Override
    protected void initObservers() {
    }
}
