package com.solneto.xbqcore.net;

/** Server answer without data: code 0 means success. */
public class ApiResponse {
    /**
     * Gson fills code and message from the reply body.
     */
    protected int code;
    protected String message;

    public boolean success() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * ok() gives code 0 and fail(message) code -1; HttpUtils' adapter builds the same shape for a
     * failed call, with -1 or the HTTP status.
     */
    public static ApiResponse ok() {
        return fail(0, "ok");
    }

    public static ApiResponse fail(String message) {
        return fail(-1, message);
    }

    public static ApiResponse fail(int code, String message) {
        ApiResponse r = new ApiResponse();
        r.code = code;
        r.message = message;
        return r;
    }
}
