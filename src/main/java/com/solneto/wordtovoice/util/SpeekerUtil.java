package com.solneto.wordtovoice.util;

import android.content.Context;
import android.text.TextUtils;

import com.solneto.wordtovoice.R;

public class SpeekerUtil {

    /** The drawable named by a speaker's icon, or the default speaker icon when there is none by that name. */
    public static int getSpeekerIconRes(Context context, String icon) {
        // getIdentifier returns 0 when no drawable has that name, and an empty icon skips the
        // lookup.
        int id = TextUtils.isEmpty(icon) ? 0 : context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
        return id != 0 ? id : R.drawable.ic_speaker_default;
    }
}
