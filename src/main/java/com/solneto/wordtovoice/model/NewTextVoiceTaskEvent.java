/*
 * Carries one TextVoiceTask as an event payload; the task can be read or replaced through its
 * accessors.
 */
package com.solneto.wordtovoice.model;

import com.solneto.wordtovoice.database.TextVoiceTask;

public class NewTextVoiceTaskEvent {
    private TextVoiceTask data;

    public NewTextVoiceTaskEvent(TextVoiceTask data) {
        this.data = data;
    }

    public TextVoiceTask getData() {
        return data;
    }

    public void setData(TextVoiceTask data) {
        this.data = data;
    }
}
