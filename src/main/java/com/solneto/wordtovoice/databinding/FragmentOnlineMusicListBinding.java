/*
 * Exposes the online-music list layout's RecyclerView and its SmartRefreshLayout as final fields,
 * which the generated subclass sets once.
 */
package com.solneto.wordtovoice.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Binding for the fragment_online_music_list layout; each public field is a view from that layout. */
public abstract class FragmentOnlineMusicListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Holds the layout's root view. The subclass takes it from slot 0 instead of from the id table.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  protected FragmentOnlineMusicListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerview, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerview = recyclerview;
    this.refreshLayout = refreshLayout;
  }
}
