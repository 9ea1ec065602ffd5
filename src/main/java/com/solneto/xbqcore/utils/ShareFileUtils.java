/*
 * Sends a file or a text to another app through the system share chooser.
 */
package com.solneto.xbqcore.utils;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;

public class ShareFileUtils {
    public static void shareFile(Context context, String path) {
        String type = MimeTypeUtils.getMimeTypeFromPath(path);
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType(type == null ? "*/*" : type)
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path)))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share(context, intent);
    }

    public static void shareUrl(Context context, String text) {
        share(context, new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text));
    }

    private static void share(Context context, Intent intent) {
        // NEW_TASK lets a non-Activity context start the chooser.
        context.startActivity(Intent.createChooser(intent, "分享到").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
