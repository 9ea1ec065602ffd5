// Stand-in for io.microshow.rxffmpeg.RxFFmpegCommandList (library "RxFFmpeg" by microshow, not served by any registry).
package io.microshow.rxffmpeg;

import java.util.ArrayList;

/** An ffmpeg command line built argument by argument; starts with "ffmpeg", "-y". */
public class RxFFmpegCommandList extends ArrayList<String> {

    public RxFFmpegCommandList() {
        add("ffmpeg");
        add("-y");
    }

    public RxFFmpegCommandList append(String arg) {
        add(arg);
        return this;
    }

    public String[] build() {
        return toArray(new String[0]);
    }
}
