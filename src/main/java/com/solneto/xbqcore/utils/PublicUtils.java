package com.solneto.xbqcore.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Holds the application context (init it first thing in Application.onCreate) and app facts. */
public class PublicUtils {
    private static Context context;

    public static void init(Context ctx) {
        // Only the application context is kept, so the static field never holds an Activity alive.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        // Null until init has run.
        return context;
    }

    public static String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** A meta-data value of the application in the manifest, or null. */
    public static String metadata(String key) {
        try {
            Bundle data = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A manifest without meta-data gives a null bundle. Values of any type, such as ints
            // or booleans, come back in their string form.
            Object value = data == null ? null : data.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static PackageInfo getAppInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The running app's own package is looked up, so not finding it is treated as a broken
            // state and not returned as null.
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app over from its launcher screen, closing every open screen. */
    public static void restartApplication() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK is needed to start from the application context; CLEAR_TASK finishes the
        // screens already in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
