/*
 * Shows online music grouped into tabs. initView opens a loading dialog and asks the view model to
 * load, and the observer closes the dialog whatever the result. On success, one adapter built from
 * the response fills the pager and the response's group list supplies the tab titles. On failure
 * the message is shown as a toast.
 */
package com.solneto.wordtovoice.ui;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.solneto.wordtovoice.R;
import com.solneto.wordtovoice.databinding.ActivityMusicStoreBinding;
import com.solneto.wordtovoice.ui.adapter.MusicGroupAdapter;
import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.utils.CollectionUtils;
import com.solneto.xbqcore.utils.ToastUtils;

public class MusicStoreActivity extends BaseActivity<ActivityMusicStoreBinding, MusicStoreViewModel> {

    @Override
    protected void initObservers() {
        viewModel.loadMusicLiveData.observe(this, response -> {
            hideLoading();
            if (response.success()) {
                MusicGroupAdapter musicGroupAdapter = new MusicGroupAdapter(getSupportFragmentManager(), this, response.getData());
                viewBinding.viewpager.setAdapter(musicGroupAdapter);
                // The tab titles and the adapter's pages both come from the same response data.
                viewBinding.tab.setViewPager(viewBinding.viewpager, CollectionUtils.toArray(response.getData().getMusicListVO().getGroups()));
            } else {
                showToast(response.getMessage());
            }
        });
    }

    @Override
    protected void initView() {
        viewBinding.titlebar.setListener((v, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            }
        });

        showLoading("稍等", "正在加载，请稍候", false);
        viewModel.loadOnlineMusics();
    }

    /**
     * Only shows a toast; nothing is played here.
     */
    public void playVoice() {
        ToastUtils.showToast("试听。。。");
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_music_store;
    }
}
