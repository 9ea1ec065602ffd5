/*
 * Stores nine views of the play-voice screen as final, @NonNull fields, each set once by the
 * protected constructor and read directly by code that uses the binding. The root LinearLayout
 * gets no field here; ActivityPlayVoiceBindingImpl keeps it instead.
 */
package com.solneto.wordtovoice.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * Binding for the activity_play_voice layout: the text, the text layout choice and the player controls.
 */
public abstract class ActivityPlayVoiceBinding extends ViewDataBinding {
  @NonNull
  public final Button btnChooseTextlayout;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final SeekBar seekbarPlayProgress;

  @NonNull
  public final Switch switchLoop;

  @NonNull
  public final CommonTitleBar titlebar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvTextLayout;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Parameters come in the fields' alphabetical order. The Impl casts slots 4, 8, 5, 9, 1, 2, 6, 3
   * and 7 into them, and _localFieldCount is handed to ViewDataBinding as is.
   */
  protected ActivityPlayVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnChooseTextlayout, ImageView ivPlay, SeekBar seekbarPlayProgress, Switch switchLoop,
      CommonTitleBar titlebar, TextView tvContent, TextView tvCurrentTime, TextView tvTextLayout,
      TextView tvTotalTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChooseTextlayout = btnChooseTextlayout;
    this.ivPlay = ivPlay;
    this.seekbarPlayProgress = seekbarPlayProgress;
    this.switchLoop = switchLoop;
    this.titlebar = titlebar;
    this.tvContent = tvContent;
    this.tvCurrentTime = tvCurrentTime;
    this.tvTextLayout = tvTextLayout;
    this.tvTotalTime = tvTotalTime;
  }
}
