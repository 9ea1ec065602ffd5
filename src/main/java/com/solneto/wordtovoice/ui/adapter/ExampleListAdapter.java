/*
 * Shows example voice tasks as rows of title, content and speaker name. setDatas replaces the
 * whole list and redraws it, and tapping a row routes to the edit screen with that row's task.
 */
package com.solneto.wordtovoice.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solneto.wordtovoice.R;
import com.solneto.wordtovoice.database.TextVoiceTask;
import com.solneto.wordtovoice.util.Navigations;

import java.util.ArrayList;
import java.util.List;

/** The examples; a click opens the example's text for editing. */
public class ExampleListAdapter extends RecyclerView.Adapter<ExampleListAdapter.Holder> {
    private final Context context;
    /**
     * Starts empty, so getItemCount is 0 before the first setDatas call. setDatas keeps the given
     * list object rather than a copy, so the caller's later edits to it show only after another
     * notify.
     */
    private List<TextVoiceTask> datas = new ArrayList<>();

    public ExampleListAdapter(Context context) {
        this.context = context;
    }

    /** A null list (asset missing or unreadable) shows an empty list. */
    public void setDatas(List<TextVoiceTask> list) {
        datas = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.rv_example_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TextVoiceTask task = datas.get(position);
        holder.tvTitle.setText(task.getTitle());
        holder.tvContent.setText(task.getContent());
        holder.tvSpeaker.setText(task.getSpeekerName());
        // The lambda captures the task bound here, not the position, so the click opens the task
        // this row showed when it was last bound.
        holder.itemView.setOnClickListener(v -> Navigations.goActEditContentWithVoiceTask(task));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvTitle, tvContent, tvSpeaker;

        Holder(View v) {
            super(v);
            tvTitle = v.findViewById(R.id.tvTitle);
            tvContent = v.findViewById(R.id.tvContent);
            tvSpeaker = v.findViewById(R.id.tvSpeaker);
        }
    }
}
