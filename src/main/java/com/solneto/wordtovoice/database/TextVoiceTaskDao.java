/*
 * Room DAO for TextVoiceTask rows: lookups by local id or server link, plus bulk insert, update
 * and delete.
 */
package com.solneto.wordtovoice.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface TextVoiceTaskDao {
    @Query("SELECT * FROM TextVoiceTask")
    List<TextVoiceTask> getAll();

    @Query("SELECT * FROM TextVoiceTask where serverTaskId > 0")
    List<TextVoiceTask> findAllTask();

    /**
     * Despite the parameter name, this matches the task's own id; it returns null when no row
     * matches.
     */
    @Query("SELECT * FROM TextVoiceTask WHERE id = :userId")
    TextVoiceTask getById(long userId);

    @Query("SELECT * FROM TextVoiceTask WHERE id IN (:userIds)")
    List<TextVoiceTask> loadAllByIds(long[] userIds);

    /**
     * On an id clash REPLACE deletes the old row and inserts the new one; the returned rowids
     * follow the argument order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertAll(TextVoiceTask... tasks);

    /**
     * Update and delete match rows by primary key, so the objects passed in must carry the id that
     * Room assigned.
     */
    @Update
    void updateAll(TextVoiceTask... tasks);

    @Delete
    void delete(TextVoiceTask task);
}
