package com.solneto.xbqcore.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CollectionUtils {
    public static String[] toArray(List<String> list) {
        return list.toArray(new String[0]);
    }

    /** Splits on the literal separator and drops empty parts ("a  b" -> [a, b]). */
    public static String[] splitWithRemoveEmpty(String text, String separator) {
        List<String> parts = new ArrayList<>();
        // Pattern.quote keeps the separator literal, so "." or "|" split on that character and are
        // not read as a regex.
        for (String part : text.split(Pattern.quote(separator))) {
            // split already drops trailing empty parts; leading and middle ones are dropped here.
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return toArray(parts);
    }
}
