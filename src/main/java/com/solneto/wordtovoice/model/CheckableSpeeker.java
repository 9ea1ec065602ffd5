package com.solneto.wordtovoice.model;

import com.solneto.xbqcore.net.textvoice.SpeakerVO;

/** A speaker in the chooser's list, with whether it is the checked one. */
public class CheckableSpeeker {
    private final SpeakerVO speeker;
    /**
     * Starts false. Only setChecked changes it, and the speaker itself is fixed at construction.
     */
    private boolean checked;

    public CheckableSpeeker(SpeakerVO speeker) {
        this.speeker = speeker;
    }

    public SpeakerVO getSpeeker() {
        return speeker;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
