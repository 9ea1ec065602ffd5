package com.solneto.wordtovoice.ui;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Carries the player's progress (seekBarPosition in thousandths, currentPosition in ms) from the
 * polling thread to PlayVoiceActivity.
 */
public class PlayVoiceViewModel extends ViewModel {
    /**
     * setValue works only on the main thread, so values from the polling thread need postValue.
     */
    public final MutableLiveData<Bundle> audioProgressLiveData = new MutableLiveData<>();
}
