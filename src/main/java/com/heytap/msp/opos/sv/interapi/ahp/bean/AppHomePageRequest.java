/*
 * Holds the inputs for an app home page call: trace and click trace ids, a token, request ids and
 * a package name. It is a Serializable bean with plain getters and setters, so it can be handed to
 * AhpModule$Client.executeAppHomePage as the request object. toString renders every field as
 * quoted text in declaration order.
 */
package com.heytap.msp.opos.sv.interapi.ahp.bean;

import java.io.Serializable;

import unnamed.StringBuilderFactory;

public class AppHomePageRequest implements Serializable {

    /**
     * Kept fixed so that serialized instances stay readable. Changing it makes Java reject streams
     * written with the old value.
     */
    private static final long serialVersionUID = 1234567890123456789L;

    private String traceId;
    private String ahpToken;
    private String sdkReqId;
    private String pkgName;
    private String ahpReqId;
    private String clickTraceId;

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getAhpToken() {
        return ahpToken;
    }

    public void setAhpToken(String ahpToken) {
        this.ahpToken = ahpToken;
    }

    public String getSdkReqId() {
        return sdkReqId;
    }

    public void setSdkReqId(String sdkReqId) {
        this.sdkReqId = sdkReqId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getAhpReqId() {
        return ahpReqId;
    }

    public void setAhpReqId(String ahpReqId) {
        this.ahpReqId = ahpReqId;
    }

    /**
     * Returns the same ahpToken as getAhpToken, so this class offers the same token accessor name
     * as DeepLinkRequest.
     */
    public String getTokenInfo(){
        return ahpToken;
    }

    public String getClickTraceId() {
        return clickTraceId;
    }

    public void setClickTraceId(String clickTraceId) {
        this.clickTraceId = clickTraceId;
    }

    @Override
    public String toString() {
        // An unset field prints as the text null inside quotes. For example, with only traceId set
        // to "t1", the body reads traceId='t1', ahpToken='null', sdkReqId='null', pkgName='null',
        // ahpReqId='null', clickTraceId='null', followed by }.
        final StringBuilder sb = StringBuilderFactory.create("AppHomePageRequest{");
        sb.append("traceId='").append(traceId).append('\'');
        sb.append(", ahpToken='").append(ahpToken).append('\'');
        sb.append(", sdkReqId='").append(sdkReqId).append('\'');
        sb.append(", pkgName='").append(pkgName).append('\'');
        sb.append(", ahpReqId='").append(ahpReqId).append('\'');
        sb.append(", clickTraceId='").append(clickTraceId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
