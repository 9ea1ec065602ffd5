package com.solneto.xbqcore.net.textvoice;

import java.util.List;

/** The music store's groups (tabs), in display order. */
public class MusicListVO {
    /**
     * Null when the server omits the field.
     */
    private List<String> groups;

    public List<String> getGroups() {
        return groups;
    }
}
