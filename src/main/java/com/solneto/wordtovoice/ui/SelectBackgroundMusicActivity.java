/*
 * Runs the screen where the user picks a background track, then returns it to the caller as JSON
 * in the result Intent. initView sets up the list and starts loading it. The view model posts each
 * result to its own LiveData, and the observers in initObservers apply it to the adapter.
 * onActivityResult routes replies from three screens: the local music picker (import, then
 * conversion), the music store (an immediate choice) and the gold-coin purchase (retry the
 * unlock). The lockedMusic field holds the pending track across that purchase round trip.
 */
package com.solneto.wordtovoice.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.solneto.wordtovoice.R;
import com.solneto.wordtovoice.database.MusicBean;
import com.solneto.wordtovoice.databinding.ActivitySelectBackgroundMusicBinding;
import com.solneto.wordtovoice.ui.adapter.ImportedMusicListAdapter;
import com.solneto.wordtovoice.util.Navigations;
import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.constants.SysConfigEnum;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.CommonNavigations;
import com.solneto.xbqcore.utils.contentresolver.LocalMusic;
import com.solneto.xbqcore.utils.gson.GsonUtil;

/**
 * 选择背景音乐页面
 */
public class SelectBackgroundMusicActivity extends BaseActivity<ActivitySelectBackgroundMusicBinding, SelectBackgroundMusicViewModel> implements ImportedMusicListAdapter.OnItemClickListener {
    /**
     * The codes are derived from one base: 828 for the local picker, 829 for the gold-coin
     * purchase and 830 for the online store. They must stay distinct because onActivityResult
     * dispatches on them.
     */
    public static final int REQUEST_CODE_LOCAL_MUSIC = 828;
    public static final int REQUEST_CODE_BUY_GOLD_COIN_FOR_UNLOCK_MUSIC = REQUEST_CODE_LOCAL_MUSIC + 1;
    private static final int REQUEST_CODE_ONLINE_MUSIC = REQUEST_CODE_LOCAL_MUSIC + 2;
    private ImportedMusicListAdapter adapter;
    /**
     * This is the track the user tried to unlock without enough coins. It is set just before the
     * gold-coin screen opens and read when that screen returns RESULT_OK, so the unlock can be
     * retried.
     */
    private MusicBean lockedMusic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_background_music;
    }

    @Override
    protected void initObservers() {
        // Each load replaces the whole adapter list with the database query result.
        viewModel.loadMusicLiveData.observe(this, musicBeans -> adapter.setItems(musicBeans));
        viewModel.unlockMusicLiveData.observe(this, res -> {
            if (res.success()) {
                // On success the view model has already set unlocked on the same bean instance, so
                // a full redraw is enough to show the change.
                adapter.notifyDataSetChanged();
            } else {
                showToast("\u89e3\u9501\u5931\u8d25\u3002" + res.getMessage());
            }
        });
        viewModel.deleteMusicLiveData.observe(this, res -> {
            if (res.success()) {
                // The view model echoes back the deleted bean, and the adapter removes that object
                // from its list.
                adapter.removeMusic(res.getData());
            }
        });
        viewModel.codecMp3LiveData.observe(this, res -> {
            if (res.success()) {
                // Importing takes two steps: codecMp3 produces an MP3 copy, then addLocalMusic
                // stores it and appends it to the list.
                viewModel.addLocalMusic(res.getData());
            } else {
                showToast("\u5bfc\u5165\u5931\u8d25");
            }
        });
    }

    @Override
    protected void initView() {
        // The left button cancels without a result. The right text calls chooseMusic with null, so
        // the caller gets RESULT_OK without a chosen bean.
        viewBinding.titlebar.setListener((v, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                setResult(RESULT_CANCELED);
                finish();
            } else if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                chooseMusic(null);
            }
        });
        adapter = new ImportedMusicListAdapter(this);
        adapter.setOnItemClickListener(this);
        viewBinding.rvMusicList.setAdapter(adapter);
        viewBinding.rvMusicList.setLayoutManager(new LinearLayoutManager(this));
        // The empty layout is shown in place of the list when the adapter has no items.
        viewBinding.rvMusicList.setEmptyView(viewBinding.llEmptyView);
        viewBinding.groupLocalBgm.setOnClickListener(v -> Navigations.goActLocalMusicForResult(this, REQUEST_CODE_LOCAL_MUSIC));
        viewBinding.chooseOnlineMusic.setOnClickListener(v -> Navigations.goActMusicStoreForResult(this, REQUEST_CODE_ONLINE_MUSIC));
        // This starts the first load; its result comes back through the loadMusicLiveData
        // observer.
        viewModel.loadMusic(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_LOCAL_MUSIC) {
            if (resultCode == RESULT_OK) {
                // On RESULT_OK the picker is expected to supply both the "music" and "title"
                // extras. The separate title overrides the one in the LocalMusic before conversion
                // starts.
                LocalMusic music = (LocalMusic) data.getSerializableExtra("music");
                music.setTitle(data.getStringExtra("title"));
                viewModel.codecMp3(this, music);
            }
        } else if (requestCode == REQUEST_CODE_BUY_GOLD_COIN_FOR_UNLOCK_MUSIC) {
            if (resultCode == RESULT_OK) {
                // The null check skips the retry when the purchase returns with no track waiting
                // to be unlocked.
                if (lockedMusic != null) {
                    viewModel.unlockMusic(lockedMusic);
                }
            } else {
                showToast("\u53d6\u6d88\u8d2d\u4e70");
            }
        } else if (requestCode == REQUEST_CODE_ONLINE_MUSIC) {
            if (resultCode == RESULT_OK) {
                // The store returns the chosen bean as JSON, and it is passed straight back to
                // this screen's caller. Any non-OK result reloads the list instead.
                MusicBean musicBean = GsonUtil.fromJson(data.getStringExtra("music"), MusicBean.class);
                chooseMusic(musicBean);
            } else {
                viewModel.loadMusic(this);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        // Stops any preview playback started from the list before the screen leaves the
        // foreground.
        adapter.stopMp3();
        super.onPause();
    }

    @Override
    public void onItemClick(int position, MusicBean data, View view) {
        // A track is usable at once if it is already unlocked, if CacheUtils reports the app as
        // free, or if it is VIP-free and the user can use TEXT2VOICE. Any other track goes to the
        // unlock dialog.
        if (data.isUnlocked() || CacheUtils.isFree() ||
                (data.isFreeForVip() && CacheUtils.canUse(FeatureEnum.TEXT2VOICE))) {
            chooseMusic(data);
            return;
        }
        LoginVO loginVO = CacheUtils.getLoginData();
        // The unlock price comes from the server config in the cached login data, and falls back
        // to 50 when the key is missing.
        int unlockMusicPrice = loginVO.getConfigInt(SysConfigEnum.UNLOCK_MUSIC_PRICE.getKeyName(), 50);
        new AlertDialog.Builder(this)
                .setTitle("\u6e29\u99a8\u63d0\u793a")
                .setMessage("\u80cc\u666f\u97f3\u4e50\u9700\u8981\u89e3\u9501\u540e\u624d\u80fd\u4f7f\u7528\uff0c" +
                        "\u662f\u5426\u6d88\u8017" +unlockMusicPrice+ "\u91d1\u5e01\u89e3\u9501\u8be5\u80cc\u666f\u97f3\u4e50\uff1f" +
                        "\u8fd8\u5269" + loginVO.getGoldCoin() + "\u91d1\u5e01)")
                .setCancelable(true)
                .setPositiveButton("\u89e3\u9501", (dialog, which) -> {
                    dialog.dismiss();
                    // The balance check uses the login snapshot taken when the dialog opened. With
                    // a price of 50 and a balance of 30, the second dialog offers to buy coins.
                    // With a balance of 60, the unlock request is sent directly.
                    if (loginVO.getGoldCoin() >= unlockMusicPrice) {
                        viewModel.unlockMusic(data);
                    } else {
                        new AlertDialog.Builder(this)
                                .setTitle("\u6e29\u99a8\u63d0\u793a")
                                .setMessage("\u60a8\u7684\u91d1\u5e01\u4e0d\u591f(\u8fd8\u5269" + loginVO.getGoldCoin() + "\u91d1\u5e01)\uff0c" + "\u662f\u5426\u8d2d\u4e70\u91d1\u5e01\uff1f")
                                .setPositiveButton("\u8d2d\u4e70\u91d1\u5e01", (dialog1, which1) -> {
                                    dialog1.dismiss();
                                    // The track must be stored before navigating away, because
                                    // onActivityResult reads it to retry the unlock.
                                    lockedMusic = data;
                                    CommonNavigations.goActGoldCoinForResult(this, REQUEST_CODE_BUY_GOLD_COIN_FOR_UNLOCK_MUSIC, "\u8d2d\u4e70\u91d1\u5e01", "");
                                })
                                .setNegativeButton("\u53d6\u6d88", (dialog1, which1) -> dialog1.dismiss())
                                .setCancelable(false)
                                .create()
                                .show();
                    }
                })
                .setNegativeButton("\u53d6\u6d88", (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void onDeleteClick(int position, MusicBean music, View view) {
        // The adapter is only updated once deleteMusicLiveData reports success.
        viewModel.deleteMusic(music);
    }

    private void chooseMusic(MusicBean musicBean) {
        Intent intent = new Intent();
        // The result contract is a "music" extra holding the bean as JSON, sent with RESULT_OK,
        // after which this screen closes.
        intent.putExtra("music", GsonUtil.toJson(musicBean));
        setResult(RESULT_OK, intent);
        finish();
    }
}
