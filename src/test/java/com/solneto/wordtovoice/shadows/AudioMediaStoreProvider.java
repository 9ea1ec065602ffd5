/*
 * Answers MediaStore audio queries from a folder of host files, with one row for each file that
 * ffprobe can read. install keeps the folder in a static field and registers the provider under
 * the media authority, so it must run before the app queries. Each query lists and probes the
 * folder again and fills only the requested columns. insert returns null, and delete and update
 * report zero rows.
 */
package com.solneto.wordtovoice.shadows;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

/**
 * The phone's MediaStore audio table (authority "media") over a folder of real audio files; titles,
 * artists, albums and durations come from the files through ffprobe.
 */
public class AudioMediaStoreProvider extends ContentProvider {
    /**
     * Static, because Robolectric creates the provider instance itself; install sets it before
     * registering.
     */
    private static File folder;

    /** Registers the provider for this test's application, listing the audio files of dir. */
    public static void install(File dir) {
        folder = dir;
        Robolectric.setupContentProvider(AudioMediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        File[] files = folder.listFiles();
        // Sorting keeps row order and ids the same from query to query.
        Arrays.sort(files);
        for (int i = 0; i < files.length; i++) {
            Map<String, String> info = HostAdapters.probe(files[i].getPath());
            // An unreadable file is skipped, but its index still counts, so ids can have gaps: if
            // the middle file of three fails, the ids are 1 and 3.
            if (info == null) {
                continue;
            }
            // Removes only the last extension, so "a.b.mp3" becomes "a.b"; this name is the title
            // when the file has no title tag.
            String name = files[i].getName().replaceFirst("\\.[^.]*$", "");
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                // Columns not handled here are left null in the row.
                switch (projection[c]) {
                    case MediaStore.Audio.Media._ID: row[c] = i + 1; break;
                    case MediaStore.Audio.Media.TITLE: row[c] = info.getOrDefault("tag:title", name); break;
                    case MediaStore.Audio.Media.ALBUM: row[c] = info.get("tag:album"); break;
                    case MediaStore.Audio.Media.ARTIST: row[c] = info.get("tag:artist"); break;
                    // Duration comes back in milliseconds, rounded from ffprobe's seconds.
                    case MediaStore.Audio.Media.DURATION: row[c] = HostAdapters.durationMs(info); break;
                    case MediaStore.Audio.Media.SIZE: row[c] = files[i].length(); break;
                    case MediaStore.Audio.Media.DATA: row[c] = files[i].getAbsolutePath(); break;
                    default: break;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
