/*
 * Adds nothing to LoginViewModel beyond a public no-argument constructor.
 */
package com.solneto.wordtovoice.ui;

import com.solneto.xbqcore.ui.LoginViewModel;

public class MeViewModel extends LoginViewModel {


    public MeViewModel() {
        super();
    }
}
