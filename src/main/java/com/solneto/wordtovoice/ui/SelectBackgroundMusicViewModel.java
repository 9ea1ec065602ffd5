/*
 * Does the background work for the music-selection screen. It loads the user's track list from the
 * local database and seeds default tracks on the first load. It imports local audio by copying
 * MP3s or converting other formats to MP3 with FFmpeg, and it deletes and unlocks tracks. Each
 * operation runs on an AppExecutors worker and reports through its own LiveData via postValue. The
 * activity chains codecMp3 into addLocalMusic, which appends to the list held in
 * loadMusicLiveData, so loadMusic has to have posted a list first.
 */
package com.solneto.wordtovoice.ui;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.solneto.wordtovoice.MyApplication;
import com.solneto.wordtovoice.database.MusicBean;
import com.solneto.wordtovoice.database.MusicBeanDao;
import com.solneto.wordtovoice.util.BgmUtils;
import com.solneto.wordtovoice.util.PathUtils;
import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.base.BaseViewModel;
import com.solneto.xbqcore.net.ApiResponse;
import com.solneto.xbqcore.net.BaseDto;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.HttpUtils;
import com.solneto.xbqcore.net.common.CommonApiService;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.net.textvoice.TextVoiceApiService;
import com.solneto.xbqcore.net.textvoice.UnlockMusicDto;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.DialogUtils;
import com.solneto.xbqcore.utils.FileUtils;
import com.solneto.xbqcore.utils.Linq;
import com.solneto.xbqcore.utils.LogUtils;
import com.solneto.xbqcore.utils.contentresolver.LocalMusic;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.IOException;
import java.util.List;

public class SelectBackgroundMusicViewModel extends BaseViewModel {
    /**
     * This field holds the current list for the screen. addLocalMusic edits this same list object
     * and posts it again.
     */
    public final MutableLiveData<List<MusicBean>> loadMusicLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<MusicBean>> deleteMusicLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<MusicBean>> unlockMusicLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<LocalMusic>> codecMp3LiveData = new MutableLiveData<>();

    public void loadMusic(Context context) {
        AppExecutors.runDbIO(() -> {
            MusicBeanDao musicBeanDao = MyApplication.getAppDatabase().musicBeanDao();
            // Defaults are inserted only when the user has no default-track row, so later loads
            // don't duplicate them.
            if (musicBeanDao.findDefaultBgm(CacheUtils.getUserName()) == null) {
                musicBeanDao.insertAll(BgmUtils.getDefaultBgmMusic(context));
            }
            // The list is filtered to the current user name and posted from the worker thread.
            List<MusicBean> musicList = musicBeanDao.findByUserName(CacheUtils.getUserName());
            loadMusicLiveData.postValue(musicList);
        });
    }

    public void addLocalMusic(LocalMusic localMusic) {
        MusicBean musicBean = new MusicBean();
        musicBean.setTitle(localMusic.getTitle());
        musicBean.setAlbum(localMusic.getAlbum());
        musicBean.setDuration(localMusic.getDuration());
        musicBean.setSinger(localMusic.getSinger());
        musicBean.setSize(localMusic.getSize());
        musicBean.setFilePath(localMusic.getUrl());
        musicBean.setUserName(CacheUtils.getLoginData().getUserName());
        // Imported tracks start locked, local and not VIP-free, so onItemClick sends them through
        // the unlock path unless the app is free.
        musicBean.setUnlocked(false);
        musicBean.setLocalMusic(true);
        musicBean.setFreeForVip(false);

        AppExecutors.runDbIO(() -> {
           // insertAll returns one generated id per bean. The first one is written back so later
           // update and delete calls match the stored row.
           musicBean.id = MyApplication.getAppDatabase().musicBeanDao().insertAll(musicBean)[0];
           // This relies on the list already posted by loadMusic. The new bean is appended and the
           // same list is reposted.
           List<MusicBean> list = loadMusicLiveData.getValue();
           list.add(musicBean);
            loadMusicLiveData.postValue(list);
        });
    }

    public void deleteMusic(MusicBean music) {
        AppExecutors.runDbIO(() -> {
            MyApplication.getAppDatabase().musicBeanDao().delete(music);
            // Success is posted once the delete call returns. An exception thrown by the DAO skips
            // the post entirely.
            deleteMusicLiveData.postValue(DataResponse.success(music));
        });
    }

