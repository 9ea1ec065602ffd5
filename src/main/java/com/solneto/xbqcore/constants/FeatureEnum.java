package com.solneto.xbqcore.constants;

/** Paid features a user can hold (sent by name in JSON). */
public enum FeatureEnum {
    /**
     * Gson maps by constant name, so renaming a constant breaks parsing of the server's value.
     */
    TEXT2VOICE
}
