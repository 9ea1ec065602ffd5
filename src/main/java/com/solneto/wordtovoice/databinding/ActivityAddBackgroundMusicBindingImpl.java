/*
 * Concrete binding for the background-music layout. It resolves 39 views into a bindings array,
 * keeps two text views without ids that the base class does not expose, and writes VoiceMixParam
 * values into text views and a switch. setMixParam and invalidateAll set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock, and if the
 * mix-settings bit or the full-refresh bit is set it reads the settings and writes them to the
 * views. The MusicBean variable is stored but never shown.
 */
package com.solneto.wordtovoice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solneto.wordtovoice.R;

public class ActivityAddBackgroundMusicBindingImpl extends ActivityAddBackgroundMusicBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Views with ids but no expressions take slots 8 to 38, the seven views that receive bound
    // values take slots 1 to 7, and the root takes slot 0, for 39 slots in all.
    sViewsWithIds.put(R.id.titlebar, 8);
    sViewsWithIds.put(R.id.etContent, 9);
    sViewsWithIds.put(R.id.group1, 10);
    sViewsWithIds.put(R.id.item1, 11);
    sViewsWithIds.put(R.id.itemSelectBgm, 12);
    sViewsWithIds.put(R.id.tvBgm, 13);
    sViewsWithIds.put(R.id.group2, 14);
    sViewsWithIds.put(R.id.itemRepeatCount, 15);
    sViewsWithIds.put(R.id.tvMinusRepeatCount, 16);
    sViewsWithIds.put(R.id.tvAddRepeatCount, 17);
    sViewsWithIds.put(R.id.itemRepeatInterval, 18);
    sViewsWithIds.put(R.id.tvMinusRepeatInterval, 19);
    sViewsWithIds.put(R.id.tvAddRepeatInterval, 20);
    sViewsWithIds.put(R.id.itemPlayDelay, 21);
    sViewsWithIds.put(R.id.tvMinusPlayDelay, 22);
    sViewsWithIds.put(R.id.tvAddPlayDelay, 23);
    sViewsWithIds.put(R.id.group3, 24);
    sViewsWithIds.put(R.id.itemPlayBgmAfterText, 25);
    sViewsWithIds.put(R.id.itemBgmContinueTime, 26);
    sViewsWithIds.put(R.id.tvMinusBgmContinueTime, 27);
    sViewsWithIds.put(R.id.tvAddBgmContinueTime, 28);
    sViewsWithIds.put(R.id.group4, 29);
    sViewsWithIds.put(R.id.itemLowerBgmVolume, 30);
    sViewsWithIds.put(R.id.scLowerBgmVolume, 31);
    sViewsWithIds.put(R.id.itemBgmVolume, 32);
    sViewsWithIds.put(R.id.seekbarBgmVolume, 33);
    sViewsWithIds.put(R.id.itemTextVolume, 34);
    sViewsWithIds.put(R.id.seekbarTextVolume, 35);
    sViewsWithIds.put(R.id.llBottom, 36);
    sViewsWithIds.put(R.id.btnPlayVoice, 37);
    sViewsWithIds.put(R.id.btnSave, 38);
  }

  /**
   * Shows the same playDelay text as tvPlayDelay; it has no id, so it is reachable only through
   * this field, from slot 4.
   */
  @NonNull
  private final android.widget.TextView mboundView4;
  /**
   * Shows the same bgmContinueTime text as tvBgmContinueTime; it comes from slot 7 and likewise
   * has no id.
   */
  @NonNull
  private final android.widget.TextView mboundView7;

  public ActivityAddBackgroundMusicBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
  }
  private ActivityAddBackgroundMusicBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view type in that slot; a wrong slot would throw ClassCastException
    // here or bind the wrong view.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[37]
        , (android.widget.TextView) bindings[38]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.core.widget.NestedScrollView) bindings[9]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.LinearLayout) bindings[24]
        , (android.widget.LinearLayout) bindings[29]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[26]
        , (android.widget.LinearLayout) bindings[32]
        , (android.widget.LinearLayout) bindings[30]
        , (android.widget.LinearLayout) bindings[25]
        , (android.widget.LinearLayout) bindings[21]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[34]
        , (android.widget.LinearLayout) bindings[36]
        , (androidx.appcompat.widget.SwitchCompat) bindings[31]
        , (androidx.appcompat.widget.SwitchCompat) bindings[5]
        , (com.warkiz.widget.IndicatorSeekBar) bindings[33]
        , (com.warkiz.widget.IndicatorSeekBar) bindings[35]
        , (com.wuhenzhizao.titlebar.widget.CommonTitleBar) bindings[8]
        , (android.widget.TextView) bindings[28]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[27]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    // Clears the tags of the root and of the seven views in slots 1 to 7 that receive bound
    // values.
    this.container.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView7 = (android.widget.TextView) bindings[7];
    this.mboundView7.setTag(null);
    this.scPlayBgmAfterText.setTag(null);
    this.tvBgmContinueTime.setTag(null);
    this.tvPlayDelay.setTag(null);
    this.tvRepeatCount.setTag(null);
    this.tvRepeatInterval.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 is the full-refresh bit; it falls within the 0x5 mask that executeBindings
        // tests, so the next rebind rewrites every bound view even when no mix settings are
        // stored.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Returns true while any bit is set, which covers the time from construction until
    // executeBindings clears them.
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
    // 2 is the id of mixParam, 1 the id of bgm
    if (2 == variableId) {
      setMixParam((com.solneto.wordtovoice.model.VoiceMixParam) variable);
    }
    else if (1 == variableId) {
      setBgm((com.solneto.wordtovoice.database.MusicBean) variable);
    }
    else {
      // Any other id is ignored and reported by returning false.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMixParam(@Nullable com.solneto.wordtovoice.model.VoiceMixParam MixParam) {
    this.mMixParam = MixParam;
    synchronized(this) {
        // Setting bit 0x1 after storing the field makes the next executeBindings read the new
        // object. For example, flags of 0 become 0x1, and 0x1 & 0x5 is nonzero.
        mDirtyFlags |= 0x1L;
    }
    // Tells observers of this binding that property 2, the mix settings, changed.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void setBgm(@Nullable com.solneto.wordtovoice.database.MusicBean Bgm) {
    // Only the field changes. No dirty bit is set, no rebind is requested and executeBindings
    // never reads mBgm, so no view reflects this value.
    this.mBgm = Bgm;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The bits are copied and cleared in one locked step, so a setter running during the update
    // sets fresh bits for another pass and none are lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    com.solneto.wordtovoice.model.VoiceMixParam mixParam = mMixParam;
    java.lang.String mixParamRepeatIntervalJavaLangObjectNull = null;
    java.lang.String mixParamRepeatCountJavaLangObjectNull = null;
    java.lang.String mixParamPlayDelayJavaLangObjectNull = null;
    java.lang.String mixParamBgmContinueTimeJavaLangObjectNull = null;
    boolean mixParamIsPlayEndBgmAfterText = false;

    // The mask 0x5 combines the mix-settings bit 0x1 and the full-refresh bit 0x4; either bit
    // recomputes all five values.
    if ((dirtyFlags & 0x5L) != 0) {
            // without a mixParam every number shows as 0
            int mixParamBgmContinueTime = 0;
            int mixParamPlayDelay = 0;
            int mixParamRepeatInterval = 0;
            int mixParamRepeatCount = 0;

            if (mixParam != null) {
                // read mixParam.bgmContinueTime
                mixParamBgmContinueTime = mixParam.getBgmContinueTime();
                // read mixParam.playDelay
                mixParamPlayDelay = mixParam.getPlayDelay();
                // read mixParam.isPlayEndBgmAfterText
                mixParamIsPlayEndBgmAfterText = mixParam.isPlayEndBgmAfterText();
                // read mixParam.repeatInterval
                mixParamRepeatInterval = mixParam.getRepeatInterval();
                // read mixParam.repeatCount
                mixParamRepeatCount = mixParam.getRepeatCount();
            }

            // String.valueOf turns each int into decimal text: a repeatInterval of 15 becomes
            // "15", and a negative value keeps its minus sign.
            mixParamBgmContinueTimeJavaLangObjectNull = java.lang.String.valueOf(mixParamBgmContinueTime);
            mixParamPlayDelayJavaLangObjectNull = java.lang.String.valueOf(mixParamPlayDelay);
            mixParamRepeatIntervalJavaLangObjectNull = java.lang.String.valueOf(mixParamRepeatInterval);
            mixParamRepeatCountJavaLangObjectNull = java.lang.String.valueOf(mixParamRepeatCount);
    }
    // Uses the same mask as above, so the strings are always computed before these writes and no
    // view is given a null string.
    if ((dirtyFlags & 0x5L) != 0) {
        // playDelay goes to both mboundView4 and tvPlayDelay, and bgmContinueTime goes to both
        // mboundView7 and tvBgmContinueTime.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, mixParamPlayDelayJavaLangObjectNull);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, mixParamBgmContinueTimeJavaLangObjectNull);
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.scPlayBgmAfterText, mixParamIsPlayEndBgmAfterText);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBgmContinueTime, mixParamBgmContinueTimeJavaLangObjectNull);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlayDelay, mixParamPlayDelayJavaLangObjectNull);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRepeatCount, mixParamRepeatCountJavaLangObjectNull);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRepeatInterval, mixParamRepeatIntervalJavaLangObjectNull);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): mixParam
    flag mapping end*/
}
