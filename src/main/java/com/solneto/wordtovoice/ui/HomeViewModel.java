package com.solneto.wordtovoice.ui;

import androidx.lifecycle.ViewModel;

/** HomeFragment keeps no state of its own. */
public class HomeViewModel extends ViewModel {
}
