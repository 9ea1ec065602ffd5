package com.solneto.xbqcore.utils;

/** Length (ms) and sample rate (Hz) of an audio file. */
public class AudioInfo {
    private final long duration;
    private final int sampleRate;

    public AudioInfo(long duration, int sampleRate) {
        this.duration = duration;
        this.sampleRate = sampleRate;
    }

    public long getDuration() {
        return duration;
    }

    /** Rounded to whole seconds, at least 1: VoiceMixParam repeats the music by this length. */
    public int getDurationSeconds() {
        // Example: 1499 ms rounds to 1 s and 1500 ms to 2 s; an unknown length of 0 ms still gives
        // 1.
        return (int) Math.max(1, Math.round(duration / 1000.0));
    }

    public int getSampleRate() {
        return sampleRate;
    }
}
