package com.solneto.xbqcore.constants;

/** State of a text-to-voice task on the server (sent by name in JSON). */
public enum TaskStatusEnum {
    /**
     * Gson maps a status that is not listed here to null.
     */
    PENDING, SUCCESS, FAILED
}
