package com.solneto.wordtovoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.solneto.xbqcore.view.EmptyRecyclerView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import com.solneto.wordtovoice.R;

/** Binding for the activity_select_background_music layout; each public field is a view from that layout. */
public abstract class ActivitySelectBackgroundMusicBinding extends ViewDataBinding {
  @NonNull
  public final TextView chooseOnlineMusic;

  @NonNull
  public final LinearLayout groupLocalBgm;

  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final EmptyRecyclerView rvMusicList;

  @NonNull
  public final CommonTitleBar titlebar;

  protected ActivitySelectBackgroundMusicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView chooseOnlineMusic, LinearLayout groupLocalBgm, LinearLayout llEmptyView, EmptyRecyclerView rvMusicList, CommonTitleBar titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chooseOnlineMusic = chooseOnlineMusic;
    this.groupLocalBgm = groupLocalBgm;
    this.llEmptyView = llEmptyView;
    this.rvMusicList = rvMusicList;
    this.titlebar = titlebar;
  }

  @NonNull
  public static ActivitySelectBackgroundMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivitySelectBackgroundMusicBinding>inflateInternal(inflater, R.layout.activity_select_background_music, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySelectBackgroundMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectBackgroundMusicBinding bind(@NonNull View view) {
    return (ActivitySelectBackgroundMusicBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_select_background_music);
  }
}
