/*
 * Builds the play-voice binding by finding ten views: slot 0 is the root, and slots 1 to 9 hold
 * the ids below. It passes nine of them to the base constructor and keeps the root itself in
 * mboundView0.
 */
package com.solneto.wordtovoice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solneto.wordtovoice.R;

/**
 * Binding for activity_play_voice with no variables, so a rebind only clears the dirty flag and sets no
 * view.
 */
public class ActivityPlayVoiceBindingImpl extends ActivityPlayVoiceBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers run from 1 to 9. mapBindings gets 10 below, one more than the highest, because
    // slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titlebar, 1);
    sViewsWithIds.put(R.id.tvContent, 2);
    sViewsWithIds.put(R.id.tvTextLayout, 3);
    sViewsWithIds.put(R.id.btnChooseTextlayout, 4);
    sViewsWithIds.put(R.id.seekbarPlayProgress, 5);
    sViewsWithIds.put(R.id.tvCurrentTime, 6);
    sViewsWithIds.put(R.id.tvTotalTime, 7);
    sViewsWithIds.put(R.id.ivPlay, 8);
    sViewsWithIds.put(R.id.switchLoop, 9);
  }

  /**
   * The root LinearLayout, which the base class has no field for; it is kept here so its tag can
   * be cleared.
   */
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityPlayVoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ActivityPlayVoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the base constructor's parameter order, so slot 4 (btnChooseTextlayout)
    // comes first and slot 1 (titlebar) fifth. Each cast type must match the view in its slot, or
    // construction throws ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[4]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.SeekBar) bindings[5]
        , (android.widget.Switch) bindings[9]
        , (com.wuhenzhizao.titlebar.widget.CommonTitleBar) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[7]
        );
    // The layout's root must be a LinearLayout for this cast to succeed.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Leaves one dirty bit set, so the first executeBindings after construction runs once and
    // clears it.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
