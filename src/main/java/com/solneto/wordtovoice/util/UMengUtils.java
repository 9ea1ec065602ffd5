package com.solneto.wordtovoice.util;

import android.content.Context;
import android.util.Log;

/** Analytics stand-in: the app sends no analytics; init only logs that it was called. */
public class UMengUtils {
    /**
     * Only logs the package name; nothing else is initialized.
     */
    public static void init(Context context) {
        Log.i("UMengUtils", "analytics off (stand-in) for " + context.getPackageName());
    }
}
