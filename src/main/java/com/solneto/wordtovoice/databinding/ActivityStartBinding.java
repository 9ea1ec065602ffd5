package com.solneto.wordtovoice.databinding;

import android.view.View;
import android.widget.TextView;
import com.solneto.xbqad.SplashAdView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding for the activity_start layout; each public field is a view from that layout. */
public abstract class ActivityStartBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final SplashAdView adview;

  /**
   * Views arrive as tvAppName, then adview, matching the field order. The subclass fills them from
   * slots 1 and 2.
   */
  protected ActivityStartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAppName, SplashAdView adview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAppName = tvAppName;
    this.adview = adview;
  }
}
