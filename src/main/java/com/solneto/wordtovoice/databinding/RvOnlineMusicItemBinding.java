/*
 * Gives the store list row's play icon and its download, info, lock, title and use labels as typed
 * fields. inflate builds the binding for the rv_online_music_item layout through
 * ViewDataBinding.inflateInternal with DataBindingUtil's default component, optionally attaching
 * the row to the given parent.
 */
package com.solneto.wordtovoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solneto.wordtovoice.R;

/** Binding for the rv_online_music_item layout; each public field is a view from that layout. */
public abstract class RvOnlineMusicItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvLock;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUse;

  protected RvOnlineMusicItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPlay, TextView tvDownload, TextView tvInfo, TextView tvLock, TextView tvTitle, TextView tvUse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPlay = ivPlay;
    this.tvDownload = tvDownload;
    this.tvInfo = tvInfo;
    this.tvLock = tvLock;
    this.tvTitle = tvTitle;
    this.tvUse = tvUse;
  }

  @NonNull
  public static RvOnlineMusicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // For a RecyclerView row pass attachToRoot as false, because the adapter adds the row itself
    // and the parent only supplies layout params.
    return ViewDataBinding.<RvOnlineMusicItemBinding>inflateInternal(inflater, R.layout.rv_online_music_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
