/*
 * Carries a deep link open request as an immutable object built through its nested Builder.
 * DpManagerImpl rejects the request when deepLinkUrl is empty and copies all four fields into the
 * kit's DeepLinkRequest.
 */
package com.ixtavio.mobae.dp.api.params;

import unnamed.BuilderAppender;
import unnamed.BuilderFinisher;
import unnamed.StringBuilderFactory;

public class OpenDpRequest {
    /**
     * Required in the sense that DpManagerImpl answers code 3 when it is null or empty; build
     * itself does not check it.
     */
    public final String deepLinkUrl;//必填
    public final String reqId;//调用方的请求id，非必填
    public final String tokenInfo;//可空。deeplink通信的token
    public final String clickTraceId;

    private OpenDpRequest(Builder builder) {
        deepLinkUrl = builder.deepLinkUrl;
        tokenInfo = builder.tokenInfo;
        reqId = builder.reqId;
        clickTraceId = builder.clickTraceId;
    }

    @Override
    public String toString() {
        // Fields print as deepLinkUrl, tokenInfo, reqId, clickTraceId, which is not declaration
        // order. Each call gets one field, its closing quote and the next label.
        final StringBuilder sb = StringBuilderFactory.create("DeepLinkRequest{deepLinkUrl='");
        BuilderAppender.appendValue(sb, deepLinkUrl, '\'', ", tokenInfo='");
        BuilderAppender.appendValue(sb, tokenInfo, '\'', ", reqId='");
        BuilderAppender.appendValue(sb, reqId, '\'', ", clickTraceId='");
        return BuilderFinisher.appendAndClose(sb, clickTraceId, '\'', '}');
    }

    public static class Builder {
        private String deepLinkUrl;
        private String tokenInfo;
        private String reqId;
        private String clickTraceId;

        public Builder() {

        }

        public OpenDpRequest build() {
            return new OpenDpRequest(this);
        }

        public Builder setClickTraceId(String clickTraceId) {
            this.clickTraceId = clickTraceId;
            return this;
        }

        public Builder setDeepLinkUrl(String deepLinkUrl) {
            this.deepLinkUrl = deepLinkUrl;
            return this;
        }

        public Builder setReqId(String reqId) {
            this.reqId = reqId;
            return this;
        }

        public Builder setTokenInfo(String tokenInfo) {
            this.tokenInfo = tokenInfo;
            return this;
        }
    }
}
