/*
 * Runs a user-name and password form that either logs in or, when isRegister() returns true,
 * registers. onCreate adapts the form to the mode and observes loginLiveData; submit() checks the
 * input, shows a loading dialog and starts the call; the observer hides the dialog, then finishes
 * with RESULT_OK or shows the server's message. The register link opens the register screen for a
 * result, and that screen's RESULT_OK closes this one too.
 */
package com.solneto.xbqcore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solneto.xbqcore.R;
import com.solneto.xbqcore.utils.CommonNavigations;
import com.solneto.xbqcore.utils.DialogUtils;
import com.solneto.xbqcore.utils.ToastUtils;

/** Logs in with user name and password and answers RESULT_OK; RegisterActivity reuses it to register. */
public class LoginActivity extends AppCompatActivity {
    /**
     * Lets onActivityResult pick out the register screen's answer.
     */
    private static final int REQUEST_REGISTER = 1;
    private EditText etUserName, etPassword, etPasswordAgain;
    private LoginViewModel viewModel;

    protected boolean isRegister() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etUserName = findViewById(R.id.etUserName);
        etPassword = findViewById(R.id.etPassword);
        etPasswordAgain = findViewById(R.id.etPasswordAgain);
        Button btnSubmit = findViewById(R.id.btnSubmit);
        TextView tvGoRegister = findViewById(R.id.tvGoRegister);
        // Register mode shows the repeat-password field and hides the register link, since this is
        // already the register form.
        if (isRegister()) {
            ((TextView) findViewById(R.id.tvTitle)).setText(R.string.core_register);
            btnSubmit.setText(R.string.core_register);
            etPasswordAgain.setVisibility(View.VISIBLE);
            tvGoRegister.setVisibility(View.GONE);
        }
        btnSubmit.setOnClickListener(v -> submit());
        tvGoRegister.setOnClickListener(v ->
                ARouter.getInstance().build(CommonNavigations.COMMON_ACT_REGISTER).navigation(this, REQUEST_REGISTER));

        // LiveData hands its last value to a new observer, so after recreation the last result is
        // handled again: a success finishes, a failure shows its message once more.
        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        viewModel.loginLiveData.observe(this, response -> {
            DialogUtils.hideLoading();
            if (response.success()) {
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
    }

    private void submit() {
        // Both fields are trimmed, so outer spaces are never sent and a field of only spaces
        // counts as empty.
        String userName = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            ToastUtils.showToast("请输入用户名和密码");
            return;
        }
        // Only in register mode; the repeat is trimmed too before it is compared.
        if (isRegister() && !password.equals(etPasswordAgain.getText().toString().trim())) {
            ToastUtils.showToast("两次输入的密码不一致");
            return;
        }
        // The observer hides this dialog for success and failure alike.
        DialogUtils.showLoading(this, "请稍候...", false);
        if (isRegister()) {
            viewModel.register(userName, password);
        } else {
            viewModel.login(userName, password);
        }
    }

    /** A registration logs the new user in, so this screen is done too. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
