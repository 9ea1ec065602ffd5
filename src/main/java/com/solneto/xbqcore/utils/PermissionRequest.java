/*
 * Checks a set of runtime permissions and runs one of two callbacks. If all are already held,
 * success runs at once; otherwise a consent dialog built from permissionDesc comes first, then the
 * system request through a UI-less fragment added to the owner's child fragment manager. That
 * fragment keeps a reference back to its PermissionRequest and reads the permissions and callbacks
 * from it when the answer arrives. Each setter returns this, so a request is configured in a chain
 * and ended with requestPermission.
 */
package com.solneto.xbqcore.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Runs the success callback at once when every permission is held; otherwise explains why they are
 * needed and asks the system through a headless fragment, then runs success or cancel.
 */
public class PermissionRequest {
    private final Context context;
    private final FragmentManager fragmentManager;
    private String[] permissions = new String[0];
    private String permissionDesc;
    /**
     * The no-op defaults let a caller set only the callbacks it needs.
     */
    private Runnable cancelCallback = () -> { };
    private Runnable successCallback = () -> { };

    private PermissionRequest(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    public static PermissionRequest of(Fragment fragment) {
        return new PermissionRequest(fragment.requireContext(), fragment.getChildFragmentManager());
    }

    public PermissionRequest setAllPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequest setPermissionDesc(String permissionDesc) {
        this.permissionDesc = permissionDesc;
        return this;
    }

    public PermissionRequest setCancelCallback(Runnable cancelCallback) {
        this.cancelCallback = cancelCallback;
        return this;
    }

    public PermissionRequest setSuccessCallback(Runnable successCallback) {
        this.successCallback = successCallback;
        return this;
    }

    public void requestPermission() {
        // With an empty permission list the loop does nothing and success runs straight away.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                // One missing permission is enough to show the dialog; its first listener adds the
                // fragment and its second runs cancelCallback.
                DialogUtils.showConfirm(context, "权限申请", permissionDesc, (dialog, which) -> {
                    RequestFragment fragment = new RequestFragment();
                    fragment.request = this;
                    // commitAllowingStateLoss lets the add go through even after the owner's state
                    // was saved.
                    fragmentManager.beginTransaction().add(fragment, "permission_request").commitAllowingStateLoss();
                }, (dialog, which) -> cancelCallback.run());
                return;
            }
        }
        successCallback.run();
    }

    /** Asks the system once and hands the answer back to its request. */
    public static class RequestFragment extends Fragment {
        PermissionRequest request;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) { // recreated after the process was killed: nobody waits for it
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                // Asks for the whole list, not only the missing entries, under request code 1.
                requestPermissions(request.permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // Any denied entry runs cancel; an empty grantResults array, as when the request is
            // interrupted, also runs cancel.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    request.cancelCallback.run();
                    return;
                }
            }
            (grantResults.length > 0 ? request.successCallback : request.cancelCallback).run();
        }
    }
}
