/*
 * Each constant pairs a config key with a fallback string, and the typed getters parse that
 * fallback again on each call.
 */
package com.solneto.xbqcore.constants;

/** Server configs with the value used while the server has not sent one. */
public enum SysConfigEnum {
    IS_CHARGE("IS_CHARGE", "true"),
    NOVIP_DAY_COUNT("NOVIP_DAY_COUNT", "3"),
    NOVIP_MAX_WORDS("NOVIP_MAX_WORDS", "300"),
    APP_DOWNLOAD_URL("APP_DOWNLOAD_URL", ""),
    UNLOCK_MUSIC_PRICE("UNLOCK_MUSIC_PRICE", "50");

    private final String keyName;
    private final String value;

    SysConfigEnum(String keyName, String value) {
        this.keyName = keyName;
        this.value = value;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getValue() {
        return value;
    }

    /**
     * NOVIP_MAX_WORDS gives 300; a value that is not a decimal int throws NumberFormatException.
     */
    public int getValueInt() {
        return Integer.parseInt(value);
    }

    /**
     * Only "true", in any letter case, gives true.
     */
    public boolean getValueBoolean() {
        return Boolean.parseBoolean(value);
    }
}
