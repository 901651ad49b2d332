/*
 * Abstract IOException that carries an integer error code next to its message and cause, exposed
 * through HasErrorCode.getCode. Each constructor passes the message or cause to IOException and
 * fixes the code, which never changes afterwards.
 */
package com.hihonor.hm.common.exception;

import androidx.annotation.Nullable;

import java.io.IOException;

import unnamed.HasErrorCode;

public abstract class BaseIOException extends IOException implements HasErrorCode {
    private final int code;

    public BaseIOException(int code, String message) {
        super(message);
        this.code = code;
    }

    public BaseIOException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public BaseIOException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    @Override
    public int getCode() {
        return this.code;
    }

    @Override
    @Nullable
    public String getMessage() {
        return super.getMessage();
    }
}
