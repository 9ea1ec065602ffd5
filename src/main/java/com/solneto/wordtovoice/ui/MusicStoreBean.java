package com.solneto.wordtovoice.ui;

import com.solneto.xbqcore.net.textvoice.MusicListVO;

import java.util.List;
import java.util.Map;

/** What the music store screen needs: the groups, the user's unlocked store music, the downloaded files by server id. */
public class MusicStoreBean {
    private final MusicListVO musicListVO;
    /**
     * Server ids of the store tracks this user has unlocked.
     */
    private final List<Long> unlockedMusicIds;
    /**
     * Holds only tracks whose file still exists. A missing key means the track is not downloaded.
     */
    private final Map<Long, String> downloadMap;

    public MusicStoreBean(MusicListVO musicListVO, List<Long> unlockedMusicIds, Map<Long, String> downloadMap) {
        this.musicListVO = musicListVO;
        this.unlockedMusicIds = unlockedMusicIds;
        this.downloadMap = downloadMap;
    }

    public MusicListVO getMusicListVO() {
        return musicListVO;
    }

    public List<Long> getUnlockedMusicIds() {
        return unlockedMusicIds;
    }

    public Map<Long, String> getDownloadMap() {
        return downloadMap;
    }
}
