/*
 * Immutable code-and-message pair that says whether a call was intercepted. Code 0 means not
 * intercepted, and EMPTY is a shared zero-code instance with an empty message.
 */
package com.heytap.msp.ipc.intercept;

public class InterceptResult {

    public static final InterceptResult EMPTY = new InterceptResult();

    public final int code;

    /**
     * 简单的描述
     */
    public final String message;

    @Override
    public String toString() {
        return "InterceptResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }

    public InterceptResult() {
        this.code = 0;
        this.message = "";
    }

    public InterceptResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Any nonzero code counts as intercepted, including a negative one.
     */
    public boolean isIntercepted() {
        return this.code != 0;
    }
}
