package com.solneto.wordtovoice.shadows;

import android.app.Application;
import android.net.Uri;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.security.Security;
import java.util.HashMap;
import java.util.Map;

/** Host facts Robolectric lacks, read from the real file with ffprobe as a phone's decoder would. */
public class HostAdapters {

    /** The key store; MediaPlayer: a file data source gets its real duration; a missing or unreadable one fails (create gives null). */
    public static void install(Application app) {
        // Security.addProvider ignores a provider whose name is already installed, so any existing
        // one is removed first.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new HostKeyStore());
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            String s = ReflectionHelpers.getField(ds, "dataSource");
            // ffprobe needs a plain path, so file: URIs are converted first.
            Map<String, String> info = probe(s.startsWith("file:") ? Uri.parse(s).getPath() : s);
            return info == null ? null : new ShadowMediaPlayer.MediaInfo(durationMs(info), 0);
        });
    }

    static int durationMs(Map<String, String> info) {
        // ffprobe gives seconds with a fraction, for example 4.000000 becomes 4000 ms.
        return (int) Math.round(Double.parseDouble(info.get("duration")) * 1000);
    }

    /** ffprobe's duration, sample_rate and lower-case tag:title/artist/album of the file's first audio stream; null when unreadable. */
    static Map<String, String> probe(String path) {
        Map<String, String> info = new HashMap<>();
        try {
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "a:0", "-show_entries",
                    "format=duration:format_tags=title,artist,album:stream=sample_rate", "-of", "default=noprint_wrappers=1", path)
                    .redirectErrorStream(true).start();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"))) {
                for (String line; (line = r.readLine()) != null; ) {
                    int eq = line.indexOf('=');
                    // Keys are lower-cased so the case of a tag name does not matter. Only the
                    // first '=' splits, so values may contain '='.
                    if (eq > 0) info.put(line.substring(0, eq).toLowerCase(), line.substring(eq + 1));
                }
            }
            // The duration must be present and numeric; ffprobe prints N/A when it cannot tell.
            return p.waitFor() == 0 && info.get("duration") != null && info.get("duration").matches("[0-9.]+") ? info : null;
        } catch (Exception e) {
            return null;
        }
    }
}
