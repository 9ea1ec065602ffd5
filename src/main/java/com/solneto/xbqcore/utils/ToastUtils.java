/*
 * Posts a short toast to the main thread, using the context that PublicUtils.init must have
 * stored.
 */
package com.solneto.xbqcore.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
    /** Safe to call from any thread. */
    public static void showToast(String msg) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(PublicUtils.getContext(), msg, Toast.LENGTH_SHORT).show());
    }
}
