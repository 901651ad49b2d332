/*
 * Checked UnknownHostException thrown when an ip string cannot be turned into an InetAddress; it
 * reports a fixed error code through HasErrorCode and puts the ip into its message.
 */
package com.hihonor.hm.networkkit.strategies.exception;

import java.net.UnknownHostException;

import unnamed.BuilderAppender;
import unnamed.HasErrorCode;

/**
 * when ip convert to InetAddress fail, will throw
 */
public class IPConvertException extends UnknownHostException implements HasErrorCode {
    private static final int CODE = 10006011;

    public IPConvertException(String ip) {
        super(BuilderAppender.append("ip convert to InetAddress fail, ip=", ip));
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
