package com.solneto.wordtovoice.util;

import android.content.Context;

import com.solneto.wordtovoice.MyApplication;

import java.io.File;
import java.util.UUID;

/** Where the app keeps its audio files: voice files and temp files, and imported background music. */
public class PathUtils {

    /** A new, not yet existing file with extension ext (".mp3") in the app's voice folder. */
    public static File newTempFile(Context context, String ext) {
        return newFile(context, "voice", ext);
    }

    /** A new, not yet existing file in the app's music folder. */
    public static File newBgmFile(String ext) {
        return newFile(MyApplication.getInstance(), "music", ext);
    }

    private static File newFile(Context context, String folder, String ext) {
        // getExternalFilesDir returns null when external storage is unavailable; files then go to
        // internal storage.
        File root = context.getExternalFilesDir(null);
        File dir = new File(root != null ? root : context.getFilesDir(), folder);
        // The folder may already exist; mkdirs' result is ignored.
        dir.mkdirs();
        // The name has the form <millis>_<first 8 chars of a UUID><ext>. The file itself is not
        // created here.
        return new File(dir, System.currentTimeMillis() + "_" + UUID.randomUUID().toString().substring(0, 8) + ext);
    }
}
