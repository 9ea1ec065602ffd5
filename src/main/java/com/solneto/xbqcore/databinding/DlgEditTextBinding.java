/*
 * Abstract binding that holds the layout's EditText tvTitle; the subclass finds the view and
 * passes it to the constructor.
 */
package com.solneto.xbqcore.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DlgEditTextBinding extends ViewDataBinding {
  @NonNull
  public final EditText tvTitle;

  protected DlgEditTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }
}
