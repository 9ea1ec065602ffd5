package com.solneto.wordtovoice.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding for the fragment_example_list layout; each public field is a view from that layout. */
public abstract class FragmentExampleListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvlist;

  /**
   * rvlist is the only bound view. The subclass passes slot 1, cast to RecyclerView.
   */
  protected FragmentExampleListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvlist) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvlist = rvlist;
  }
}
