// Stand-in for io.microshow.rxffmpeg.RxFFmpegInvoke (library "RxFFmpeg" by microshow, not served by any registry).
package io.microshow.rxffmpeg;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;

/** Runs an ffmpeg command (cmd[0] is "ffmpeg") with the host's ffmpeg, synchronously. */
public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public interface IFFmpegListener {
        void onFinish();

        void onProgress(int progress, long progressTime);

        void onCancel();

        void onError(String message);
    }

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** Returns ffmpeg's exit code; the listener (may be null) gets onFinish, or onError with ffmpeg's last output lines. */
    public int runCommand(String[] command, IFFmpegListener listener) {
        int code;
        ArrayDeque<String> tail = new ArrayDeque<>();
        try {
            // Runs the host's ffmpeg and never calls onProgress or onCancel, unlike the library's
            // bundled native build.
            Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
            p.getOutputStream().close();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                for (String line; (line = r.readLine()) != null; ) {
                    tail.addLast(line);
                    if (tail.size() > 5) tail.removeFirst();
                }
            }
            code = p.waitFor();
        } catch (Exception e) {
            tail.add(e.toString());
            code = -1;
        }
        if (listener != null) {
            if (code == 0) listener.onFinish();
            else listener.onError(String.join("\n", tail));
        }
        return code;
    }
}
