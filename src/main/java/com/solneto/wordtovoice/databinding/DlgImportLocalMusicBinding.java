package com.solneto.wordtovoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solneto.wordtovoice.R;

/** Binding for the dlg_import_local_music layout; each public field is a view from that layout. */
public abstract class DlgImportLocalMusicBinding extends ViewDataBinding {
  @NonNull
  public final EditText tvMusicTitle;

  protected DlgImportLocalMusicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText tvMusicTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMusicTitle = tvMusicTitle;
  }

  @NonNull
  public static DlgImportLocalMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DlgImportLocalMusicBinding>inflateInternal(inflater, R.layout.dlg_import_local_music, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DlgImportLocalMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgImportLocalMusicBinding bind(@NonNull View view) {
    return (DlgImportLocalMusicBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dlg_import_local_music);
  }
}
