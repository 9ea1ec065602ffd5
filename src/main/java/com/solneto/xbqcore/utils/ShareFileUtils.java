package com.solneto.xbqcore.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;

import java.io.File;

public class ShareFileUtils {
    public static void shareFile(Context context, String path) {
        // a plain file Uri: lift the VM policy that refuses file:// Uris in intents
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        String type = MimeTypeUtils.getMimeTypeFromPath(path);
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType(type == null ? "*/*" : type)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        share(context, intent);
    }

    public static void shareUrl(Context context, String text) {
        share(context, new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text));
    }

    private static void share(Context context, Intent intent) {
        context.startActivity(Intent.createChooser(intent, "分享到").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
