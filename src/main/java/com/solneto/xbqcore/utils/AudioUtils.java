/*
 * Reads an audio file's duration and sample rate through Android's MediaMetadataRetriever and
 * wraps them in AudioInfo.
 */
package com.solneto.xbqcore.utils;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.IOException;

public class AudioUtils {
    /** Reads the file's metadata; a value the file lacks counts as 0. */
    public static AudioInfo getAudioInfo(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return new AudioInfo(number(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION),
                    (int) number(retriever, MediaMetadataRetriever.METADATA_KEY_SAMPLERATE));
        } finally {
            // release sits in finally, so the retriever is freed even when setDataSource or
            // parsing throws.
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    private static long number(MediaMetadataRetriever retriever, int key) {
        String value = retriever.extractMetadata(key);
        // Missing or empty metadata counts as 0. Surrounding blanks are trimmed, and any other
        // non-number makes Long.parseLong throw.
        return TextUtils.isEmpty(value) ? 0 : Long.parseLong(value.trim());
    }
}
