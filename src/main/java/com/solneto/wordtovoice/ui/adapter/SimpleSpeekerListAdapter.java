/*
 * Shows speakers as rows of icon and name and marks the checked ones. The adapter only reads each
 * CheckableSpeeker's checked flag at bind time. A click just reports the row to the listener, so
 * the caller must change the flags and call setItems, or otherwise notify, to move the mark.
 */
package com.solneto.wordtovoice.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solneto.wordtovoice.R;
import com.solneto.wordtovoice.model.CheckableSpeeker;
import com.solneto.wordtovoice.util.SpeekerUtil;

import java.util.ArrayList;
import java.util.List;

/** Speakers with their icon and name; the checked one shows a check mark. */
public class SimpleSpeekerListAdapter extends RecyclerView.Adapter<SimpleSpeekerListAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, CheckableSpeeker data);
    }

    private final Context context;
    /**
     * setItems replaces this with the caller's list object instead of copying it, and that object
     * is what the adapter reads.
     */
    private List<CheckableSpeeker> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public SimpleSpeekerListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<CheckableSpeeker> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.rv_simple_speaker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CheckableSpeeker item = items.get(position);
        // The icon name resolves to a drawable through SpeekerUtil, which falls back to a default
        // icon when the name is empty or unknown.
        holder.ivIcon.setImageResource(SpeekerUtil.getSpeekerIconRes(context, item.getSpeeker().getIcon()));
        holder.tvName.setText(item.getSpeeker().getName());
        // INVISIBLE rather than GONE keeps the mark's space, so the row layout does not shift when
        // the check changes.
        holder.ivChecked.setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read at click time, and the listener is optional: with none set,
                // clicks do nothing.
                onItemClickListener.onItemClick(holder.getAdapterPosition(), item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvName;
        final ImageView ivChecked;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvName = itemView.findViewById(R.id.tvName);
            ivChecked = itemView.findViewById(R.id.ivChecked);
        }
    }
}
