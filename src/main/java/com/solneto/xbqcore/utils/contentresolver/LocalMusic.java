/*
 * Models one audio file from MediaStore and loads the full list with one query. It is
 * Serializable, so it can travel in an Intent or Bundle.
 */
package com.solneto.xbqcore.utils.contentresolver;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An audio file on the device as MediaStore lists it; url is the file's path.
 */
public class LocalMusic implements Serializable {
    private String title;
    private String album;
    private int duration;   //毫秒
    private String singer;
    private long size;
    private String url;

    /**
     * Reads every audio file of MediaStore's external volume, newest first.
     */
    public static List<LocalMusic> queryAll(Context context) {
        List<LocalMusic> list = new ArrayList<>();
        // The cursor reads below use these positions. _ID is position 0 and only sets the order,
        // so reordering this array means changing the read indices.
        String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATA};
        // try-with-resources closes the cursor; a null cursor leaves the list empty.
        try (Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Audio.Media._ID + " DESC")) {
            while (c != null && c.moveToNext()) {
                LocalMusic m = new LocalMusic();
                m.title = c.getString(1);
                m.album = c.getString(2);
                m.singer = c.getString(3);
                // Duration is read as int milliseconds, size as long bytes.
                m.duration = c.getInt(4);
                m.size = c.getLong(5);
                // The DATA column gives the file path that becomes url.
                m.url = c.getString(6);
                list.add(m);
            }
        }
        return list;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getAlbum() { return album; }
    public int getDuration() { return duration; }
    public String getSinger() { return singer; }
    public long getSize() { return size; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    @Override
    public String toString() {
        return "LocalMusic{" + title + ", " + url + "}";
    }
}
