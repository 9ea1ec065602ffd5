/*
 * Creates the Me fragment's binding from an inflated ScrollView tree. mapBindings fills sixteen
 * slots: the root in slot 0 and fifteen id'd views in 1 to 15. The constructor reorders those
 * slots into the parent's alphabetical parameter list, keeps the root privately, clears its tag
 * and registers the binding on it. It then marks the binding dirty. Since the layout has no
 * variables or observable fields, the only mutable state is the lock-guarded dirty flag.
 */
package com.solneto.wordtovoice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solneto.wordtovoice.R;

/**
 * Binding for fragment_me with no variables, so a rebind only clears the dirty flag and sets no
 * view.
 */
public class FragmentMeBindingImpl extends FragmentMeBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots follow the order of this table, not the field names. For example, llUserInfo is 1,
    // tvUserName is 2, and adview, the last entry, is 15.
    sViewsWithIds.put(R.id.llUserInfo, 1);
    sViewsWithIds.put(R.id.tvUserName, 2);
    sViewsWithIds.put(R.id.tvUserFeatures, 3);
    sViewsWithIds.put(R.id.tvGoldCoin, 4);
    sViewsWithIds.put(R.id.flBuyVip, 5);
    sViewsWithIds.put(R.id.flRecoverVip, 6);
    sViewsWithIds.put(R.id.flBuyGoldCoin, 7);
    sViewsWithIds.put(R.id.flShareApp, 8);
    sViewsWithIds.put(R.id.flUserAgreement, 9);
    sViewsWithIds.put(R.id.flPrivacyPolicy, 10);
    sViewsWithIds.put(R.id.flAbout, 11);
    sViewsWithIds.put(R.id.tvSoftVersion, 12);
    sViewsWithIds.put(R.id.btnExitLogin, 13);
    sViewsWithIds.put(R.id.btnDeleteUserBySelf, 14);
    sViewsWithIds.put(R.id.adview, 15);
  }

  @NonNull
  private final android.widget.ScrollView mboundView0;

  public FragmentMeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Size 16 is the root plus fifteen id entries; it has to stay at least one more than the
    // highest slot number put in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private FragmentMeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast pulls the slot that the id table gave that view. For example, the first parameter,
    // adview, reads bindings[15], and flAbout, fourth by name, reads bindings[11].
    super(bindingComponent, root, 0
        , (com.solneto.xbqad.csj.TTExpressBannerView) bindings[15]
        , (android.widget.Button) bindings[14]
        , (android.widget.Button) bindings[13]
        , (android.widget.FrameLayout) bindings[11]
        , (android.widget.FrameLayout) bindings[7]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.FrameLayout) bindings[10]
        , (android.widget.FrameLayout) bindings[6]
        , (android.widget.FrameLayout) bindings[8]
        , (android.widget.FrameLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    // The root is expected to be a ScrollView; any other root type would throw a
    // ClassCastException here.
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the single dirty bit this layout uses. The rebind that follows only clears it
        // again.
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
    // variableSet is never changed from true, so every call reports success.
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
        // The lock is shared with invalidateAll and hasPendingBindings; clearing the flag is the
        // whole rebind for this layout.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
