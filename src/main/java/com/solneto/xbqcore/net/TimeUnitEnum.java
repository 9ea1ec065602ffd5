package com.solneto.xbqcore.net;

public enum TimeUnitEnum {
    SECOND(1000L), MINUTE(60_000L), HOUR(3_600_000L), DAY(86_400_000L);

    private final long millis;

    TimeUnitEnum(long millis) {
        this.millis = millis;
    }

    public long getMillis() {
        return millis;
    }
}
