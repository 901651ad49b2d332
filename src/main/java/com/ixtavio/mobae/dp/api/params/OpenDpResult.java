/*
 * Holds the outcome returned by DpManagerImpl.openDeepLink. The code is 0 on success, 1 when the
 * SDK is not initialized, 2 for a null request, 3 for an empty URL, 4 when launching failed and 99
 * for an unexpected error.
 */
package com.ixtavio.mobae.dp.api.params;

import unnamed.BuilderAppender;
import unnamed.BuilderFinisher;
import unnamed.StringBuilderFactory;

public class OpenDpResult {
    private int code;
    private String dpRequestId;//拉起的deep link的请求id
    private String msg;

    public int getCode() {
        return code;
    }

    public String getDpRequestId() {
        return dpRequestId;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDpRequestId(String dpRequestId) {
        this.dpRequestId = dpRequestId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // msg prints before dpRequestId, and dpRequestId stays null when a check failed before an
        // id was generated.
        final StringBuilder sb = StringBuilderFactory.create("OpenDpResult{code=");
        sb.append(code);
        sb.append(", msg='");
        BuilderAppender.appendValue(sb, msg, '\'', ", dpRequestId='");
        return BuilderFinisher.appendAndClose(sb, dpRequestId, '\'', '}');
    }
}
