/*
 * Exposes four LinearLayout rows of the more-operation dialog layout as final fields, which the
 * generated subclass sets once.
 */
package com.solneto.wordtovoice.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the dlg_voice_more_operation layout, the menu of one My list item.
 */
public abstract class DlgVoiceMoreOperationBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llRemark;

  @NonNull
  public final LinearLayout llShare;

  /**
   * Rows come in alphabetical order starting with llDelete. This matches slots 1 to 4, which the
   * subclass passes in the same order.
   */
  protected DlgVoiceMoreOperationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llDelete, LinearLayout llEdit, LinearLayout llRemark, LinearLayout llShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llDelete = llDelete;
    this.llEdit = llEdit;
    this.llRemark = llRemark;
    this.llShare = llShare;
  }
}
