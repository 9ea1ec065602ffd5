/*
 * Holds typed references to five views of the select-background-music screen. The generated
 * subclass fills them once through the protected constructor, and none can be reassigned because
 * every field is final.
 */
package com.solneto.wordtovoice.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.solneto.xbqcore.view.EmptyRecyclerView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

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

  /**
   * Parameters come in alphabetical order of the field names, not in slot order. _localFieldCount
   * goes straight to ViewDataBinding; the subclass passes 0.
   */
  protected ActivitySelectBackgroundMusicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView chooseOnlineMusic, LinearLayout groupLocalBgm, LinearLayout llEmptyView, EmptyRecyclerView rvMusicList, CommonTitleBar titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chooseOnlineMusic = chooseOnlineMusic;
    this.groupLocalBgm = groupLocalBgm;
    this.llEmptyView = llEmptyView;
    this.rvMusicList = rvMusicList;
    this.titlebar = titlebar;
  }
}
