/*
 * Holds typed references to the views of the activity_about layout: a banner ad view, the root
 * ConstraintLayout, a content LinearLayout, a title bar and two TextViews. It also offers static
 * factories that either inflate that layout or attach to a view already inflated from it. This
 * abstract class only stores the views, and a concrete subclass supplies the dirty-flag and rebind
 * logic that ViewDataBinding expects. Every factory overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_about, using
 * DataBindingUtil's default component when the caller gives none.
 */
package com.solneto.wordtovoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.solneto.wordtovoice.R;
import com.solneto.xbqad.csj.TTExpressBannerView;

public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final TTExpressBannerView adview;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final CommonTitleBar titlebar;

  @NonNull
  public final TextView tvAppDesc;

  @NonNull
  public final TextView tvKefuqq;

  /**
   * Receives views that were already resolved from the layout; because the fields are final, each
   * view is fixed for the life of the binding.
   */
  protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TTExpressBannerView adview, ConstraintLayout container, LinearLayout contentPanel,
      CommonTitleBar titlebar, TextView tvAppDesc, TextView tvKefuqq) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adview = adview;
    this.container = container;
    this.contentPanel = contentPanel;
    this.titlebar = titlebar;
    this.tvAppDesc = tvAppDesc;
    this.tvKefuqq = tvKefuqq;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // not added to it.
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root view to a hierarchy
    // itself.
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
  }

  public static ActivityAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the base class can build the binding for this layout, then casts the
    // result to this type.
    return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
  }
}
