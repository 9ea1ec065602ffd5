/*
 * Body for unlockMusic and musicFile; Gson writes all three public fields, and musicFile takes the
 * track from serverMusicId.
 */
package com.solneto.xbqcore.net.textvoice;

import com.solneto.xbqcore.net.BaseDto;

public class UnlockMusicDto extends BaseDto {
    public boolean serverMusic;
    public String filePath;
    public long serverMusicId;

    public UnlockMusicDto(boolean serverMusic, String filePath, long serverMusicId) {
        this.serverMusic = serverMusic;
        this.filePath = filePath;
        this.serverMusicId = serverMusicId;
    }
}
