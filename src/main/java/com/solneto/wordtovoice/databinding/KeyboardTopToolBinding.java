/*
 * Holds typed references to the three TextViews of the keyboard's top tool row: the half-second
 * pause, one-second pause and play-voice buttons. Callers reach these views through the binding's
 * fields.
 */
package com.solneto.wordtovoice.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class KeyboardTopToolBinding extends ViewDataBinding {
  @NonNull
  public final TextView keyboardToolPauseHalfSecond;

  @NonNull
  public final TextView keyboardToolPauseOneSecond;

  @NonNull
  public final TextView keyboardToolPlayVoice;

  /**
   * The views arrive already looked up, and _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected KeyboardTopToolBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView keyboardToolPauseHalfSecond, TextView keyboardToolPauseOneSecond,
      TextView keyboardToolPlayVoice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keyboardToolPauseHalfSecond = keyboardToolPauseHalfSecond;
    this.keyboardToolPauseOneSecond = keyboardToolPauseOneSecond;
    this.keyboardToolPlayVoice = keyboardToolPlayVoice;
  }
}
