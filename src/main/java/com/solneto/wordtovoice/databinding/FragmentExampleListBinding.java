package com.solneto.wordtovoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solneto.wordtovoice.R;

/** Binding for the fragment_example_list layout; each public field is a view from that layout. */
public abstract class FragmentExampleListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvlist;

  protected FragmentExampleListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvlist) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvlist = rvlist;
  }

  @NonNull
  public static FragmentExampleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentExampleListBinding>inflateInternal(inflater, R.layout.fragment_example_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentExampleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExampleListBinding bind(@NonNull View view) {
    return (FragmentExampleListBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_example_list);
  }
}
