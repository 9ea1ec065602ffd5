/*
 * Lists the user's saved background music, each row with a preview button, a lock mark for tracks
 * not unlocked and a delete button hidden for the default track. One Mp3Preview per adapter plays
 * at most one file and redraws the whole list whenever it starts or stops, so the play and stop
 * icons follow it. Row taps and delete taps go to the OnItemClickListener.
 */
package com.solneto.wordtovoice.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solneto.wordtovoice.R;
import com.solneto.wordtovoice.database.MusicBean;

import java.util.ArrayList;
import java.util.List;

/** The user's background music (default, imported, downloaded): preview, lock mark, delete. */
public class ImportedMusicListAdapter extends RecyclerView.Adapter<MusicItemHolder> {
    public interface OnItemClickListener {
        void onItemClick(int position, MusicBean data, View view);

        void onDeleteClick(int position, MusicBean data, View view);
    }

    private final Context context;
    private final Mp3Preview preview = new Mp3Preview(this::notifyDataSetChanged);
    private List<MusicBean> items = new ArrayList<>();
    /**
     * Must be set before any row is tapped, because the click lambdas call it without a null
     * check.
     */
    private OnItemClickListener listener;

    public ImportedMusicListAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<MusicBean> list) {
        items = list;
        notifyDataSetChanged();
    }

    public void removeMusic(MusicBean music) {
        // Stops the preview first when the removed track is the one playing, so sound does not go
        // on for a row that is gone.
        if (preview.isPlaying(music.getFilePath())) {
            preview.stop();
        }
        // Removes by MusicBean equality; when nothing matches, the list is unchanged but the
        // redraw still runs.
        items.remove(music);
        notifyDataSetChanged();
    }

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
        MusicBean m = items.get(position);
        h.bind(m.getTitle(), m.getSinger(), m.getDuration(), m.getFilePath(), preview);
        h.tvLock.setVisibility(m.isUnlocked() ? View.GONE : View.VISIBLE);
        h.tvDelete.setVisibility(m.type == MusicBean.TYPE_DEFAULT ? View.GONE : View.VISIBLE);
        h.tvDelete.setOnClickListener(v -> listener.onDeleteClick(h.getAdapterPosition(), m, v));
        h.itemView.setOnClickListener(v -> listener.onItemClick(h.getAdapterPosition(), m, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
