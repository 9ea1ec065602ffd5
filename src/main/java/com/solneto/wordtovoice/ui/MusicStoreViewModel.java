/*
 * A single network task makes up to two server calls and one Room query. It then posts either a
 * single MusicStoreBean or a failure carrying the message of whichever call failed.
 */
package com.solneto.wordtovoice.ui;

import androidx.lifecycle.MutableLiveData;

import com.solneto.wordtovoice.MyApplication;
import com.solneto.wordtovoice.database.MusicBean;
import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.base.BaseViewModel;
import com.solneto.xbqcore.net.BaseDto;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.HttpUtils;
import com.solneto.xbqcore.net.textvoice.MusicListVO;
import com.solneto.xbqcore.net.textvoice.TextVoiceApiService;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.FileUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Loads the store's groups and the user's unlocked ids from the server, and the downloaded store music from Room. */
public class MusicStoreViewModel extends BaseViewModel {
    public final MutableLiveData<DataResponse<MusicStoreBean>> loadMusicLiveData = new MutableLiveData<>();

    public void loadOnlineMusics() {
        AppExecutors.runNetworkIO(() -> {
            TextVoiceApiService api = HttpUtils.getService(TextVoiceApiService.class);
            DataResponse<MusicListVO> groups = api.musicGroups(new BaseDto());
            // The unlocked ids are requested only when the groups call succeeded, so null here
            // means the groups call failed.
            DataResponse<List<Long>> unlocked = groups.success() ? api.unlockedMusicIds(new BaseDto()) : null;
            if (unlocked == null || !unlocked.success()) {
                // If groups fails, unlocked is null and the groups message is posted. If groups
                // succeeds but unlocked fails, the unlocked message is posted.
                loadMusicLiveData.postValue(DataResponse.fail((unlocked == null ? groups : unlocked).getMessage()));
                return;
            }
            Map<Long, String> downloadMap = new HashMap<>();
            // Only rows whose file still exists go into the map, so a deleted file counts as not
            // downloaded.
            for (MusicBean m : MyApplication.getAppDatabase().musicBeanDao().findServerMusic(CacheUtils.getUserName())) {
                if (FileUtils.exists(m.getFilePath())) {
                    downloadMap.put(m.getServerMusicId(), m.getFilePath());
                }
            }
            loadMusicLiveData.postValue(DataResponse.success(new MusicStoreBean(groups.getData(), unlocked.getData(), downloadMap)));
        });
    }
}
