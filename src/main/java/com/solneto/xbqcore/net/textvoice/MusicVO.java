/*
 * A store track as Gson reads it from the music list; nothing changes its fields after parsing.
 */
package com.solneto.xbqcore.net.textvoice;

/** A track of the server's music store; duration in milliseconds. */
public class MusicVO {
    private long id;
    private String title;
    private String singer;
    /**
     * An int of milliseconds holds up to about 24.8 days.
     */
    private int duration;
    private boolean freeForVip;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSinger() {
        return singer;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isFreeForVip() {
        return freeForVip;
    }
}
