/*
 * Makes MediaMetadataRetriever.setDataSource(String) answer from ffprobe. It registers duration,
 * sample rate, title, artist and album for the path with the parent shadow, then calls the parent.
 * When ffprobe cannot read the path, it throws RuntimeException if the file exists and
 * IllegalArgumentException if it does not.
 */
package com.solneto.wordtovoice.shadows;

import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.Map;

/** MediaMetadataRetriever.setDataSource(path) answers duration, sample rate, title, artist and album from ffprobe of the file. */
@Implements(MediaMetadataRetriever.class)
public class ShadowFfprobeMetadataRetriever extends ShadowMediaMetadataRetriever {

    @Implementation
    @Override
    protected void setDataSource(String path) {
        Map<String, String> info = HostAdapters.probe(path);
        if (info == null) {
            throw new File(path).exists() ? new RuntimeException("setDataSource failed: status = 0x80000000")
                    : new IllegalArgumentException(path + " does not exist");
        }
        // Duration is stored as a string of milliseconds, so 4.0 s becomes "4000".
        addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(HostAdapters.durationMs(info)));
        addMetadata(path, MediaMetadataRetriever.METADATA_KEY_SAMPLERATE, info.get("sample_rate"));
        // A missing tag is passed on as null.
        addMetadata(path, MediaMetadataRetriever.METADATA_KEY_TITLE, info.get("tag:title"));
        addMetadata(path, MediaMetadataRetriever.METADATA_KEY_ARTIST, info.get("tag:artist"));
        addMetadata(path, MediaMetadataRetriever.METADATA_KEY_ALBUM, info.get("tag:album"));
        // The parent runs last, after the path's metadata is in place.
        super.setDataSource(path);
    }
}
