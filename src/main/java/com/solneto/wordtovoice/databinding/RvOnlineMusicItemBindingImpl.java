/*
 * Builds the store row binding. mapBindings scans the row into a seven-entry array, and the
 * private constructor casts each entry into the base class's fields. A single dirty bit drives a
 * bind pass that only clears it, since the row has no variables or observed fields.
 */
package com.solneto.wordtovoice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solneto.wordtovoice.R;

/** Binding for rv_online_music_item with no variables; slot 0 is the root, the views with ids take 1 to 6. */
public class RvOnlineMusicItemBindingImpl extends RvOnlineMusicItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivPlay, 1);
    sViewsWithIds.put(R.id.tvTitle, 2);
    sViewsWithIds.put(R.id.tvInfo, 3);
    sViewsWithIds.put(R.id.tvLock, 4);
    sViewsWithIds.put(R.id.tvDownload, 5);
    sViewsWithIds.put(R.id.tvUse, 6);
  }

  public RvOnlineMusicItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 7 is the slot count: the root plus the six ids in sViewsWithIds. A view given an id here
    // needs this count raised to match.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private RvOnlineMusicItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order is ivPlay, tvDownload, tvInfo, tvLock, tvTitle, tvUse, as the base constructor
    // takes them, so slot 5 (tvDownload) comes second.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[6]
        );
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the one dirty bit, so hasPendingBindings reports true until executeBindings resets
        // the flags to 0. The field's all-ones starting value also counts as pending.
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
    return true;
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
