/*
 * Builds the music-store binding: mapBindings fills four slots, the three views with ids are
 * passed in the base constructor's order, and the root is tagged with this binding. With no
 * variables, each rebind only clears the dirty flag.
 */
package com.solneto.wordtovoice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solneto.wordtovoice.R;

/** Binding for activity_music_store with no variables; slot 0 is the root, the views with ids take 1 to 3. */
public class ActivityMusicStoreBindingImpl extends ActivityMusicStoreBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The slots are titlebar 1, tab 2 and viewpager 3. The size 4 passed to mapBindings must stay
    // one more than the highest slot used here.
    sViewsWithIds.put(R.id.titlebar, 1);
    sViewsWithIds.put(R.id.tab, 2);
    sViewsWithIds.put(R.id.viewpager, 3);
  }

  public ActivityMusicStoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityMusicStoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parameter order is tab, titlebar, viewpager, so the slots go in as 2, 1, 3.
    super(bindingComponent, root, 0
        , (com.flyco.tablayout.SlidingTabLayout) bindings[2]
        , (com.wuhenzhizao.titlebar.widget.CommonTitleBar) bindings[1]
        , (androidx.viewpager.widget.ViewPager) bindings[3]
        );
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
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
    // This is true from construction until executeBindings has run, and again after each
    // invalidateAll.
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