    public void unlockMusic(MusicBean music) {
        AppExecutors.runDbIO(() -> {
            // The first DTO argument is true for store tracks, meaning not local. Both the file
            // path and the server id are sent.
            ApiResponse res = HttpUtils.getService(TextVoiceApiService.class).unlockMusic(new UnlockMusicDto(!music.isLocalMusic(), music.getFilePath(), music.getServerMusicId()));
            if (res.success()) {
                // The flag is set on the caller's bean instance and saved, so it survives both the
                // adapter redraw and later reloads.
                music.setUnlocked(true);
                MyApplication.getAppDatabase().musicBeanDao().updateAll(music);
                // The coin balance is refetched and written into the cached login data, so the
                // next price check in the activity sees the new balance. If this fetch fails, the
                // unlock still reports success.
                DataResponse<Integer> goldResponse = HttpUtils.getService(CommonApiService.class).userGoldCoin(new BaseDto());
                if (goldResponse.success()) {
                    LoginVO loginVO = CacheUtils.getLoginData();
                    loginVO.setGoldCoin(goldResponse.getData());
                    CacheUtils.setLoginData(loginVO);
                }
                unlockMusicLiveData.postValue(DataResponse.success(music));
            } else {
                // The server's code and message are passed on to the activity's failure toast.
                unlockMusicLiveData.postValue(DataResponse.fail(res.getCode(), res.getMessage()));
            }
        });
    }

    public void codecMp3(Context context, LocalMusic localMusic) {
        // The extension check ignores case, so "song.Mp3" is treated as MP3 and copied without
        // conversion.
        boolean isMp3 = localMusic.getUrl().toLowerCase().endsWith(".mp3");
        DialogUtils.showLoading(context, isMp3 ? "\u6b63\u5728\u5bfc\u5165\u672c\u5730\u97f3\u9891\uff0c\u8bf7\u7a0d\u5019..." : "\u6b63\u5728\u5bfc\u5165\u672c\u5730\u97f3\u9891\uff0c\u9700\u8981\u5c06\u97f3\u9891\u8f6c\u4e3aMP3\u683c\u5f0f\uff0c\u4f1a\u82b1\u70b9\u65f6\u95f4\uff0c\u8bf7\u8010\u5fc3\u7b49\u5019...", false);
        AppExecutors.runNetworkIO(() -> {
            // Both paths write to a fresh ".mp3" file from PathUtils. That path becomes the stored
            // file path of the imported track.
            String toPath = PathUtils.newBgmFile(".mp3").getAbsolutePath();
            if (isMp3) {
                try {
                    FileUtils.copyFile(localMusic.getUrl(), toPath);
                    localMusic.setUrl(toPath);
                    // The loading dialog is hidden on every branch before a result is posted.
                    DialogUtils.hideLoading();
                    codecMp3LiveData.postValue(DataResponse.success(localMusic));
                } catch (IOException e) {
                    e.printStackTrace();
                    DialogUtils.hideLoading();
                    codecMp3LiveData.postValue(DataResponse.fail("\u5bfc\u5165\u5931\u8d25"));
                }
            } else {
                try {
                    RxFFmpegCommandList cmdList = new RxFFmpegCommandList();
                    // Builds "-i <source> -vn -acodec libmp3lame <dest>", which drops any video
                    // stream and encodes the audio as MP3.
                    cmdList.append("-i");
                    cmdList.append(localMusic.getUrl());
                    cmdList.append("-vn");
                    cmdList.append("-acodec");
                    cmdList.append("libmp3lame");
                    cmdList.append(toPath);
                    LogUtils.d(Linq.of(cmdList.build()).stringJoin(" ", y -> y));
                    // The command runs synchronously on the worker thread with no progress
                    // listener. The returned code decides the outcome.
                    int res = RxFFmpegInvoke.getInstance().runCommand(cmdList.build(), null);
                    DialogUtils.hideLoading();
                    // 0 means the conversion succeeded
                    if (res == 0) {
                        localMusic.setUrl(toPath);
                        codecMp3LiveData.postValue(DataResponse.success(localMusic));
                    } else {
                        codecMp3LiveData.postValue(DataResponse.fail("\u8f6c\u6362mp3\u5931\u8d25"));
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                    DialogUtils.hideLoading();
                    codecMp3LiveData.postValue(DataResponse.fail("\u8f6c\u6362mp3\u5931\u8d25"));
                }
            }
        });
    }
}
