/*
 * Lists a store group's tracks page by page, with lock text, a download button and a preview
 * button. Whether a track is downloaded comes only from downloadMap, keyed by server id. A missing
 * entry keeps download enabled and hides the preview button; a present entry disables download,
 * dims it to half opacity and previews that file. Both shared collections are read at each bind,
 * so the screen's changes show on the next redraw.
 */
package com.solneto.wordtovoice.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solneto.wordtovoice.R;
import com.solneto.wordtovoice.databinding.RvOnlineMusicItemBinding;
import com.solneto.xbqcore.net.textvoice.MusicVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The tracks of a store group: lock mark (locked / free for VIP), download, preview of a downloaded
 * track, use. unlockedIds and downloadMap (server id -> file) are shared with the screen.
 */
public class OnlineMusicAdapter extends RecyclerView.Adapter<OnlineMusicAdapter.Holder> {
    public interface OnItemListener {
        void onDownloadClick(RvOnlineMusicItemBinding binding, MusicVO data, int position);

        void onUseMusicClick(MusicVO data, int position);
    }

    private final Context context;
    private final List<Long> unlockedIds;
    private final Map<Long, String> downloadMap;
    private final List<MusicVO> datas = new ArrayList<>();
    private final Mp3Preview preview = new Mp3Preview(this::notifyDataSetChanged);
    private OnItemListener listener;

    public OnlineMusicAdapter(Context context, List<Long> unlockedIds, Map<Long, String> downloadMap) {
        this.context = context;
        this.unlockedIds = unlockedIds;
        this.downloadMap = downloadMap;
    }

    public void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    /** Appends a loaded page. */
    public void setDatas(List<MusicVO> list) {
        // Appends and never clears, so the first page must arrive in an empty adapter; each call
        // redraws every row.
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void markDownloadComplete(long serverMusicId, String filePath) {
        // Writes into the map shared with the screen, so the screen sees the downloaded path too.
        // The redraw turns that row's button to downloaded and shows its preview.
        downloadMap.put(serverMusicId, filePath);
        notifyDataSetChanged();
    }

    public void stopMp3() {
        preview.stop();
    }

    public void relasePlayer() {
        preview.stop();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(RvOnlineMusicItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RvOnlineMusicItemBinding b = holder.binding;
        MusicVO m = datas.get(position);
        String file = downloadMap.get(m.getId());
        b.tvTitle.setText(m.getTitle());
        b.tvInfo.setText(MusicItemHolder.info(m.getSinger(), m.getDuration()));
        // An unlocked id shows no lock text. Otherwise tracks that are free for VIP get one label
        // and all the others get the locked label.
        b.tvLock.setText(unlockedIds.contains(m.getId()) ? "" : context.getString(m.isFreeForVip() ? R.string.music_vip_free : R.string.music_locked));
        b.tvDownload.setText(file == null ? R.string.music_download : R.string.music_downloaded);
        b.tvDownload.setEnabled(file == null);
        b.tvDownload.setAlpha(file == null ? 1f : 0.5f);
        b.tvDownload.setOnClickListener(v -> listener.onDownloadClick(b, m, holder.getAdapterPosition()));
        b.ivPlay.setVisibility(file == null ? View.INVISIBLE : View.VISIBLE);
        // For a track that is not downloaded, file is null and isPlaying(null) is false, so the
        // hidden button keeps the play icon.
        b.ivPlay.setImageResource(preview.isPlaying(file) ? R.drawable.ic_stop_fill : R.drawable.ic_play);
        b.ivPlay.setOnClickListener(v -> preview.toggle(file));
        b.tvUse.setOnClickListener(v -> listener.onUseMusicClick(m, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final RvOnlineMusicItemBinding binding;

        Holder(RvOnlineMusicItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
