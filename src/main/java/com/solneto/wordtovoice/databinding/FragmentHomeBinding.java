package com.solneto.wordtovoice.databinding;

import android.view.View;
import android.widget.TextView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding for the fragment_home layout; each public field is a view from that layout. */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final CommonTitleBar titlebar;

  @NonNull
  public final TextView tvMakeVoice;

  /**
   * Order is titlebar, then tvMakeVoice. The subclass fills them from slots 1 and 2 in that order.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonTitleBar titlebar, TextView tvMakeVoice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titlebar = titlebar;
    this.tvMakeVoice = tvMakeVoice;
  }
}
