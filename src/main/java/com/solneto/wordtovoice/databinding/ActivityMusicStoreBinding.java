package com.solneto.wordtovoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import com.solneto.wordtovoice.R;

/** Binding for the activity_music_store layout; each public field is a view from that layout. */
public abstract class ActivityMusicStoreBinding extends ViewDataBinding {
  @NonNull
  public final SlidingTabLayout tab;

  @NonNull
  public final CommonTitleBar titlebar;

  @NonNull
  public final ViewPager viewpager;

  protected ActivityMusicStoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SlidingTabLayout tab, CommonTitleBar titlebar, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tab = tab;
    this.titlebar = titlebar;
    this.viewpager = viewpager;
  }

  @NonNull
  public static ActivityMusicStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityMusicStoreBinding>inflateInternal(inflater, R.layout.activity_music_store, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMusicStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicStoreBinding bind(@NonNull View view) {
    return (ActivityMusicStoreBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_music_store);
  }
}
