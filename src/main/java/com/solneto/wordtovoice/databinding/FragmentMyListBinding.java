/*
 * Keeps typed references to the title bar and RecyclerView of the My list layout; the generated
 * subclass sets both once.
 */
package com.solneto.wordtovoice.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * Binding for the fragment_my_list layout (My list tab): title bar and the task list.
 */
public abstract class FragmentMyListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvlist;

  @NonNull
  public final CommonTitleBar titlebar;

  /**
   * rvlist comes first by name even though its slot, 2, is after titlebar's slot 1.
   */
  protected FragmentMyListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvlist, CommonTitleBar titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvlist = rvlist;
    this.titlebar = titlebar;
  }
}
