/*
 * Writes debug and error lines to Android's log under one tag; the Throwable form adds its stack
 * trace.
 */
package com.solneto.xbqcore.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "xbq";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(Throwable e) {
        Log.e(TAG, e.getMessage(), e);
    }
}
