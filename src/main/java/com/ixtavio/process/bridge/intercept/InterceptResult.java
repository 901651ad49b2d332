/*
 * Describes whether an interceptor stopped processing and why. Code 0 means not intercepted, any
 * other code means intercepted, and message carries extra detail.
 */
package com.ixtavio.process.bridge.intercept;

import unnamed.BuilderFinisher;
import unnamed.StringBuilderFactory;

/**
 * 拦截器的一些自定义返回信息
 */
public class InterceptResult {
    /**
     * A shared instance with code 0 and an empty message, for callers that have nothing to report.
     */
    public static final InterceptResult DEFAULT = new InterceptResult();
    public final int code;
    public final String message;

    /**
     * This constructor sets code 0, so every instance built with it reports not
     * intercepted.
     */
    public InterceptResult() {
        code = 0;
        message = "";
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

    public boolean isIntercepted() {
        // Depends only on code and never looks at message, so new InterceptResult(5, "") still
        // counts as intercepted.
        return code != 0;
    }

    @Override
    public String toString() {
        final StringBuilder sb = StringBuilderFactory.create("InterceptResult{code=");
        sb.append(code).append(", message='");
        return BuilderFinisher.appendAndClose(sb, message, '\'', '}');
    }
}
