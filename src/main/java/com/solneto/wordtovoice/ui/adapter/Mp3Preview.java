package com.solneto.wordtovoice.ui.adapter;

import android.media.MediaPlayer;

import com.solneto.xbqcore.utils.ToastUtils;

/** Plays one music file at a time for a list's preview buttons and tells the list to redraw. */
class Mp3Preview {
    private final Runnable changed;
    private MediaPlayer player;
    private String path;

    Mp3Preview(Runnable changed) {
        this.changed = changed;
    }

    boolean isPlaying(String file) {
        return file != null && file.equals(path);
    }

    /** Starts the file, or stops it when it is the one playing. */
    void toggle(String file) {
        // Read before stop(), because stop() clears path.
        boolean same = isPlaying(file);
        stop();
        if (same) {
            return;
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(file);
            // When the file ends, the player is released and the list redrawn, so the icon goes
            // back to play.
            player.setOnCompletionListener(mp -> stop());
            player.prepare();
            player.start();
            // Set only after start() succeeds, so a file that failed to play never shows as
            // playing.
            path = file;
        } catch (Exception e) {
            stop();
            ToastUtils.showToast("无法播放该音乐");
        }
        // The list is redrawn even on failure, so no row keeps a stale icon.
        changed.run();
    }

    void stop() {
        if (player != null) {
            player.release();
            player = null;
            path = null;
            changed.run();
        }
    }
}
