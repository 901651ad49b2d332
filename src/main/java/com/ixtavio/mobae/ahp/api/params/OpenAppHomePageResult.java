/*
 * Holds the outcome of an app home page open call: a numeric code, a message and a request id, set
 * through plain setters and read back through getters.
 */
package com.ixtavio.mobae.ahp.api.params;

import unnamed.BuilderAppender;
import unnamed.BuilderFinisher;
import unnamed.StringBuilderFactory;

public class OpenAppHomePageResult {
    private int code;
    private String msg;
    private String ahpReqId;

    public String getAhpReqId() {
        return ahpReqId;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setAhpReqId(String ahpReqId) {
        this.ahpReqId = ahpReqId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // code is appended as a bare number while msg and ahpReqId are quoted; a code that was
        // never set shows as 0.
        final StringBuilder sb = StringBuilderFactory.create("OpenAppHomePageResult{code=");
        sb.append(code);
        sb.append(", msg='");
        BuilderAppender.appendValue(sb, msg, '\'', ", ahpReqId='");
        return BuilderFinisher.appendAndClose(sb, ahpReqId, '\'', '}');
    }
}
