package com.solneto.xbqcore.ui;

/** The login screen in register mode: user name, password twice; registers, logs in, RESULT_OK. */
public class RegisterActivity extends LoginActivity {
    @Override
    protected boolean isRegister() {
        // Switches the layout and the submit step into register mode wherever LoginActivity checks
        // this.
        return true;
    }
}
