/*
 * Holds the two views of the local-music screen, both final and set once by the protected
 * constructor, for code that reaches them through the binding.
 */
package com.solneto.wordtovoice.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/** Binding for the activity_local_music layout; each public field is a view from that layout. */
public abstract class ActivityLocalMusicBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvMusicList;

  @NonNull
  public final CommonTitleBar titlebar;

  /**
   * ActivityLocalMusicBindingImpl calls this with its views cast from slots 2 and 1.
   */
  protected ActivityLocalMusicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvMusicList, CommonTitleBar titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvMusicList = rvMusicList;
    this.titlebar = titlebar;
  }
}
