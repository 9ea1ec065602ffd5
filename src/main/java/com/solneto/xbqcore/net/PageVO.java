package com.solneto.xbqcore.net;

import java.util.List;

/** One page of a paged list. */
public class PageVO<T> {
    private List<T> content;
    /**
     * Pages are requested from 0, so the last page index is totalPages - 1.
     */
    private int totalPages;

    public List<T> getContent() {
        return content;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
