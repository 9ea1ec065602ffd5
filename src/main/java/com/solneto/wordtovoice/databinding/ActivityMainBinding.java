/*
 * Stores the main screen's FrameLayout and PageNavigationView, both final and set once in the
 * protected constructor.
 */
package com.solneto.wordtovoice.databinding;

import android.view.View;
import android.widget.FrameLayout;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding for the activity_main layout; each public field is a view from that layout. */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final PageNavigationView tab;

  /**
   * ActivityMainBindingImpl passes slots 1 and 2 here; the root view has no field.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainer, PageNavigationView tab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.tab = tab;
  }
}
