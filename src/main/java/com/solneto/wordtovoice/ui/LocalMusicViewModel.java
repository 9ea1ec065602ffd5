/*
 * Exposes the list read-only through getLocalMusics, while loadMusic replaces it on the database
 * executor. Each call queries again.
 */
package com.solneto.wordtovoice.ui;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.base.BaseViewModel;
import com.solneto.xbqcore.utils.contentresolver.LocalMusic;

import java.util.List;

/** The device's audio files, read from MediaStore in the background. */
public class LocalMusicViewModel extends BaseViewModel {
    private final MutableLiveData<List<LocalMusic>> localMusics = new MutableLiveData<>();

    public LiveData<List<LocalMusic>> getLocalMusics() {
        return localMusics;
    }

    public void loadMusic(Context context) {
        // Uses the application context so the background query does not keep an Activity alive.
        Context app = context.getApplicationContext();
        AppExecutors.runDbIO(() -> localMusics.postValue(LocalMusic.queryAll(app)));
    }
}
