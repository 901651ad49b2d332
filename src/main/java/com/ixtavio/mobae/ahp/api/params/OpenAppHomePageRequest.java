/*
 * Carries the parameters for a request to open an app home page, as an immutable value object
 * filled in through its nested Builder. Callers chain the setters and then call build, which
 * copies every builder field into the final fields. The object never changes afterwards, and
 * toString renders all five fields for logging.
 */
package com.ixtavio.mobae.ahp.api.params;

import unnamed.BuilderAppender;
import unnamed.BuilderFinisher;
import unnamed.StringBuilderFactory;

public class OpenAppHomePageRequest {
    /**
     * Public and final, so callers read the fields directly; any field whose setter was never
     * called stays null.
     */
    public final String traceId;
    /**
     * 仅RTB场景有，主流量方的渠道表示，用于明确流量来源
     */
    public final String ahpToken;
    public final String sdkReqId;
    public final String pkgName;
    public final String clickTraceId;

    private OpenAppHomePageRequest(Builder builder) {
        traceId = builder.traceId;
        ahpToken = builder.ahpToken;
        sdkReqId = builder.sdkReqId;
        pkgName = builder.pkgName;
        clickTraceId = builder.clickTraceId;
    }

    @Override
    public String toString() {
        // Each call below gets one field, the quote that closes it and the label that opens the
        // next field, so the field order here has to match the label strings.
        final StringBuilder sb = StringBuilderFactory.create("OpenAppHomePageRequest{traceId='");
        BuilderAppender.appendValue(sb, traceId, '\'', ", ahpToken='");
        BuilderAppender.appendValue(sb, ahpToken, '\'', ", sdkReqId='");
        BuilderAppender.appendValue(sb, sdkReqId, '\'', ", pkgName='");
        BuilderAppender.appendValue(sb, pkgName, '\'', ", clickTraceId='");
        return BuilderFinisher.appendAndClose(sb, clickTraceId, '\'', '}');
    }

    public static class Builder {
        private String traceId;
        private String ahpToken;
        private String sdkReqId;
        private String pkgName;
        private String clickTraceId;

        public Builder() {
        }

        /**
         * build does no checks, so a builder with no setters called yields a request with all
         * fields null; setter calls made after build do not change requests already built.
         */
        public OpenAppHomePageRequest build() {
            return new OpenAppHomePageRequest(this);
        }

        /**
         * 仅RTB场景有，主流量方的渠道表示，用于明确流量来源
         */
        public Builder setAhpToken(String ahpToken) {
            this.ahpToken = ahpToken;
            return this;
        }

        /**
         * 广告数据中的click_trace_id
         */
        public Builder setClickTraceId(String clickTraceId) {
            this.clickTraceId = clickTraceId;
            return this;
        }

        /**
         * 跳转的应用市场的包名
         */
        public Builder setPkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }

        /**
         * 可空。接入方的请求id，用于定位关联sdk内部日志。
         */
        public Builder setSdkReqId(String sdkReqId) {
            this.sdkReqId = sdkReqId;
            return this;
        }

        /**
         * 广告数据中的trace_id
         */
        public Builder setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }
    }
}
