package com.solneto.xbqcore.utils;

import java.util.Collections;

public class StringUtils {
    /** text count times, joined by separator: repeat("a", 3, " ") is "a a a". */
    public static String repeat(String text, int count, String separator) {
        // A negative count gives an empty string instead of throwing from nCopies.
        return String.join(separator, Collections.nCopies(Math.max(count, 0), text));
    }
}
