package com.solneto.wordtovoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.solneto.xbqad.SplashAdView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solneto.wordtovoice.R;

/** Binding for the activity_start layout; each public field is a view from that layout. */
public abstract class ActivityStartBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final SplashAdView adview;

  protected ActivityStartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAppName, SplashAdView adview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAppName = tvAppName;
    this.adview = adview;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityStartBinding>inflateInternal(inflater, R.layout.activity_start, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View view) {
    return (ActivityStartBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_start);
  }
}
