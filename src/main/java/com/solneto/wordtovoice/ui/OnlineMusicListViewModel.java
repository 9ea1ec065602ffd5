/*
 * Backs one store group screen. loadMusicByGroup pages tracks and remembers them in loaded, and
 * downloadMusic, loadMusicBean and unlockMusic all end in the download helper, which writes the
 * file and stores the user's MusicBean row. loadMusicBean looks the track up in loaded, so that
 * track must have arrived in an earlier page. Each action runs on the network executor and posts
 * to its own LiveData.
 */
package com.solneto.wordtovoice.ui;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.solneto.wordtovoice.MyApplication;
import com.solneto.wordtovoice.database.MusicBean;
import com.solneto.wordtovoice.database.MusicBeanDao;
import com.solneto.wordtovoice.util.PathUtils;
import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.base.BaseViewModel;
import com.solneto.xbqcore.net.ApiResponse;
import com.solneto.xbqcore.net.BaseDto;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.HttpUtils;
import com.solneto.xbqcore.net.PageVO;
import com.solneto.xbqcore.net.common.CommonApiService;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.net.textvoice.MusicListDto;
import com.solneto.xbqcore.net.textvoice.MusicVO;
import com.solneto.xbqcore.net.textvoice.TextVoiceApiService;
import com.solneto.xbqcore.net.textvoice.UnlockMusicDto;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.DialogUtils;
import com.solneto.xbqcore.utils.FileUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.ResponseBody;
import retrofit2.Response;

/** One store group's tracks: paging, download into Room, unlock for gold coins. */
public class OnlineMusicListViewModel extends BaseViewModel {
    public final MutableLiveData<DataResponse<MusicBean>> downloadLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<MusicBean>> importServerMusicLiveData = new MutableLiveData<>();
    public final MutableLiveData<MusicBean> loadMusicForChooseLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<MusicBean>> unlockMusicForChooseLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<PageVO<MusicVO>>> musicByGroupLiveData = new MutableLiveData<>();
    /** The tracks of the loaded pages by id, so a track chosen before it was downloaded can be fetched. */
    private final Map<Long, MusicVO> loaded = new ConcurrentHashMap<>();

    private static TextVoiceApiService api() {
        return HttpUtils.getService(TextVoiceApiService.class);
    }

    public void loadMusicByGroup(String group, int page) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<PageVO<MusicVO>> res = api().musicList(new MusicListDto(group, page));
            // Only successful pages are cached, but failures are still posted.
            if (res.success()) {
                for (MusicVO m : res.getData().getContent()) {
                    // Keyed by id, so reloading a page overwrites entries instead of duplicating
                    // them.
                    loaded.put(m.getId(), m);
                }
            }
            musicByGroupLiveData.postValue(res);
        });
    }

    public void downloadMusic(Context context, MusicVO music, boolean unlocked) {
        // The loading dialog is shown on the caller's thread and hidden from the worker once the
        // download ends, whether it succeeded or not.
        DialogUtils.showLoading(context, "正在下载，请稍候...", false);
        AppExecutors.runNetworkIO(() -> {
            MusicBean bean = download(music, unlocked);
            DialogUtils.hideLoading();
            downloadLiveData.postValue(bean != null ? DataResponse.success(bean) : DataResponse.fail("下载失败"));
        });
    }

    /** The user's copy of a usable store track (unlocked or free for VIP), downloading it first if needed. */
    public void loadMusicBean(long serverMusicId) {
        AppExecutors.runNetworkIO(() -> {
            MusicBean bean = MyApplication.getAppDatabase().musicBeanDao().findByUserNameAndServerId(CacheUtils.getUserName(), serverMusicId);
            // A Room row whose file is gone counts as missing, so the track is downloaded again
            // and its row updated.
            if (bean == null || !FileUtils.exists(bean.getFilePath())) {
                MusicVO music = loaded.get(serverMusicId);
                // unlocked is passed as the inverse of isFreeForVip: a free-for-VIP track is
                // stored without the unlocked mark, and any other track with it.
                bean = download(music, !music.isFreeForVip());
                if (bean == null) {
                    // This failure is posted on downloadLiveData, not on
                    // loadMusicForChooseLiveData.
                    downloadLiveData.postValue(DataResponse.fail("下载失败"));
                    return;
                }
                // A fresh download is announced on importServerMusicLiveData before the chosen
                // bean is posted.
                importServerMusicLiveData.postValue(DataResponse.success(bean));
            }
            loadMusicForChooseLiveData.postValue(bean);
        });
    }

    /** Unlocks the track on the server (it takes the coins), refreshes the coin balance, then returns the downloaded track. */
    public void unlockMusic(MusicVO music) {
        AppExecutors.runNetworkIO(() -> {
            // A failed unlock passes on the server's code along with its message.
            ApiResponse res = api().unlockMusic(new UnlockMusicDto(true, null, music.getId()));
            if (!res.success()) {
                unlockMusicForChooseLiveData.postValue(DataResponse.fail(res.getCode(), res.getMessage()));
                return;
            }
            DataResponse<Integer> gold = HttpUtils.getService(CommonApiService.class).userGoldCoin(new BaseDto());
            // The cached login data gets the new coin count only if the balance call succeeds; a
            // failed balance call does not stop the download.
            if (gold.success()) {
                LoginVO loginVO = CacheUtils.getLoginData();
                loginVO.setGoldCoin(gold.getData());
                CacheUtils.setLoginData(loginVO);
            }
            MusicBean bean = download(music, true);
            unlockMusicForChooseLiveData.postValue(bean != null ? DataResponse.success(bean) : DataResponse.fail("下载失败"));
        });
    }

    /** Downloads the track into the app's music folder and keeps it in Room (one row per user and track); null on failure. */
    private MusicBean download(MusicVO music, boolean unlocked) {
        // Each call gets a new file path, so every download writes a fresh .mp3 and an existing
        // row is pointed at it.
        File file = PathUtils.newBgmFile(".mp3");
        try {
            Response<ResponseBody> res = api().musicFile(new UnlockMusicDto(true, null, music.getId())).execute();
            // A non-2xx reply, a failed disk write or any exception during the call all return
            // null.
            if (!res.isSuccessful() || !HttpUtils.writeResponseBodyToDisk(res.body(), file.getAbsolutePath())) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        String user = CacheUtils.getUserName();
        MusicBeanDao dao = MyApplication.getAppDatabase().musicBeanDao();
        // Reusing the existing row object is what keeps one row per user and track across repeated
        // downloads.
        MusicBean bean = dao.findByUserNameAndServerId(user, music.getId());
        if (bean == null) {
            bean = new MusicBean();
        }
        bean.serverId = music.getId();
        bean.downloaded = true;
        bean.setUserName(user);
        bean.setTitle(music.getTitle());
        bean.setSinger(music.getSinger());
        bean.setDuration(music.getDuration());
        bean.setSize(file.length());
        bean.setFilePath(file.getAbsolutePath());
        // Once unlocked, a track stays unlocked: a later download with unlocked false keeps an
        // earlier true.
        bean.setUnlocked(unlocked || bean.isUnlocked());
        bean.setFreeForVip(music.isFreeForVip());
        dao.insertAll(bean);
        // The row is read back from Room so the returned bean carries the stored row's fields.
        return dao.findByUserNameAndServerId(user, music.getId());
    }
}
