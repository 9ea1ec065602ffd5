/*
 * Gives typed access to the two seek bars of the speech-rate dialog layout; both are assigned once
 * by the generated subclass.
 */
package com.solneto.wordtovoice.databinding;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DlgSpeechRateBinding extends ViewDataBinding {
  @NonNull
  public final SeekBar seebarPitchRate;

  @NonNull
  public final SeekBar seekbarSpeechRate;

  /**
   * The parameter order matches the subclass's casts, with slot 1 first and slot 2 second.
   */
  protected DlgSpeechRateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeekBar seebarPitchRate, SeekBar seekbarSpeechRate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seebarPitchRate = seebarPitchRate;
    this.seekbarSpeechRate = seekbarSpeechRate;
  }
}
