/*
 * UnknownHostException for a host that system DNS could not resolve; it reports a fixed error code
 * through HasErrorCode and puts the host into its message.
 */
package com.hihonor.hm.networkkit.strategies.exception;

import java.net.UnknownHostException;

import unnamed.BuilderAppender;
import unnamed.HasErrorCode;

/**
 * System dns exception for a host
 */
public class SystemDnsException extends UnknownHostException implements HasErrorCode {
    private static final int CODE = 10006010;

    public SystemDnsException(String host) {
        super(BuilderAppender.append("System dns exception, host=", host));
    }

    @Override
    public int getCode() {
        return CODE;
    }

    @Override
    public String messageWithCode() {
        return HasErrorCode.super.messageWithCode();
    }
}
