package com.solneto.xbqcore.net.textvoice;

import com.solneto.xbqcore.net.BaseDto;

/** A new task: speaker, pitch and speech rate (-500..500, 0 = normal) and the text. */
public class NewTextVoiceDto extends BaseDto {
    private String speakerApiName;
    private int pitchRate;
    private int speechRate;
    private String content;

    public NewTextVoiceDto(SpeakerVO speaker, int pitchRate, int speechRate, String content) {
        // Only the speaker's apiName is sent, and speaker must not be null.
        this.speakerApiName = speaker.getApiName();
        this.pitchRate = pitchRate;
        this.speechRate = speechRate;
        this.content = content;
    }
}
