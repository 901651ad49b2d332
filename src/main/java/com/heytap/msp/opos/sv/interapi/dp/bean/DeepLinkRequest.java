/*
 * Holds the inputs for a deep-link call: the link URL, a token, two request ids and a click trace
 * id. It is a Serializable bean with plain getters and setters. toString writes all five fields as
 * quoted text in declaration order.
 */
package com.heytap.msp.opos.sv.interapi.dp.bean;

import java.io.Serializable;

import unnamed.StringBuilderFactory;

public class DeepLinkRequest implements Serializable {

    /**
     * Kept fixed so that serialized instances stay readable. Altering it makes Java reject streams
     * written with the old value.
     */
    private static final long serialVersionUID = -1274465942221502356L;

    private String deepLinkUrl;

    /**
     * Read through getTokenInfo, the same accessor name AppHomePageRequest offers for its token.
     */
    private String tokenInfo;

    private String reqId;

    private String dpRequestId;

    private String clickTraceId;

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    public String getTokenInfo(){
        return tokenInfo;
    }

    public void setTokenInfo(String tokenInfo) {
        this.tokenInfo = tokenInfo;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public String getDpRequestId() {
        return dpRequestId;
    }

    public void setDpRequestId(String dpRequestId) {
        this.dpRequestId = dpRequestId;
    }

    public String getClickTraceId() {
        return clickTraceId;
    }

    public void setClickTraceId(String clickTraceId) {
        this.clickTraceId = clickTraceId;
    }

    @Override
    public String toString() {
        // Null fields print as 'null'. For example, with deepLinkUrl "a" and nothing else set, the
        // result is deepLinkUrl='a', tokenInfo='null', reqId='null', dpRequestId='null',
        // clickTraceId='null', closed by }.
        final StringBuilder sb = StringBuilderFactory.create("DeepLinkRequest{");
        sb.append("deepLinkUrl='").append(deepLinkUrl).append('\'');
        sb.append(", tokenInfo='").append(tokenInfo).append('\'');
        sb.append(", reqId='").append(reqId).append('\'');
        sb.append(", dpRequestId='").append(dpRequestId).append('\'');
        sb.append(", clickTraceId='").append(clickTraceId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
