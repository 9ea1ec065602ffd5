/*
 * Gives the current time, and now plus amount times the unit's milliseconds; a negative amount
 * gives a past time.
 */
package com.solneto.xbqcore.utils;

import com.solneto.xbqcore.net.TimeUnitEnum;

import java.util.Date;

public class TimeUtils {
    public static Date now() {
        return new Date();
    }

    public static Date getTimeAfterNow(int amount, TimeUnitEnum unit) {
        return new Date(System.currentTimeMillis() + amount * unit.getMillis());
    }
}
