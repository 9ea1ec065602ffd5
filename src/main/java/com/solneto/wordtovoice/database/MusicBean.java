/*
 * Plain Room entity with no logic: each field becomes a column, and each accessor only reads or
 * writes its own field.
 */
package com.solneto.wordtovoice.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A background music of one user: the default music (type 1), a local import or a music downloaded
 * from the store (serverId != 0). Private fields are mapped by Room through their getters and setters.
 */
@Entity
public class MusicBean {
    /**
     * The value compared against the type field; no other type value is named in this class.
     */
    public static final int TYPE_DEFAULT = 1;

    /**
     * With autoGenerate, Room assigns a new id on insert when id is 0, so new rows should leave it
     * unset.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    public long serverId;           //服务器上的音乐id，0表示非曲库音乐
    public String userName;         //所属账号
    public int type;                //1：默认背景音乐
    public boolean downloaded;      //文件已在本地
    private String title;
    private String album;
    /**
     * Because duration is an int of milliseconds, it tops out at Integer.MAX_VALUE ms, about 24.8
     * days.
     */
    private int duration;           //时长，毫秒
    private String singer;
    private long size;
    private String filePath;
    private boolean unlocked;
    private boolean localMusic;
    private boolean freeForVip;

    /**
     * The getter's name differs from its field. serverId has no setter and is written through the
     * public field.
     */
    public long getServerMusicId() { return serverId; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getAlbum() { return album; }
    public void setAlbum(String album) { this.album = album; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public String getSinger() { return singer; }
    public void setSinger(String singer) { this.singer = singer; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public boolean isUnlocked() { return unlocked; }
    public void setUnlocked(boolean unlocked) { this.unlocked = unlocked; }
    public boolean isLocalMusic() { return localMusic; }
    public void setLocalMusic(boolean localMusic) { this.localMusic = localMusic; }
    public boolean isFreeForVip() { return freeForVip; }
    public void setFreeForVip(boolean freeForVip) { this.freeForVip = freeForVip; }
}
