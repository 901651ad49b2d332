/*
 * Times each phase of one OkHttp call and writes the results as a report event. The nested factory
 * builds a new listener for every Call, so all timestamp fields belong to a single call. Callbacks
 * store wall-clock milliseconds; callEnd or callFailed then derives phase durations, writes a
 * success or failure event through ReportDatabase, logs a summary and zeroes the timestamps. A
 * timestamp of 0 means that event never fired, and the fallback arithmetic depends on it.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hm.common.report.db.entity.StatInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public final class NetworkTimingListener extends EventListener {
    /**
     * Used only to reach ReportDatabase and NetworkTypeUtil when a report is written.
     */
    public Context appContext;
    /**
     * Each timestamp field holds System.currentTimeMillis() from its callback, or 0 if the
     * callback has not fired since construction or the last resetTimestamps.
     */
    public long callStartTime;
    public long dnsStartTime;
    public long connectStartTime;
    public long secureConnectStartTime;
    public long requestHeadersStartTime;
    public long responseHeadersStartTime;
    public long responseFailedTime;
    public long requestFailedTime;
    public long connectFailedTime;
    public long callFailedTime;
    public long dnsEndTime;
    public long connectEndTime;
    public long secureConnectEndTime;
    public long requestHeadersEndTime;
    public long responseHeadersEndTime;
    public long responseBodyEndTime;
    public long callEndTime;
    public long proxySelectStartTime;
    public long proxySelectEndTime;

    /**
     * Derived durations are written by computeEarlyDurations and either computeTimings or
     * computeTimingsWithFallback, then read by the report and summary methods; resetTimestamps
     * does not clear them.
     */
    public long totalCallDuration;
    public long dnsDuration;
    public long tcpDuration;
    public long tlsDuration;
    public long connectionDuration;
    public long clientProcessingDuration;
    public long requestSendingDuration;
    public long serverProcessingDuration;
    public long responseReceivingDuration;
    public long responseParsingDuration;
    public long queueWaitDuration;
    public long proxySelectDuration;
    /**
     * A timestamp despite its position: set by requestBodyEnd and zeroed by resetTimestamps; it
     * stays 0 when no request body is written.
     */
    public long requestBodyEndTime;
    /**
     * Captured at responseHeadersEnd; callEnd reports only when it is non-null, and
     * saveSuccessReport reads the URL, method, code and protocol from it. resetTimestamps leaves
     * it set.
     */
    public Response lastResponse;

    public static final class NetworkTimingListenerFactory
            implements Factory {
        public Context context;

        public NetworkTimingListenerFactory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public final EventListener create(@NonNull Call call) {
            // A fresh instance per call keeps concurrent calls from overwriting each other's
            // timestamps.
            return new NetworkTimingListener(this.context);
        }
    }

    public NetworkTimingListener(Context context) {
        this.appContext = context;
    }

    @Override
    public void callStart(@NonNull Call call) {
        this.callStartTime = System.currentTimeMillis();
    }

    @Override
    public void dnsStart(@NonNull Call call, @NonNull String domainName) {
        this.dnsStartTime = System.currentTimeMillis();
    }

    @Override
    public void connectStart(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy) {
        this.connectStartTime = System.currentTimeMillis();
    }

    @Override
    public void secureConnectStart(@NonNull Call call) {
        this.secureConnectStartTime = System.currentTimeMillis();
    }

    @Override
    public void requestHeadersStart(@NonNull Call call) {
        this.requestHeadersStartTime = System.currentTimeMillis();
    }

    @Override
    public void responseHeadersStart(@NonNull Call call) {
        this.responseHeadersStartTime = System.currentTimeMillis();
    }

    @Override
    public void responseFailed(@NonNull Call call, @NonNull IOException e) {
        this.responseFailedTime = System.currentTimeMillis();
    }

    @Override
    public void requestFailed(@NonNull Call call, @NonNull IOException e) {
        this.requestFailedTime = System.currentTimeMillis();
    }

    @Override
    public void connectFailed(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy, @Nullable Protocol protocol, @NonNull IOException e) {
        this.connectFailedTime = System.currentTimeMillis();
    }

    /**
     * Failure path: log the message, derive durations with fallbacks, write the failure event, log
     * the summary, then reset. Any exception in these steps is logged and swallowed, so reporting
     * never throws into OkHttp's callback.
     */
    @Override
    public void callFailed(@NonNull Call call, @NonNull IOException exception) {
        this.callFailedTime = System.currentTimeMillis();
        String prefix = "callFailed:exception=";
        NetworkLog.error("NetworkKitEvenListener", StringBuilderFactory.create(prefix).append(exception.getMessage()).toString());
        try {
            // The fallback variant is needed because a failed call usually leaves later end
            // timestamps at 0.
            this.computeTimingsWithFallback();
            this.saveFailureReport(call, exception);
            String status = "失败结束";
            this.logSummary(status);
            // Reset runs only after the report and summary have read the durations; if an earlier
            // step throws, the timestamps stay as they were.
            this.resetTimestamps();
        }
        catch (Exception e) {
            NetworkLog.error("NetworkKitEvenListener", e.toString());
        }
    }

    @Override
    public void dnsEnd(@NonNull Call call, @NonNull String domainName, @NonNull List<InetAddress> inetAddressList) {
        this.dnsEndTime = System.currentTimeMillis();
    }

    @Override
    public void connectEnd(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy, @Nullable Protocol protocol) {
        this.connectEndTime = System.currentTimeMillis();
    }

    @Override
    public void secureConnectEnd(@NonNull Call call, @Nullable Handshake handshake) {
        this.secureConnectEndTime = System.currentTimeMillis();
    }

    @Override
    public void requestHeadersEnd(@NonNull Call call, @NonNull Request request) {
        this.requestHeadersEndTime = System.currentTimeMillis();
    }

    @Override
    public void requestBodyEnd(@NonNull Call call, long byteCount) {
        this.requestBodyEndTime = System.currentTimeMillis();
    }

    @Override
    public void responseHeadersEnd(@NonNull Call call, @NonNull Response response) {
        this.responseHeadersEndTime = System.currentTimeMillis();
        // Kept so callEnd can tell a call that produced a response, and so the success report can
        // read its details.
        this.lastResponse = response;
    }

    @Override
    public void responseBodyEnd(@NonNull Call call, long byteCount) {
        this.responseBodyEndTime = System.currentTimeMillis();
    }

    /**
     * Success path, gated on lastResponse: without a response, nothing is computed, reported,
     * logged or reset.
     */
    @Override
    public void callEnd(@NonNull Call call) {
        this.callEndTime = System.currentTimeMillis();
        try {
            if (this.lastResponse != null) {
                this.computeTimings();
                this.saveSuccessReport();
                String status = "正常结束";
                this.logSummary(status);
                this.resetTimestamps();
                return;
            }
        }
        catch (Exception e) {
            NetworkLog.error("NetworkKitEvenListener", e.toString());
        }
    }

    @Override
    public void proxySelectStart(@NonNull Call call, @NonNull HttpUrl url) {
        this.proxySelectStartTime = System.currentTimeMillis();
    }

    @Override
    public void proxySelectEnd(@NonNull Call call, @NonNull HttpUrl url, @NonNull List<Proxy> proxies) {
        this.proxySelectEndTime = System.currentTimeMillis();
    }

    // Used after a failed call: phases that never finished fall back to the nearest recorded timestamp.
    public final void computeTimingsWithFallback() throws Exception {
        this.computeEarlyDurations();
        // callEnd normally stays 0 on this path, so the total runs to callFailed, e.g. 5000 − 1000
        // = 4000.
        long validCallEnd = this.callEndTime != 0 ? this.callEndTime : this.callFailedTime;
        this.totalCallDuration = validCallEnd - this.callStartTime;
        long validConnectEnd = this.connectEndTime != 0 ? this.connectEndTime : (this.connectFailedTime != 0 ? this.connectFailedTime : this.connectStartTime);
        this.connectionDuration = validConnectEnd - this.connectStartTime;
        // Start and base use the same connect-end chain, so the client processing time is 0
        // whenever request headers never started.
        long validReqHeadersStart = this.requestHeadersStartTime != 0 ? this.requestHeadersStartTime : (this.connectEndTime != 0 ? this.connectEndTime : (this.connectFailedTime != 0 ? this.connectFailedTime : this.requestHeadersStartTime));
        long base = this.connectEndTime != 0 ? this.connectEndTime : (this.connectFailedTime != 0 ? this.connectFailedTime : this.requestHeadersStartTime);
        this.clientProcessingDuration = validReqHeadersStart - base;
        // Request sending ends at the body end, else the headers end, else the request-failed
        // time.
        long validReqBodyEnd = this.requestBodyEndTime != 0 ? this.requestBodyEndTime : (this.requestHeadersEndTime != 0 ? this.requestHeadersEndTime : this.requestFailedTime);
        this.requestSendingDuration = validReqBodyEnd - this.requestHeadersStartTime;
        // When response headers never started, the start equals the request end and
        // serverProcessingDuration becomes 0.
        long validRespStart = this.responseHeadersStartTime != 0 ? this.responseHeadersStartTime : validReqBodyEnd;
        this.serverProcessingDuration = validRespStart - validReqBodyEnd;
        // The response end falls back from the body end to the headers end to the response-failed
        // time.
        long validRespEnd = this.responseBodyEndTime != 0 ? this.responseBodyEndTime : (this.responseHeadersEndTime != 0 ? this.responseHeadersEndTime : this.responseFailedTime);
        this.responseReceivingDuration = validRespEnd - validRespStart;
        // Without callEnd, the parsing window ends where the response ended, so a failed call
        // usually reports parsing as 0.
        long logicCallEnd = this.callEndTime != 0 ? this.callEndTime : validRespEnd;
        long parseBase = this.responseBodyEndTime != 0 ? this.responseBodyEndTime : (this.responseHeadersEndTime != 0 ? this.responseHeadersEndTime : (this.responseFailedTime != 0 ? this.responseFailedTime : this.callEndTime));
        this.responseParsingDuration = logicCallEnd - parseBase;
    }

    /**
     * Zeroes every timestamp so the `!= 0` checks in the computations see only events of the next
     * call using this instance; durations and lastResponse are untouched.
     */
    public final void resetTimestamps() {
        this.callStartTime = 0;
        this.callEndTime = 0;
        this.callFailedTime = 0;
        this.connectStartTime = 0;
        this.connectEndTime = 0;
        this.connectFailedTime = 0;
        this.dnsStartTime = 0;
        this.dnsEndTime = 0;
        this.proxySelectStartTime = 0;
        this.proxySelectEndTime = 0;
        this.requestBodyEndTime = 0;
        this.requestHeadersStartTime = 0;
        this.requestHeadersEndTime = 0;
        this.requestFailedTime = 0;
        this.responseBodyEndTime = 0;
        this.responseFailedTime = 0;
        this.responseHeadersStartTime = 0;
        this.responseHeadersEndTime = 0;
        this.secureConnectStartTime = 0;
        this.secureConnectEndTime = 0;
    }

    /**
     * Success-path durations, which assume the main events fired. Only the phases that a
     * successful call may skip get substitutes. Example for a request without a body: headers
     * start 2000, headers end 2005, response headers start 2100, so sending is 5 and server
     * processing is 95.
     */
    public final void computeTimings() throws Exception {
        this.computeEarlyDurations();
        this.totalCallDuration = this.callEndTime - this.callStartTime;
        this.connectionDuration = this.connectEndTime - this.connectStartTime;
        // With no connectEnd, for instance when no connect events fire for the call, the base
        // equals the headers start and client processing is 0.
        long base = this.connectEndTime == 0 ? this.requestHeadersStartTime : this.connectEndTime;
        this.clientProcessingDuration = this.requestHeadersStartTime - base;
        // requestBodyEnd is 0 when there is no body, so sending ends at the headers end instead.
        long validReqBodyEnd = this.requestBodyEndTime == 0 ? this.requestHeadersEndTime : this.requestBodyEndTime;
        this.requestSendingDuration = validReqBodyEnd - this.requestHeadersStartTime;
        this.serverProcessingDuration = this.responseHeadersStartTime - (this.requestBodyEndTime == 0 ? this.requestHeadersEndTime : this.requestBodyEndTime);
        // A response without a body-end event is measured to the headers end.
        long validRespEnd = this.responseBodyEndTime == 0 ? this.responseHeadersEndTime : this.responseBodyEndTime;
        this.responseReceivingDuration = validRespEnd - this.responseHeadersStartTime;
        long parseStart = this.responseBodyEndTime == 0 ? this.responseHeadersEndTime : this.responseBodyEndTime;
        this.responseParsingDuration = this.callEndTime - parseStart;
    }

    /**
     * Builds the success event: the query-stripped URL and request details as count fields, then
     * every derived duration. Stats that getStatInfos already holds for the same event ID are
     * appended before flush.
     */
    public final void saveSuccessReport() throws Exception {
        String url = this.lastResponse.request().url().toString();
        String fineUrl = url;
        if (url != null) {
            // Drops the query string so URLs differing only in parameters group together, e.g.
            // "/path?x=1" becomes "/path".
            int index = url.indexOf("?");
            if (index != -1) {
                fineUrl = url.substring(0, index);
            }
        }
        if (fineUrl == null) {
            NetworkLog.debug("NetworkKitEvenListener", "The request url is null.");
            return;
        }
        ReportDatabase db = ReportDatabase.getInstance(this.appContext);
        ReportStore.EventBuilder successBuilder = db.new EventBuilder("885601010011");
        successBuilder.addCount("Url", fineUrl);
        successBuilder.addCount("Method", this.lastResponse.request().method());
        // The status code is prefixed, so 200 is stored as "code_200".
        successBuilder.addCount("Code", "code_" + this.lastResponse.code());
        successBuilder.addCount("Protocol", this.lastResponse.protocol().toString());
        successBuilder.addCount("NetworkType", NetworkTypeUtil.getNetworkType(this.appContext));

        successBuilder.addDuration("call_total_time", this.totalCallDuration);
        successBuilder.addDuration("proxy_select_time", this.proxySelectDuration);
        successBuilder.addDuration("queue_waiting_duration", this.queueWaitDuration);
        successBuilder.addDuration("dns_resolution_duration", this.dnsDuration);
        successBuilder.addDuration("tcp_connection_duration", this.tcpDuration);
        successBuilder.addDuration("tls_connection_duration", this.tlsDuration);
        successBuilder.addDuration("total_connection_duration", this.connectionDuration);
        successBuilder.addDuration("client_processing_request_duration", this.clientProcessingDuration);
        successBuilder.addDuration("request_sending_duration", this.requestSendingDuration);
        successBuilder.addDuration("server_processing_duration", this.serverProcessingDuration);
        successBuilder.addDuration("response_receiving_duration", this.responseReceivingDuration);
        successBuilder.addDuration("response_body_parsing_duration", this.responseParsingDuration);

        // Existing stats for this event ID are merged into the builder's list, so flush writes
        // them together with the new entry.
        List<StatInfo> successStats = ReportDatabase.getInstance(this.appContext).getStatInfos("885601010011");
        successBuilder.stats.addAll(successStats);
        successBuilder.flush();
        NetworkLog.debug("NetworkKitEvenListener", "Success report to database.");
    }

    /**
     * Builds one multi-line debug message. Each TimingFormatter.append call receives a duration,
     * the unit "(ms)" and the label of the next line, so labels and values alternate in that
     * order. The final label is followed by the caller's status text.
     */
    public final void logSummary(String message) throws Exception {
        StringBuilder stringBuilder = new StringBuilder().append("\n \u8c03\u7528\u8bf7\u6c42\u603b\u4f53\u8017\u65f6\uff08\u8c03\u7528\u5f00\u59cb\u5230\u7ed3\u675f\uff09:");
        TimingFormatter.append(stringBuilder, this.totalCallDuration, "(ms)", "\n \u8def\u7531\u9009\u62e9\u65f6\u95f4\uff08\u4ece\u8def\u7531\u4ee3\u7406\u5f00\u59cb\u5230\u7ed3\u675f\uff09\uff1a");
        TimingFormatter.append(stringBuilder, this.proxySelectDuration, "(ms)", "\n \u961f\u5217\u7b49\u5f85\u65f6\u957f\uff08\u4eceCall\u5f00\u59cb\u5230DNS\u89e3\u6790\u5f00\u59cb\uff09\uff1a");
        TimingFormatter.append(stringBuilder, this.queueWaitDuration, "(ms)", "\n DNS\u89e3\u6790\u65f6\u957f\uff08DNS\u4ece\u5f00\u59cb\u5230\u7ed3\u675f\uff09\uff1a");
        TimingFormatter.append(stringBuilder, this.dnsDuration, "(ms)", "\n TCP\u8fde\u63a5\u65f6\u957f\uff08\u8fde\u63a5\u5f00\u59cb\u5230TLS\u7684\u5f00\u59cb\uff09\uff1a");
        TimingFormatter.append(stringBuilder, this.tcpDuration, "(ms)", "\n TLS\u8fde\u63a5\u65f6\u957f\uff08TLS\u5f00\u59cb\u5230TLS\u7ed3\u675f\uff09\uff1a");
        TimingFormatter.append(stringBuilder, this.tlsDuration, "(ms)", "\n \u8fde\u63a5\u603b\u65f6\u957f\uff08\u8fde\u63a5\u5f00\u59cb\u5230\u8fde\u63a5\u7ed3\u675f\uff09\uff1a");
        TimingFormatter.append(stringBuilder, this.connectionDuration, "(ms)", "\n \u5ba2\u6237\u7aef\u5904\u7406\u8bf7\u6c42\u65f6\u957f\uff08\u8fde\u63a5\u7ed3\u675f\u5230\u8bf7\u6c42\u5934\u53d1\u9001\u5f00\u59cb\uff09\uff1a");
        TimingFormatter.append(stringBuilder, this.clientProcessingDuration, "(ms)", "\n \u8bf7\u6c42\u53d1\u9001\u65f6\u957f\uff08\u8bf7\u6c42\u5934\u53d1\u9001\u5f00\u59cb\u5230\u8bf7\u6c42\u4f53\u53d1\u9001\u7ed3\u675f\uff09\uff1a");
        TimingFormatter.append(stringBuilder, this.requestSendingDuration, "(ms)", "\n \u670d\u52a1\u5668\u5904\u7406\u65f6\u957f\uff08\u8bf7\u6c42\u4f53\u53d1\u9001\u7ed3\u675f\u5230\u54cd\u5e94\u5f00\u59cb\u65f6\u95f4\uff09\uff1a");
        TimingFormatter.append(stringBuilder, this.serverProcessingDuration, "(ms)", "\n \u54cd\u5e94\u5e94\u7b54\u65f6\u95f4\uff08\u54cd\u5e94\u63a5\u6536\u65f6\u957f,\u54cd\u5e94\u5934\u5f00\u59cb\u5230\u54cd\u5e94\u4f53\u7ed3\u675f\uff09\uff1a");
        TimingFormatter.append(stringBuilder, this.responseReceivingDuration, "(ms)", "\n \u54cd\u5e94\u4f53\u89e3\u6790\u65f6\u95f4\uff08\u54cd\u5e94\u4f53\u5e94\u7b54\u7ed3\u675f\u5230\u8c03\u7528\u7ed3\u675f\u65f6\u95f4\uff09\uff1a");
        TimingFormatter.append(stringBuilder, this.responseParsingDuration, "(ms)", "\n \u8bf7\u6c42\u7ed3\u675f\u72b6\u6001\uff1a");
        String finalMsg = stringBuilder.append(message).toString();
        NetworkLog.debug("NetworkKitEvenListener", ">>>>Message generalization<<<<" + finalMsg);
    }

    /**
     * Shared by both computation paths. Proxy selection and DNS have no fallback, so an event pair
     * that never fired yields 0 − 0 = 0.
     */
    public final void computeEarlyDurations() throws Exception {
        this.proxySelectDuration = this.proxySelectEndTime - this.proxySelectStartTime;
        // Queue waiting ends at the first phase that fired: DNS start, proxy end, proxy start, or
        // else the call start itself. Example: callStart 1000, no DNS, proxySelectEnd 1010 gives
        // 10.
        long dnsBase = this.dnsStartTime != 0 ? this.dnsStartTime : (this.proxySelectEndTime != 0 ? this.proxySelectEndTime : (this.proxySelectStartTime != 0 ? this.proxySelectStartTime : this.callStartTime));
        this.queueWaitDuration = dnsBase - this.callStartTime;
        this.dnsDuration = this.dnsEndTime - this.dnsStartTime;

        // TCP ends where TLS starts; for plain HTTP it ends at connectEnd. If neither fired, it
        // ends at connectStart, giving 0.
        long tlsBase = (this.secureConnectStartTime != 0) ? this.secureConnectStartTime : (this.connectEndTime != 0 ? this.connectEndTime : this.connectStartTime);
        this.tcpDuration = tlsBase - this.connectStartTime;
        // TLS that started but never finished measures 0, and a call without TLS also measures 0.
        this.tlsDuration = (this.secureConnectEndTime != 0 ? this.secureConnectEndTime : this.secureConnectStartTime) - this.secureConnectStartTime;
    }

    /**
     * Builds the failure event. There is no response, so the URL and method come from the Call's
     * request. The exception's simple class name, such as "SocketTimeoutException", is recorded,
     * and only the total call duration is added.
     */
    public final void saveFailureReport(Call call, Exception exception) throws Exception {
        String url = call.request().url().toString();
        String fineUrl = url;
        if (url != null) {
            int index = url.indexOf("?");
            if (index != -1) {
                fineUrl = url.substring(0, index);
            }
        }
        if (fineUrl == null) {
            NetworkLog.debug("NetworkKitEvenListener", "The request url is null.");
            return;
        }
        ReportDatabase db = ReportDatabase.getInstance(this.appContext);
        ReportStore.EventBuilder failureBuilder = db.new EventBuilder("885601010012");
        failureBuilder.addCount("Url", fineUrl);
        failureBuilder.addCount("Method", call.request().method());
        failureBuilder.addCount("NetworkType", NetworkTypeUtil.getNetworkType(this.appContext));
        failureBuilder.addCount("ExceptionType", exception.getClass().getSimpleName());
        failureBuilder.addDuration("call_total_time", this.totalCallDuration);

        // As in the success report, stored stats for this event ID are appended before flush.
        List<StatInfo> failureStats = ReportDatabase.getInstance(this.appContext).getStatInfos("885601010012");
        failureBuilder.stats.addAll(failureStats);
        failureBuilder.flush();
        NetworkLog.debug("NetworkKitEvenListener", "Fail report to database.");
    }

}
