package com.solneto.wordtovoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import com.solneto.wordtovoice.R;

/** Binding for the activity_local_music layout; each public field is a view from that layout. */
public abstract class ActivityLocalMusicBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvMusicList;

  @NonNull
  public final CommonTitleBar titlebar;

  protected ActivityLocalMusicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvMusicList, CommonTitleBar titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvMusicList = rvMusicList;
    this.titlebar = titlebar;
  }

  @NonNull
  public static ActivityLocalMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityLocalMusicBinding>inflateInternal(inflater, R.layout.activity_local_music, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLocalMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalMusicBinding bind(@NonNull View view) {
    return (ActivityLocalMusicBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_local_music);
  }
}
