/*
 * Room entity for one stored task: its title and text, speaker settings, background music, two
 * audio file paths, owning user name, download flag and creation time. Room maps each field to a
 * column, reading and writing the private ones through their getters and setters, so any new
 * private field needs a matching pair. The local id is generated on insert, while serverTaskId
 * ties the row to a record on the server.
 */
package com.solneto.wordtovoice.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class TextVoiceTask {
    /**
     * Left at 0, Room treats id as unset and assigns the next rowid on insert; a nonzero id that
     * already exists is overwritten through insertAll's REPLACE strategy.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;                          //主键，自增
    /**
     * TextVoiceTaskDao.findAllTask only returns rows where this is above 0, so rows left at 0 are
     * not in that list.
     */
    public long serverTaskId;               //服务器上的id
    private String userName;                //所属账号
    private String title;                   //标题
    private String content;                 //文案
    private String filePath;                //语音合成一音频文件路径
    private String voiceWithMusicFilePath;  //语音合成二音频文件路径
    private String speekerName;             //合成语音人名称
    private String speekerApiName;          //语音合成需要的参数
    private String speekerIcon;             //语音人图标
    private String backgroundMusic;         //背景音
    private boolean downloaded;             //是否已经下载
    private long createTime;                //创建时间

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getServerTaskId() {
        return serverTaskId;
    }

    public void setServerTaskId(long serverTaskId) {
        this.serverTaskId = serverTaskId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getVoiceWithMusicFilePath() {
        return voiceWithMusicFilePath;
    }

    public void setVoiceWithMusicFilePath(String voiceWithMusicFilePath) {
        this.voiceWithMusicFilePath = voiceWithMusicFilePath;
    }

    public String getSpeekerName() {
        return speekerName;
    }

    public void setSpeekerName(String speekerName) {
        this.speekerName = speekerName;
    }

    public String getSpeekerApiName() {
        return speekerApiName;
    }

    public void setSpeekerApiName(String speekerApiName) {
        this.speekerApiName = speekerApiName;
    }

    public String getSpeekerIcon() {
        return speekerIcon;
    }

    public void setSpeekerIcon(String speekerIcon) {
        this.speekerIcon = speekerIcon;
    }

    public String getBackgroundMusic() {
        return backgroundMusic;
    }

    public void setBackgroundMusic(String backgroundMusic) {
        this.backgroundMusic = backgroundMusic;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    /**
     * The value is only stored here; its unit is set by whoever calls the setter.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
