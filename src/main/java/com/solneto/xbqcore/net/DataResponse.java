/*
 * Adds a payload of type T, read from the reply's data field, to a code and a message.
 * success(data) sets code 0 with the payload; both fail factories leave data null, so callers
 * check success() before getData().
 */
package com.solneto.xbqcore.net;

/** Server answer with data: code 0 means success. */
public class DataResponse<T> {
    private int code;
    private String message;
    private T data;

    public boolean success() {
        return code == 0;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public static <T> DataResponse<T> success(T data) {
        DataResponse<T> r = fail(0, "ok");
        r.data = data;
        return r;
    }

    public static <T> DataResponse<T> fail(String message) {
        return fail(-1, message);
    }

    public static <T> DataResponse<T> fail(int code, String message) {
        DataResponse<T> r = new DataResponse<>();
        r.code = code;
        r.message = message;
        return r;
    }
}
