package com.solneto.xbqcore.net.textvoice;

import com.solneto.xbqcore.net.BaseDto;

/** One page (from 0) of a music group. */
public class MusicListDto extends BaseDto {
    public String group;
    public int page;
    /**
     * 20 items per page unless changed; the public fields are sent by name.
     */
    public int size = 20;

    public MusicListDto(String group, int page) {
        this.group = group;
        this.page = page;
    }
}
