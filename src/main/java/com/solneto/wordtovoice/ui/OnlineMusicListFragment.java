/*
 * Lists online background music for one group, page by page, previews and downloads tracks through
 * the adapter, and lets the user pick a track to return to the host activity. The host's
 * MusicStoreViewModel supplies the unlocked ids and download map that the adapter is built from,
 * and this fragment's view model runs the network work, reporting through LiveData observed in
 * initObservers. A track can be chosen directly if it is unlocked or free for VIP users; otherwise
 * a dialog offers a coin unlock, or a coin purchase whose result comes back through
 * onActivityResult. Choosing ends the activity with the track serialized as JSON.
 */
package com.solneto.wordtovoice.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solneto.wordtovoice.R;
import com.solneto.wordtovoice.database.MusicBean;
import com.solneto.wordtovoice.databinding.FragmentOnlineMusicListBinding;
import com.solneto.wordtovoice.databinding.RvOnlineMusicItemBinding;
import com.solneto.wordtovoice.ui.adapter.OnlineMusicAdapter;
import com.solneto.xbqcore.base.BaseFragment;
import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.constants.SysConfigEnum;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.net.textvoice.MusicVO;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.CommonNavigations;
import com.solneto.xbqcore.utils.ToastUtils;
import com.solneto.xbqcore.utils.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class OnlineMusicListFragment extends BaseFragment<FragmentOnlineMusicListBinding, OnlineMusicListViewModel>
        implements OnlineMusicAdapter.OnItemListener {

    OnlineMusicAdapter adapter;
    MusicStoreViewModel musicStoreViewModel;
    public String musicGroup;
    /**
     * Index of the next page to request. It advances only when a page response succeeds, so a
     * failed page is asked for again on the next pull.
     */
    private volatile int pageIndex = 0;
    /**
     * Starts at Integer.MAX_VALUE so that load-more is allowed before the first response reports
     * the real page count.
     */
    private int totalPages = Integer.MAX_VALUE;
    private boolean loadingPage = false; //一页正在加载时不再请求同一页
    private static final int REQUEST_CODE_BUY_GOLD_COIN_FOR_UNLOCK_MUSIC = 100;
    /**
     * Music waiting to be unlocked once a coin purchase started from the unlock dialog returns.
     */
    MusicVO lockedMusic;
    List<Long> unlockedMusicIds = new ArrayList<>();

    @Override
    protected void initObservers() {
        // On success the adapter is told which server track now has a local file at the returned
        // path.
        viewModel.downloadLiveData.observe(this, response -> {
            if (response.success()) {
                adapter.markDownloadComplete(response.getData().getServerMusicId(), response.getData().getFilePath());
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
        // Same handling as a download, but failures are not shown to the user.
        viewModel.importServerMusicLiveData.observe(this, response -> {
            if (response.success()) {
                adapter.markDownloadComplete(response.getData().getServerMusicId(), response.getData().getFilePath());
            }
        });
        viewModel.loadMusicForChooseLiveData.observe(this, musicBean -> {
            chooseMusic(musicBean);
        });
        // A successful unlock returns the music bean, so the track is chosen and the screen closes
        // at once.
        viewModel.unlockMusicForChooseLiveData.observe(this, response -> {
            if (response.success()) {
                chooseMusic(response.getData());
            } else {
                ToastUtils.showToast("解锁失败." + response.getMessage());
            }
        });
        viewModel.musicByGroupLiveData.observe(this, response -> {
            // Cleared before the success check so that a failed page does not block later
            // load-more pulls.
            loadingPage = false;
            if (response.success()) {
                totalPages = response.getData().getTotalPages();
                pageIndex++;
                adapter.setDatas(response.getData().getContent());
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
    }

    /**
     * Returns the chosen track to the caller as JSON under the "music" extra and finishes the host
     * activity.
     */
    private void chooseMusic(MusicBean musicBean) {
        Intent intent = new Intent();
        intent.putExtra("music", GsonUtil.toJson(musicBean));
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    protected void initView() {
        viewBinding.recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding.refreshLayout.setEnableRefresh(false);
        viewBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Example: with totalPages 3, pages 0, 1 and 2 are fetched; once pageIndex reaches 3,
            // the next pull shows the end toast and disables load-more.
            if (pageIndex < totalPages) {
                if (!loadingPage) {
                    loadingPage = true;
                    viewModel.loadMusicByGroup(musicGroup, pageIndex);
                }
                // The load-more spinner is closed at once rather than when the page arrives. The
                // new rows come in later through musicByGroupLiveData.
                refreshLayout.finishLoadMore(true);
            } else {
                ToastUtils.showToast("已经到底了");
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.finishLoadMore();
            }
        });
        // Scoped to the activity, so this reads the store data the host already loaded instead of
        // fetching it again.
        musicStoreViewModel = ViewModelProviders.of(getActivity()).get(MusicStoreViewModel.class);
        // getValue reads the current value once; nothing here observes later changes to the store
        // data.
        DataResponse<MusicStoreBean> response = musicStoreViewModel.loadMusicLiveData.getValue();
        if (response.success()) {
            MusicStoreBean bean = response.getData();
            // If the store response failed, unlockedMusicIds keeps its empty list and every paid
            // track goes through the unlock dialog.
            unlockedMusicIds = bean.getUnlockedMusicIds();
            adapter = new OnlineMusicAdapter(getContext(), bean.getUnlockedMusicIds(), bean.getDownloadMap());
            adapter.setOnItemListener(this);
            viewBinding.recyclerview.setAdapter(adapter);
            viewBinding.recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        //加载音乐
        loadingPage = true;
        // loadingPage is set first, so a load-more pull made before page 0 arrives does not
        // request page 0 a second time.
        viewModel.loadMusicByGroup(musicGroup, pageIndex);
    }

    @Override
    public void onDownloadClick(RvOnlineMusicItemBinding rvOnlineMusicItemBinding, MusicVO data, int position) {
        // The unlocked flag is taken from the ids known when the store data was read.
        boolean unlocked = unlockedMusicIds.contains(data.getId());
        viewModel.downloadMusic(getContext(), data, unlocked);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter is set only when the store response succeeded.
        if (adapter != null) {
            adapter.relasePlayer();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online_music_list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only results for the coin purchase started from the unlock dialog are handled here.
        if (requestCode == REQUEST_CODE_BUY_GOLD_COIN_FOR_UNLOCK_MUSIC) {
            if (resultCode == Activity.RESULT_OK) {
                // lockedMusic is cleared after use so that a later result cannot unlock the same
                // track again. A cancelled purchase leaves it set.
                if (lockedMusic != null) {
                    viewModel.unlockMusic(lockedMusic);
                    lockedMusic = null;
                }
            } else {
                ToastUtils.showToast("取消购买");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUseMusicClick(MusicVO data, int position) {
        // Tracks that are already unlocked, or free for VIP users while the TEXT2VOICE feature is
        // usable, load straight away. loadMusicForChooseLiveData then passes the bean to
        // chooseMusic.
        if (unlockedMusicIds.contains(data.getId()) || (data.isFreeForVip() && CacheUtils.canUse(FeatureEnum.TEXT2VOICE))) {
            viewModel.loadMusicBean(data.getId());
        } else {
            LoginVO loginVO = CacheUtils.getLoginData();
            // The unlock price comes from the cached login config, with 50 passed as the default.
            int price = loginVO.getConfigInt(SysConfigEnum.UNLOCK_MUSIC_PRICE.getKeyName(), 50);
            new AlertDialog.Builder(getContext())
                    .setTitle("温馨提示")
                    .setMessage("背景音乐需要解锁后才能使用，是否消耗" + price + "金币解锁该背景音乐，还剩" + loginVO.getGoldCoin() + "金币)")
                    .setCancelable(true)
                    .setPositiveButton("解锁（" + price + "金币）", (dialog, which) -> {
                        dialog.dismiss();
                        // The balance is read from the login data cached when the dialog was
                        // built. The check is strict, so with 50 coins and a price of 50 the user
                        // is offered the coin purchase instead.
                        if (loginVO.getGoldCoin() > price) {
                            viewModel.unlockMusic(data);
                        } else {
                            new AlertDialog.Builder(getContext())
                                    .setTitle("温馨提示")
                                    .setMessage("您的金币不够(还剩" + loginVO.getGoldCoin() + "金币)，是否购买金币？")
                                    .setPositiveButton("购买金币", (dialog1, which1) -> {
                                        // Remembered so that onActivityResult can unlock this
                                        // track once the purchase activity returns RESULT_OK.
                                        lockedMusic = data;
                                        CommonNavigations.goActGoldCoinForResult(
                                                getActivity(),
                                                REQUEST_CODE_BUY_GOLD_COIN_FOR_UNLOCK_MUSIC,
                                                "购买金币",
                                                "");
                                    })
                                    .setNegativeButton("取消", (dialog1, which1) -> dialog1.dismiss())
                                    .setCancelable(false)
                                    .create()
                                    .show();
                        }
                    })
                    .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                    .show();
        }
    }

    @Override
    public void onPause() {
        // Stops any preview playing in the adapter when the fragment is no longer in the
        // foreground.
        if (adapter != null) {
            adapter.stopMp3();
        }
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding through a fragment transaction does not call onPause, so the preview is stopped
        // here as well.
        if (hidden && adapter != null) {
            adapter.stopMp3();
        }
    }
}
