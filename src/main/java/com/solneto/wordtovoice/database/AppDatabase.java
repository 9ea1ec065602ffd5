/*
 * Room database over the MusicBean and TextVoiceTask tables, giving one DAO per table.
 */
package com.solneto.wordtovoice.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * Room checks the stored schema against this version, so changing either entity means raising it.
 */
@Database(entities = {MusicBean.class, TextVoiceTask.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract MusicBeanDao musicBeanDao();
    public abstract TextVoiceTaskDao taskDao();
}
