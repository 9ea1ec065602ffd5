package com.solneto.wordtovoice.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solneto.wordtovoice.R;
import com.solneto.xbqcore.utils.FormatUtils;

/** A row of rv_music_item: preview button, title, singer and length, lock mark, delete. */
class MusicItemHolder extends RecyclerView.ViewHolder {
    final ImageView ivPlay;
    final TextView tvTitle, tvInfo, tvLock, tvDelete;

    MusicItemHolder(View v) {
        super(v);
        ivPlay = v.findViewById(R.id.ivPlay);
        tvTitle = v.findViewById(R.id.tvTitle);
        tvInfo = v.findViewById(R.id.tvInfo);
        tvLock = v.findViewById(R.id.tvLock);
        tvDelete = v.findViewById(R.id.tvDelete);
    }

    /** Fills the common parts; the preview button shows stop while this file plays. */
    void bind(String title, String singer, int durationMs, String file, Mp3Preview preview) {
        tvTitle.setText(title);
        tvInfo.setText(info(singer, durationMs));
        ivPlay.setImageResource(preview.isPlaying(file) ? R.drawable.ic_stop_fill : R.drawable.ic_play);
        ivPlay.setOnClickListener(v -> preview.toggle(file));
    }

    /**
     * Whole seconds by integer division, for example 12000 ms gives 12 and 1999 ms gives 1. A null
     * or empty singer leaves only the time.
     */
    static String info(String singer, int durationMs) {
        return (singer == null || singer.isEmpty() ? "" : singer + " · ") + FormatUtils.formatTime(durationMs / 1000);
    }
}
