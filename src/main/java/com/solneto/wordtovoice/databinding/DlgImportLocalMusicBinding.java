package com.solneto.wordtovoice.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding for the dlg_import_local_music layout; each public field is a view from that layout. */
public abstract class DlgImportLocalMusicBinding extends ViewDataBinding {
  @NonNull
  public final EditText tvMusicTitle;

  /**
   * The subclass casts slot 1 to EditText, so the tvMusicTitle view in the layout must be one.
   */
  protected DlgImportLocalMusicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText tvMusicTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMusicTitle = tvMusicTitle;
  }
}
