/*
 * Stores the music-store screen's tab strip, title bar and ViewPager, each final and set once in
 * the protected constructor; the binding holds no logic.
 */
package com.solneto.wordtovoice.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/** Binding for the activity_music_store layout; each public field is a view from that layout. */
public abstract class ActivityMusicStoreBinding extends ViewDataBinding {
  @NonNull
  public final SlidingTabLayout tab;

  @NonNull
  public final CommonTitleBar titlebar;

  @NonNull
  public final ViewPager viewpager;

  /**
   * The Impl passes slots 2, 1 and 3 here, following the parameters' alphabetical order rather
   * than slot order.
   */
  protected ActivityMusicStoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SlidingTabLayout tab, CommonTitleBar titlebar, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tab = tab;
    this.titlebar = titlebar;
    this.viewpager = viewpager;
  }
}
