/*
 * A time unit with its length in milliseconds; DAY is 24 × 3,600,000.
 */
package com.solneto.xbqcore.net;

public enum TimeUnitEnum {
    DAY(86_400_000L);

    private final long millis;

    TimeUnitEnum(long millis) {
        this.millis = millis;
    }

    public long getMillis() {
        return millis;
    }
}
