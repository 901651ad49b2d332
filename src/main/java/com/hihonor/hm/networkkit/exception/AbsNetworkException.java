/*
 * Abstract IOException for network failures that carries a numeric code moved into its own range.
 * The two shorter constructors pass through to the three-argument one, which adds BASE_CODE, and
 * toString prints that code in brackets before the message.
 */
package com.hihonor.hm.networkkit.exception;

import androidx.annotation.NonNull;

import java.io.IOException;

import unnamed.HasErrorCode;
import unnamed.StringBuilderFactory;

public abstract class AbsNetworkException extends IOException implements HasErrorCode {
    private static final int BASE_CODE = 10000000;
    private final int code;

    public AbsNetworkException(int code, String detailMessage) {
        this(code, detailMessage, null);
    }

    @NonNull
    @Override
    public String toString() {
        return StringBuilderFactory.create("[").append(getCode()).append("] ").append(getMessage()).toString();
    }

    public AbsNetworkException(int code, Throwable cause) {
        this(code, null, cause);
    }

    public AbsNetworkException(int code, String detailMessage, Throwable cause) {
        super(detailMessage, cause);
        // Example: a subclass that passes 404 reports getCode() == 10000404. Because the stored
        // value already includes the offset, getCode returns it unchanged.
        this.code = code + BASE_CODE;
    }

    @Override
    public int getCode() {
        return this.code;
    }
}
