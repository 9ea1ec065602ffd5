package com.solneto.wordtovoice.util;

import android.content.Context;

import com.solneto.wordtovoice.R;
import com.solneto.wordtovoice.database.MusicBean;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/** The default background music shipped in assets; it is free (unlocked) for everyone. */
public class BgmUtils {
    private static final String ASSET = "default_bgm.mp3";

    /**
     * Copies the default music into the app's music folder and returns its MusicBean (type 1) for the
     * current user; an empty array when the copy fails.
     */
    public static MusicBean[] getDefaultBgmMusic(Context context) {
        // Every call makes a new uniquely named file, so each call copies the asset again.
        File file = PathUtils.newBgmFile(".mp3");
        try (InputStream in = context.getAssets().open(ASSET)) {
            // A failed copy returns an empty array rather than a bean for an unusable file.
            if (!FileUtils.copyStream(in, file.getAbsolutePath())) {
                return new MusicBean[0];
            }
        } catch (IOException e) {
            return new MusicBean[0];
        }
        MusicBean bean = new MusicBean();
        bean.type = MusicBean.TYPE_DEFAULT;
        bean.downloaded = true;
        bean.setUserName(CacheUtils.getUserName());
        bean.setTitle(context.getString(R.string.music_default_title));
        bean.setSinger(context.getString(R.string.app_name));
        // A fixed 12000 ms (12 s); it is not read from the file.
        bean.setDuration(12000);
        bean.setSize(file.length());
        bean.setFilePath(file.getAbsolutePath());
        // Unlocked for everyone, whatever the user's status.
        bean.setUnlocked(true);
        return new MusicBean[]{bean};
    }
}
