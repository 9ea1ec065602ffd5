/*
 * A text-to-voice task as the server reports it: its id, status, file path, text and speaker.
 */
package com.solneto.xbqcore.net.textvoice;

import com.solneto.xbqcore.constants.TaskStatusEnum;

public class TextVoiceTaskVO {
    private long id;
    /**
     * Gson maps the status by constant name; an unknown name leaves it null.
     */
    private TaskStatusEnum taskStatus;
    private String filePath;
    private String content;
    /**
     * These field names, spelt speeker, must match the JSON keys Gson reads.
     */
    private String speekerApiName;
    private String speekerName;
    private String speekerIcon;

    public long getId() {
        return id;
    }

    public TaskStatusEnum getTaskStatus() {
        return taskStatus;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getContent() {
        return content;
    }

    public String getSpeekerApiName() {
        return speekerApiName;
    }

    public String getSpeekerName() {
        return speekerName;
    }

    public String getSpeekerIcon() {
        return speekerIcon;
    }
}
