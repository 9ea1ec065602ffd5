/*
 * Base binding for the edit-content layout. It only stores twelve view references, each final and
 * @NonNull, which a subclass such as ActivityEditContentBindingImpl finds and passes in. It
 * declares no variables and no binding logic.
 */
package com.solneto.wordtovoice.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public abstract class ActivityEditContentBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnNextStep;

  @NonNull
  public final LinearLayout btnPlayVoice;

  /**
   * The layout's root view; the subclass passes the view from slot 0 here.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivPlayButtonIcon;

  @NonNull
  public final ImageView ivSpeakerIcon;

  @NonNull
  public final LinearLayout llBgmMusic;

  @NonNull
  public final LinearLayout llSpeaker;

  @NonNull
  public final LinearLayout llSpeechRate;

  @NonNull
  public final CommonTitleBar titlebar;

  @NonNull
  public final TextView tvMusicName;

  @NonNull
  public final TextView tvSpeakerName;

  /**
   * Parameters follow the fields in alphabetical order. Callers must pass them in exactly this
   * order, since several share a type and a swap would still compile. _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected ActivityEditContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnNextStep, LinearLayout btnPlayVoice, LinearLayout container, EditText etContent,
      ImageView ivPlayButtonIcon, ImageView ivSpeakerIcon, LinearLayout llBgmMusic,
      LinearLayout llSpeaker, LinearLayout llSpeechRate, CommonTitleBar titlebar,
      TextView tvMusicName, TextView tvSpeakerName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNextStep = btnNextStep;
    this.btnPlayVoice = btnPlayVoice;
    this.container = container;
    this.etContent = etContent;
    this.ivPlayButtonIcon = ivPlayButtonIcon;
    this.ivSpeakerIcon = ivSpeakerIcon;
    this.llBgmMusic = llBgmMusic;
    this.llSpeaker = llSpeaker;
    this.llSpeechRate = llSpeechRate;
    this.titlebar = titlebar;
    this.tvMusicName = tvMusicName;
    this.tvSpeakerName = tvSpeakerName;
  }
}
