/*
 * Holds the example task list for the screen that fills and observes it; the model itself loads
 * nothing.
 */
package com.solneto.wordtovoice.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solneto.wordtovoice.database.TextVoiceTask;

import java.util.List;

public class ExampleListViewModel extends ViewModel {
    /** The examples parsed from assets/example.json. */
    public final MutableLiveData<List<TextVoiceTask>> exampleList = new MutableLiveData<>();
}
