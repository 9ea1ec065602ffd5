/*
 * Lists audio files found on the device with a preview button, and never shows a lock or delete
 * mark. Previews play from each item's URL through the adapter's Mp3Preview, which redraws the
 * list on every start or stop. A row tap hands the item and its current adapter position to the
 * listener.
 */
package com.solneto.wordtovoice.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solneto.wordtovoice.R;
import com.solneto.xbqcore.utils.contentresolver.LocalMusic;

import java.util.ArrayList;
import java.util.List;

/** The device's audio files: preview, and a click picks one for import. */
public class LocalMusicListAdapter extends RecyclerView.Adapter<MusicItemHolder> {
    public interface OnItemClickListener {
        void onItemClick(int position, LocalMusic item, View view);
    }

    private final Context context;
    private final Mp3Preview preview = new Mp3Preview(this::notifyDataSetChanged);
    private List<LocalMusic> items = new ArrayList<>();
    /**
     * Must be set before any row is tapped, since the click lambda calls it without a null check.
     */
    private OnItemClickListener listener;

    public LocalMusicListAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<LocalMusic> list) {
        // Keeps the caller's list object rather than a copy.
        items = list;
        notifyDataSetChanged();
    }

    /**
     * Call when the screen goes away, so preview playback does not outlive the list.
     */
    public void stopMp3() {
        preview.stop();
    }

    @NonNull
    @Override
    public MusicItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MusicItemHolder(LayoutInflater.from(context).inflate(R.layout.rv_music_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MusicItemHolder h, int position) {
        LocalMusic m = items.get(position);
        h.bind(m.getTitle(), m.getSinger(), m.getDuration(), m.getUrl(), preview);
        h.tvLock.setVisibility(View.GONE);
        h.tvDelete.setVisibility(View.GONE);
        h.itemView.setOnClickListener(v -> listener.onItemClick(h.getAdapterPosition(), m, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
