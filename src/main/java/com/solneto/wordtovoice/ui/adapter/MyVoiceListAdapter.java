/*
 * Shows the user's voice tasks sorted by creation time, newest first, with speaker, time and a
 * background music label on each row. The file to play and share is chosen at each bind: the
 * music-mixed file when it exists and is not empty, else the plain voice file. addItem and delete
 * change single rows with item-level notifications, so the caller's position must match this
 * adapter's sorted order.
 */
package com.solneto.wordtovoice.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solneto.wordtovoice.database.TextVoiceTask;
import com.solneto.wordtovoice.databinding.RvVoiceMineBinding;
import com.solneto.wordtovoice.util.Navigations;
import com.solneto.wordtovoice.util.SpeekerUtil;
import com.solneto.xbqcore.utils.FormatUtils;
import com.solneto.xbqcore.utils.ShareFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rows of My list, newest first. A row click plays the task, the share icon shares its file and
 * "more" hands the task to the OnItemListener.
 */
public class MyVoiceListAdapter extends RecyclerView.Adapter<MyVoiceListAdapter.ViewHolder> {

    public interface OnItemListener {
        void onMore(TextVoiceTask bean, int position);
    }

    private final Context context;
    /**
     * Owned by the adapter: setItems copies into it, so the caller's list is never sorted or
     * changed here.
     */
    private final List<TextVoiceTask> items = new ArrayList<>();
    private OnItemListener onItemListener;

    public MyVoiceListAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public void setItems(List<TextVoiceTask> list) {
        items.clear();
        items.addAll(list);
        // Descending by createTime, because the comparator compares b to a: a task created at 2000
        // ms sorts before one created at 1000 ms.
        Collections.sort(items, (a, b) -> Long.compare(b.getCreateTime(), a.getCreateTime()));
        notifyDataSetChanged();
    }

    /**
     * Inserts without sorting again; a new task belongs at 0 to keep the newest-first order.
     */
    public void addItem(int position, TextVoiceTask task) {
        items.add(position, task);
        notifyItemInserted(position);
    }

    public void delete(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(RvVoiceMineBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TextVoiceTask task = items.get(position);
        RvVoiceMineBinding b = holder.binding;
        String playFile = playFile(task);
        b.tvTitle.setText(task.getTitle());
        b.tvSpeeker.setText(task.getSpeekerName());
        b.ivUser.setImageResource(SpeekerUtil.getSpeekerIconRes(context, task.getSpeekerIcon()));
        b.tvTime.setText(FormatUtils.formatYMDHM(task.getCreateTime()));
        // When playFile fell back to the plain voice file, the row says there is no background
        // music. Otherwise it shows the music's name, or a generic has-music label when the name
        // is empty.
        b.tvBackgroundMusic.setText(TextUtils.equals(playFile, task.getFilePath()) ? "无背景音乐"
                : TextUtils.isEmpty(task.getBackgroundMusic()) ? "有背景音乐" : task.getBackgroundMusic());
        b.clItem.setOnClickListener(v -> Navigations.goActPlayVoice(playFile, task.getTitle(), task.getContent()));
        b.ivShare.setOnClickListener(v -> ShareFileUtils.shareFile(context, playFile));
        // The position is read at click time: rows above may have been added or deleted since binding.
        b.llMore.setOnClickListener(v -> {
            if (onItemListener != null) {
                onItemListener.onMore(task, holder.getAdapterPosition());
            }
        });
    }

    /** The file mixed with background music when it was made, else the plain voice file. */
    private static String playFile(TextVoiceTask task) {
        String mixed = task.getVoiceWithMusicFilePath();
        // A missing file has length 0, so a mixed path that was saved but whose file is gone or
        // empty falls back to the voice file.
        return mixed != null && new File(mixed).length() > 0 ? mixed : task.getFilePath();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final RvVoiceMineBinding binding;

        ViewHolder(RvVoiceMineBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
