// Stand-in for RxEasyHttp's ApiException (com.zhouyou.http.exception), written from this app's calls; not the library's code.
package com.zhouyou.http.exception;

/**
 * A failed request: the server's envelope code and msg, the HTTP status, or a network or parse
 * error. getMessage() is the plain message.
 */
public class ApiException extends Exception {
    private final int code;
    private final String message;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
        this.message = throwable.getMessage();
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
